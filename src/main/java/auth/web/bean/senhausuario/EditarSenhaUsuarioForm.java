/*
 * Struts Validator form carrying the logged-in user's displayed data and the new password with its
 * confirmation.
 */
package auth.web.bean.senhausuario;

import org.apache.struts.validator.ValidatorForm;

/**
 * Form da tela de alteracao da senha do usuario logado.
 */
public class EditarSenhaUsuarioForm extends ValidatorForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Write-only here: there is a setter but no getter, so bean-property reads of idUsuario find
	 * nothing.
	 */
	private Integer idUsuario;
	private String usuario;
	private String login;
	private String grupoUsuario;
	/**
	 * The new password as typed, with confirmacaoSenha holding the repeat; both arrive as strings
	 * from the request.
	 */
	private String senha;
	private String confirmacaoSenha;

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

	public String getGrupoUsuario() {
		return grupoUsuario;
	}

	public void setGrupoUsuario(String grupoUsuario) {
		this.grupoUsuario = grupoUsuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getConfirmacaoSenha() {
		return confirmacaoSenha;
	}

	public void setConfirmacaoSenha(String confirmacaoSenha) {
		this.confirmacaoSenha = confirmacaoSenha;
	}

}
