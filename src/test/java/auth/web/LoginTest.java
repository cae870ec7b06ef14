/*
 * Drives login, logout and group-based access against the running module over HTTP, checking page
 * text. One module starts for the whole class, and each test takes a fresh Navegador, so each test
 * has its own session cookie.
 */
package auth.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Login, logout e controle de acesso, pelo modulo rodando. */
public class LoginTest {

	private static ModuloWeb modulo;

	@BeforeClass
	public static void iniciar() throws Exception {
		modulo = new ModuloWeb(null);
	}

	@AfterClass
	public static void parar() throws Exception {
		modulo.parar();
	}

	@Test
	public void login() throws Exception {
		ModuloWeb.Navegador navegador = modulo.navegador();
		assertTrue(navegador.get("/").contains("name=\"senhaLogin\""));
		String errado = navegador.login("admin", "errada");
		assertTrue(errado.contains("Usuario ou senha invalidos."));
		assertTrue(errado.contains("name=\"senhaLogin\""));
		String senhaGravada = "8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918";
		// A 64-digit hex value in the stored-digest form must be refused as a password, so only
		// the typed password logs in.
		assertTrue(navegador.login("admin", senhaGravada).contains("Usuario ou senha invalidos."));
		String sessaoAntes = navegador.sessao();
		assertTrue(navegador.login("admin", "admin").contains("Bem-vindo, Administrador"));
		// A successful login must come back with a new session id, not the one held before it.
		assertNotEquals(sessaoAntes, navegador.sessao());
	}

	@Test
	public void loginComSenhaGravadaEmTextoPuro() throws Exception {
		modulo.navegador().login("admin", "admin");
		// The named in-memory H2 database is shared within the JVM, so this row, written with a
		// plain-text senha, is seen by the module.
		try (Connection conexao = DriverManager.getConnection("jdbc:h2:mem:security", "sa", "");
				PreparedStatement insert = conexao.prepareStatement(
						"INSERT INTO USUARIO (USUARIO, LOGIN, SENHA, ID_GRUPO_USUARIO) VALUES (?, ?, ?, ?)")) {
			insert.setString(1, "Texto Puro");
			insert.setString(2, "textopuro");
			insert.setString(3, "aberta");
			insert.setInt(4, 2);
			insert.executeUpdate();
		}
		// Login still succeeds for a stored password that is not in digest form.
		assertTrue(modulo.navegador().login("textopuro", "aberta").contains("Bem-vindo, Texto Puro"));
	}

	@Test
	public void telaPedidaAntesDoLoginAbreDepoisDele() throws Exception {
		ModuloWeb.Navegador navegador = modulo.navegador();
		assertTrue(navegador.get("/initConsultarUsuario.do").contains("name=\"senhaLogin\""));
		// The page asked for before login is the one shown after it.
		assertTrue(navegador.login("admin", "admin").contains("<h1>Consultar usuários</h1>"));
	}

	@Test
	public void logout() throws Exception {
		ModuloWeb.Navegador navegador = modulo.navegador();
		navegador.login("admin", "admin");
		assertTrue(navegador.get("/initConsultarUsuario.do").contains("<h1>Consultar usuários</h1>"));
		assertTrue(navegador.get("/logout.do").contains("name=\"senhaLogin\""));
		String depois = navegador.get("/initConsultarUsuario.do");
		// After logout, the same protected page shows the login form again instead of its content.
		assertTrue(depois.contains("name=\"senhaLogin\""));
		assertFalse(depois.contains("<h1>Consultar usuários</h1>"));
	}

	@Test
	public void controleDeAcessoPorGrupo() throws Exception {
		ModuloWeb.Navegador navegador = modulo.navegador();
		navegador.login("comum", "comum");
		String negado = navegador.get("/initConsultarUsuario.do");
		assertTrue(negado.contains("Voce nao tem permissao para acessar esta funcionalidade."));
		assertFalse(negado.contains("<h1>Consultar usuários</h1>"));
		// The comum group is denied the user consultation but can still open its own password
		// screen.
		assertTrue(navegador.get("/initEditarSenhaUsuario.do").contains("<p>Login: comum</p>"));
	}

}
