/*
 * Consultation form holding the user filters (name, login and group) and the group options for the
 * filter. Through ConsultarBaseForm it also holds the result and its paging.
 */
package auth.web.bean.usuario;

import base.web.bean.ConsultarBaseForm;

import java.util.Collection;

/**
 * Form da tela de consulta de usuarios: os filtros e o resultado.
 */
public class ConsultarUsuarioForm extends ConsultarBaseForm {

	private static final long serialVersionUID = 1L;

	/**
	 * idUsuario and senha have setters only, so request values can land in them, but they can't be
	 * read as bean properties.
	 */
	private Integer idUsuario;
	private String usuario;
	private String login;
	private String senha;
	private String grupoUsuario;
	private Collection gruposUsuario;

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

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getGrupoUsuario() {
		return grupoUsuario;
	}

	public void setGrupoUsuario(String grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

	public Collection getGruposUsuario() {
		return gruposUsuario;
	}

	public void setGruposUsuario(Collection gruposUsuario) {
		this.gruposUsuario = gruposUsuario;
	}

	/**
	 * Resets the filters and the result and goes back to the first page, but keeps gruposUsuario,
	 * so the group options stay loaded after clearing.
	 */
	public void limpar() {
		idUsuario = null;
		usuario = null;
		login = null;
		senha = null;
		grupoUsuario = null;
		setResultado(null);
		setPaginaAtual(0);
		setPaginaAnterior(0);
	}

}
