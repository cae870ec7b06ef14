/*
 * Bean for a user group whose identity is its id alone. equals and hashCode use only
 * idGrupoUsuario, so GrupoUsuario(1,"A") equals GrupoUsuario(1,"B") and both hash alike. toString
 * also shows only the id.
 */
package auth.model.bean;

import base.model.bean.BeanImplementation;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Representa um grupo de usuário do sistema.
 */
public class GrupoUsuario extends BeanImplementation implements Serializable  { 

	private static final long serialVersionUID = -4330839979567121446L;
	
	private Integer idGrupoUsuario;
	private String grupoUsuario;

	/**
	 * Sets only the name and leaves the id null until setIdGrupoUsuario is called.
	 */
	public GrupoUsuario(String grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

	public GrupoUsuario() {
	}
	
	public Integer getIdGrupoUsuario() {
		return this.idGrupoUsuario;
	}
	
	public void setIdGrupoUsuario(Integer idGrupoUsuario) {
		this.idGrupoUsuario = idGrupoUsuario;
	}
	
	public String getGrupoUsuario() {
		return this.grupoUsuario;
	}
	
	public void setGrupoUsuario(String grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}
	
	
	public String toString() {
		return new ToStringBuilder(this).append("idGrupoUsuario", getIdGrupoUsuario()).toString();
	}
	
	public boolean equals(Object other) {
		// instanceof makes null unequal and accepts subclasses. EqualsBuilder treats two null ids
		// as equal, so two unsaved groups compare equal.
		if(!(other instanceof GrupoUsuario))
			return false;
		GrupoUsuario castOther = (GrupoUsuario) other;
		return new EqualsBuilder().append(this.getIdGrupoUsuario(), castOther.getIdGrupoUsuario()).isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder().append(getIdGrupoUsuario()).toHashCode();
	}

	protected void setupPropertyNames() {
		propertyNames.add("idGrupoUsuario");
		propertyNames.add("grupoUsuario");
	}

}
