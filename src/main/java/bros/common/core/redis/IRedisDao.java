/*
 * Contract for a Redis-backed store: read, write, write-if-absent, write with expiry, delete, set
 * expiry and key pattern lookup, each failure reported as ServiceException.
 */
package bros.common.core.redis;

import bros.common.core.exception.ServiceException;

import java.util.Set;

public interface IRedisDao
{
    Object get(Object key) throws ServiceException; 
    String set(Object key, Object str) throws ServiceException;
    Long setnx(Object key, Object str) throws ServiceException;
    String set(Object key, Object str,int expire) throws ServiceException;     
    Long del(Object key) throws ServiceException; 
    int getRedisExpire();
    Long setExpire(Object key,int seconds) throws ServiceException;
    Set<byte[]> keysss(String key) throws ServiceException;
}
