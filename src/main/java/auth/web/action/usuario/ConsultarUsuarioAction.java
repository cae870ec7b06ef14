/*
 * Searches users for a listing page. initAction resets ConsultarUsuarioForm and loads every user
 * group for the filter choices. executeAction sends the name, login and group filters to
 * UsuarioService.consultarUsuario and stores the matches on the form for the page to list.
 */
package auth.web.action.usuario;

import auth.service.GrupoUsuarioService;
import auth.service.UsuarioService;
import auth.web.action.BaseAction;
import auth.web.bean.usuario.ConsultarUsuarioForm;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ConsultarUsuarioAction extends BaseAction {

   private static final Log log = LogFactory.getLog(ConsultarUsuarioAction.class);

   public ConsultarUsuarioAction() {
   }

   public ActionForward initAction(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) throws Exception {

      ((ConsultarUsuarioForm) form).limpar();
      log.debug("apos o limpar");
      ((ConsultarUsuarioForm) form).setGruposUsuario(GrupoUsuarioService.getTodosGruposUsuario());
      
      return mapping.findForward("sucesso");
   }

   public ActionForward executeAction(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {

      ConsultarUsuarioForm usuarioForm = (ConsultarUsuarioForm) form;
      Collection result = UsuarioService.consultarUsuario(
              usuarioForm.getUsuario(), usuarioForm.getLogin(), usuarioForm.getGrupoUsuario());

      // An empty result sets resultado to null instead of keeping the empty collection, and adds
      // an informational message, so the page sees null whenever nothing matched. isEmpty is
      // called directly, so the service must return a collection, never null.
      if (result.isEmpty()) {
         saveInfoMessage(request, "mensagem.busca.resultado_vazio");
         usuarioForm.setResultado(null);
      } else {
         usuarioForm.setResultado(result);
      }

      return mapping.findForward("sucesso");
   }
}
