/*
 * Pins the results and CCOE error codes of the AES encrypt/decrypt service, the data consistency
 * check and the token utility. The crypto and consistency services are built with new, while
 * tokenUtil is fetched from TestContext. Every failure case goes through TestContext.assertCode,
 * which expects the call to fail with the given code.
 */
package bros.common.core.util;

import static bros.common.core.TestContext.assertCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import bros.common.core.TestContext;
import bros.common.core.crypto.service.impl.DataConsistencyCheckServiceImpl;
import bros.common.core.crypto.service.impl.EncryptAndDecryptServiceImpl;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;

import org.junit.Test;

public class CryptoAndTokenTest {

	@Test
	public void encryptThenDecryptWithDefaults() throws Exception {
		EncryptAndDecryptServiceImpl aes = new EncryptAndDecryptServiceImpl();
		aes.setKeyStr("1234567890qwerty");
		// The plain text mixes Chinese characters, a space and digits, so the round trip covers
		// non-ASCII input.
		String cipherText = aes.encryptData("账户 6222001");
		assertNotEquals("账户 6222001", cipherText);
		assertEquals("账户 6222001", aes.dencryptData(cipherText));
		assertEquals("AES", aes.getAlgorithm());
	}

	@Test
	public void cryptoErrors() throws Exception {
		EncryptAndDecryptServiceImpl aes = new EncryptAndDecryptServiceImpl();
		aes.setKeyStr("1234567890qwerty");
		// Valid Base64 of ordinary text, but not output of encryptData; decrypting it must fail
		// with CCOE0008.
		String notCipherText = Base64.getEncoder().encodeToString("not a cipher text".getBytes(StandardCharsets.UTF_8));
		assertCode("CCOE0008", () -> aes.dencryptData(notCipherText));
		// The key changes on an instance already used; a 5-character key, against 16 characters
		// above, must make encryption fail with CCOE0023.
		aes.setKeyStr("short");
		assertCode("CCOE0023", () -> aes.encryptData("abc"));
	}

	@Test
	public void dataConsistency() throws Exception {
		DataConsistencyCheckServiceImpl check = new DataConsistencyCheckServiceImpl();
		assertTrue(check.compareTo("a", "a"));
		assertFalse(check.compareTo("a", "b"));
		assertTrue(check.compareTo(Arrays.asList("a", "b"), Arrays.asList("a", "b")));
		assertTrue(check.compareTo(new HashSet<String>(Arrays.asList("x", "y")), new HashSet<String>(Arrays.asList("y", "x"))));
		// List equality keeps order, unlike the HashSet pair above, so swapped items give false.
		assertFalse(check.compareTo(Arrays.asList("a", "b"), Arrays.asList("b", "a")));
		assertCode("CCOE0022", () -> check.compareTo(null, "a"));
	}

	@Test
	public void tokenErrors() throws Exception {
		TokenUtil tokenUtil = TestContext.bean("tokenUtil", TokenUtil.class);
		assertCode("CCOE0074", () -> tokenUtil.createToken(""));
		assertCode("CCOE0087", () -> tokenUtil.getRedisSessionId(null));
		// A 24-character string and the same string plus one character fail with different codes;
		// below, a real token keeps its first 24 characters and gets "zz" as its tail.
		assertCode("CCOE0078", () -> tokenUtil.getRedisSessionId("012345678901234567890123"));
		assertCode("CCOE0079", () -> tokenUtil.getRedisSessionId("012345678901234567890123x"));
		String token = tokenUtil.createToken("abc");
		assertCode("CCOE0080", () -> tokenUtil.getRedisSessionId(token.substring(0, 24) + "zz"));
	}
}
