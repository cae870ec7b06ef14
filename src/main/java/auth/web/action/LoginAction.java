/*
 * Handles the login and logout mappings without the BaseAction checks. Logout invalidates the
 * session; otherwise, in development mode a default user is placed in the session, an already
 * logged-in user goes to the main page, and the login parameter triggers credential checking
 * through UsuarioService. A successful login stores the UsuarioVO under
 * ControleAcesso.USUARIO_SESSAO_KEY and sends the user back to the path BaseAction saved in
 * url_antes_login when it is an init path, or else to the main page.
 */
package auth.web.action;

import auth.ControleAcesso;
import auth.business.UsuarioVO;
import auth.service.UsuarioService;
import auth.web.action.usuario.CriptografarSenha;
import auth.web.bean.LoginForm;

import base.util.HibernateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * Controlador de acessos ao portal
 */
public class LoginAction extends Action {

    /** Identifica que o usuario submeteu o formulario de login. */
    public static final String ACAO_LOGIN = "login";
    /** Identifica que o usuario submeteu o formulario requisitando logout. */
    public static final String ACAO_LOGOUT = "logout";

    //
    // Metodos Implementados
    //
    public ActionForward execute(ActionMapping mapping, ActionForm form, 
                                 HttpServletRequest request,
                                 HttpServletResponse response)
                                 throws Exception {
        // Verificamos a acao solicitada
        String parametro = mapping.getParameter ();
        // Logout is handled first, before any configuration or login state is consulted, and
        // discards every session attribute.
        if ((parametro != null) && (parametro.equals (ACAO_LOGOUT))) {
            request.getSession ().invalidate ();
            return mapping.findForward ("pagina_login");
        }
        HibernateUtil.initializeDefaultConfig(null);
        // In development mode no credentials are checked: every non-logout request logs in the
        // default user.
        if (ControleAcesso.controle ().modoDesenvolvimento ()) {
            return acessarUsuarioPadrao (mapping, form, request, response);
        }
        UsuarioVO usuario = ControleAcesso.getUsuarioLogado(request);
        if (usuario != null) {
            return mapping.findForward ("pagina_principal");            
        }
        // Executamos a acao indicada
        if ((parametro != null) && (parametro.equals (ACAO_LOGIN))) {
            return executarLogin (mapping, form, request, response);
        } else {
            // Any parameter other than login just shows the login page.
            return mapping.findForward ("pagina_login");
        }
        
    }
    
    //
    // Metodos
    //
    
    /**
     * Simula um login pelo usuario padrao.
     */
    public ActionForward acessarUsuarioPadrao (ActionMapping mapping,
                                               ActionForm form,
             HttpServletRequest request,
             HttpServletResponse response)
             throws Exception {

        UsuarioVO usuarioVO = ControleAcesso.controle ().getUsuarioPadrao ();
        // Stored under the same session key that executarLogin uses for a real login.
        request.getSession ().setAttribute (ControleAcesso.USUARIO_SESSAO_KEY, usuarioVO);
        return mapping.findForward ("pagina_principal");
    } 

    public ActionForward executarLogin (ActionMapping mapping, ActionForm form,
                        HttpServletRequest request, 
                        HttpServletResponse response)
                        throws Exception {
        
        HttpSession session = request.getSession ();
        UsuarioVO usuarioVO;
        LoginForm formulario = (LoginForm) form;
        
        try {
            usuarioVO = UsuarioService.validarUsuario (
                    formulario.getUsuarioLogin (),
                    formulario.getSenhaLogin ());
            // The typed password is tried as is first; if that fails, or the stored password is
            // already in encrypted form, the typed text is encrypted and validation runs again, so
            // both plain and encrypted stored passwords can log in.
            if (usuarioVO == null || CriptografarSenha.estaCriptografada(usuarioVO.getSenha())) {

                //Nao achou o usuario "não criptografado" (ou a senha gravada ja eh criptografada, e entao
                //nao vale digita-la) então criptografa a senha digitada.
                String senha = CriptografarSenha.criptografaSenha(formulario.getSenhaLogin ());
                formulario.setSenhaLogin(senha);
                usuarioVO = UsuarioService.validarUsuario (
                        formulario.getUsuarioLogin (),
                        formulario.getSenhaLogin ());
            }
            // The form field is blanked in both outcomes so the password is not rendered back on
            // the input page.
            formulario.setSenhaLogin ("");

            /*Verifica novamente se o usuario foi validado,
             * visto que caso o usuario não exista a variavel usuarioVO continua null*/
            if (usuarioVO == null) {
                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE,
                                   new ActionMessage("mensagem.erro.login"));
                addErrors(request, errors);

                // getInputForward returns to the mapping's input page carrying the error.
                return mapping.getInputForward();
            }
        } catch (Exception erro) {
            // Any exception during validation or encryption is reported with the login.acesso_base
            // message rather than the wrong-credentials one.
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                               new ActionMessage("mensagem.erro.login.acesso_base"));
            addErrors(request, errors);
            return mapping.getInputForward();
        }
        // renova o id da sessao, para que um id conhecido antes do login nao a alcance
        request.changeSessionId ();
        // The user is stored only after the id change, so the new session id is the one tied to
        // the login.
        session.setAttribute (ControleAcesso.USUARIO_SESSAO_KEY, usuarioVO);
        
        String urlAntesLogin = (String)session.getAttribute ("url_antes_login");
        // Only paths starting with /init are followed; the redirect builds an absolute URL from
        // scheme, host, port and context path and appends .do, e.g. /initUsuario under context
        // /app ends as .../app/initUsuario.do.
        if(urlAntesLogin != null && !"".equals(urlAntesLogin) && urlAntesLogin.startsWith("/init") ) {
            String path = request.getContextPath();
			String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path;
			response.sendRedirect (basePath + urlAntesLogin+".do");
			// A null forward tells Struts the response was already handled by the redirect.
			return null;
        } else {
        	return mapping.findForward ("pagina_principal");
        }

    } 
    
    
    
}
