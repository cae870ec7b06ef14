/*
 * Copies a UsuarioVO's id, name, login, password and group into either user form, using the same
 * field mapping in both overloads.
 */
package auth.web.action.usuario;

import auth.business.UsuarioVO;
import auth.web.bean.usuario.ConsultarUsuarioForm;
import auth.web.bean.usuario.ManterUsuarioForm;

public class FormFiller {

	/**
		 * Metodo que seta no form as proprieades do usuario para editar.
		 */
		public static void fillForm(ManterUsuarioForm usuario, UsuarioVO usuarioVO) {
				usuario.setIdUsuario(usuarioVO.getIdUsuario());
				usuario.setUsuario(usuarioVO.getUsuario());
				usuario.setLogin(usuarioVO.getLogin());
				usuario.setSenha(usuarioVO.getSenha());
				// The group is written as the value returned by the VO group's getGrupoUsuario(),
				// so a user without a group makes this throw a NullPointerException; the same
				// holds for the overload below.
				usuario.setGrupoUsuario(usuarioVO.getGrupoUsuario().getGrupoUsuario());
		}

		public static void fillForm(ConsultarUsuarioForm usuario, UsuarioVO usuarioVO) {

		   usuario.setIdUsuario(usuarioVO.getIdUsuario());
				usuario.setUsuario(usuarioVO.getUsuario());
				usuario.setLogin(usuarioVO.getLogin());
				usuario.setSenha(usuarioVO.getSenha());
				usuario.setGrupoUsuario(usuarioVO.getGrupoUsuario().getGrupoUsuario());
		}

}
