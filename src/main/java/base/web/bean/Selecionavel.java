/*
 * Lets a grid row expose and change whether it is marked.
 */
package base.web.bean;

/**
 * Item de uma grid que pode ser marcado pelo usuario.
 */
public interface Selecionavel {

	public boolean isSelecionado();

	public void setSelecionado(boolean selecionado);

}
