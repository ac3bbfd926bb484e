/*
 * Requires the intercepted method to return a ResponseEntity, which is stamped with the first
 * argument through setPublicInformation. A null result passes through, any other result type fails
 * with CCOE0071, and other Exceptions become CCOE0070.
 */
package bros.common.core.intercepter;

import bros.common.core.entity.ResponseEntity;
import bros.common.core.exception.ServiceException;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * 返回数据实体拦截器
 * 
 */
public class ResponseEntityInterceptor implements MethodInterceptor {


	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		Object result = null;
		try {
			Object[] objects = invocation.getArguments();
			result = invocation.proceed();

			if (result != null) {
				if (result instanceof ResponseEntity) {
					ResponseEntity entity = (ResponseEntity) result;
					entity.setPublicInformation(objects[0]);
					result = entity;
				} else {
					throw new ServiceException("CCOE0071", "返回实体不为ResponseEntity");
				}
			}
		} catch (ServiceException ex) {
			// ServiceExceptions, CCOE0071 included, are rethrown unwrapped so they keep their own
			// code instead of CCOE0070.
			throw ex;
		} catch (Exception e) {
			throw new ServiceException("CCOE0070", "组装返回实体失败", e);
		}

		return result;
	}
}
