/*
 * Lets the logged-in user change their own password through a Struts form. initAction loads the
 * user's stored record into EditarSenhaUsuarioForm and blanks both password fields. executeAction
 * then encrypts the two typed passwords, checks that they match and are valid, builds a new
 * UsuarioVO and saves it through UsuarioService. Both methods find the record by the login of the
 * session user from ControleAcesso, not by any id carried in the form. Every failure adds a global
 * error and forwards to "erro"; success adds a message and forwards to "sucesso".
 */
package auth.web.action.senhausuario;

import auth.ControleAcesso;
import auth.business.UsuarioVO;
import auth.service.UsuarioService;
import auth.web.action.BaseAction;
import auth.web.action.usuario.CriptografarSenha;
import auth.web.bean.senhausuario.EditarSenhaUsuarioForm;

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

public class EditarSenhaUsuarioAction extends BaseAction {
	
	public static final Log LOG = LogFactory.getLog(EditarSenhaUsuarioAction.class);

	public EditarSenhaUsuarioAction(){
	}
	public ActionForward executeAction(ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response)	throws Exception	{

		EditarSenhaUsuarioForm dadosAlterados = (EditarSenhaUsuarioForm)form;
		ActionErrors erros = new ActionErrors();
		ActionMessages mensagens = new ActionMessages();
		  
		//Criptografando senhas que foram digitadas no formulario
		String senha = CriptografarSenha.criptografaSenha(dadosAlterados.getSenha());
		String confirmacaoSenha = CriptografarSenha.criptografaSenha(dadosAlterados.getConfirmacaoSenha());		
		  
		//alterando os valores do formulario, para valores criptografados
		dadosAlterados.setSenha(senha);
		// From here on the form holds the encrypted values, including when the request is
		// forwarded to "erro".
		dadosAlterados.setConfirmacaoSenha(confirmacaoSenha);
		  
		// The match check runs before the validity check, so when the two entries differ the user
		// sees only the mismatch message, even if the password would also fail validation.
		if (!UsuarioService.confirmarSenha(dadosAlterados.getSenha(), dadosAlterados.getConfirmacaoSenha())) {
			//caso a senha de confirmacao esteja preenchida de forma errada
			erros.add(ActionMessages.GLOBAL_MESSAGE,
			new ActionMessage("senha_usuario.erro.senhas_nao_conferem"));
			addErrors(request, erros);
			return mapping.findForward("erro");		
		}else if (!UsuarioService.senhaValida(dadosAlterados.getSenha())){
			//caso o usuário tenha colocado uma senha vazia
			erros.add(ActionMessages.GLOBAL_MESSAGE,
			new ActionMessage("senha_usuario.erro.senha_vazia"));
			addErrors(request, erros);
			return mapping.findForward("erro");		
		}  
		  
		/*Obtem os dados atuais do usuario logado*/
		UsuarioVO usuarioAtual = UsuarioService.getUsuario(ControleAcesso.getUsuarioLogado(request).getLogin());
		  
		// The record to write is assembled here rather than taken from the form. Login and id come
		// from the stored record, the display name and the encrypted password from the form, and
		// the group from the session user. A login or id sent in the form is therefore never
		// written.
		UsuarioVO dadosSaida = new UsuarioVO();     
		//passar as informacoes para um UsuarioVO
		dadosSaida.setLogin(usuarioAtual.getLogin());
		dadosSaida.setSenha(dadosAlterados.getSenha());
		dadosSaida.setUsuario(dadosAlterados.getUsuario());
		dadosSaida.setIdUsuario(usuarioAtual.getIdUsuario());
		// The group comes from the session object, not from usuarioAtual as read from the
		// database.
		dadosSaida.setGrupoUsuario(ControleAcesso.getUsuarioLogado(request).getGrupoUsuario());
		  
		try{  
		//finalmente gravando os dados novos no banco
			UsuarioService.gravaUsuario(dadosSaida);
		}catch (DuplicatedKeyException duplicatedKeyException) {
			// The duplicate-login handler must stay above the catch of Exception, which would
			// otherwise take this case and show the generic save error instead.
			LOG.debug("Erro na edição de senha do usuário. Já existe um usuário cadastrado com o mesmo login.", duplicatedKeyException);
			erros.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.erro.elementoJaExiste"));
			addErrors(request, erros);
			return mapping.findForward("erro");
		}catch (Exception erro){
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("senha_usuario.erro.gravacao"));
			addErrors(request, erros);							
			// Only the exception's toString is logged here, without its stack trace.
			LOG.error(new StringBuilder("Erro ao gravar dados do usuário: ").append(erro).toString() );
			return mapping.findForward("erro");								
		}  
		mensagens.add(ActionMessages.GLOBAL_MESSAGE,
		new ActionMessage("senha_usuario.sucesso.gravacao"));  
			addMessages(request,mensagens);
		return mapping.findForward("sucesso");			
	
	}

	public ActionForward initAction(ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request,
			HttpServletResponse response){
		// The form is filled from the stored record of the logged-in user. grupoUsuario receives
		// the inner value of the user's group object, so a user with no group makes this method
		// fail with a NullPointerException.
		LOG.debug("Senha Usuário: init");
		EditarSenhaUsuarioForm formDados 	= 	(EditarSenhaUsuarioForm)form;
		/*Obtem os dados atuais do usuario*/
		UsuarioVO usuario = UsuarioService.getUsuario(ControleAcesso.getUsuarioLogado(request).getLogin());
		LOG.debug("Senha Usuário: dados obtidos do banco");
		formDados.setUsuario(usuario.getUsuario()); 
		
		formDados.setLogin(usuario.getLogin());
		
		formDados.setGrupoUsuario(usuario.getGrupoUsuario().getGrupoUsuario());
		formDados.setIdUsuario(usuario.getIdUsuario());  
		  
		/*Setar null para que seja possivel reinserir novas senhas*/
		formDados.setSenha(null); 
		formDados.setConfirmacaoSenha(null);
		return mapping.findForward("sucesso");
	}
}
