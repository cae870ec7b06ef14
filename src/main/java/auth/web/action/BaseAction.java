/*
 * Common Struts base action: execute forces the session locale, sends anonymous users to the login
 * forward after remembering the requested path, checks group permission for the action class, and
 * then dispatches on the mapping parameter to initAction, executeAction or pageAction. The
 * init.token and execute.token variants wrap those steps with Struts transaction tokens to block
 * double submission. For ConsultarBaseForm results, the page helpers copy checkbox state from the
 * request into the Selecionavel items of the current or previous page. The remaining helpers parse
 * and format Italian-locale numbers and dates and put info, warning, success and error messages
 * into the request.
 */
package auth.web.action;

import auth.ControleAcesso;
import auth.business.UsuarioVO;

import base.util.Formatador;
import base.web.bean.ConsultarBaseForm;
import base.web.bean.Selecionavel;

import dextra.util.date.DateUtilities;
import dextra.util.numeric.NumericUtilities;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

public abstract class BaseAction extends Action {

	public static final String FORWARD_CONSULTA_USUARIO = "forwardConsultarUsuario";
	
    private static final Log log = LogFactory.getLog(BaseAction.class);
    
    /**
     * Values of the mapping parameter that pick the branch in execute; the .token forms add the
     * double-submission checks.
     */
    public static final String INIT_METHOD = "init";
    public static final String EXECUTE_METHOD = "execute";
    /**
     * With Italian symbols '.' is the grouping and ',' the decimal separator, so "1.234,50" parses
     * to 1234.50 in parseDecimal.
     */
    private static final String DECIMAL_MASK = "#,###,###,###.00";
    public static final String PAGE_METHOD = "page";

    public static final String INIT_METHOD_TOKEN = "init.token";
    public static final String EXECUTE_METHOD_TOKEN = "execute.token";

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        log.debug ("BaseAction.execute");

        /*Seta o locale como localidade algum dia pensar em suporte multilingua
          remover a linha abaixo*/
        HttpSession session = request.getSession();
        // Set on every request, so the session locale is always Italian before any message or
        // number formatting done by the subclass.
        session.setAttribute(Globals.LOCALE_KEY, Locale.ITALIAN);

        //Verifica se o usuario esta logado e mostra a pagina de login caso nao esteja
        UsuarioVO usuario = ControleAcesso.getUsuarioLogado(request);
        // The requested path is kept under url_antes_login so LoginAction can redirect back after
        // a successful login; the forward name comes from ControleAcesso.getPaginaLogin().
        if (usuario == null) {
			String urlAntesLogin = mapping.getPath();
			session.setAttribute("url_antes_login", urlAntesLogin);
            String tipoLogin = ControleAcesso.getPaginaLogin();
            return mapping.findForward(tipoLogin);
        } else {
			// Cleared once a logged-in request arrives, so the session keeps no leftover path.
			session.removeAttribute("url_antes_login");
        }

        //Verifica se o usuario possui acesso a esta pagina.
        boolean temPermissao = ControleAcesso.controle().possuiAcesso(
                mapping.getType(),
                usuario.getGrupoUsuario().getIdGrupoUsuario());

