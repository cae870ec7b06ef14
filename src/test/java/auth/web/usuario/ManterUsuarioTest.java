/*
 * Drives the user screens as an administrator through the running module: consultation, paging
 * with marks, inclusion, edition, viewing, deletion and changing one's own password. One module
 * and its database serve the whole class, so each test creates users with its own names and
 * logins. Before every test, a fresh Navegador logs in as admin.
 */
package auth.web.usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import auth.web.ModuloWeb;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** As telas de usuario, pelo modulo rodando, usadas pelo grupo que tem acesso a todas. */
public class ManterUsuarioTest {

	private static final String CANCEL = "org.apache.struts.taglib.html.CANCEL";
	private static final String TOKEN = "org.apache.struts.taglib.html.TOKEN";
	private static final String CONSULTA = "<h1>Consultar usuários</h1>";

	private static ModuloWeb modulo;
	private ModuloWeb.Navegador admin;

	@BeforeClass
	public static void iniciar() throws Exception {
		modulo = new ModuloWeb(null);
	}

	@AfterClass
	public static void parar() throws Exception {
		modulo.parar();
	}

	@Before
	public void entrar() throws Exception {
		admin = modulo.navegador();
		admin.login("admin", "admin");
	}

	/**
	 * Logs in from a fresh Navegador so the check never reuses a session; any welcome text counts
	 * as success.
	 */
	private boolean entra(String login, String senha) throws Exception {
		return modulo.navegador().login(login, senha).contains("Bem-vindo");
	}

	@Test
	public void consultar() throws Exception {
		admin.incluir("Zeca Consulta", "consulta1", "x", "2");
		admin.incluir("Ana Consulta", "consulta2", "x", "1");
		assertTrue(admin.get("/initConsultarUsuario.do").contains("<option value=\"Usuario\">Usuario</option>"));
		String lista = admin.consultar("consulta", "", "");
		// Results come sorted by name, so Ana comes before Zeca.
		assertTrue(lista.indexOf("Ana Consulta") < lista.indexOf("Zeca Consulta"));
		// Checkbox names are indexed from 0, so bean[1] means there is a second row.
		assertTrue(lista.contains("name=\"bean[1].selecionado\""));
		assertTrue(lista.contains("initVisualizarUsuario.do?id="));
		// The name, login and group filters combine; only Zeca, included with group 2, matches all
		// three.
		lista = admin.consultar("consulta", "consulta1", "Usu");
		assertTrue(lista.contains("Zeca Consulta"));
		assertFalse(lista.contains("Ana Consulta"));
		assertTrue(admin.consultar("ninguem assim", "", "").contains("Nenhum registro encontrado."));
	}

	@Test
	public void paginacaoGuardaAsMarcacoesDaPaginaDeixada() throws Exception {
		// Twelve users, Pagina 10 to Pagina 21, fill one page of 10 and two rows of the next.
		for (int i = 10; i < 22; i++)
			admin.incluir("Pagina " + i, "pagina" + i, "x", "2");
		String primeira = admin.consultar("Pagina ", "", "");
		assertTrue(primeira.contains("bean[9].selecionado") && !primeira.contains("bean[10].selecionado"));
		// Moving from page 0 to page 1 posts the marks of the page being left, where bean[3] is
		// Pagina 13. Page 1 holds only two rows, so no bean[9] appears.
		String segunda = admin.post("/paginarUsuario.do", "paginaAnterior", "0", "paginaAtual", "1", "bean[3].selecionado", "on");
		assertTrue(segunda.contains("Pagina 21") && !segunda.contains("bean[9].selecionado"));
		// Indexes run across pages, so bean[11] is Pagina 21 on page 1; returning to page 0 shows
		// bean[3] still checked.
		String volta = admin.post("/paginarUsuario.do", "paginaAnterior", "1", "paginaAtual", "0", "bean[11].selecionado", "on");
		assertTrue(volta.contains("name=\"bean[3].selecionado\" checked"));
		// The confirmation lists the marks from both pages, not only the bean[3] sent with this
		// request.
		String confirmacao = admin.post("/initExcluirUsuario.do", "bean[3].selecionado", "on");
		assertTrue(confirmacao.contains("<li>Pagina 13 (pagina13)</li>") && confirmacao.contains("<li>Pagina 21 (pagina21)</li>"));
	}

