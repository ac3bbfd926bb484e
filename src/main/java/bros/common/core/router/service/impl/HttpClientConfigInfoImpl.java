/*
 * Reads the communication configuration record for a legalId and service code through a MyBatis
 * DAO that is supplied by setter injection.
 */
package bros.common.core.router.service.impl;

import bros.common.core.db.impl.MyBatisDaoSysDaoImpl;
import bros.common.core.exception.BrosBaseException;
import bros.common.core.exception.ServiceException;
import bros.common.core.router.service.IHttpClientConfigInfo;

import java.util.HashMap;
import java.util.Map;

public class HttpClientConfigInfoImpl implements IHttpClientConfigInfo {
	private MyBatisDaoSysDaoImpl myBatisDaoSysDao;

	public MyBatisDaoSysDaoImpl getMyBatisDaoSysDao() {
		return myBatisDaoSysDao;
	}

	public void setMyBatisDaoSysDao(MyBatisDaoSysDaoImpl myBatisDaoSysDao) {
		this.myBatisDaoSysDao = myBatisDaoSysDao;
	}

	@Override
	public Map<String, Object> queryHttpClientConfigInfo(String legalId, String serviceCode) throws ServiceException {
		Map<String, Object> result = null;
		// A BrosBaseException keeps its own code and message when rewrapped, and any other failure
		// is reported as CCOE0112.
		try {
			Map<String, Object> parmIN = new HashMap<>();
			parmIN.put("legalId", legalId);
			parmIN.put("serviceCode", serviceCode);
			
			// The result may be null when no record matches, and the router treats a null or empty
			// map as not configured.
			result = myBatisDaoSysDao.selectOne("mybatis.mapper.relational.table.pubcommconfiginfo.selectCommConfigInfo", parmIN);
			
			return result;
		} catch (BrosBaseException be) {
			throw new ServiceException(be.getErrorCode(), be.getErrorMsg(), be);
		} catch (Exception e) {
			throw new ServiceException("CCOE0112", "通信配置信息查询失败", e);
		}
	}
}
