/*
 * Encrypts and decrypts strings with a symmetric cipher by passing the configured algorithm, key,
 * mode and padding to EncryptAndDecryptData. Setters fill these values in. On each call, any null
 * algorithm, mode or padding becomes AES, ECB or PKCS5Padding. keyStr is passed as set, with no
 * default. Failures are logged and rethrown as ServiceException, with CCOE0023 for encryption and
 * CCOE0008 for decryption.
 */
package bros.common.core.crypto.service.impl;

import bros.common.core.crypto.EncryptAndDecryptData;
import bros.common.core.crypto.service.IEncryptAndDecryptService;
import bros.common.core.exception.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
* @ClassName: EncryptAndDecryptServiceImpl
* @Description: 对称加密实现类
*
 */
public class EncryptAndDecryptServiceImpl implements IEncryptAndDecryptService {
	
	private static final Logger logger = LoggerFactory.getLogger(EncryptAndDecryptServiceImpl.class);
	
	/** 加密方法 */
	private String algorithm;
	/** 密钥 */
	private String keyStr;
	/** 加密模式*/
	private String encroptMode;
	/** 补码模式 */
	private String paddingMode;
	
	@Override
	public String encryptData(String oriDataValue) throws ServiceException {
		try {
			// The defaults are written into the fields, not kept local. After the first call the
			// getters return AES, ECB and PKCS5Padding until a setter replaces them. The fields
			// are shared instance state mutated without synchronization.
			if (null == this.algorithm) {
				this.algorithm = "AES";	// 默认高级对称加密算法
			}
			if (null == this.encroptMode) {
				this.encroptMode = "ECB";	// 默认ECB模式
			}
			if (null == this.paddingMode) {
				this.paddingMode = "PKCS5Padding";	// 默认PKCS5Padding补码模式
			}
			// The arguments go positionally in the order data, algorithm, key, mode, padding. A
			// null keyStr is passed through unchanged.
			return EncryptAndDecryptData.encryptedData(oriDataValue, algorithm, keyStr, encroptMode, paddingMode);
		} catch (Exception e) {
			logger.error("Exception from " + this.getClass().getName() + "'s encryptData method.", e);
			// The original exception is kept as the cause.
			throw new ServiceException("CCOE0023",
					"数据加密失败", e);
		}
	}
	
	@Override
	public String dencryptData(String cipherText) throws ServiceException {
		try {
			// These defaults match encryptData's, so text encrypted with unset fields decrypts
			// with unset fields under the same algorithm, mode and padding.
			if (null == this.algorithm) {
				this.algorithm = "AES";	// 默认高级对称加密算法
			}
			if (null == this.encroptMode) {
				this.encroptMode = "ECB";	// 默认ECB模式
			}
			if (null == this.paddingMode) {
				this.paddingMode = "PKCS5Padding";	// 默认PKCS5Padding补码模式
			}
			return EncryptAndDecryptData.decryptedData(cipherText, algorithm, keyStr, encroptMode, paddingMode);
			
		} catch (Exception e) {
			logger.error("Exception from " + this.getClass().getName() + "'s dencryptData method.", e);
			// Decryption failures use CCOE0008, a different code from encryption, so callers can
			// tell the two apart.
			throw new ServiceException("CCOE0008",
					"数据解密失败", e);
		}
	}
	
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * Setting null here brings back the default at the next encrypt or decrypt call, because the
	 * null checks run on every call.
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getKeyStr() {
		return keyStr;
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	public String getEncroptMode() {
		return encroptMode;
	}

	public void setEncroptMode(String encroptMode) {
		this.encroptMode = encroptMode;
	}

	public String getPaddingMode() {
		return paddingMode;
	}

	public void setPaddingMode(String paddingMode) {
		this.paddingMode = paddingMode;
	}
	
}
