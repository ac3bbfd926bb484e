/*
 * Turns a session id into a token and back, and resolves a token to the stored session map. A
 * token is a head, the MD5 result of a cipher name under mdKey, followed by the session id encoded
 * with that cipher's key. init must run after the keys are set, because it caches the three head
 * values that getRedisSessionId compares against. createToken, by contrast, recomputes its head
 * from the current mdKey on each call.
 */
package bros.common.core.util;

import bros.common.core.crypto.service.impl.EncryptDecryptUtilImpl;
import bros.common.core.exception.ServiceException;
import bros.common.core.session.manager.SessionManager;

import java.security.SecureRandom;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenUtil {
	private final static Logger logger = LoggerFactory.getLogger(TokenUtil.class);
	private String aesKey = "1234567890qwerty";
	private String desKey = "1234567890";
	private String xorKey = "0987654321";
	private String mdKey = "87654321";

	private String[] tokenCryptoType = { "XOR", "DES", "AES" };

	/**
	 * Cached heads for DES, AES and XOR tokens, filled once by init and only read afterwards by
	 * getRedisSessionId.
	 */
	private String enctryDes;

	private String enctryAes;

	private String enctryXor;
	
	private SessionManager sessionManager;
	
	public String getAesKey() {
		return aesKey;
	}

	public void setAesKey(String aesKey) {
		this.aesKey = aesKey;
	}

	public String getDesKey() {
		return desKey;
	}

	public void setDesKey(String desKey) {
		this.desKey = desKey;
	}

	public String getXorKey() {
		return xorKey;
	}

	public void setXorKey(String xorKey) {
		this.xorKey = xorKey;
	}

	public String getMdKey() {
		return mdKey;
	}

	public void setMdKey(String mdKey) {
		this.mdKey = mdKey;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}

	public void setSessionManager(SessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	/**
	 * Runs once after properties are injected. A failure is only logged, which leaves the cached
	 * heads null, so every later getRedisSessionId call then ends in CCOE0080.
	 */
	@PostConstruct
	private void init() {
		try {
			enctryDes = EncryptDecryptUtilImpl.getInstance().MD5("DES", mdKey);
			enctryAes = EncryptDecryptUtilImpl.getInstance().MD5("AES", mdKey);
			enctryXor = EncryptDecryptUtilImpl.getInstance().MD5("XOR", mdKey);
		} catch (Exception ex) {
			logger.info("加密工具初始化失败", ex);
		}

	}

	/**
	 * 功能:根据sessionId生成token
	 * @param sessionId
	 * @return token
	 * @throws ServiceException
	 */
	public String createToken(String sessionId) throws ServiceException {
		String resultHead = "";
		String resultBody = "";
		try {
			if(ValidateUtil.isEmpty(sessionId)){
				throw new ServiceException("CCOE0074", "生成token的sessionId不能为空");
			}
			// Hyphens are dropped before encoding, so an id such as "ab-12" comes back from
			// decoding as "ab12". That hyphen-free form is what getSessionMap later looks up.
			sessionId = sessionId.replaceAll("-", "");
			SecureRandom rand = new SecureRandom();
			int i = rand.nextInt(3);
			String tokeType = tokenCryptoType[i];
			tokeType = "XOR";
			// The head is computed under the current mdKey, and it must equal the value init
			// cached or the token will not decode.
			resultHead = EncryptDecryptUtilImpl.getInstance().MD5(tokeType, mdKey);
			if ("XOR".equals(tokeType)) {

				resultBody = EncryptDecryptUtilImpl.getInstance().XORencode(sessionId, xorKey);
			} else if ("DES".equals(tokeType)) {

				resultBody = EncryptDecryptUtilImpl.getInstance().DESencode(sessionId, desKey);
			} else if ("AES".equals(tokeType)) {

				resultBody = EncryptDecryptUtilImpl.getInstance().AESencode(sessionId, aesKey);
			} else {
				throw new ServiceException("CCOE0075", "不存在的加密类型");
			}
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new ServiceException("CCOE0076", "获取token失败",e);
		}
		return resultHead + resultBody;
	}

	/**
	 * 功能:根据token获取sessionId
	 * @param token
	 * @return sessionId
	 * @throws ServiceException
	 */
	public String getRedisSessionId(String token) throws ServiceException {
		String result = "";
		try {
			if (ValidateUtil.isEmpty(token)) {
				throw new ServiceException("CCOE0087","会话失效");
			}
			// Decoding assumes the head is exactly 24 characters, so a token needs at least 25 to
			// carry a body. For example, a 30-character token splits into a 24-character head and
			// a 6-character body.
			if (token.length() <= 24) {
				throw new ServiceException("CCOE0078", "token长度小于25位");
			}
			String tokenType = token.substring(0, 24);

			result = token.substring(24);
			// The head picks the cipher, and a head matching none of the cached values yields
			// CCOE0079.
			if (enctryDes.equals(tokenType)) {
				result = EncryptDecryptUtilImpl.getInstance().DESdecode(result, desKey);
			} else if (enctryAes.equals(tokenType)) {
				result = EncryptDecryptUtilImpl.getInstance().AESdecode(result, aesKey);
			} else if (enctryXor.equals(tokenType)) {
				result = EncryptDecryptUtilImpl.getInstance().XORdecode(result, xorKey);
			} else {
				throw new ServiceException("CCOE0079", "不存在的解密类型");
			}
			return result;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new ServiceException("CCOE0080", "通过token获取sessionId失败",e);
		}
	}
	
	public Map<String,Object> getSessionMap(Map<String,Object> headMap) throws ServiceException{
		// A missing token becomes an empty string, which getRedisSessionId rejects with CCOE0087.
		String token = (String)(headMap.get("token") == null?"":headMap.get("token"));
		String sessionId = this.getRedisSessionId(token);
		Map<String,Object> result = this.sessionManager.getSession(sessionId);
		// A token that decodes but whose session the session manager no longer returns is reported
		// as a timeout.
		if(result==null){
			 throw new ServiceException("CCOE0009","会话超时");
		}
		return result;
	}

	/**
	 * Round-trip check outside a container: init is called by hand, then a token is built from a
	 * fresh UUID and decoded again.
	 */
	public static void main(String[] args) throws Exception {
		String uuid = BaseUtil.createUUID();
		System.out.println(uuid);
		TokenUtil token = new TokenUtil();
		token.init();
		String tokenStr = token.createToken(uuid);
		System.out.println("创建的token=" + tokenStr);
		String str = token.getRedisSessionId(tokenStr);
		System.out.println(str);
	}
	
	
}
