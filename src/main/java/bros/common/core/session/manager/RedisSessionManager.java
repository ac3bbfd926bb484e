/*
 * Keeps sessions in Redis through the injected IRedisDao, which must be set before any call.
 * Stored sessions expire after the DAO's default expiry, and setPrivateSessionExpire changes one
 * key's expiry.
 */
package bros.common.core.session.manager;

import bros.common.core.exception.ServiceException;
import bros.common.core.redis.IRedisDao;
import bros.common.core.util.TransferCacheObjectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于redis的session管理：session以默认过期时间存入IRedisDao
 */
public class RedisSessionManager extends SessionManager {

	private IRedisDao redisDao;

	public void setRedisDao(IRedisDao redisDao) {
		this.redisDao = redisDao;
	}

	@Override
	public void addSession(String key, Map<String, Object> session) throws ServiceException {
		// Copying into a HashMap makes the stored value a serializable map, whatever map type the
		// caller passed; later changes to the caller's map are not stored.
		redisDao.set(key, new HashMap<String, Object>(session), redisDao.getRedisExpire());
	}

	@Override
	public Map<String, Object> getSession(String key) throws ServiceException {
		return TransferCacheObjectUtil.getMapFromObject(redisDao.get(key));
	}

	@Override
	public void removeSession(String key) throws ServiceException {
		redisDao.del(key);
	}

	@Override
	public void setPrivateSessionExpire(Object key, int seconds) throws ServiceException {
		redisDao.setExpire(key, seconds);
	}
}
