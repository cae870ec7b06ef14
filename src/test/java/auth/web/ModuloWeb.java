/*
 * Starts the web module in an embedded Jetty for tests and hands out Navegador clients that talk
 * to it over loopback HTTP. Binding to port 0 lets the OS choose a free port, which navegador()
 * reads back from the first connector after start. Each Navegador keeps its own cookies, so each
 * one is a separate session. Helper methods post forms and pull values out of the returned HTML
 * with regular expressions.
 */
package auth.web;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * O modulo web (src/main/webapp e target/classes) num Jetty embutido, numa porta livre do loopback.
 */
public class ModuloWeb {

	private final Server servidor = new Server(new InetSocketAddress("127.0.0.1", 0));

	/**
	 * @param classpathAntes pastas lidas pela aplicacao antes de target/classes (ex.: outro permissoes.properties);
	 * sem elas a aplicacao usa as classes do classpath dos testes; com elas carrega as suas, que o Hibernate
	 * (do classpath dos testes) nao mapeia: so serve a telas sem acesso ao banco
	 */
	public ModuloWeb(String classpathAntes) throws Exception {
		WebAppContext contexto = new WebAppContext("src/main/webapp", "/");
		// With no folder, parent-first loading makes the webapp use the classes already on the
		// test classpath. Otherwise the given folder is listed before target/classes, so its
		// resources win over the module's.
		if (classpathAntes == null)
			contexto.setParentLoaderPriority(true);
		else
			contexto.setExtraClasspath(classpathAntes + ";target/classes/");
		// Limits the container jars scanned at startup to struts-taglib, the source of the JSP tag
		// libraries.
		contexto.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-taglib-[^/]*\\.jar$");
		// Adds the Jasper initializer so that the module's JSP pages can be compiled and served.
		contexto.addBean(new ServletContextHandler.Initializer(contexto, new JettyJasperInitializer()));
		servidor.setHandler(contexto);
		servidor.start();
	}

	public void parar() throws Exception {
		servidor.stop();
	}

	public Navegador navegador() {
		return new Navegador("http://127.0.0.1:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort());
	}

	/** Cliente HTTP que guarda o cookie de sessao e segue redirecionamentos. */
	public static class Navegador {

		private final String base;
		private final CookieManager cookies = new CookieManager();
		/**
		 * Redirects are followed, so get and post return the body of the final page.
		 */
		private final HttpClient cliente = HttpClient.newBuilder().cookieHandler(cookies)
				.followRedirects(HttpClient.Redirect.NORMAL).build();

		Navegador(String base) {
			this.base = base;
		}

		public String get(String caminho) throws Exception {
			return enviar(HttpRequest.newBuilder(URI.create(base + caminho)).GET());
		}

		/** Envia um formulario: pares nome, valor. */
		public String post(String caminho, String... campos) throws Exception {
			StringBuilder corpo = new StringBuilder();
			// Fields come in pairs, so an odd count throws ArrayIndexOutOfBoundsException; post(p,
			// "a", "1", "b", "x y") sends a=1&b=x+y.
			for (int i = 0; i < campos.length; i += 2)
				corpo.append(i == 0 ? "" : "&").append(URLEncoder.encode(campos[i], StandardCharsets.UTF_8))
						.append('=').append(URLEncoder.encode(campos[i + 1], StandardCharsets.UTF_8));
			return enviar(HttpRequest.newBuilder(URI.create(base + caminho))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(corpo.toString())));
		}

		private String enviar(HttpRequest.Builder requisicao) throws Exception {
			// Returns the body as UTF-8 text whatever the status code; callers judge success by
			// the text.
			return cliente.send(requisicao.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
		}

		/** O id de sessao guardado no cookie. */
		public String sessao() {
			for (HttpCookie cookie : cookies.getCookieStore().getCookies())
				if (cookie.getName().equals("JSESSIONID"))
					return cookie.getValue();
			return null;
		}

		public String login(String login, String senha) throws Exception {
			return post("/login.do", "usuarioLogin", login, "senhaLogin", senha);
		}

		/** Abre a tela de inclusao (que gera o token) e inclui o usuario. */
		public String incluir(String nome, String login, String senha, String idGrupo) throws Exception {
			// The token in the fetched page is single-use, as ManterUsuarioTest shows, so each
			// inclusion fetches a fresh screen.
			String tela = get("/initIncluirUsuario.do");
			return post("/incluirUsuario.do", "org.apache.struts.taglib.html.TOKEN", token(tela),
					"usuario", nome, "login", login, "senha", senha, "grupoUsuario", idGrupo);
		}

		public String consultar(String nome, String login, String grupo) throws Exception {
			return post("/consultarUsuario.do", "usuario", nome, "login", login, "grupoUsuario", grupo);
		}

		/** Consulta pelo login e retorna o id do primeiro usuario listado. */
		public String idDe(String login) throws Exception {
			// Empty name and group leave only the login filter; returns null when no edit link is
			// listed.
			return primeiro(consultar("", login, ""), "initEditarUsuario\\.do\\?id=(\\d+)");
		}
	}

	public static String token(String pagina) {
		return primeiro(pagina, "TOKEN\" value=\"([^\"]+)\"");
	}

	public static String primeiro(String texto, String regex) {
		Matcher m = Pattern.compile(regex).matcher(texto);
		// Only the first match counts, and its first group is returned; no match gives null.
		return m.find() ? m.group(1) : null;
	}

}
