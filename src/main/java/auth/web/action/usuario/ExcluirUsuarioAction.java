/*
 * Deletes the users selected in a search result grid. initAction only checks that at least one row
 * of ConsultarUsuarioForm is selected. executeAction walks the form's result collection, deletes
 * each selected UsuarioVO through UsuarioService and removes it from the collection, and collects
 * an error for each user whose deletion is refused. That collection is shared with the search
 * page, so rows deleted in this request are gone from it even when the request ends on "erro".
 */
package auth.web.action.usuario;

import auth.business.UsuarioVO;
import auth.service.UsuarioService;
import auth.web.action.BaseAction;
import auth.web.bean.usuario.ConsultarUsuarioForm;

import base.model.dao.EntidadeEmUsoException;

import java.util.ArrayList;
import java.util.Iterator;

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

public class ExcluirUsuarioAction extends BaseAction{

   private static final Log log = LogFactory.getLog(ExcluirUsuarioAction.class);

   public ExcluirUsuarioAction() {
   }

   /**
    * Valida o formulario (se ha algum item selecionado).
    */
   public ActionForward initAction(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) throws Exception {

      log.debug("Executando initAction");
      ConsultarUsuarioForm cForm = (ConsultarUsuarioForm) form;

      // When nothing is selected the error forward is taken and the confirmation step is not
      // shown.
      if(cForm.haItensSelecionados() == false) {

         return erro(mapping, request, "usuario.mensagem.exclusao.selecao.item.erro");
      }

      return mapping.findForward("sucesso");
   }

   public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

      log.debug("Executando executeAction");
      String forward = "sucesso";

      if (isCancelled(request)) {
         log.debug("Acao cancelada");
         return mapping.findForward("cancelar");
      }

      ConsultarUsuarioForm cForm = (ConsultarUsuarioForm) form;
      ActionErrors errors = new ActionErrors();
      ActionMessages messages = new ActionMessages();

      // The copy is taken before the loop removes anything, so the emptiness test below reflects
      // the grid as submitted. resultado must not be null here, since the ArrayList constructor
      // rejects a null collection.
      ArrayList itens = new ArrayList(cForm.getResultado());
      Iterator iterator = cForm.getResultado().iterator();
      while(iterator.hasNext()) {
         UsuarioVO item = (UsuarioVO) iterator.next();
         // Unselected rows are left untouched in the collection.
         if(item.isSelecionado()) {

            try {


               log.debug(new StringBuilder("Excluindo usuario ").append(item.getIdUsuario()).append(" - ").append(item.getUsuario()).toString());
               UsuarioService.excluirUsuario(item.getIdUsuario());
               log.debug("Usuario excluido.");

               /* Removendo o item excluído com sucesso do form. Não faz sentido deixá-lo na grid. */
               iterator.remove();
            } catch (EntidadeEmUsoException e) {
               log.error("Erro ao excluir usuario. ", e);
               // A user whose deletion raises EntidadeEmUsoException stays in the grid and adds
               // one error naming it. The loop goes on with the remaining rows, so one refusal
               // does not stop the others from being deleted.
               errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.exclusao.usuario_utilizado", item.getUsuario()));
            }
         }
      }

      /* Se a grid não tinha elementos, volta para a consulta. */
      if (itens.isEmpty() == true) {
         // An empty submitted grid replaces the normal forward with FORWARD_CONSULTA_USUARIO; any
         // error collected above still takes precedence.
         forward =  FORWARD_CONSULTA_USUARIO;
      }

      // With any error the method returns before the result is cleared, so the grid still shows
      // the rows that could not be deleted, while rows deleted in this pass are already gone.
      if (errors.isEmpty() == false) {
         addErrors(request, errors);
         return mapping.findForward("erro");
      }

      messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.exclusao.sucesso"));

      if (messages.isEmpty() == false) {
         // Messages are saved in the session rather than the request, so they survive a redirect
         // to the next page.
         saveMessages(request.getSession(), messages);
      }

      // After a fully successful run the result is cleared, and the search must be run again to
      // list users.
      cForm.setResultado(null);

      return mapping.findForward(forward);
    }
}
