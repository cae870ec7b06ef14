/*
 * Creates a new user. initAction clears ManterUsuarioForm and loads all user groups for selection.
 * executeAction encrypts the typed password, copies the form into a UsuarioVO and saves it through
 * UsuarioService, collecting either a success message or an error. Errors stay in the request and
 * forward to "erro". The success message, which names the new user, goes to the session before
 * forwarding to "sucesso".
 */
package auth.web.action.usuario;

import auth.business.UsuarioVO;
import auth.service.GrupoUsuarioService;
import auth.service.UsuarioService;
import auth.web.action.BaseAction;
import auth.web.bean.usuario.ManterUsuarioForm;

import base.model.dao.DuplicatedKeyException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class IncluirUsuarioAction extends BaseAction {

   private static final Log log = LogFactory.getLog(IncluirUsuarioAction.class);

	public IncluirUsuarioAction(){
	}

	public ActionForward initAction(ActionMapping mapping, ActionForm f,
												HttpServletRequest request, HttpServletResponse response){
      log.debug("Executando initAction");
      ManterUsuarioForm form = (ManterUsuarioForm) f;
		form.limpar();
      form.setGruposUsuario(GrupoUsuarioService.getTodosGruposUsuario());
		return mapping.findForward("sucesso");
	}

	public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
   HttpServletResponse response)throws Exception{
      log.debug("Executando executeAction");
		// Cancel is checked first, before the password is encrypted or anything is saved.
		if(isCancelled(request)){
         log.debug("Acao cancelada");
			return mapping.findForward("cancelar");
		}
		
      /*Recebendo dados do ManterUsuario form*/
      ManterUsuarioForm usuarioForm = (ManterUsuarioForm)form;
		//trabalhando senha criptografada
		String senha = CriptografarSenha.criptografaSenha(usuarioForm.getSenha());
		// The encrypted value replaces the typed one in the form, which extraiDados then copies.
		// Unlike the edit actions, there is no fallback to a stored password, so an empty entry is
		// passed on as whatever criptografaSenha returns for it.
		usuarioForm.setSenha(senha);

      ActionErrors errors = new ActionErrors();
      ActionMessages messages = new ActionMessages();

      UsuarioVO usuario = extraiDados(usuarioForm);
      try {
         log.debug("Incluindo usuario.");
         UsuarioService.gravaUsuario(usuario);
         log.debug("Usuario incluido.");
         // The message is built only after gravaUsuario returns, so a failed save never produces
         // it.
         messages.add(ActionMessages.GLOBAL_MESSAGE,
                 new ActionMessage("usuario.mensagem.inclusao.sucesso", usuario.getUsuario()));
      } catch(DuplicatedKeyException duplicatedKeyException) {
         // The duplicate-login handler comes before the general one so the user gets the specific
         // message. Every other exception is logged with its stack trace and shown as the generic
         // inclusion error.
         log.debug("Erro na inclusão de usuário. Já existe um usuário cadastrado com o mesmo login.", duplicatedKeyException);
         errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.erro.elementoJaExiste"));
      } catch(Exception e) {
         log.error("Erro ao incluir usuario. ", e);
         errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("mensagem.erro.inclusao"));
      }

      if(errors.isEmpty() == false) {
         addErrors(request, errors);
         return mapping.findForward("erro");
      }

      if (messages.isEmpty() == false) {
         // Session storage keeps the message available after a redirect.
         saveMessages(request.getSession(), messages);
      }

      return mapping.findForward("sucesso");
	}

	/*Método que recebe as informações de um formulário e passa para um bean*/
	private static UsuarioVO extraiDados(ManterUsuarioForm usuario){
		UsuarioVO usuarioVO = new UsuarioVO();

		usuarioVO.setIdUsuario(usuario.getIdUsuario());
		usuarioVO.setUsuario(usuario.getUsuario());
		usuarioVO.setLogin(usuario.getLogin());
		usuarioVO.setSenha(usuario.getSenha());
		// Here the form's grupoUsuario value is passed to obtemPorId, unlike the edit actions,
		// which pass it to obtemGrupoPorNome.
		usuarioVO.setGrupoUsuario(
            GrupoUsuarioService.obtemPorId(usuario.getGrupoUsuario()));

		return usuarioVO;
	}
}
