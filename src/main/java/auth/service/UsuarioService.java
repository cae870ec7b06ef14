/*
 * Static facade over UsuarioHome: each call creates a fresh UsuarioHome, runs one query or write,
 * and converts between the Usuario bean and UsuarioVO, either with loadFrom or with
 * UsuarioBusiness helpers. Constraint failures from persistence are turned into the application's
 * own checked exceptions, so callers handle domain errors instead of Hibernate types.
 */
package auth.service;

import auth.business.UsuarioBusiness;
import auth.business.UsuarioVO;
import auth.model.bean.Usuario;
import auth.model.dao.UsuarioHome;

import base.model.dao.DuplicatedKeyException;
import base.model.dao.EntidadeEmUsoException;

import java.util.Collection;
import java.util.List;

import org.hibernate.exception.ConstraintViolationException;

public class UsuarioService {

    /**
     * LoginAction calls this with the typed password and, when needed, again with the encrypted
     * one; it reads a null result as a failed login.
     */
    public static UsuarioVO validarUsuario(String login, String senha) {
        Usuario usuarioBean = (new UsuarioHome()).findByLogin(login);
        return UsuarioBusiness.validarUsuario(usuarioBean,senha);
    }

    public static UsuarioVO getUsuario(String login) {
		Usuario usuario = (new UsuarioHome()).findByLogin(login);
		UsuarioVO dadosRetorno = new UsuarioVO();
		dadosRetorno.loadFrom(usuario);	
		return dadosRetorno;
    	
    }
    
    public static UsuarioVO getUsuario(int id) {
		Usuario usuario = (new UsuarioHome()).findById(new Integer(id));
		UsuarioVO dadosRetorno = new UsuarioVO();
		dadosRetorno.loadFrom(usuario);	
		return dadosRetorno;
		
    }

    public static boolean confirmarSenha(String senha, String confirmacaoSenha) {
        // Exact, case-sensitive comparison; a null senha throws NullPointerException.
        if (senha.compareTo(confirmacaoSenha) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean senhaValida(String senha) {
        // Rejects empty and whitespace-only passwords, e.g. "   " has length 3 but trims to "", so
        // it is invalid.
        if (senha.length() > 0 && senha.trim().compareTo("") != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void gravaUsuario(UsuarioVO novosDados) 
    	throws DuplicatedKeyException {
    	Usuario saidaBanco = new Usuario();
		saidaBanco.loadFrom(novosDados);
		try {
			(new UsuarioHome()).saveOrUpdate(saidaBanco);				
		} catch (ConstraintViolationException cve) {
		    throw new DuplicatedKeyException(cve);
		}
    }

    public static List consultarTodos() {
        UsuarioHome usuarioHome = new UsuarioHome();
        List usuarios = usuarioHome.findAll();
        return UsuarioBusiness.toListaUsuarioVO(usuarios);
    }
    
    public static Collection consultarUsuario(String usuario, String login, String grupo) {
        return UsuarioBusiness.toListaUsuarioVO(
                (new UsuarioHome()).findUsuario(usuario, login, grupo));
    }

    public static void excluirUsuario(Integer idUsuario) 
	throws EntidadeEmUsoException {
		UsuarioHome usuarioHome = new UsuarioHome();
		Usuario usuario = usuarioHome.findById(idUsuario);
		
		try {
		    usuarioHome.delete(usuario);	    
		} catch (ConstraintViolationException e) {
		    throw new EntidadeEmUsoException();
		}
	}

    public static UsuarioVO consultarUsuarioUnico(String idStr) {
        Usuario usuario = (new UsuarioHome()).findById(Integer.valueOf(idStr));
	    return UsuarioBusiness.toUsuarioVO(usuario);
    }

}
