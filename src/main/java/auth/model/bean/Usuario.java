/*
 * Model-side user bean with id, name, login, password and group, whose properties loadFrom()
 * copies by the names listed in setupPropertyNames(). Unlike UsuarioVO it has no selection flag,
 * and its group is a GrupoUsuario.
 */
package auth.model.bean;

import base.model.bean.BeanImplementation;

import java.io.Serializable;

/**
 * Representa um usuário do sistema.
 */
public class Usuario extends BeanImplementation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idUsuario;
	private String usuario;
	private String login;
	private String senha;
	private GrupoUsuario grupoUsuario;

	public Integer getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getUsuario() {
		return this.usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return this.senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public GrupoUsuario getGrupoUsuario() {
		return this.grupoUsuario;
	}

	public void setGrupoUsuario(GrupoUsuario grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

	/**
	 * Called from the BeanImplementation constructor while this object is still being built; it
	 * only touches the inherited list, so it works at that point.
	 */
	protected void setupPropertyNames() {
		propertyNames.add("idUsuario");
		propertyNames.add("usuario");
		propertyNames.add("login");
		propertyNames.add("senha");
		propertyNames.add("grupoUsuario");
	}

}
