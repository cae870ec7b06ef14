/*
 * Serializable value object for a user group, holding an id and a name and registering both as
 * property names with its BeanImplementation base.
 */
package auth.business;

import base.model.bean.BeanImplementation;

import java.io.Serializable;

/**
 * Classe que representa um grupo de usuário.
 */
public class GrupoUsuarioVO extends BeanImplementation implements Serializable { 

	private static final long serialVersionUID = -8186935750224451168L;
	
	private Integer idGrupoUsuario;
	private String grupoUsuario;

	public String getGrupoUsuario() {
		return grupoUsuario;
	}
	
	public void setGrupoUsuario(String grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}
	
	public Integer getIdGrupoUsuario() {
		return idGrupoUsuario;
	}
	
	public void setIdGrupoUsuario(Integer idGrupoUsuario) {
		this.idGrupoUsuario = idGrupoUsuario;
	}
	
	/**
	 * GrupoUsuario registers the same two names, matching the properties the two classes share.
	 */
	protected void setupPropertyNames() {
		propertyNames.add("idGrupoUsuario");
		propertyNames.add("grupoUsuario");
	}

}
