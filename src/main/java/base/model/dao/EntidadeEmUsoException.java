/*
 * Checked exception with no message or cause, signalling a deletion blocked because the entity is
 * in use.
 */
package base.model.dao;

/**
 * Lancada quando a exclusao de uma entidade viola uma restricao, por ela estar em uso.
 */
public class EntidadeEmUsoException extends Exception {

	private static final long serialVersionUID = 1L;

}
