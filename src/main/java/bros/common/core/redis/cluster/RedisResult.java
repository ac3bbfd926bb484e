/*
 * Holds one serializable value and exposes it through Spring's Cache.ValueWrapper get() method.
 */
package bros.common.core.redis.cluster;

import java.io.Serializable;

import org.springframework.cache.Cache;

public class RedisResult<T extends Serializable> implements Cache.ValueWrapper
{

	private T result;

	@Override
	public Object get()
	{
		return result;
	}

	public void put(T value)
	{
		this.result = value;
	}

}