	@Test
	public void incluir() throws Exception {
		assertTrue(admin.incluir("Novo Usuario", "novo", "senha1", "2").contains("Usuario Novo Usuario incluido com sucesso."));
		assertTrue(entra("novo", "senha1"));
		// A second inclusion with an existing login is refused.
		assertTrue(admin.incluir("Outro", "novo", "senha2", "2").contains("Ja existe um usuario cadastrado com este login."));

		String token = ModuloWeb.token(admin.get("/initIncluirUsuario.do"));
		admin.post("/incluirUsuario.do", TOKEN, token, "usuario", "Duas Vezes", "login", "duasvezes", "senha", "x", "grupoUsuario", "2");
		// Reusing the token of a form already submitted is refused, even with a new login.
		assertTrue(admin.post("/incluirUsuario.do", TOKEN, token, "usuario", "Duas Vezes", "login", "duasvezes2", "senha", "x", "grupoUsuario", "2")
				.contains("Este formulario ja foi enviado."));

		token = ModuloWeb.token(admin.get("/initIncluirUsuario.do"));
		// The cancel field returns to the consultation without saving, even though senha and
		// grupoUsuario are absent.
		assertTrue(admin.post("/incluirUsuario.do", TOKEN, token, CANCEL, "Cancelar", "usuario", "Cancelado", "login", "cancelado").contains(CONSULTA));
		assertTrue(admin.consultar("", "cancelado", "").contains("Nenhum registro encontrado."));
	}

	@Test
	public void editar() throws Exception {
		admin.incluir("Edite Me", "edite", "antiga", "2");
		String id = admin.idDe("edite");
		String tela = admin.get("/initEditarUsuario.do?id=" + id);
		// In edition, grupoUsuario carries the group name, and the password field comes back
		// empty.
		assertTrue(tela.contains("value=\"Edite Me\"") && tela.contains("name=\"grupoUsuario\" value=\"Usuario\""));
		assertTrue(tela.contains("name=\"senha\" value=\"\""));
		// Moving the user to Administrador is checked below by opening the consultation with the
		// user's own login.
		assertTrue(admin.post("/editarUsuario.do", "idUsuario", id, "usuario", "Editado", "login", "edite", "senha", "nova",
				"grupoUsuario", "Administrador").contains("Usuario alterado com sucesso."));
		ModuloWeb.Navegador editado = modulo.navegador();
		assertTrue(editado.login("edite", "nova").contains("Bem-vindo, Editado"));
		assertTrue(editado.get("/initConsultarUsuario.do").contains(CONSULTA));

		// Without an id, the edit screen shows an error.
		assertTrue(admin.get("/initEditarUsuario.do").contains("Erro ao editar o usuario."));
		assertTrue(admin.post("/editarUsuario.do", "idUsuario", id, "usuario", "Editado", "login", "admin", "senha", "x",
				"grupoUsuario", "Usuario").contains("Ja existe um usuario cadastrado com este login."));
		assertTrue(admin.post("/editarUsuario.do", CANCEL, "Cancelar", "idUsuario", id, "login", "outro").contains(CONSULTA));
		// An empty senha in edition keeps the stored password: an empty password then fails and
		// nova still logs in.
		assertTrue(admin.post("/editarUsuario.do", "idUsuario", id, "usuario", "Sem Senha Nova", "login", "edite", "senha", "",
				"grupoUsuario", "Administrador").contains("Usuario alterado com sucesso."));
		assertFalse(entra("edite", ""));
		assertTrue(entra("edite", "nova"));
	}

