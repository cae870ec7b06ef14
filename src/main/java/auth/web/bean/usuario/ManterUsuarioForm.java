/*
 * Form shared by the include, edit and view user screens, carrying the user's fields, the group
 * options and an editing flag; limpar() returns it to an empty state.
 */
package auth.web.bean.usuario;

import java.util.Collection;

import org.apache.struts.validator.ValidatorForm;

/**
 * Form das telas de inclusao, edicao e visualizacao de usuario. 
 * grupoUsuario traz o id do grupo na inclusao e o nome na edicao.
 */
public class ManterUsuarioForm extends ValidatorForm {

	private static final long serialVersionUID = 1L;

	private Integer idUsuario;
	private String usuario;
	private String login;
	private String senha;
	private String grupoUsuario;
	/**
	 * The list of groups to choose from, while grupoUsuario holds only the one chosen value.
	 */
	private Collection gruposUsuario;
	/**
	 * Has only a setter here; limpar() sets it back to false.
	 */
	private boolean editando;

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

	public void setEditando(boolean editando) {
		this.editando = editando;
	}

	/**
	 * Unlike ConsultarUsuarioForm.limpar(), this also drops gruposUsuario, so a screen reused
	 * after clearing must load the group options again.
	 */
	public void limpar() {
		idUsuario = null;
		usuario = null;
		login = null;
		senha = null;
		grupoUsuario = null;
		gruposUsuario = null;
		editando = false;
	}

}
