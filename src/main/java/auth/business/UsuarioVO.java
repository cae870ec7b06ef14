/*
 * Holds one user's id, name, login, password and group, plus a flag that marks the user's row in a
 * grid, as a bean that loadFrom() can fill from another bean. The grupoUsuario property is typed
 * as GrupoUsuarioVO, so loadFrom() turns a group bean of another class into a new GrupoUsuarioVO.
 */
package auth.business;

import auth.Usuario;

import base.model.bean.BeanImplementation;
import base.web.bean.Selecionavel;

import java.io.Serializable;

/**
 * Classe que representa um usuário do sistema.
 */
public class UsuarioVO extends BeanImplementation implements Usuario, Selecionavel, Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idUsuario;
	private String usuario;
	private String login;
	private String senha;
	private GrupoUsuarioVO grupoUsuario;
	/**
	 * Left out of setupPropertyNames(), so loadFrom() never copies or resets the row's mark.
	 */
	private boolean selecionado;

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public GrupoUsuarioVO getGrupoUsuario() {
		return grupoUsuario;
	}

	public void setGrupoUsuario(GrupoUsuarioVO grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	protected void setupPropertyNames() {
		propertyNames.add("idUsuario");
		propertyNames.add("usuario");
		propertyNames.add("login");
		propertyNames.add("senha");
		propertyNames.add("grupoUsuario");
	}

}
