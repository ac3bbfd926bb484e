package bros.common.core.exception;

import java.io.Serializable;
import java.util.Map;

/**
 * 服务异常.<br>
 * 
 */
public class ServiceException extends BrosBaseException implements Serializable{

    private static final long serialVersionUID = -2747290862412578523L;

    /**
     * 异常时携带的返回数据
     */
    private Map<String, Object> result;

    /**
     * 构造函数.
     * @param errorCode 错误码
     */
    public ServiceException(String errorCode) {
        // A literal null second argument needs a cast. Otherwise both (String, String) and
        // (String, Throwable) match and the call will not compile.
        super(errorCode);
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public ServiceException(String errCode, String errMsg) {
        super(errCode, errMsg);
    }

    /**
     * 构造函数.
     * @param errMsg 错误信息
     * @param ex 异常
     */
    public ServiceException(String errMsg, Throwable ex) {
        super(errMsg, ex);
        // The message is set explicitly after super. getErrorMsg() then returns errMsg.
        this.setErrorMsg(errMsg);
    }

    /**
     * 构造函数.
     * @param ex 异常
     */
    public ServiceException(Throwable ex) {
        // ex.getMessage() may be null, and then the error message is null too.
        this(ex.getMessage(), ex);
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param ex 异常
     */
    public ServiceException(String errCode, String errMsg, Throwable ex) {
        super(errCode, errMsg, ex);
        this.setErrorMsg(errMsg);
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param result 返回数据
     */
    public ServiceException(String errCode, String errMsg, Map<String, Object> result) {
        super(errCode, errMsg);
        // Only this constructor sets result. All others leave getResult() null.
        this.result = result;
    }

    public Map<String, Object> getResult() {
        return result;
    }
}
