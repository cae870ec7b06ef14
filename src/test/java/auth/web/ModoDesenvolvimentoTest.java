/*
 * Starts the module with the test development folder ahead of its classes and expects /login.do to
 * log the default user in; the module is stopped in finally.
 */
package auth.web;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Com auth.desenvolvimento=true, /login.do entra com o usuario padrao, sem pedir senha. */
public class ModoDesenvolvimentoTest {

	@Test
	public void loginDoUsuarioPadrao() throws Exception {
		ModuloWeb modulo = new ModuloWeb("src/test/desenvolvimento/");
		try {
			assertTrue(modulo.navegador().get("/login.do").contains("Bem-vindo, Usuario Padrao"));
		} finally {
			modulo.parar();
		}
	}

}
