package bros.common.core.exception;

import java.io.Serializable;

/**
 * 会话异常.<br>
 * 
 */
public class SessionException extends BrosBaseException implements Serializable{

    private static final long serialVersionUID = 6828526102822746831L;

    /**
     * 无参构造.
     */
    public SessionException() {
        super();
    }

    /**
     * 构造函数.
     * @param errorCode 错误码
     */
    public SessionException(String errorCode) {
        // The base constructor already sets the code, so this second assignment changes nothing.
        super(errorCode);
        this.setErrorCode(errorCode);
    }

    /**
     * 构造函数.
     * @param errMsg 错误信息
     * @param ex 异常
     */
    public SessionException(String errMsg, Throwable ex) {
        // A message with a cause defaults the code to "CCOE0009" rather than the base "CCOE0001".
        super(errMsg, ex);
        this.setErrorCode("CCOE0009");
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param ex 异常
     */
    public SessionException(String errCode, String errMsg, Throwable ex) {
        // The explicit errCode given here overrides the base "CCOE0001" default.
        super(errMsg, ex);
        this.setErrorCode(errCode);
    }

}
