package bros.common.core.exception;

import java.io.Serializable;

/**
 * 重复提交验证失败异常.<br>
 * 
 */
public class RepeatedSubmitException extends BrosBaseException implements Serializable{

    private static final long serialVersionUID = -433899090031501299L;

    /**
     * 错误构造函数.
     */
    public RepeatedSubmitException() {
        super();
    }

    /**
     * 构造函数.
     * @param errorCode 错误代码
     */
    public RepeatedSubmitException(String errorCode) {
        // The base constructor already sets the code; setting it again here has no further effect.
        super(errorCode);
        this.setErrorCode(errorCode);
    }

    /**
     * 构造函数.
     * @param errMsg 错误信息 
     * @param ex 异常
     */
    public RepeatedSubmitException(String errMsg, Throwable ex) {
        // A message with a cause defaults the code to "CCOE0021" rather than the base "CCOE0001".
        super(errMsg, ex);
        this.setErrorCode("CCOE0021");
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param ex 异常
     */
    public RepeatedSubmitException(String errCode, String errMsg, Throwable ex) {
        // The errCode given here replaces the "CCOE0001" default set by the base constructor.
        super(errMsg, ex);
        this.setErrorCode(errCode);
    }
}
