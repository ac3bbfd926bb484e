/*
 * Writes service call log records through MyBatis statements identified by fixed mapper ids. There
 * are insert and update pairs for front-side and back-side outline and detail tables. Every method
 * catches and logs any exception, so logging failures never reach the calling service.
 */
package bros.common.core.callservice.log;

import bros.common.core.db.IMyBatisDaoSysDao;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 此类描述的是：服务调用日志记录的数据访问实现
 */
public class CallProviderServiceLogDao {
    private static final Logger logger = LoggerFactory
            .getLogger(CallProviderServiceLogDao.class);

    /**
     * Must be injected through the setter before use. Until then every call throws inside its try
     * block and only writes an error log.
     */
    private IMyBatisDaoSysDao myBatisDaoSysDao;

    public IMyBatisDaoSysDao getMyBatisDaoSysDao() {
        return myBatisDaoSysDao;
    }

    public void setMyBatisDaoSysDao(IMyBatisDaoSysDao myBatisDaoSysDao) {
        this.myBatisDaoSysDao = myBatisDaoSysDao;
    }

    /**
     * The params map supplies the column values for the front outline insert statement. Any
     * exception is logged and swallowed.
     */
    public void insertCallLogFrontOutline(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.insertOne(
                    "mybatis.mapper.single.table.publogfrontsys.insertPubLogFrontSys", params);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider insert outline error【服务消费方调用服务提供方日志记录概要失败】.", e);
        }
    }

    /**
     * Updates the front outline row matched by the update statement's conditions in params.
     * Failures are only logged.
     */
    public void updateCallLogFrontOutline(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.update(
                    "mybatis.mapper.single.table.publogfrontsys.updatePubLogFrontSys", params);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider update outline error【服务消费方调用服务提供方日志概要更新失败】.", e);
        }
    }

    /**
     * Inserts one front-side detail row from params, and any exception is only logged.
     */
    public void insertCallLogFrontDetail(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.insertOne(
                    "mybatis.mapper.single.table.publogfrontdetail.insertPubLogFrontDetail", params);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider insert detail error【服务消费方调用服务提供方日志详细记录失败】.", e);
        }
    }

    /**
     * Updates a front-side detail row. As with the others, a failed update is logged and the call
     * returns normally.
     */
    public void updateCallLogFrontDetail(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.update(
                    "mybatis.mapper.single.table.publogfrontdetail.updatePubLogFrontDetail", params);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider update detail error【服务消费方调用服务提供方日志详细更新失败】.", e);
        }
    }

    /**
     * The back-side methods mirror the front-side ones but target separate publogbacksys and
     * publogbackdetail statements.
     */
    public void insertCallLogBackOutline(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.insertOne(
                    "mybatis.mapper.single.table.publogbacksys.insertPubLogBackSys", params);
        } catch (Exception e) {
            logger.error("Exception remember call BIP insert outline error【调用bip服务日志记录概要失败】.", e);
        }
    }

    public void updateCallLogBackOutline(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.update(
                    "mybatis.mapper.single.table.publogbacksys.updatePubLogBackSys", params);
        } catch (Exception e) {
            logger.error("Exception remember call BIP update outline error【调用bip服务日志概要更新失败】.", e);
        }
    }

    /**
     * Inserts one back-side detail row. Exceptions are logged, not propagated.
     */
    public void insertCallLogBackDetail(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.insertOne(
                    "mybatis.mapper.single.table.publogbackdetail.insertPubLogBackDetail", params);
        } catch (Exception e) {
            logger.error("Exception remember call BIP insert detail error【调用bip服务日志详细记录失败】.", e);
        }
    }

    /**
     * Updates a back-side detail row. The caller receives no indication of whether the update
     * succeeded.
     */
    public void updateCallLogBackDetail(Map<String, Object> params) {
        try {
            myBatisDaoSysDao.update(
                    "mybatis.mapper.single.table.publogbackdetail.updatePubLogBackDetail", params);
        } catch (Exception e) {
            logger.error("Exception remember call BIP update detail error【调用bip服务日志详细更新失败】.", e);
        }
    }
}
