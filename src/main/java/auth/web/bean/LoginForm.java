/*
 * Carries two login strings that Struts fills from matching request parameters through the
 * setters, then checks with ValidatorForm's configured rules.
 */
package auth.web.bean;

import org.apache.struts.validator.ValidatorForm;

public class LoginForm extends ValidatorForm {

	private static final long serialVersionUID = 8564169605564481982L;

	/**
	 * Both fields stay null until a request parameter named after the property arrives.
	 */
	private String usuarioLogin;
	private String senhaLogin;

	public String getUsuarioLogin() {
		return usuarioLogin;
	}

	public void setUsuarioLogin(String usuario) {
		this.usuarioLogin = usuario;
	}

	public String getSenhaLogin() {
		return senhaLogin;
	}

	public void setSenhaLogin(String senha) {
		this.senhaLogin = senha;
	}
}
