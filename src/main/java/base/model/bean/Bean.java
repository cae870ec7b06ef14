/*
 * Contract for beans that copy their properties from another bean through loadFrom.
 */
package base.model.bean;

/**
 * Bean de dados do sistema, capaz de copiar as propriedades de outro bean.
 */
public interface Bean {

	public void loadFrom(Bean outro);

}
