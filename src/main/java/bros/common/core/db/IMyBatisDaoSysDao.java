package bros.common.core.db;

import bros.common.core.exception.BrosBaseException;

import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: IMyBatisDaoSysDao
 * @Description: 数据库操作类
 *
 */
public interface IMyBatisDaoSysDao{
	
	/**
	 * 
	 * @Title: insertHql
	 * @Description: 插入一条记录（通过拼接sql语句）
	 * @param sql
	 * @return
	 * @throws BrosBaseException
	 */
	int insertHql(String sql)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: insertOne
	 * @Description: 插入一条记录（通过给定参数）
	 * @param sqlid	sql语句id
	 * @param param	参数
	 * @return
	 * @throws BrosBaseException
	 */
	int insertOne(String sqlid, Map<String, Object> param)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: selectOne
	 * @Description: 根据sql语句id查询
	 * @param sqlid	sql语句id
	 * @return	返回结果为Map类型，key为列名，value为列值
	 * @throws BrosBaseException
	 */
	Map<String, Object> selectOne(String sqlid)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: selectOne
	 * @Description: 根据sql语句id及参数来查询
	 * @param sqlid	sql语句id
	 * @param param	参数
	 * @return	返回结果为Map类型，key为列名，value为列值
	 * @throws BrosBaseException
	 */
	Map<String, Object> selectOne(String sqlid, Map<String, Object> param)throws BrosBaseException;

	/**
	 * 
	 * @Title: selectListHql
	 * @Description: 根据sql语句查询
	 * @param sql	sql语句
	 * @return	返回结果为List类型，每一条记录以Map表示，其中key为列名，value为列值
	 * @throws BrosBaseException
	 */
	List<Map<String, Object>> selectListHql(String sql)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: selectList
	 * @Description: 根据sql语句id查询
	 * @param sqlid	sql语句id
	 * @return	返回结果为List类型，每一条记录以Map表示，其中key为列名，value为列值
	 * @throws BrosBaseException
	 */
	List<Map<String, Object>> selectList(String sqlid)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: selectList
	 * @Description: 根据sql语句id及参数来查询
	 * @param sqlid	sql语句id
	 * @param param	参数
	 * @return	返回结果为List类型，每一条记录以Map表示，其中key为列名，value为列值
	 * @throws BrosBaseException
	 */
	List<Map<String, Object>> selectList(String sqlid, Map<String, Object> param)throws BrosBaseException;

	/**
	 * 
	 * @Title: updateHql
	 * @Description: 更新数据库记录（通过拼接sql语句）
	 * @param sql
	 * @return
	 * @throws BrosBaseException
	 */
	int updateHql(String sql)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: update
	 * @Description: 更新数据库记录（通过获取配置文件中的sql语句）
	 * @param sqlid
	 * @return
	 * @throws BrosBaseException
	 */
	int update(String sqlid)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: update
	 * @Description: 更新数据库记录（通过获取配置文件中的sql语句，及动态传入参数）
	 * @param sqlid
	 * @param param
	 * @return
	 * @throws BrosBaseException
	 */
	int update(String sqlid, Map<String, Object> param)throws BrosBaseException;

	/**
	 * 
	 * @Title: deleteHql
	 * @Description: 删除数据库记录（通过拼接sql语句）
	 * @param sql
	 * @return
	 * @throws BrosBaseException
	 */
	int deleteHql(String sql)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: delete
	 * @Description: 删除数据库记录（通过获取配置文件中的sql语句）
	 * @param sqlid
	 * @return
	 * @throws BrosBaseException
	 */
	int delete(String sqlid)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: delete
	 * @Description: 删除数据库记录（通过获取配置文件中的sql语句，及动态传入参数）
	 * @param sqlid
	 * @param param
	 * @return
	 * @throws BrosBaseException
	 */
	int delete(String sqlid, Map<String, Object> param)throws BrosBaseException;
	
	/**
	 * 
	* @Title: selectTotalNum 
	* @Description: 根据sql语句id来查询总记录数（select count(1) from XXX）
	* @param sqlid	sql语句id
	* @return int	返回数据总量
	* @throws BrosBaseException
	 */
	int selectTotalNum(String sqlid) throws BrosBaseException;
	
	/**
	 * 
	* @Title: selectTotalNum 
	* @Description: 根据sql语句id及参数来查询总记录数（select count(1) from XXX）
	* @param sqlid 	sql语句id
	* @param param 	参数
	* @return	返回数据总量
	* @throws BrosBaseException
	 */
	int selectTotalNum(String sqlid, Map<String, Object> param) throws BrosBaseException;
	
	/**
	 * 
	* @Title: selectListPage
	* @Description: 根据sql语句id来查询分页数据
	* @param sqlid	sql语句id
	* @param page	当前页数
	* @param rows	每页显示条数
	* @return	返回结果为List类型，每一条记录以Map表示，其中key为列名，value为列值
	* @throws BrosBaseException
	 */
	List<Map<String, Object>> selectListPage(String sqlid, int page, int rows) throws BrosBaseException;
	
	/**
	 * 
	* @Title: selectListPage
	* @Description: 根据sql语句id及参数来查询分页数据
	* @param sqlid	sql语句id
	* @param param	参数
	* @param page	当前页数
	* @param rows	每页显示条数
	* @return	返回结果为List类型，每一条记录以Map表示，其中key为列名，value为列值
	* @throws BrosBaseException
	 */
	List<Map<String, Object>> selectListPage(String sqlid, Map<String, Object> param, int page, int rows) throws BrosBaseException;
	
	/**
	 * 
	* @Title: insertList
	* @Description: 批量插入
	* @param sqlid 	sql语句id
	* @param param	参数
	* @return  insertTotalNum	插入的条数
	* @throws BrosBaseException
	 */
	int insertList(String sqlid, List<Map<String,Object>> param)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: insertBatchList
	 * @Description: 批量插入
	 * @param sqlid	sql语句id
	 * @param param	参数
	 * @return	insertTotalNum	插入的条数
	 * @throws BrosBaseException
	 */
	int insertBatchList(String sqlid, List<Map<String, Object>> param)throws BrosBaseException;
	
	/**
	 * 
	* @Title: deleteList
	* @Description: 批量删除
	* @param sqlid	sql语句id
	* @param param	参数
	* @return	deleteTotalNum	删除的条数
	* @throws BrosBaseException
	 */
	int deleteList(String sqlid, List<Map<String, Object>> param)throws BrosBaseException;
	
	/**
	 * 
	* @Title: updateList
	* @Description: 批量更新
	* @param sqlid	sql语句id
	* @param param	参数
	* @return	updateTotalNum	更新的条数
	* @throws BrosBaseException
	 */
	int updateList(String sqlid, List<Map<String, Object>> param)throws BrosBaseException;
	
	/**
	 * 
	 * @Title: updateBatchList
	 * @Description: 批量更新
	 * @param sqlid	sql语句id
	 * @param param	参数
	 * @return	updateTotalNum	更新的条数
	 * @throws BrosBaseException
	 */
	int updateBatchList(String sqlid, List<Map<String, Object>> param)throws BrosBaseException;
	
	/**
	 * 
	* @Title: getSequence
	* @Description: 获取序列
	* @param sqlid	sql语句id
	* @return	序列号
	* @throws BrosBaseException
	 */
	String getSequence(String sqlid)throws BrosBaseException;
}
