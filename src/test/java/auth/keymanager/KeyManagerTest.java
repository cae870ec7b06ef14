/*
 * Exercises KeyManager's in-use keys, its inbound keys and KeyCleaner through their static calls,
 * with each test using its own ids.
 */
package auth.keymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import auth.key.Key;

import org.junit.Test;

public class KeyManagerTest {

	/**
	 * 3·24·60·60·1000 = 259,200,000 ms, so a key created that far back is expected to be invalid
	 * already.
	 */
	private static final long TRES_DIAS = 3L * 24L * 60L * 60L * 1000L;

	@Test
	public void criaVerificaEConsultaERemoveChave() {
		Key key = KeyManager.createKey("maria", System.currentTimeMillis());
		assertTrue(KeyManager.hasValidOnUseKey("maria", key.getKey()));
		// An in-use key matches only the exact numeric key given at creation; that key plus one
		// fails.
		assertFalse(KeyManager.hasValidOnUseKey("maria", key.getKey() + 1));
		assertEquals(key, KeyManager.getKey("maria"));
		assertTrue(KeyManager.getAllKeys().contains(key));

		// Removal needs the matching numeric key, and after it the id has no key at all.
		assertFalse(KeyManager.removeKey("maria", key.getKey() + 1));
		assertTrue(KeyManager.removeKey("maria", key.getKey()));
		assertNull(KeyManager.getKey("maria"));
		assertFalse(KeyManager.hasValidOnUseKey("maria", key.getKey()));

		long agora = System.currentTimeMillis();
		// Two keys for the same id and timestamp must still differ.
		assertNotEquals(KeyManager.createKey("pedro", agora).getKey(), KeyManager.createKey("pedro", agora).getKey());
	}

	@Test
	public void chaveDeEntradaEhVerificadaPeloTimestamp() {
		long agora = System.currentTimeMillis();
		Key key = KeyManager.createKeyForInbound("jose", agora);
		// Inbound keys are checked by the creation timestamp instead, so one millisecond off
		// fails.
		assertTrue(KeyManager.hasInboundKey("jose", agora));
		assertFalse(KeyManager.hasInboundKey("jose", agora - 1));
		assertFalse(KeyManager.hasInboundKey("ninguem", agora));
		assertEquals(key, KeyManager.getInboundKey("jose"));
	}

	@Test
	public void chaveVencidaEhDescartadaNaConsultaEPeloKeyCleaner() {
		long vencida = System.currentTimeMillis() - TRES_DIAS;
		Key key = KeyManager.createKey("antigo", vencida);
		assertFalse(key.isValid());
		assertFalse(KeyManager.hasValidOnUseKey("antigo", key.getKey()));
		assertNull(KeyManager.getKey("antigo"));

		KeyManager.createKeyForInbound("antigo2", vencida);
		KeyManager.createKey("atual", System.currentTimeMillis());
		new KeyCleaner().run();
		// After the cleaner runs, the expired id has no inbound or in-use key left to remove,
		// while the current key survives.
		assertFalse(KeyManager.removeInboundKey("antigo2"));
		assertFalse(KeyManager.removeOnuseKey("antigo2"));
		assertTrue(KeyManager.removeOnuseKey("atual"));
	}

}
