package bros.common.core.crypto;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息摘要（HMAC）工具类
 */
public class MACCoder {

	/**
	 * 初始化HmacSHA512密钥
	 * 
	 * @return 密钥
	 * @throws Exception
	 */
	public static byte[] initHmacSHA512Key() throws Exception {
		// Each call gives a new random key. Keep it to check digests later.
		KeyGenerator keyGenerator = KeyGenerator.getInstance("HmacSHA512");
		SecretKey secretKey = keyGenerator.generateKey();
		return secretKey.getEncoded();
	}

	/**
	 * HmacSHA512摘要
	 * 
	 * @param data 待摘要数据
	 * @param key 密钥
	 * @return 摘要
	 * @throws Exception
	 */
	public static byte[] encodeHmacSHA512(byte[] data, byte[] key) throws Exception {
		// The key must not be empty, or SecretKeySpec throws IllegalArgumentException. The result
		// is always 64 bytes.
		SecretKey secretKey = new SecretKeySpec(key, "HmacSHA512");
		Mac mac = Mac.getInstance(secretKey.getAlgorithm());
		mac.init(secretKey);
		return mac.doFinal(data);
	}
}
