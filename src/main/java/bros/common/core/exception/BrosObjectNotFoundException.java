/*
 * Exception for a lookup that found nothing; the one-argument constructor passes the code up, so
 * getErrorCode and getMessage both return it.
 */
package bros.common.core.exception;

/**
 * 未命中异常.<br>
 * 
 */
public class BrosObjectNotFoundException extends BrosBaseException {

    private static final long serialVersionUID = -1685954246613150235L;

    /**
     * 无参构造.
     */
    public BrosObjectNotFoundException() {
        super();
    }

    /**
     * 构造函数.<br>
     * 
     * @param errorCode
     *            错误码
     */
    public BrosObjectNotFoundException(String errorCode) {
        super(errorCode);
    }

}