        // Access is decided by the mapping's action class name and the user's group id; a denied
        // request goes to the "erro" forward with a permission message and no subclass code runs.
        if (!temPermissao) {
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionMessage("mensagem.erro.permissao"));
            addErrors(request, errors);
            return mapping.findForward("erro");
        }
        
        //Recupera o PARAMETER (metodo do mapping a ser executado)
        //e verifica qual sera executado (init, execute ou page)
        String metodo = mapping.getParameter();

        log.debug("metodo: " + metodo);

        // Exactly one branch below assigns the forward; an unknown parameter ends in the "erro"
        // forward.
        ActionForward forward;

        //Verificamos se eh a inicializacao
        if (INIT_METHOD.equals(metodo) || INIT_METHOD_TOKEN.equals(metodo)) {
        	
        	// define qual eh a pagina atual
        	if (form instanceof ConsultarBaseForm) {
        		// Records the checkbox choices posted for the page now shown before initAction
        		// runs.
        		ConsultarBaseForm cForm = (ConsultarBaseForm) form;
        		this.recuperarPaginaAtual(cForm, request);
        	}
        	
        	// saveToken stores a new token in the session; the form submitted afterwards must
        	// carry it for execute.token to accept the post.
        	if (INIT_METHOD_TOKEN.equals(metodo)) {
    			// seta um token para evitar dupla submissao
    			this.saveToken(request);
        	}
        	        	
            forward = initAction(mapping, form, request, response);
        } else if (EXECUTE_METHOD.equals(metodo) || EXECUTE_METHOD_TOKEN.equals(metodo)) {
        	
        	if (form instanceof ConsultarBaseForm) {
        		ConsultarBaseForm cForm = (ConsultarBaseForm) form;
        		// A new execution starts again at the first page, so both page counters go back to
        		// 0.
        		cForm.setPaginaAtual(0);
        		cForm.setPaginaAnterior(0);
        	}

        	// para as acoes monitoradas por token verifica se este que eh valido
        	// de forma a evitar a dupla submissao
        	if (EXECUTE_METHOD_TOKEN.equals(metodo) && !isTokenValid(request)) {
                // isTokenValid fails when the posted token is missing or differs from the session
                // one, e.g. the same form sent a second time after its token was already replaced.
                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE,
                           new ActionMessage("mensagem.erro.dupla_submissao"));
                addErrors(request, errors);
                forward = mapping.findForward("erro");
        	} else {
        		
	            // evita a dupla submissao
	            if (EXECUTE_METHOD_TOKEN.equals(metodo)) {
	            	// Resetting and then saving gives a fresh token, so resubmitting the form just
	            	// accepted carries a stale token and fails the check above.
	            	this.resetToken(request);
	            	this.saveToken(request);
	            }
	            
	            forward = executeAction(mapping, form, request, response);
        	}
        } else if (PAGE_METHOD.equals(metodo)) {
        	// Paging requests leave page counters and tokens to pageAction.
        	forward = pageAction(mapping, form, request, response);
        } else {
            // Reached when the mapping parameter is null or any other value, e.g. a mapping
            // declared without a parameter.
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionMessage("mensagem.erro.metodo_inexistente"));
            addErrors(request, errors);
            forward = mapping.findForward("erro");
        }      
        
        return forward;
    }

    /**
     * Execulta a funcionalidade da Action "Desviando" para sua funcao especifica
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public abstract ActionForward executeAction(ActionMapping mapping,
												ActionForm form,
												HttpServletRequest request,
												HttpServletResponse response)
		throws Exception;

    /**
     * Metodo template padrao para paginas (deve ser sobrecarregado caso necessario)
     * Apenas chama o forward de paginacao
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward pageAction(ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response)
		throws Exception {
    	
    	// Saves the selections of the page being left, indexed by paginaAnterior, before the
    	// "paginar" forward shows another page.
    	if (form instanceof ConsultarBaseForm) {
    		ConsultarBaseForm cForm = (ConsultarBaseForm) form;
    		this.recuperarPaginas(cForm, request);
    	}
    	    	
    	return mapping.findForward("paginar");
    }
    
    public ActionForward initAction(ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response)
		throws Exception {
    	    	    
        // Default needs no work and just returns "sucesso"; subclasses can override it to load
        // data before the page is shown.
        return mapping.findForward("sucesso");
    }

    public void saveInfoMessage(HttpServletRequest request, String message_key) {
        // Only the key is set; any info_message-arg0 or -arg1 values set earlier in the same
        // request stay in place.
        request.setAttribute("info_message", message_key);
    }

    public void saveInfoMessage(HttpServletRequest request, String message_key, String value0) {
        request.setAttribute("info_message-arg0", value0);
        request.setAttribute("info_message", message_key);
    }

    public void saveInfoMessage(HttpServletRequest request, String message_key, String value0, String value1) {
        // Arguments go under the -arg0 and -arg1 suffixes of the same attribute name that holds
        // the key.
        request.setAttribute("info_message-arg0", value0);
        request.setAttribute("info_message-arg1", value1);
        request.setAttribute("info_message", message_key);
    }

    public void saveWarnMessage(HttpServletRequest request, String message_key) {
        // Warning counterpart of saveInfoMessage, using the warn_message attribute names.
        request.setAttribute("warn_message", message_key);
    }

    public void saveWarnMessage(HttpServletRequest request, String message_key, String value0) {
        request.setAttribute("warn_message-arg0", value0);
        request.setAttribute("warn_message", message_key);
    }

    public void saveWarnMessage(HttpServletRequest request, String message_key, String value0, String value1) {
        request.setAttribute("warn_message-arg0", value0);
        request.setAttribute("warn_message-arg1", value1);
        request.setAttribute("warn_message", message_key);
    }

    /**
     * Metodo para definir apenas quais sao os itens que estao na pagina atual (para uso no subindice do loop do objeto).<br>
     * voce deve fazer um ForeEach do objeto ou objeto.getObjeto (consultarCtsBaseForm.resultado.bean)
     * e dai chamar a funcao recuperarPaginaAtual, passando o request, o consultarBaseForm
     * e varrer um for (ou o subindice do objeto, da lista que contem a pagina atual) o item atual deste 
     * deve ser checado caso ele tenha sido marcado como selecinado na pagina atual.<br>
     * <p>Caso ele haja o objeto deve ter seu o getSelecionar
     * Se ele estiver selecionado o item nunca esqueca de definir seu setSelecionado(true);<br> 
     * <p>No FOREACH LIcao de Limpeza<br> 
     * apos checar e setar os itens selecionados (ou nao)
     * reste para limpar, pois, se desmarcarmos um item ele deve ser tb desmarcado
     *  em nossa lista
     * @param cForm 
     * @param request
     */
    public void recuperarPaginaAtual(ConsultarBaseForm cForm, HttpServletRequest request) {
    	
    	// Null or empty results leave everything untouched. Items are read by position, so the
    	// toArray order must match the bean[index] numbering of the posted page.
    	if (cForm.getResultado() != null && cForm.getResultado().size() > 0) {
    		Object[] baseArray = cForm.getResultado().toArray();
    		
    		//recupera o ind dos itens pertencentes a pagina atual
    		for (int ind = cForm.getPaginaAtual()*cForm.getQtdePagina(); 
    			ind < ( (cForm.getPaginaAtual() * cForm.getQtdePagina()) + cForm.getQtdePagina() ); ind ++) {
    			// The range is paginaAtual*qtdePagina up to one page further, e.g. page 2 with 10
    			// per page covers indexes 20 to 29; with 25 results the loop stops at 25.
    			if (ind < baseArray.length) {	            	
    				// An unchecked box sends no parameter, so null clears the flag and only "on"
    				// sets it. Every item must implement Selecionavel or the cast throws
    				// ClassCastException.
    				String check = request.getParameter("bean[" + ind + "].selecionado");
    				if (check != null && check.equals("on")) {
    					((Selecionavel) baseArray[ind]).setSelecionado(true);
    				} else {
    					((Selecionavel) baseArray[ind]).setSelecionado(false);
    				} 
    			} else {
    				break;
    			}
    		}
    	}
    }

    public void recuperarPaginas(ConsultarBaseForm cForm, HttpServletRequest request) {
    	
    	if (cForm.getResultado() != null && cForm.getResultado().size() > 0) {
    		// Same walk as recuperarPaginaAtual, but over the page numbered paginaAnterior, the
    		// one whose checkboxes were just posted.
    		Object[] baseArray = cForm.getResultado().toArray();
    		
    		for (int i = cForm.getPaginaAnterior()*cForm.getQtdePagina();
    			i < ((cForm.getPaginaAnterior() * cForm.getQtdePagina()) + cForm.getQtdePagina()); i ++) {
    			if (i < baseArray.length) {	               
    				String check = request.getParameter("bean[" + i + "].selecionado");
    				if (check != null && check.equals("on")) {
    					((Selecionavel) baseArray[i]).setSelecionado(true);
    				} else {
    					((Selecionavel) baseArray[i]).setSelecionado(false);
    				} 
    			} else {
    				break;
    			}
    		}
    	}
    }
    
    /**
     * Verifica se um item X esta selecionado ou n, a partir de um marcador padrao
     * <p> Ele verifica a lista que possui este item e seu indice, e verifica no request (que deve
     * <p> ser passado) a informacao de se ele esta ou nao selecionado
     * 
     * @param request a requisicao com os itens marcados
     * @param itens a collection contendo o item
     * @param item o item que possui os atributos de selecionado
     * @param beanName o nome do bean usado no parametro
     * @return
     */
    protected boolean itemSelecionado(HttpServletRequest request, ArrayList itens, Object item, String beanName) {
        // indexOf relies on equals; an item not in the list gives -1, so bean[-1].selecionado is
        // looked up and the result is false unless that parameter was posted.
        int i = itens.indexOf(item);
        String check = request.getParameter(beanName + "[" + i + "].selecionado");
        if (check != null && check.equals("on")) {
            return true;
        } else {
            return false;
        }    	
    }
    
    /**
     * Verifica se um item X esta selecionado ou n, a partir de um marcador padrao
     * <p> Ele verifica a lista que possui este item e seu indice, e verifica no request (que deve
     * <p> ser passado) a informacao de se ele esta ou nao selecionado
     * 
     * @param request a requisicao com os itens marcados
     * @param itens a collection contendo o item
     * @param item o item que possui os atributos de selecionado
     * @return
     */
    protected boolean itemSelecionado(HttpServletRequest request, ArrayList itens, Object item) {
    	// Uses the default prefix bean, the same one the page helpers above read.
    	return itemSelecionado(request, itens, item, "bean");   	
    }

    /**
     * Funcao para converter o valor de um Double quando usado mascara
     * @param doubleStr
     * @return
     * @throws ParseException
     */
    protected double parseDouble(String doubleStr) 
    		throws ParseException {
    	   return NumericUtilities.parseLocalized(doubleStr, Locale.ITALIAN);
    }

    protected BigDecimal parseDecimal(String bigDecimalStr)
    		throws ParseException {
       // The parsed value comes back as BigDecimal, keeping the exact decimal digits instead of
       // going through double; text that does not begin with a number throws ParseException.
       DecimalFormat formatter = new DecimalFormat(DECIMAL_MASK, new DecimalFormatSymbols(Locale.ITALIAN));
       formatter.setParseBigDecimal(true);
       return (BigDecimal) formatter.parse(bigDecimalStr);
    }

    protected Date parseDate(String date) 
    		throws ParseException {
        // The date pattern is read from the mask.date key of the application resource bundle, so
        // changing that key changes which input is accepted.
        MessageResources resources = MessageResources.getMessageResources("application");
        return DateUtilities.parse(date, resources.getMessage("mask.date"));
    }
    
    protected int parseInteger(String integerStr) {
    	// Throws NumberFormatException for null, empty or non-numeric text, e.g. "12a".
    	return Integer.valueOf(integerStr).intValue();
    }

    protected String converterParaString(int integer) {
    	return Integer.toString(integer);
    }
    
    protected String converterParaString(Date date) {
    	return Formatador.formatar(date);
    }
    
    protected String converterParaString(BigDecimal d) {
    	return Formatador.formatar(d);
    }
    
    protected ActionForward sucesso(ActionMapping mapping, 
    		HttpServletRequest request, 
    		String messageKey, 
    		String messageValue) {
    	// addMessages appends to messages already in the request, then the "sucesso" forward is
    	// returned.
    	ActionMessages m = new ActionMessages();
		m.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(messageKey, messageValue));
		addMessages(request, m);
		return mapping.findForward("sucesso");
    }

    protected ActionForward sucesso(ActionMapping mapping, 
    		HttpServletRequest request, 
    		String messageKey) {
    	ActionMessages m = new ActionMessages();
		m.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(messageKey));
		addMessages(request, m);
		return mapping.findForward("sucesso");
    }
    
    protected ActionForward erro(ActionMapping mapping, 
    		HttpServletRequest request, 
    		String messageKey) {
    	// saveErrors replaces, rather than adds to, the errors already stored for the request,
    	// unlike the addErrors calls in execute.
    	ActionMessages m = new ActionMessages();
		m.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(messageKey));
		saveErrors(request, m);
		return mapping.findForward("erro");
    }

}
