/*
 * Wraps a MyBatis SqlSession with one exception and logging policy for inserts, updates, deletes,
 * single-row and list queries, paging and sequence lookups. Most methods call getSqlSession() from
 * the DAO support base class with a mapped statement id and a map of parameters, log the affected
 * row count at debug level, and turn any failure into a BrosBaseException with code CCOE0001. The
 * Hql variants take raw SQL instead, check only its leading keyword, wrap it in SQLAdapterUtil and
 * pass it to fixed statement ids such as insertSqlSplicing. The List variants loop over the
 * single-map methods and sum their row counts. getSequence bypasses the session, runs
 * vendor-specific SQL chosen by jdbcType through SqlRunner on a JDBC connection, and needs
 * jdbcType to be set first.
 */
package bros.common.core.db.impl;

import bros.common.core.constants.BaseParamsConstants;
import bros.common.core.db.IMyBatisDaoSysDao;
import bros.common.core.exception.BrosBaseException;
import bros.common.core.util.SQLAdapterUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.jdbc.SqlRunner;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
* @Description DAO operation 基于hql语句的数据库操作
*/
public class MyBatisDaoSysDaoImpl extends SqlSessionDaoSupport implements IMyBatisDaoSysDao{
	
	private static final Logger logger = LoggerFactory.getLogger(MyBatisDaoSysDaoImpl.class);
	
	/**
	 * Used only by getSequence, as the first source of a JDBC connection; the data methods go
	 * through getSqlSession() instead.
	 */
	@Autowired
	private SqlSessionTemplate sessionTemplate;
	
	/**
	 * Fallback in getSequence: when the template's connection is already closed, a new session is
	 * opened from this factory to get one.
	 */
	@Autowired
	protected SqlSessionFactory sqlSessionFactory;
	
	/**
	 * Chooses the sequence SQL in getSequence; it is trimmed and compared case-insensitively
	 * against db2, oracle, mysql and pgsql, and any other value makes getSequence throw.
	 */
	private String jdbcType;
	
	public String getJdbcType() {
		return jdbcType;
	}
	public void setJdbcType(String jdbcType) {
		this.jdbcType = jdbcType;
	}
	
	/**
	 * @Description 计算每页记录数，默认为10
	 * @param pageSize
	 * @return 每页记录数
	 */
	private int CalculatePageSize(int pageSize){
		// Any value of zero or less falls back to the default constant, so a caller passing 0
		// still gets a full default page instead of an empty one.
		return pageSize > 0 ? pageSize : BaseParamsConstants.PAGESIZE_DEFAULT;
	}
	
	/**
	 * @Description 计算偏移量offset；结果>=0
	 * @param pageNo
	 * @param pageSize
	 * @return 偏移量
	 */
	private int CalculateOffset(int pageNo, int pageSize){
		// A negative pageNo is treated as page 1, while page 0 is kept and yields a negative
		// offset that the clamp below turns into 0.
		int validPageNo = pageNo >= 0 ? pageNo : 1;
		// Example: pageNo 3, pageSize 20 gives (3-1)*20 = 40, so rows 41 to 60 are returned;
		// pageNo 0 gives -20.
		int offset = (validPageNo -1) * CalculatePageSize(pageSize);
		// Clamping keeps RowBounds from receiving a negative offset, so pages 0 and 1 both start
		// at the first row.
		return offset > 0 ? offset : 0;
	}
	
