/*
 * Base for consultation forms: keeps the result collection and the current and previous page
 * numbers, with a fixed page size of 10.
 */
package base.web.bean;

import java.util.Collection;
import java.util.Iterator;

import org.apache.struts.validator.ValidatorForm;

/**
 * Form base das telas de consulta: o resultado e sua paginacao.
 */
public class ConsultarBaseForm extends ValidatorForm {

	private static final long serialVersionUID = 1L;

	private Collection resultado;
	private int paginaAtual;
	/**
	 * Kept alongside paginaAtual so that a page change knows which page was left.
	 */
	private int paginaAnterior;
	/**
	 * No setter, so every consultation pages by 10 rows.
	 */
	private int qtdePagina = 10;

	public Collection getResultado() {
		return resultado;
	}

	public void setResultado(Collection resultado) {
		this.resultado = resultado;
	}

	public int getPaginaAtual() {
		return paginaAtual;
	}

	public void setPaginaAtual(int paginaAtual) {
		this.paginaAtual = paginaAtual;
	}

	public int getPaginaAnterior() {
		return paginaAnterior;
	}

	public void setPaginaAnterior(int paginaAnterior) {
		this.paginaAnterior = paginaAnterior;
	}

	public int getQtdePagina() {
		return qtdePagina;
	}

	/**
	 * Verifica se algum item do resultado esta marcado.
	 */
	public boolean haItensSelecionados() {
		if (resultado == null)
			return false;
		for (Iterator iterator = resultado.iterator(); iterator.hasNext();) {
			// Every result element must implement Selecionavel, or the cast throws
			// ClassCastException; an empty or null result gives false.
			if (((Selecionavel) iterator.next()).isSelecionado())
				return true;
		}
		return false;
	}

}
