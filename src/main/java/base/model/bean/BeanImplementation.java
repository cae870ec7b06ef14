/*
 * Implements loadFrom() by reflection over a list of names that each subclass fills, converting
 * nested beans between classes.
 */
package base.model.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Base dos beans do sistema. As subclasses informam em setupPropertyNames() 
 * os nomes das propriedades que loadFrom() copia de outro bean.
 */
public abstract class BeanImplementation implements Bean {

	/**
	 * Only names listed here are copied by loadFrom().
	 */
	protected List propertyNames = new ArrayList();

	public BeanImplementation() {
		// Runs the subclass hook before the subclass is fully built, so setupPropertyNames() must
		// only add names.
		setupPropertyNames();
	}

	protected abstract void setupPropertyNames();

	/**
	 * Copia as propriedades nomeadas do bean informado. Uma propriedade que 
	 * seja um bean de outra classe eh convertida para a classe da propriedade 
	 * deste bean.
	 */
	public void loadFrom(Bean outro) {
		try {
			for (Iterator iterator = propertyNames.iterator(); iterator.hasNext();) {
				String nome = (String) iterator.next();
				Object valor = PropertyUtils.getProperty(outro, nome);
				Class tipo = PropertyUtils.getPropertyType(this, nome);
				// A null value is not a Bean and is set as it is. A nested bean of another class
				// is rebuilt as this property's type, through its no-argument constructor, and
				// loaded recursively.
				if (valor instanceof Bean && !tipo.isInstance(valor)) {
					Bean convertido = (Bean) tipo.newInstance();
					convertido.loadFrom((Bean) valor);
					valor = convertido;
				}
				PropertyUtils.setProperty(this, nome, valor);
			}
		} catch (Exception e) {
			throw new RuntimeException("Erro ao copiar as propriedades de " + outro, e);
		}
	}

}