	/**
	 * @Description 把数据转换为整型
	 * @throws BrosBaseException 
	 */
	private int convertInt(Object obj) throws BrosBaseException{
		
		int retint = 0;
		
		try {
			// A null result, such as a count query that returned no row, is an error here rather
			// than a zero count.
			if(obj == null){
				throw new BrosBaseException(  
						"CCOE0001","转换数据为int,发生异常,输入参数为null");
			}else{
				
				// The numeric branches cover the types a JDBC driver commonly returns for COUNT
				// results; fractional values are truncated, e.g. a Double 12.9 becomes 12.
				if(obj instanceof String){
					// A non-numeric string such as "12a" throws NumberFormatException, which the
					// catch below rewraps with the original as its cause.
					retint = Integer.parseInt((String)obj);
				}else if(obj instanceof Integer){
					retint = ((Integer)obj).intValue();
				}else if(obj instanceof BigDecimal){
					retint = ((BigDecimal)obj).intValue();
				}else if(obj instanceof Float){
					retint = ((Float)obj).intValue();
				}else if(obj instanceof Double){
					retint = ((Double)obj).intValue();
				}else if(obj instanceof Long){
					retint = ((Long)obj).intValue();
				}else if(obj instanceof Short){
					retint = ((Short)obj).intValue();
				}else if(obj instanceof Byte){
					retint = ((Byte)obj).intValue();
				}else{
					throw new BrosBaseException(  
							"CCOE0001","转换数据为int,发生异常,输入参数为" + obj);
				}
				
				
			}
			return retint;
		} catch (Exception e) {
			throw new BrosBaseException(
					"CCOE0001","转换数据为int,发生异常,", e);
		}
				
	}
	
