/*
 * Looks up shared reference data (validation templates, error-code messages, parameter
 * translations, property values, message formats and authorization display templates), each from
 * its own injected IRedisDao, and converts the raw cached object through TransferCacheObjectUtil.
 * Setters receive the DAOs, then the @PostConstruct init stores the instance in a static field
 * that every static lookup reads, so lookups made before init fail. Each lookup first rejects an
 * empty key with its own ServiceException code, rethrows ServiceException unchanged and wraps any
 * other exception under a method-specific code. The two channel lookups return fixed in-code data
 * and use no DAO.
 */
package bros.common.core.redis.util;

import bros.common.core.exception.ServiceException;
import bros.common.core.redis.IRedisDao;
import bros.common.core.util.TransferCacheObjectUtil;
import bros.common.core.util.ValidateUtil;
import bros.common.core.validation.bean.ValidationEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

/**
 * * 从redis中获取常用非变量
 * 
 */
public class GetCacheDataUtil
{

	/**
	 * Each DAO serves one kind of data and is read only through the static instance; a DAO left
	 * unset makes its lookups throw a NullPointerException, which is wrapped as that method's
	 * failure code.
	 */
	private IRedisDao validationRedisDao ;
	private IRedisDao errCodeRedisDao ;
	private IRedisDao appParRedisDao ;
	private IRedisDao propertiesRedisDao ;
	private IRedisDao formatRedisDao ;
	private IRedisDao templateRedisDao ;
	
	
	public IRedisDao getValidationRedisDao()
	{
		return validationRedisDao;
	}

	public void setValidationRedisDao(IRedisDao validationRedisDao)
	{
		this.validationRedisDao = validationRedisDao;
	}

	public IRedisDao getErrCodeRedisDao()
	{
		return errCodeRedisDao;
	}

	public void setErrCodeRedisDao(IRedisDao errCodeRedisDao)
	{
		this.errCodeRedisDao = errCodeRedisDao;
	}

	public IRedisDao getAppParRedisDao()
	{
		return appParRedisDao;
	}

	public void setAppParRedisDao(IRedisDao appParRedisDao)
	{
		this.appParRedisDao = appParRedisDao;
	}

	public IRedisDao getPropertiesRedisDao()
	{
		return propertiesRedisDao;
	}

	public void setPropertiesRedisDao(IRedisDao propertiesRedisDao)
	{
		this.propertiesRedisDao = propertiesRedisDao;
	}

	public IRedisDao getFormatRedisDao()
	{
		return formatRedisDao;
	}

	public void setFormatRedisDao(IRedisDao formatRedisDao)
	{
		this.formatRedisDao = formatRedisDao;
	}

	public IRedisDao getTemplateRedisDao()
	{
		return templateRedisDao;
	}

	public void setTemplateRedisDao(IRedisDao templateRedisDao)
	{
		this.templateRedisDao = templateRedisDao;
	}

	@PostConstruct
	public void init() {
		// Publishing this instance to the static field is what lets the static methods reach the
		// injected DAOs, so it must run after the setters, which @PostConstruct ensures.
		getCacheDataUtil = this;
        getCacheDataUtil.validationRedisDao=validationRedisDao;
        getCacheDataUtil.errCodeRedisDao=errCodeRedisDao;
        getCacheDataUtil.appParRedisDao=appParRedisDao;
        getCacheDataUtil.propertiesRedisDao=propertiesRedisDao;
        getCacheDataUtil.formatRedisDao=formatRedisDao;
        getCacheDataUtil.templateRedisDao=templateRedisDao;
    }
	/**
	 * 从redis获取校验模板，校验模板不仅参数校验需要使用，报文构造也需要使用，因此可以使用缓存
	 * 
	 * @param modelName 校验模板名称
	 * @return 校验模板数据
	 * @throws ServiceException
	 */
	public static Map<String, ValidationEntity> getValidationCache(String modelName)
		throws ServiceException
	{
		// Stays null when the template name has no cache entry, so callers get null rather than an
		// empty map.
		Map<String, ValidationEntity> entity = null;
		try
		{
			if (ValidateUtil.isEmpty(modelName))
			{
				throw new ServiceException("CCOE0035", "校验模板名不能为空");
			}
			Object obj = getCacheDataUtil.validationRedisDao.get(modelName);
			if (obj != null)
			{
				entity = TransferCacheObjectUtil.getValidationMapFromObject(obj);
			}
		}
		catch (ServiceException se)
		{
			// Rethrowing here keeps specific codes such as CCOE0035 from being rewrapped as
			// CCOE0036 by the general catch below.
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0036", "从缓存获取校验模板失败", e);
		}
		return entity;
	}

