/*
 * Stores cache values in a Redis server through a lazily built Jedis pool. Every public operation
 * goes through call, which borrows one connection, runs one command and gives the connection back.
 * Any failure surfaces as ServiceException code CCOE0001 with an operation-specific message.
 * String keys travel as UTF-8 text while other keys are Java-serialized, and values are always
 * Java-serialized. As a result, get only reads entries written by this class or in the same form.
 */
package bros.common.core.redis.impl;

import bros.common.core.exception.ServiceException;
import bros.common.core.redis.IRedisDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * 基于Jedis的redis访问实现：字符串键按UTF-8存放，其他键与所有值按Java序列化存放。
 * host、port、expire（默认过期秒数）由setter注入。
 */
public class RedisDaoImpl implements IRedisDao
{
	/**
	 * Read only when the pool is first built; changing host or port after the first command has no
	 * effect.
	 */
	private String host = "127.0.0.1";
	private int port = 6379;
	/**
	 * Expiry in seconds that getRedisExpire reports; the two-argument set does not apply it, and
	 * only callers that pass it on use it.
	 */
	private int expire = 1800;
	private JedisPool jedisPool;

	public void setHost(String host)
	{
		this.host = host;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setExpire(int expire)
	{
		this.expire = expire;
	}

	@Override
	public int getRedisExpire()
	{
		return expire;
	}

	@Override
	public Object get(Object key) throws ServiceException
	{
		byte[] value = call("读取缓存失败", jedis -> jedis.get(toKey(key)));
		try
		{
			// A missing key yields null; bytes not written by Java serialization fail here and are
			// rethrown as CCOE0001.
			return value == null ? null : new ObjectInputStream(new ByteArrayInputStream(value)).readObject();
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0001", "读取缓存失败", e);
		}
	}

	@Override
	public String set(Object key, Object str) throws ServiceException
	{
		// Writes without an expiry, so the entry stays until it is deleted or given one through
		// setExpire.
		return call("写入缓存失败", jedis -> jedis.set(toKey(key), toBytes(str)));
	}

	@Override
	public Long setnx(Object key, Object str) throws ServiceException
	{
		return call("写入缓存失败", jedis -> jedis.setnx(toKey(key), toBytes(str)));
	}

	@Override
	public String set(Object key, Object str, int expire) throws ServiceException
	{
		return call("写入缓存失败", jedis -> jedis.setex(toKey(key), expire, toBytes(str)));
	}

	@Override
	public Long del(Object key) throws ServiceException
	{
		return call("删除缓存失败", jedis -> jedis.del(toKey(key)));
	}

	@Override
	public Long setExpire(Object key, int seconds) throws ServiceException
	{
		return call("设置缓存过期时间失败", jedis -> jedis.expire(toKey(key), seconds));
	}

	@Override
	public Set<byte[]> keysss(String key) throws ServiceException
	{
		// The pattern is sent as UTF-8 bytes and the matches come back as raw key bytes; keys
		// written by toKey from a non-String are serialized bytes, not readable text.
		return call("查询缓存键失败", jedis -> jedis.keys(key.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 一次redis命令
	 */
	private interface JedisCall<T>
	{
		T call(Jedis jedis) throws Exception;
	}

	/**
	 * 从连接池取连接执行一次命令，失败时以ServiceException报出
	 */
	private <T> T call(String errorMsg, JedisCall<T> command) throws ServiceException
	{
		// Try-with-resources closes the Jedis, which returns it to the pool even when the command
		// throws.
		try (Jedis jedis = jedis())
		{
			return command.call(jedis);
		}
		catch (Exception e)
		{
			// Serialization errors raised inside the lambda are wrapped here too, so callers see
			// only ServiceException.
			throw new ServiceException("CCOE0001", errorMsg, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build a single pool.
	 */
	private synchronized Jedis jedis()
	{
		if (jedisPool == null)
		{
			jedisPool = new JedisPool(host, port);
		}
		return jedisPool.getResource();
	}

	private static byte[] toKey(Object key) throws IOException
	{
		// The String check means the key "a" is stored as the one-byte key a, while a Long 1
		// becomes its serialized form.
		return key instanceof String ? ((String) key).getBytes(StandardCharsets.UTF_8) : toBytes(key);
	}

	/**
	 * The value must be Serializable, otherwise writeObject throws NotSerializableException.
	 */
	private static byte[] toBytes(Object value) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(value);
		oos.close();
		return bos.toByteArray();
	}
}
