package bros.common.core.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密：Cipher.getInstance(算法/模式/补码)，密钥为keyStr的UTF-8字节，
 * 密文为Base64文本；非ECB模式以密钥前若干字节作向量
 */
public class EncryptAndDecryptData {

	/**
	 * 加密
	 * 
	 * @param data 明文
	 * @param algorithm 算法，如AES、DES
	 * @param keyStr 密钥
	 * @param mode 加密模式，如ECB
	 * @param padding 补码模式，如PKCS5Padding
	 * @return Base64密文
	 * @throws Exception
	 */
	public static String encryptedData(String data, String algorithm, String keyStr, String mode, String padding)
			throws Exception {
		Cipher cipher = initCipher(Cipher.ENCRYPT_MODE, algorithm, keyStr, mode, padding);
		return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 解密
	 * 
	 * @param data Base64密文
	 * @param algorithm 算法，如AES、DES
	 * @param keyStr 密钥
	 * @param mode 加密模式，如ECB
	 * @param padding 补码模式，如PKCS5Padding
	 * @return 明文
	 * @throws Exception
	 */
	public static String decryptedData(String data, String algorithm, String keyStr, String mode, String padding)
			throws Exception {
		Cipher cipher = initCipher(Cipher.DECRYPT_MODE, algorithm, keyStr, mode, padding);
		// The input must be standard Base64. Otherwise decode throws IllegalArgumentException
		// before any decryption.
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}

	/**
	 * The key is the raw UTF-8 bytes of keyStr. AES therefore needs 16, 24 or 32 bytes and DES
	 * needs 8.
	 */
	private static Cipher initCipher(int opmode, String algorithm, String keyStr, String mode, String padding)
			throws Exception {
		byte[] key = keyStr.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/" + padding);
		SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
		// "ECB" is matched ignoring case and takes no IV. Every other mode needs one.
		if ("ECB".equalsIgnoreCase(mode)) {
			cipher.init(opmode, keySpec);
		} else {
			// The IV is the key cut or zero-padded to the block size. A 16-byte AES key becomes
			// the whole IV; a DES key gives its first 8 bytes.
			cipher.init(opmode, keySpec, new IvParameterSpec(Arrays.copyOf(key, cipher.getBlockSize())));
		}
		return cipher;
	}
}