	/**
	 * 从redis获取响应码信息，只同于获取响应描述信息
	 * 
	 * @param errCode 响应编码
	 * @return 响应数据描述
	 * @throws ServiceException
	 */
	private static List<Map<String, Object>> getErrCodeCache(String errCode)
		throws ServiceException
	{
		// Null when the code has no cache entry; the public message lookup then falls back to an
		// empty string.
		List<Map<String, Object>> result = null;
		try
		{
			if (ValidateUtil.isEmpty(errCode))
			{
				throw new ServiceException("CCOE0037", "错误码不能为空");
			}
			Object obj = getCacheDataUtil.errCodeRedisDao.get(errCode);
			if (obj != null)
			{
				result = TransferCacheObjectUtil
					.getListMapFromObject(obj);
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0038", "从缓存获取错误码失败", e);
		}
		return result;
	}

	/**
	 * error code cache data
	 * 
	 * @param errCode
	 * @return
	 * @throws ServiceException
	 */
	public static String getErrMsgByErrCode(String errCode)
		throws ServiceException
	{
		// With no language given, only entries whose language is zh_CN can match.
		String language = "zh_CN";
		return getErrMsgByErrCode(errCode, language);
	}

	/**
	 * error code cache data
	 * 
	 * @param errCode
	 * @return
	 * @throws ServiceException
	 */
	public static String getErrMsgByErrCode(String errCode, String language)
		throws ServiceException
	{
		// Returned as an empty string when the code is not cached or no entry has the requested
		// language.
		String result = "";
		try
		{
			// Language is checked before the code; an empty error code is rejected inside
			// getErrCodeCache with CCOE0037.
			if (ValidateUtil.isEmpty(language))
			{
				throw new ServiceException("CCOE0039", "语言类型不能为空");
			}
			List<Map<String, Object>> list = getErrCodeCache(errCode);
			if (list != null && list.size() > 0)
			{
				for (Map<String, Object> map : list)
				{
					// Missing language or showMsg entries become empty strings so the comparison
					// never meets null; a non-String value fails the cast and is wrapped as
					// CCOE0038.
					String languageTemp =
						(String)(map.get("language") == null ? "" : map.get("language"));
					String showmsgTemp =
						(String)(map.get("showMsg") == null ? "" : map.get("showMsg"));

					// The first matching entry wins; for [{language: en_US, showMsg: A},
					// {language: zh_CN, showMsg: B}] and the default language the result is B.
					if (languageTemp.equals(language))
					{
						return showmsgTemp;
					}
				}
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0038", "从缓存获取错误码失败", e);
		}
		return result;
	}

	/**
	 * 根据转义名称获取转义数据
	 * 
	 * @param appName
	 * @return
	 * @throws ServiceException
	 */
	public static List<Map<String, Object>> getAppParByCache(String appName)
		throws ServiceException
	{
		// Null when the translation name is not cached.
		List<Map<String, Object>> result = null;
		try
		{
			if (ValidateUtil.isEmpty(appName))
			{
				throw new ServiceException("CCOE0040", "转义名称不能为空");
			}
			Object obj = getCacheDataUtil.appParRedisDao.get(appName);
			if (obj != null)
			{
				result = TransferCacheObjectUtil
					.getListMapFromObject(obj);
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0041", "从缓存获取转义数据失败", e);
		}
		return result;
	}

	/**
	 * 根据转义名称获取转义数据
	 * 
	 * @param appName
	 * @return
	 * @throws ServiceException
	 */
	public static Map<String, Object> getAppParByCache(String appName,
		String value)
		throws ServiceException
	{
		// Null when no entry's value matches.
		Map<String, Object> result = null;
		try
		{
			if (ValidateUtil.isEmpty(appName))
			{
				throw new ServiceException("CCOE0040", "转义名称不能为空");
			}
			// The nested call repeats the empty-name check, so both overloads raise CCOE0040 for
			// an empty name.
			List<Map<String, Object>> list = getAppParByCache(appName);
			if (list != null && list.size() > 0)
			{
				for (Map<String, Object> map : list)
				{
					String valueTemp =
						(String)(map.get("value") == null ? "" : map.get("value"));
					// Calling equals on the argument means a null value throws a
					// NullPointerException, wrapped as CCOE0041; entries without a value entry
					// compare as an empty string and only match an empty argument.
					if (value.equals(valueTemp))
					{
						// The matching element of the converted list is returned directly, not a
						// copy.
						return map;
					}
				}
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0041", "从缓存获取转义数据失败", e);
		}
		return result;
	}

	/**
	 * 根据转义名称、转义编码获取转义信息
	 * 
	 * @param appName
	 * @return
	 * @throws ServiceException
	 */
	public static String getAppParShowMsgByCache(String appName, String value)
		throws ServiceException
	{
		// Stays empty when no entry matches or the matched entry has no showMsg.
		String result = "";
		try
		{
			if (ValidateUtil.isEmpty(appName))
			{
				throw new ServiceException("CCOE0040", "转义名称不能为空");
			}
			Map<String, Object> map = getAppParByCache(appName, value);
			// An empty matched map is treated like no match.
			if (map != null && map.size() > 0)
			{
				result = (String)(map.get("showMsg") == null ? "" : map.get("showMsg"));
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0041", "从缓存获取转义数据失败", e);
		}
		return result;
	}

	/**
	 * 根据主键获取属性表value值
	 * 
	 * @param key
	 * @return
	 * @throws ServiceException
	 */
	public static String getPropertiesValueByKey(String key)
		throws ServiceException
	{
		// Empty string, not null, when the key is absent.
		String result = "";
		try
		{
			if (ValidateUtil.isEmpty(key))
			{
				throw new ServiceException("CCOE0042", "主键不能为空");
			}
			Object obj = getCacheDataUtil.propertiesRedisDao.get(key);
			if (obj != null)
			{
				result = TransferCacheObjectUtil.getStringFromObject(obj);
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0043", "从缓存获取属性文件值失败", e);
		}
		return result;
	}

	/**
	 * 根据模板名称获取拼接业务系统入参的报文模板
	 * 
	 * @param modelName
	 * @return
	 * @throws ServiceException
	 */
	public static List<Object> getFormatByCache(String modelName)
		throws ServiceException
	{
		// Null when the template name is not cached.
		List<Object> result = null;
		try
		{
			if (ValidateUtil.isEmpty(modelName))
			{
				throw new ServiceException("CCOE0044", "报文模板名不能为空");
			}
			Object obj = getCacheDataUtil.formatRedisDao.get(modelName);
			if (obj != null)
			{
				result = TransferCacheObjectUtil
					.getListObjectFromObject(obj);
			}
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0045", "从缓存获取报文失败", e);
		}
		return result;
	}
	
	/**
	 * 从缓存中获取渠道配置信息
	 * @param code 渠道编码
	 * @return Map 渠道配置信息
	 * @throws ServiceException
	 */
	public static Map<String, String> getChannelByCache(String code)
			throws ServiceException {
		try {
			if (ValidateUtil.isEmpty(code)) {
				throw new ServiceException("CCOE0064", "渠道编码不能为空");
			}
			// 使用固定的渠道配置，不读取缓存
            Map<String, Map<String, String>> result = new HashMap<>();
            // BCBS渠道信息
            Map<String, String> map = new HashMap<>();
            // The table is rebuilt on every call, so only codes 1002, 1003, 9002 and 9003 resolve
            // and a caller may change the returned map without affecting later calls.
            map.put("code", "1002");
            map.put("name", "BCBS");
            map.put("desc", "柜面终端BS");
            map.put("parentcode", "");
            result.put("1002", map);
            // CBANK渠道信息
            Map<String, String> map1 = new HashMap<>();
            map1.put("code", "1003");
            map1.put("name", "CBANK");
            map1.put("desc", "企业网银");
            map1.put("parentcode", "");
            result.put("1003", map1);
            // CIP渠道信息
            Map<String, String> map2 = new HashMap<>();
            map2.put("code", "9002");
            map2.put("name", "CIP");
            map2.put("desc", "渠道集成平台");
            map2.put("parentcode", "");
            result.put("9002", map2);
            // BIP渠道信息
            Map<String, String> map3 = new HashMap<>();
            map3.put("code", "9003");
            map3.put("name", "BIP");
            map3.put("desc", "业务整合平台");
            map3.put("parentcode", "");
            result.put("9003", map3);
            // Any other non-empty code yields null rather than an exception.
            return result.get(code);
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception e) {
			throw new ServiceException("CCOE0063", "从缓存中获取渠道配置信息失败",
					e);
		}
	}

	/**
	 * 从缓存中获取接力渠道配置信息
	 * @param tradeCode 交易编码
	 * @return Map 渠道配置信息
	 * @throws ServiceException
	 */
	public static Map<String, String> getRelayChannelByCache(String tradeCode)
			throws ServiceException {

		try {
			if (ValidateUtil.isEmpty(tradeCode)) {
				throw new ServiceException("CCOE0066", "交易编码不能为空");
			}
			// 使用固定的接力渠道配置，不读取缓存
			Map<String, String> map = new HashMap<>();
                // The same fixed entry is returned for every non-empty trade code; the code itself
                // is only checked for emptiness.
                map.put("code", "9003");
                map.put("name", "BIP");
                map.put("desc", "业务整合平台");
                map.put("parentcode", "");
			return map;
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception e) {
			throw new ServiceException("CCOE0067", "从缓存中获取接力渠道配置信息失败",
					e);
		}
	}

	/**
	 * 根据数据模板名称获取授权详情页面展示模板
	 * 
	 * @param key
	 * @return
	 * @throws ServiceException
	 */
	public static Object getAuthTemplateByCache(String key)
		throws ServiceException
	{
		try
		{
			if (ValidateUtil.isEmpty(key))
			{
				throw new ServiceException("CCOE0096", "授权详情页面展示模板名不能为空");
			}
			Object obj = getCacheDataUtil.templateRedisDao.get(key);
			// An absent key returns null without passing through the converter.
			if (obj == null)
			{
				return obj;
			}
			return TransferCacheObjectUtil.getObjectFromRedisObject(obj);
		}
		catch (ServiceException se)
		{
			throw se;
		}
		catch (Exception e)
		{
			throw new ServiceException("CCOE0097", "从缓存中获取授权详情数据模板失败", e);
		}
	}
	/**
	 * Null until init runs, and shared by every static lookup, so one instance's DAOs serve the
	 * whole class.
	 */
	private static GetCacheDataUtil getCacheDataUtil;
}
