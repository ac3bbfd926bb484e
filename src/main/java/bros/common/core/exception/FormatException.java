package bros.common.core.exception;

import java.io.Serializable;

/**
 * 报文格式异常.<br>
 * 
 */
public class FormatException extends BrosBaseException implements Serializable{

    /**
     * Carries the error code and optional message through BrosBaseException for message format
     * failures.
     */
    private static final long serialVersionUID = 3419702470431785126L;

    /**
     * 构造函数.
     * @param errorCode 错误码
     */
    public FormatException(String errorCode) {
        // Only the code is set.
        super(errorCode);
    }

    /**
     * 构造函数.
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public FormatException(String errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
