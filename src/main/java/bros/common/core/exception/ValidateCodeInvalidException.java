package bros.common.core.exception;

import java.io.Serializable;

/**
 * 验证码无效异常.<br>
 * 
 */
public class ValidateCodeInvalidException extends BrosBaseException implements Serializable{

    private static final long serialVersionUID = -6357048226478839023L;

    /**
     * 错误构造函数.
     */
    public ValidateCodeInvalidException() {
        super();
    }

    /**
     * 构造函数.
     * @param errorCode 错误代码
     */
    public ValidateCodeInvalidException(String errorCode) {
        // The super call already stores the code, so the repeated set is redundant.
        super(errorCode);
        this.setErrorCode(errorCode);
    }

    /**
     * 构造函数.
     * @param errMsg 错误信息 
     * @param ex 异常
     */
    public ValidateCodeInvalidException(String errMsg, Throwable ex) {
        // A message with a cause defaults the code to "CCOE0007" rather than the base "CCOE0001".
        super(errMsg, ex);
        this.setErrorCode("CCOE0007");
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param ex 异常
     */
    public ValidateCodeInvalidException(String errCode, String errMsg, Throwable ex) {
        // The errCode given here replaces the "CCOE0001" default set by the base constructor.
        super(errMsg, ex);
        this.setErrorCode(errCode);
    }
}
