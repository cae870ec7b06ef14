/*
 * Decides whether a user group may run an action by looking up, under the action's class name, a
 * list of group ids separated by semicolons in permissoes.properties. The file is loaded once from
 * the classpath into a single lazily created instance. The same properties also turn a development
 * mode on and supply a default user built from the auth.usuario.* keys. Static helpers read the
 * logged-in UsuarioVO from the HTTP session under USUARIO_SESSAO_KEY.
 */
package auth;

import auth.business.GrupoUsuarioVO;
import auth.business.UsuarioVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe responsável por verificar se um dado tipo de grupo de usuário tem permissão de acesso a uma ação do sistema.
 */
public class ControleAcesso {
	
	private static final Log log = LogFactory.getLog(ControleAcesso.class);
	
	
	// CONSTANTES
	
	public static final String USUARIO_SESSAO_KEY = UsuarioVO.class.getName();
	
	public static final String UG_SESSAO_KEY = "ugLogin";
	
	/**
	 * Keys read from permissoes.properties; the four auth.usuario.* keys are read only by
	 * getUsuarioPadrao.
	 */
	public static final String PROP_MODO_DESENVOLVIMENTO = "auth.desenvolvimento";
	public static final String PROP_USUARIO_ID = "auth.usuario.id";
	public static final String PROP_USUARIO_NOME = "auth.usuario.nome";
	public static final String PROP_USUARIO_LOGIN = "auth.usuario.login";
	public static final String PROP_USUARIO_GRUPO = "auth.usuario.grupo";
	
	
	// VARIÁVEIS
	
	/** Propriedades carregadas, encontradas no arquivo de configuração 
	 * de permissões. */
	private Properties prop;
	
	/**
	 * Created on the first call to controle() and returned by every later call, so the properties
	 * are read only once.
	 */
	private static ControleAcesso controle = null;
	
	
	// CONSTRUTORES
	
	protected ControleAcesso() {
		prop = new Properties();
		// The leading slash makes the lookup start at the classpath root instead of this class's
		// package.
		InputStream input = getClass().getResourceAsStream("/permissoes.properties");
		try {
			prop.load(input);
		} catch(IOException ex) {
			// A read failure is only logged, so prop keeps whatever was read and any absent key
			// later means no access and no development mode.
			log.error("Nao foi encontrado o arquivo de configuracao das permissoes de acesso as funcionalidades.", ex);
		} finally {
			try {
				input.close();
			} catch(IOException ex) {
				log.error("Nao foi possivel fechar o arquivo de configuracao das permissoes.", ex);
			}
		}
	}
	
	
	// MÉTODOS DE NEGÓCIO
	
	public static ControleAcesso controle() {
		if(controle == null)
			controle = new ControleAcesso();
		return controle;
	}
	
	/**
	 * Método responsável por validar se uma dada classe de ação possui acesso a
	 * uma funcionalidade do sistema para um certo grupo de usuário.
	 * 
	 * @param nomeClasseAcao o nome da classe à ser validada
	 * @param grupoAcesso a identificação do grupo ao qual o usuário pertence
	 * @return <code>true</code> caso o usuário seja permitido a acessar 
	 * na página e <code>false</code> caso contrário
	 */
	public boolean possuiAcesso(String nomeClasseAcao, int grupoAcesso) {
		// An action with no entry is denied to every group; with an entry "1;3", groups 1 and 3
		// pass and group 2 fails.
		Object permissoes = prop.get(nomeClasseAcao);
		if(permissoes != null && temPermissao(permissoes.toString(), grupoAcesso))
			return true;
		return false;
	}
	
	/**
	 * Verifica se o grupo fornecido possui permissão para acessar uma determinada
	 * funcionalidade do sistema.
	 */
	private boolean temPermissao(String permissoes, int grupo) {
		StringTokenizer tokens = new StringTokenizer(permissoes, ";");
		while(tokens.hasMoreTokens()) {
			// Matching is exact text: group 1 matches the token "1" but not " 1" or "01".
			// StringTokenizer skips empty tokens, so "1;;3" behaves like "1;3".
			if(String.valueOf(grupo).equals(tokens.nextToken()))
				return true;
		}
		return false;
	}
	
	
	
	public boolean modoDesenvolvimento() {
		// Boolean.valueOf yields true only for "true" in any case; any other value, or no key,
		// leaves development mode off.
		Object modo = prop.get(PROP_MODO_DESENVOLVIMENTO);
		if(modo != null)
			return Boolean.valueOf(modo.toString()).booleanValue();
		return false;
	}
	
	/**
	 * Retorna um usuário configurado no arquivo de configurações. 
	 * Essa alternativa para autenticação deve ser feita em ambiente de 
	 * desenvolvimento.
	 */
	public UsuarioVO getUsuarioPadrao() {
		UsuarioVO usuario = new UsuarioVO();
		// The id and group keys must hold integers, since Integer.valueOf throws
		// NumberFormatException for a missing or non-numeric value. The group gets only its id,
		// and its name stays null.
		usuario.setIdUsuario(Integer.valueOf(prop.getProperty(PROP_USUARIO_ID)));
		usuario.setUsuario(prop.getProperty(PROP_USUARIO_NOME));
		usuario.setLogin(prop.getProperty(PROP_USUARIO_LOGIN));
		
		GrupoUsuarioVO grupo = new GrupoUsuarioVO();
		grupo.setIdGrupoUsuario(Integer.valueOf(prop.getProperty(PROP_USUARIO_GRUPO)));
		usuario.setGrupoUsuario(grupo);
		
		return usuario;
	}
	
	
	
	// UTILITÁRIOS
	
	public static UsuarioVO getUsuarioLogado(HttpServletRequest request) {
		// request.getSession() creates a session when none exists, and that new session then holds
		// no user.
		return getUsuarioLogado(request.getSession());
	}
	
	public static UsuarioVO getUsuarioLogado(HttpSession session) {
		// Returns null when nothing is stored under the UsuarioVO class name.
		return (UsuarioVO) session.getAttribute(USUARIO_SESSAO_KEY);
	}
	
	public static String getPaginaLogin() throws IOException {
		// Returns the fixed view name "login"; the declared IOException is never thrown here.
		return "login";
	}
	
}
