package bros.common.core.crypto.service;

import bros.common.core.exception.ServiceException;

import java.util.Collection;

/**
 * 
* @ClassName: IDataConsistencyCheckService
* @Description: 数据密钥一致性校验接口
*
 */
public interface IDataConsistencyCheckService {
	
	/**
	 * 
	 * @Title: compareTo
	 * @Description: 校验两个String类型数据是否相同
	 * @param originalData1 第一个数据
	 * @param originalData2	第二个数据
	 * @return boolean	true	相同	false	不同
	 * @throws ServiceException
	 */
	boolean compareTo(String originalData1, String originalData2) throws ServiceException;
	
	/**
	 * 
	 * @Title: compareTo
	 * @Description: 校验两个Collection类型数据是否相同
	 * @param originalData1 第一个数据
	 * @param originalData2	第二个数据
	 * @return boolean	true	相同	false	不同
	 * @throws ServiceException
	 */
	boolean compareTo(Collection<?> originalData1, Collection<?> originalData2) throws ServiceException;

}
