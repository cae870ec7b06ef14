/*
 * Checked exception for a save that breaks a unique key, wrapping the underlying cause.
 */
package base.model.dao;

/**
 * Lancada quando a gravacao viola uma chave unica (elemento ja existente).
 */
public class DuplicatedKeyException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicatedKeyException(Throwable causa) {
		super(causa);
	}

}