	/**
	* @Description 插入
	* @param sqlStatement insert主要的Sql语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int insertHql(String sqlStatement) throws BrosBaseException {
		
		try {
			// Only the first six characters are checked, case-insensitively, so leading whitespace
			// or a comment fails the check, and a string shorter than six characters throws
			// StringIndexOutOfBoundsException, which is then wrapped.
			String sqlKeyword = sqlStatement.substring(0, "insert".length());
			if(!sqlKeyword.equalsIgnoreCase("insert")){
				throw new BrosBaseException(  
						"CCOE0001","数据库执行异常,insert语句不合法,sqlKeyword[" + sqlKeyword + "]");				
			}
			
			// The raw SQL goes to the mapped statement as a SQLAdapterUtil object, so that
			// statement must read its SQL from this wrapper.
			SQLAdapterUtil sqlObj = new SQLAdapterUtil(sqlStatement);
			
			int rst = super.getSqlSession().insert("insertSqlSplicing", sqlObj);
			logger.debug("database operation: insertHql[" + sqlStatement +"]," +
					"the number of rows affected by the insert[" + rst + "]");
			return rst;
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	}

	/**  
	* @Description 插入
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement insert主要的语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int insertOne(String statement, Map<String, Object> parmIN)
			throws BrosBaseException {
		try {
			// The return value is the row count reported by MyBatis for the mapped statement named
			// by the caller.
			int rst = super.getSqlSession().insert(statement, parmIN);
			logger.debug("database operation: insertOne[" + statement +"]," +
					"parameters[" + parmIN + "]," +
					"the number of rows affected by the insert[" + rst + "]");
			return rst;
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	}


	/**  
	* @Description 查询单条数据
	* @param statement statement id
	* @return 查询的一条记录
	* @throws BrosBaseException
	*/
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> selectOne(String statement) throws BrosBaseException {
		
		try {
			
			// MyBatis selectOne returns null when no row matches and throws when more than one row
			// matches; either failure is rewrapped below.
			Object obj = super.getSqlSession().selectOne(statement);
			// The cast checks only against raw Map at runtime, so a mapped statement with a
			// non-map result type fails here with ClassCastException and is wrapped.
			return (Map<String, Object>)obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	}	
	
	/**  
	* @Description 查询单条数据
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement statement id
	* @return 查询的一条记录
	* @throws BrosBaseException
	*/
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> selectOne(String statement,
			Map<String, Object> parmIN) throws BrosBaseException {
		
		try {
			Object obj = super.getSqlSession().selectOne(statement, parmIN);
			return (Map<String, Object>)obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
			
	}
	
	/**  
	* @Description 查询数据List
	* @param sqlStatement select主要的sql语句
	* @return 返回结果
	* @throws BrosBaseException
	*/
	@Override
	public List<Map<String, Object>> selectListHql(String sqlStatement)
			throws BrosBaseException {
		
		try {
			// Same leading-keyword check as insertHql, here requiring select.
			String sqlKeyword = sqlStatement.substring(0, "select".length());
			if(!sqlKeyword.equalsIgnoreCase("select")){
				throw new BrosBaseException(  
						"CCOE0001","数据库执行异常,select语句不合法,sqlKeyword["+sqlKeyword+"]");				
			}
			
			SQLAdapterUtil sqlObj = new SQLAdapterUtil(sqlStatement);
			
			List<Map<String, Object>> rstList = super.getSqlSession().selectList("selectSqlSplicing", sqlObj);
			
			// An empty result becomes null instead of an empty list, so callers must check for
			// null before iterating.
			if(rstList == null || rstList.size()<=0){
				return null;
			}
			
			return rstList;
		} catch (BrosBaseException e) {
			logger.error(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	}
	
	/**
	* @Description 查询数据List
	* @param statement statement id
	* @return 返回结果
	* @throws BrosBaseException
	*/
	@Override
	public List<Map<String, Object>> selectList(String statement)
			throws BrosBaseException {
		
		try {
			List<Map<String, Object>> rstList = super.getSqlSession().selectList(statement);
			
			// As in selectListHql, no rows means null, not an empty list.
			if(rstList == null || rstList.size()<=0){
				return null;
			}
			
			return rstList;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
		
	}

	/**  
	* @Description 查询数据List
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement statement id
	* @return 查询列表
	* @throws BrosBaseException
	*/
	@Override
	public List<Map<String, Object>> selectList(String statement,
			Map<String, Object> parmIN) throws BrosBaseException {
		
		try {
			List<Map<String, Object>> rstList = super.getSqlSession().selectList(statement, parmIN);
			
			if(rstList == null || rstList.size()<=0){
				return null;
			}
			
			return rstList;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}	
		
	}
	
	/**
	* @Description 更新
	* @param sqlStatement update主要语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int updateHql(String sqlStatement) throws BrosBaseException {
		
		try {
			// Same leading-keyword check as insertHql, here requiring update.
			String sqlKeyword = sqlStatement.substring(0, "update".length());
			if(!sqlKeyword.equalsIgnoreCase("update")){
				throw new BrosBaseException(  
						"CCOE0001","数据库执行异常,update语句不合法,sqlKeyword["+sqlKeyword+"]");				
			}
			
			SQLAdapterUtil sqlObj = new SQLAdapterUtil(sqlStatement);
			
			int rst = this.getSqlSession().update("updateSqlSplicing", sqlObj);
			
			logger.debug("database operation: updateHql[" + sqlStatement +"]," +
					"parameters[null]," +
					"the number of rows affected by the update[" + rst + "]");		
			return rst;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
				
	}
	
	/**  
	* @Description 更新
	* @param statement update主要语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int update(String statement) throws BrosBaseException {
		
		try {
			
			int rst = this.getSqlSession().update(statement);
			
			logger.debug("database operation: update[" + statement +"]," +
					"parameters[null]," +
					"the number of rows affected by the update[" + rst + "]");		
			return rst;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
				
	}

	/**  
	* @Description 更新
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement update主要语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int update(String statement, Map<String, Object> parmIN)
			throws BrosBaseException {
		try {
			
			int rst = this.getSqlSession().update(statement,parmIN);
			
			logger.debug("database operation: update[" + statement +"]," +
					"parameters[" + parmIN + "]," +
					"the number of rows affected by the update[" + rst + "]");		
			return rst;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}	
		
	}
	
	/**  
	* @Description 删除
	* @param sqlStatement delete主要语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int deleteHql(String sqlStatement) throws BrosBaseException {
		
		try {
			// Same leading-keyword check as insertHql, here requiring delete.
			String sqlKeyword = sqlStatement.substring(0, "delete".length());
			if(!sqlKeyword.equalsIgnoreCase("delete")){
				throw new BrosBaseException(  
						"CCOE0001","数据库执行异常,delete语句不合法,sqlKeyword["+sqlKeyword+"]");				
			}
			
			SQLAdapterUtil sqlObj = new SQLAdapterUtil(sqlStatement);
			
			int rst = this.getSqlSession().delete("deleteSqlSplicing", sqlObj);
			
			logger.debug("database operation: deleteHql[" + sqlStatement +"]," +
					"the number of rows affected by the delete[" + rst + "]");				
			
			return rst;
			 
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	}
	
	/**  
	 * @Description 删除
	 * @param statement delete主要语句
	 * @return 影响行数
	 * @throws BrosBaseException
	 */
	@Override
	public int delete(String statement) throws BrosBaseException {
		try {
			
			int rst = this.getSqlSession().delete(statement);
			
			logger.debug("database operation: delete[" + statement +"]," +
					"parameters[null]," +
					"the number of rows affected by the delete[" + rst + "]");				
			
			return rst;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}		
	}

	/**  
	* @Description 删除
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement delete主要语句
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int delete(String statement, Map<String, Object> parmIN)
			throws BrosBaseException {
		try {
			int rst = super.getSqlSession().delete(statement, parmIN);
			
			logger.debug("database operation: delete[" + statement +"]," +
					"parameters[" + parmIN + "]," +
					"the number of rows affected by the delete[" + rst + "]");				
			
			return rst;
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	}
	
	/**  
	* @Description 获取数据条数
	* @param statement get data的statement
	* @return 数据条数
	* @throws BrosBaseException
	*/
	@Override
	public int selectTotalNum(String statement) throws BrosBaseException {
		
		try {
			// The statement must return a single scalar value; convertInt then turns the driver's
			// numeric type into an int and throws when no row came back.
			Object obj = super.getSqlSession().selectOne(statement);
			int rst = convertInt(obj);
			
			return rst;
		} catch(BrosBaseException e){
			// Rethrown without logging, unlike the overload below, which logs the conversion error
			// first.
			throw e;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
		
	}

	/**  
	* @Description 获取数据条数
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement get data的statement
	* @return 数据条数
	* @throws BrosBaseException
	*/
	@Override
	public int selectTotalNum(String statement, Map<String, Object> parmIN)
			throws BrosBaseException {
		
		try {
			Object obj = super.getSqlSession().selectOne(statement, parmIN);
			int rst = convertInt(obj);
			
			return rst;
		}catch(BrosBaseException e){
			logger.error(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
		
	}
	
	/**  
	* @Description 查询分页数据List
	* @param statement statement id
	* @param pageNo 请求的页数
	* @param pageSize 请求的每页的记录数量
	* @return 查询返回的结果
	* @throws BrosBaseException
	*/
	@Override
	public List<Map<String, Object>> selectListPage(String statement,
			int pageNo, int pageSize) throws BrosBaseException {
		try {
			// Delegates with a null parameter map, so the mapped statement must not need
			// parameters.
			return selectListPage(statement,null,pageNo,pageSize);
			 
		} catch(BrosBaseException e){
			logger.error(e.getMessage());
			throw e;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
		
	}

	/**  
	* @Description 查询分页数据List
	* @param parmIN 输入参数，key:表结构字段名，value:字段值
	* @param statement statement id
	* @param pageNo 请求的页数
	* @param pageSize 请求的每页的记录数量
	* @return 查询返回的结果
	* @throws BrosBaseException
	*/
	@Override
	public List<Map<String, Object>> selectListPage(String statement,
			Map<String, Object> parmIN, int pageNo, int pageSize)
			throws BrosBaseException {
		try {
			// Paging goes through MyBatis RowBounds with the computed offset and limit; unlike
			// selectList, an empty page is returned as the list MyBatis gives back, not converted
			// to null.
			List<Map<String, Object>> rstList = super.getSqlSession().selectList(statement, parmIN,
										new RowBounds(CalculateOffset(pageNo, pageSize), CalculatePageSize(pageSize)));
			
			return rstList;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
		
	}

	/**
	* @Description 插入List列表中的所有记录
	* @param statement insert主要的语句
	* @param parmINList 输入参数列表，key:表结构字段名，value:字段值
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int insertList(String statement,
			List<Map<String, Object>> parmINList) throws BrosBaseException {
		
		// Running total of rows reported by each insertOne call; an empty list returns 0 and
		// issues no statement.
		int count = 0;
		
		try {
			Iterator<Map<String, Object>> iterator = parmINList.iterator();
			while(iterator.hasNext()){
				Map<String, Object> paramMap = iterator.next();
				// Each map is inserted as its own statement through insertOne, which logs and
				// wraps its own failure; if one fails, earlier rows stay inserted in this session
				// unless the surrounding transaction rolls back.
				int rstNum = insertOne(statement,paramMap);
				count = count + rstNum;
			}
			
			logger.debug("database operation: insertList[" + statement +"]," +
					"parameters[" + parmINList.toString() + "]," +
					"the number of rows affected by the insert[" + count + "]");
			
			return count;
		} catch(BrosBaseException e){
			logger.error(e.getMessage());
			throw e;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	
	}
	
	/**
	* @Description 删除参数列表中的多条记录
	* @param statement 主要语句
	* @param parmINList 输入参数列表，key:表结构字段名，value:字段值
	* @return 影响行数
	* @throws BrosBaseException
	*/
	@Override
	public int deleteList(String statement,
			List<Map<String, Object>> parmINList) throws BrosBaseException {
		int count = 0;
		try {
			Iterator<Map<String, Object>> iterator = parmINList.iterator();
			while(iterator.hasNext()){
				Map<String, Object> paramMap = iterator.next();
				// Each map runs delete separately and the reported counts are summed; the first
				// failure stops the loop and is rethrown.
				int rstNum = delete(statement,paramMap);
				count = count + rstNum;
			}
			
			logger.debug("database operation: deleteList[" + statement +"]," +
					"parameters[" + parmINList.toString() + "]," +
					"the number of rows affected by the delete[" + count + "]");					
			
			return count;
		} catch(BrosBaseException e){
			logger.error(e.getMessage());
			throw e;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
		
	}

	/**
	 * @Description 修改参数列表的多条记录
	 * @param statement 主要语句
	 * @param parmINList 输入参数列表，key:表结构字段名，value:字段值
	 * @return 影响行数
	 * @throws BrosBaseException
	 */
	@Override
	public int updateList(String statement,
			List<Map<String, Object>> parmINList) throws BrosBaseException {
		
		int count = 0;
		
		try {
			Map<String, Object> map = null;
			for(int i=0; i<parmINList.size(); i++){
				map = parmINList.get(i);
				// Each map is passed to update one at a time, so N maps cost N round trips; the
				// first failure ends the loop.
				int rstNum = update(statement,map);
				
				count = count + rstNum;
			}
			
			logger.debug("database operation: updateList[" + statement +"]," +
					"parameters[" + parmINList.toString() + "]," +
					"the number of rows affected by the update[" + count + "]");	
			
			return count;
			 
		} catch(BrosBaseException e){
			logger.error(e.getMessage());
			throw e;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}		
		
	}
	
	/**
	* @Description 查询sequence
	* @param seqName 查询的sequence名称
	* @return sequence值
	* @throws BrosBaseException
	*/
	@Override
	public String getSequence(String seqName) throws BrosBaseException {
		
		boolean isClosedConn = false;
		
		// Taken before the try block, so an exception thrown while getting the connection is not
		// wrapped into BrosBaseException.
		Connection connection = this.sessionTemplate.getConnection();
		SqlRunner sqlRunner = null;
		
		try {
			String sql = "";
			Object[] sqlArgs = new Object[0];
			// jdbcType is read inside the try, so an unset value surfaces as a wrapped
			// NullPointerException rather than the unsupported-database message.
			if(jdbcType.trim().equalsIgnoreCase("db2")){
				// DB2 and Oracle need the sequence name in the SQL text itself, so it is quoted by
				// quoteSequenceName; the MySQL and PostgreSQL forms bind the name as a parameter
				// instead.
				sql = "  VALUES " + quoteSequenceName(seqName.toUpperCase()) + ".NEXTVAL";
			}else if(jdbcType.trim().equalsIgnoreCase("oracle")){
				sql = "SELECT " + quoteSequenceName(seqName.toUpperCase()) + ".NEXTVAL FROM DUAL";
			}else if(jdbcType.trim().equalsIgnoreCase("mysql")){
				// Sequence values on MySQL come from a database function named FUN_SEQ, which must
				// exist in the schema.
				sql = "SELECT  FUN_SEQ(?)";
				sqlArgs = new Object[]{seqName.toUpperCase()};
			}else if(jdbcType.trim().equalsIgnoreCase("pgsql")){
				sql = "SELECT NEXTVAL(?)";
				sqlArgs = new Object[]{seqName.toUpperCase()};
			}else{
				throw  new BrosBaseException("CCOE0001",
						"查询sequence，不支持数据库");
			}
						
			// A closed template connection is replaced with one from a newly opened session, and
			// the flag records that this method must close it.
			if(connection.isClosed()){
				connection = this.sqlSessionFactory.openSession().getConnection();
				isClosedConn = true;
			}
			sqlRunner = new SqlRunner(connection);
			
	        //执行查询，返回单行结果
			Map<String,Object> params = sqlRunner.selectOne(sql, sqlArgs);
	        
	            
			// The query yields a single column, so its first value is the sequence value, returned
			// as text; a row without columns returns null.
			Iterator<Object> iterator = params.values().iterator();
			
			if(iterator.hasNext()){
				Object o = iterator.next();
				return o.toString();
			}
			
			return null;
		} catch(BrosBaseException e){
			throw e;
		} catch (Exception ex) {
			throw new BrosBaseException("CCOE0001",
					"获取Sequence失败",ex);
		} finally{
			// Only the connection opened in this method is closed; the template's connection is
			// left to its owner.
			if(isClosedConn){
				sqlRunner.closeConnection();
			}
		}
		
	}
	
	/**
	 * @Description 将sequence名称（可带schema前缀）按段转换为带引号的标识符
	 * @param name sequence名称
	 * @return 带引号的标识符
	 */
	private String quoteSequenceName(String name){
		// The limit -1 keeps empty segments, so "A." becomes two parts and is emitted as "A"
		// followed by an empty quoted identifier rather than dropping the trailing part.
		String[] parts = name.split("\\.", -1);
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < parts.length; i++){
			if(i > 0){
				sb.append('.');
			}
			// Each segment is trimmed, its embedded double quotes are doubled, and it is wrapped
			// in quotes; e.g. APP.ORDER_SEQ becomes "APP"."ORDER_SEQ". Because getSequence
			// uppercases the name first, the quoted form matches only upper-case identifiers.
			sb.append('"').append(parts[i].trim().replace("\"", "\"\"")).append('"');
		}
		return sb.toString();
	}
	
	/**
	 * 批量插入
	 */
	@Override
	public int insertBatchList(String statement,
			List<Map<String, Object>> parmINList) throws BrosBaseException {
		int count = 0;
		try {
			// The whole list is passed as one parameter object to a single mapped statement, which
			// must iterate it itself; the count is whatever MyBatis reports for that one
			// statement.
			count = super.getSqlSession().insert(statement, parmINList);

			logger.debug("database operation: insertList[" + statement +"]," +
					"parameters[" + parmINList.toString() + "]," +
					"the number of rows affected by the insert[" + count + "]");
			
			return count;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}
	
	}
	
	/**
	 * 批量更新
	 */
	@Override
	public int updateBatchList(String statement , 
			List<Map<String, Object>> parmINList) throws BrosBaseException{
		try {
			// Like insertBatchList, the list is one parameter object for one statement, not one
			// update call per map as in updateList.
			int rst = this.getSqlSession().update(statement,parmINList);
			
			logger.debug("database operation: update[" + statement +"]," +
					"parameters[" + parmINList.toString() + "]," +
					"the number of rows affected by the update[" + rst + "]");		
			return rst;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BrosBaseException(  
					"CCOE0001","数据库执行异常", e);
		}	
	}
}
