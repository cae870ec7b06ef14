/*
 * Turns a typed password into a one-way SHA-256 hex digest, and recognizes stored values that are
 * already in that form.
 */
package auth.web.action.usuario;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Criptografa (em um so sentido) a senha digitada pelo usuario, antes de 
 * grava-la ou de compara-la com a gravada.
 */
public class CriptografarSenha {

	/**
	 * Retorna o resumo SHA-256 da senha, em hexadecimal. Uma senha vazia 
	 * continua vazia, para que a validacao de senha vazia a perceba.
	 */
	public static String criptografaSenha(String senha) {
		if (senha == null || senha.length() == 0)
			return senha;
		try {
			byte[] resumo = MessageDigest.getInstance("SHA-256").digest(senha.getBytes(StandardCharsets.UTF_8));
			StringBuilder hexa = new StringBuilder();
			// Each of the 32 digest bytes becomes two lowercase hex digits, so the result is
			// always 64 characters; a byte of -1 formats as ff.
			for (int i = 0; i < resumo.length; i++)
				hexa.append(String.format("%02x", resumo[i]));
			return hexa.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Diz se a senha gravada tem a forma que criptografaSenha lhe da (o resumo
	 * em hexadecimal), e nao a de uma senha gravada em texto puro.
	 */
	public static boolean estaCriptografada(String senha) {
		// Any 64-character lowercase hex string passes, whatever its origin; uppercase hex or a
		// shorter value does not.
		return senha != null && senha.matches("[0-9a-f]{64}");
	}

}