	@Test
	public void visualizar() throws Exception {
		admin.incluir("Veja Me", "veja", "x", "2");
		String id = admin.idDe("veja");
		String tela = admin.get("/initVisualizarUsuario.do?id=" + id);
		assertTrue(tela.contains("<p>Nome: Veja Me</p>") && tela.contains("<p>Grupo: Usuario</p>"));
		// A non-numeric id gives an error instead of a screen.
		assertTrue(admin.get("/initVisualizarUsuario.do?id=abc").contains("Identificador de usuario invalido."));
		// Posting to visualizarUsuario.do saves changes the same way edition does.
		assertTrue(admin.post("/visualizarUsuario.do", "idUsuario", id, "usuario", "Visto", "login", "veja", "senha", "y",
				"grupoUsuario", "Usuario").contains("Usuario alterado com sucesso."));
		assertTrue(admin.get("/initVisualizarUsuario.do?id=" + id).contains("<p>Nome: Visto</p>"));
	}

	@Test
	public void excluir() throws Exception {
		admin.incluir("Excluir Um", "excluir1", "x", "2");
		admin.incluir("Excluir Dois", "excluir2", "x", "2");
		String lista = admin.consultar("Excluir", "", "");
		// By name, Excluir Dois sorts first, so bean[1] is Excluir Um.
		assertTrue(lista.indexOf("Excluir Dois") < lista.indexOf("Excluir Um"));
		assertTrue(admin.post("/initExcluirUsuario.do").contains("Selecione ao menos um usuario para excluir."));

		String confirmacao = admin.post("/initExcluirUsuario.do", "bean[1].selecionado", "on");
		assertTrue(confirmacao.contains("<li>Excluir Um (excluir1)</li>") && !confirmacao.contains("(excluir2)"));
		// Cancelling the confirmation keeps both users.
		assertTrue(admin.post("/excluirUsuario.do", CANCEL, "Cancelar").contains("Excluir Um"));
		// Counts the checkbox names: n matches split the page into n + 1 pieces, so 2 means both
		// rows remain.
		assertEquals(2, admin.consultar("Excluir", "", "").split("\\]\\.selecionado").length - 1);

		admin.post("/initExcluirUsuario.do", "bean[1].selecionado", "on");
		// Sending the confirmation without the cancel field deletes the users selected before it.
		assertTrue(admin.post("/excluirUsuario.do").contains("Usuarios excluidos com sucesso."));
		lista = admin.consultar("Excluir", "", "");
		assertTrue(lista.contains("Excluir Dois") && !lista.contains("Excluir Um"));
	}

	@Test
	public void alterarAPropriaSenha() throws Exception {
		admin.incluir("Troca Senha", "troca", "antiga", "2");
		ModuloWeb.Navegador usuario = modulo.navegador();
		usuario.login("troca", "antiga");
		String tela = usuario.get("/initEditarSenhaUsuario.do");
		assertTrue(tela.contains("<p>Nome: Troca Senha</p>") && tela.contains("<p>Grupo: Usuario</p>"));
		// A mismatched pair and then an empty password each get their own message.
		assertTrue(usuario.post("/editarSenhaUsuario.do", "usuario", "Troca Senha", "senha", "a", "confirmacaoSenha", "b")
				.contains("A senha e a confirmacao nao conferem."));
		assertTrue(usuario.post("/editarSenhaUsuario.do", "usuario", "Troca Senha", "senha", "", "confirmacaoSenha", "")
				.contains("A senha nao pode ser vazia."));
		assertTrue(usuario.post("/editarSenhaUsuario.do", "usuario", "Troca Senha", "senha", "nova", "confirmacaoSenha", "nova")
				.contains("Senha alterada com sucesso."));
		// After the change, only the new password logs in.
		assertTrue(entra("troca", "nova"));
		assertFalse(entra("troca", "antiga"));
	}

}
