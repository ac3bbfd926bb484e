package bros.common.core.session.manager;

import bros.common.core.exception.ServiceException;

import java.util.Map;

/**
 * session操作管理类
 */
public abstract class SessionManager {
	/**
	 * 保存session
	 * 
	 * @param key
	 * @param session
	 * @throws ServiceException
	 */
	public abstract void addSession(String key, Map<String, Object> session)
			throws ServiceException;

	/**
	 * 根据键获取session
	 * 
	 * @param key
	 * @return
	 * @throws ServiceException
	 */
	public abstract Map<String, Object> getSession(String key)
			throws ServiceException;

	/**
	 * 根据键删除session
	 * 
	 * @param key
	 * @throws ServiceException
	 */
	public abstract void removeSession(String key) throws ServiceException;

	/**
	 * 设置私有session过期时间，默认不做处理
	 * @param key
	 * @param seconds
	 * @throws ServiceException
	 */
	public void setPrivateSessionExpire(Object key, int seconds)
			throws ServiceException {
		// Default is a no-op, so stores without expiry support need not override it; a session
		// expires here only if a subclass implements this.
		return;
	}
	
}
