/*
 * Contract for the user bean of this module: a Bean exposing id, login, display name, password and
 * the GrupoUsuarioVO group that every user belongs to.
 */
package auth;

import auth.business.GrupoUsuarioVO;

import base.model.bean.Bean;

/**
 * Deve ser implementado pela classe que representara um usuário 
 * usado nesse módulo. Todo usuário do sistema sempre pertence a um grupo 
 * de usuário.
 */
public interface Usuario extends Bean {
	
	public GrupoUsuarioVO getGrupoUsuario();
	public void setGrupoUsuario(GrupoUsuarioVO grupoUsuario);
	
	public Integer getIdUsuario();
	public void setIdUsuario(Integer idUsuario);
	
	public String getLogin();
	public void setLogin(String login);
	
	public String getUsuario();
	public void setUsuario(String usuario);
	
	public String getSenha();
	public void setSenha(String senha);
	
}
