/*
 * Checks a stored user's password and converts between the auth.model.bean.Usuario bean and
 * UsuarioVO. Each conversion creates a fresh target object and fills it from the source with
 * loadFrom.
 */
package auth.business;

import auth.model.bean.Usuario;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UsuarioBusiness {

	/**
	 * Valida um usuario e senha de acordo com os parametros informados e 
	 * retorna o usuario VO. Se nao estiverem os dados corretos de acesso, 
	 * retorna null. 
	 * 
	 * @param usuarioBean
	 * @param senha
	 * @return UsuarioVO
	 */
	public static UsuarioVO validarUsuario(Usuario usuarioBean, String senha) {
		
		UsuarioVO usuarioVO = null;
		
		// Se o usuario for invalido, retorna nulo
		if(usuarioBean == null) {
			return null;
		}
		
		// Confere a senha
		if(usuarioBean.getSenha() != null && usuarioBean.getSenha().trim().equals(senha.trim())) {
			usuarioVO = new UsuarioVO();
			usuarioVO.loadFrom(usuarioBean);
		}
		
		return usuarioVO;
	}
	
	/**
	 * Keeps the list order; every element must be an auth.model.bean.Usuario, or the cast throws
	 * ClassCastException.
	 */
	public static List toListaUsuarioVO(List usuarios) {
		List usuariosVO = new ArrayList();
		Usuario usuario;
		UsuarioVO usuarioVO;
		for(Iterator iterator = usuarios.iterator(); iterator.hasNext();) {
			usuario = (Usuario) iterator.next();
			usuarioVO = toUsuarioVO(usuario);
			usuariosVO.add(usuarioVO);
		}
		return usuariosVO;
	}
	
	/**
	 * Transforma um usuario em um UsuarioVO.
	 */
	public static UsuarioVO toUsuarioVO(Usuario usuario) {
		UsuarioVO usuarioVO = new UsuarioVO();
		usuarioVO.loadFrom(usuario);
		return usuarioVO;
	}
	
	/**
	 * Transforma um UsuarioVO em um usuario.
	 */
	public static Usuario toUsuario(UsuarioVO usuarioVO) {
		// Usuario here is the concrete bean from auth.model.bean, not the auth.Usuario interface,
		// which is why it can be instantiated.
		Usuario usuario = new Usuario();
		usuario.loadFrom(usuarioVO);
		return usuario;
	}
	
}
