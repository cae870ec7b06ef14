/*
 * Edits an existing user. initAction reads the "id" request parameter, loads that user, copies it
 * into ManterUsuarioForm through FormFiller, and sets the form's editando flag from the "estornar"
 * parameter. executeAction then encrypts a newly typed password or keeps the stored one, turns the
 * form into a UsuarioVO and saves it. Failures forward to "erro" with a global message, cancel
 * forwards to "cancelar", and success forwards to "sucesso".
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

public class EditarUsuarioAction extends BaseAction {
	private static final Log LOG =
			LogFactory.getLog(EditarUsuarioAction.class);

	public EditarUsuarioAction() {
	}

	/**
	 * Metodo que obtem os dados do usuario pra popular o form e exibir para a
	 * pagina. Eh obtido o id do usuario a partir do request.
	 */
	public ActionForward initAction(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		LOG.debug("Executando initAction");
		ActionErrors errors = new ActionErrors();

		String idStr = request.getParameter("id");
		// A missing id, or one made only of spaces, stops here before any lookup. Any other text,
		// numeric or not, is passed as a string to consultarUsuarioUnico.
		if (idStr == null || idStr.trim().equals("")) {
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.edicao.erro"));
			addErrors(request, errors);
			return mapping.findForward("erro");
		}

		UsuarioVO usuarioVO = UsuarioService.consultarUsuarioUnico(idStr);
		ManterUsuarioForm usuario = (ManterUsuarioForm) form;

		/** Popular o form para exibicao na pagina (edicao de usuario). */
		FormFiller.fillForm(usuario, usuarioVO);

		/** Determinar se a operacao eh de edicao ou estorno. */
		String editar = request.getParameter("estornar");
		// editando becomes true only for the exact string "true"; any other value, or no parameter
		// at all, gives false.
		if ((editar != null) && (editar.equals("true"))) {
			usuario.setEditando(true);
		} else {
			usuario.setEditando(false);
		}

		return mapping.findForward("sucesso");
	}

	/**
	 * Metodo eh responsavel por executar a alteracao do usuario .
	 */
	public ActionForward executeAction(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Cancellation is checked before the form is read, so a cancelled submit writes nothing.
		if (isCancelled(request)) {
			LOG.debug("Acao cancelada");
			return mapping.findForward("cancelar");
		}
      
		ManterUsuarioForm usuarioForm = (ManterUsuarioForm) form;
		   //Criptografando senha antes de retornar para a camada DAO; sem senha digitada, fica a gravada
		   String senha = CriptografarSenha.criptografaSenha(usuarioForm.getSenha());
		   // The stored password is looked up by the form's idUsuario, so the submitted form must
		   // carry the id. When it is null, the intValue call throws a NullPointerException.
		   if (senha == null || senha.length() == 0)
			   senha = UsuarioService.getUsuario(usuarioForm.getIdUsuario().intValue()).getSenha();
		   // The encrypted or kept value is written back into the form, because extraiDados reads
		   // the password from the form.
		   usuarioForm.setSenha(senha);
		UsuarioVO usuarioVO = extraiDados(usuarioForm);

		try {
			UsuarioService.gravaUsuario(usuarioVO);
		} catch(DuplicatedKeyException duplicatedKeyException) {
			LOG.debug("Erro na edição de usuário. Já existe um usuário cadastrado com o mesmo login.", duplicatedKeyException);
			return erro(mapping, request, "usuario.mensagem.erro.elementoJaExiste");
		} catch(RuntimeException e) {
			// Only unchecked exceptions become the edit error message. Checked exceptions other
			// than DuplicatedKeyException propagate out of executeAction.
			return erro(mapping, request, "usuario.mensagem.edicao.erro");
		}

		ActionMessages msg = new ActionMessages();
		msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.edicao.sucesso"));
		addMessages(request, msg);

		return mapping.findForward("sucesso");
	}

	/**
	 * Metodo que popula o componente de negocio com os dados vindos do form.
	 */
	   private UsuarioVO extraiDados(ManterUsuarioForm usuarioForm) {
		// The group is resolved with obtemGrupoPorNome from the form's grupoUsuario string.
		// FormFiller fills that field from the group's own getGrupoUsuario().
		UsuarioVO usuario = new UsuarioVO();

		usuario.setIdUsuario(usuarioForm.getIdUsuario());
		usuario.setUsuario(usuarioForm.getUsuario());
		usuario.setLogin(usuarioForm.getLogin());
		usuario.setSenha(usuarioForm.getSenha());
		usuario.setGrupoUsuario(
				GrupoUsuarioService.obtemGrupoPorNome(usuarioForm.getGrupoUsuario()));

		return usuario;
	}
}
