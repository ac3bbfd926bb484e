/*
 * Offers one shared instance for token work. Each cipher call builds a new Cipher from the key
 * string's UTF-8 bytes, so calls share no cipher state. Encrypting returns lowercase hex of the
 * cipher output, and decrypting reads the same hex back. An encode result is therefore only
 * readable by the decode of the same algorithm and the same key. The keyed MD5 alone returns
 * Base64.
 */
package bros.common.core.crypto.service.impl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * token加解密工具：带密钥MD5摘要（Base64，24位），XOR、DES、AES加解密（十六进制文本）
 */
public class EncryptDecryptUtilImpl {

	/**
	 * Created eagerly when the class loads; the private constructor makes getInstance the only way
	 * to obtain it.
	 */
	private static final EncryptDecryptUtilImpl INSTANCE = new EncryptDecryptUtilImpl();

	private EncryptDecryptUtilImpl() {
	}

	public static EncryptDecryptUtilImpl getInstance() {
		return INSTANCE;
	}

	/**
	 * 带密钥的MD5摘要（HmacMD5），16字节摘要的Base64为24位
	 */
	public String MD5(String data, String key) throws Exception {
		// An empty key fails in SecretKeySpec with IllegalArgumentException before any digest is
		// made.
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
		return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public String XORencode(String data, String key) throws Exception {
		return toHex(xor(data.getBytes(StandardCharsets.UTF_8), key));
	}

	public String XORdecode(String data, String key) throws Exception {
		return new String(xor(fromHex(data), key), StandardCharsets.UTF_8);
	}

	public String DESencode(String data, String key) throws Exception {
		return toHex(des(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public String DESdecode(String data, String key) throws Exception {
		return new String(des(Cipher.DECRYPT_MODE, key).doFinal(fromHex(data)), StandardCharsets.UTF_8);
	}

	public String AESencode(String data, String key) throws Exception {
		return toHex(aes(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public String AESdecode(String data, String key) throws Exception {
		return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(fromHex(data)), StandardCharsets.UTF_8);
	}

	/**
	 * Each data byte is XORed with the key byte at the same index modulo the key length, so a
	 * 3-byte key repeats every 3 bytes. Applying it twice with the same key returns the input,
	 * which is why XORdecode reuses it. An empty key with non-empty data throws
	 * ArithmeticException from the modulo.
	 */
	private byte[] xor(byte[] data, String key) {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return result;
	}

	/** DES密钥取key的前8个字节 */
	private Cipher des(int opmode, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException when the key
		// has fewer than 8.
		cipher.init(opmode, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return cipher;
	}

	/** AES密钥为key的字节（16、24或32位） */
	private Cipher aes(int opmode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The whole key byte array is the AES key, so any length other than 16, 24 or 32 bytes
		// fails at init with InvalidKeyException.
		cipher.init(opmode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff turns the signed byte into 0 to 255, so byte -1 is written as "ff"
			// instead of a negative number.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		// An odd-length string loses its last character, e.g. "abc" gives one byte 0xab; a non-hex
		// pair throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
