package bros.common.core.crypto.service;

import bros.common.core.exception.ServiceException;

/**
 * 
* @ClassName: IEncryptAndDecryptService
* @Description: 对称加密接口
*
 */
public interface IEncryptAndDecryptService {

	/**
	 * 
	 * @Title: encryptData
	 * @Description: 数据加密
	 * @param 	oriDataValue：加密目标明文
	 * @return String：加密后的密文
	 * @throws ServiceException
	 * 
	 */
	String encryptData(String oriDataValue) throws ServiceException;
	
	/**
	 * 
	 * @Title: dencryptData
	 * @Description: 数据解密
	 * @param 	cipherText：解密目标密文
	 * @return String：解密后的原文
	 * @throws ServiceException
	 * 
	 */
	String dencryptData(String cipherText) throws ServiceException;
}
