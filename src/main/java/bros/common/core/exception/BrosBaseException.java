/*
 * Checked base exception that carries an error code, an optional message and an optional array of
 * stations. The getters fill gaps: a missing code reads as "CCOE0001" and a missing message reads
 * as the raw code. The other exceptions here extend it and set their own default codes.
 */
package bros.common.core.exception;

public class BrosBaseException extends Exception {

    
	private static final long serialVersionUID = 8095663307981085876L;

	private String errorCode;
	
    private String errorMsg;    
    
	public String[] errorStations = null;

    public BrosBaseException()
    {
    }

    public BrosBaseException(String errorCode)
    {
        // The superclass message is the code, so getMessage returns the code, not a text.
        super(errorCode);
        
        setErrorCode(errorCode);
    }
    public BrosBaseException(String errorCode,String errorMsg)
    {
        super(errorCode);
        
        setErrorCode(errorCode);
        setErrorMsg(errorMsg);
    }
    public BrosBaseException(String errorCode, String[] errorStations)
    {
        super(errorCode);

        setErrorCode(errorCode);        
        setErrorStations(errorStations);    
    }

    public BrosBaseException(String errorMsg,Throwable ex)
    {
        super(errorMsg, ex);
        // Only message and cause are given, so the generic code is used.
        setErrorCode("CCOE0001");
        setErrorMsg(errorMsg);
    }
    
    public BrosBaseException(String errorCode,String errorMsg,Throwable ex)
    {
        super(errorMsg, ex);
        setErrorCode(errorCode);        
        setErrorMsg(errorMsg);
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * 
     * 获取错误码
     * 
     * @return 错误码
     */
    public String getErrorCode()
    {
        // Null or "" falls back, so the no-arg constructor still reports "CCOE0001".
        if(errorCode == null || "".equals(errorCode)) return "CCOE0001";
        return errorCode;
    }

    public String[] getErrorStations()
    {
        return errorStations;
    }

    public void setErrorStations(String[] errorStations)
    {
        this.errorStations = errorStations;
    }
    
    /**
     * 
     * 获取错误信息
     * 
     * @return 错误信息
     */
	public String getErrorMsg() {
		// Falls back to the field, not to getErrorCode, so a no-arg instance returns null here.
		return errorMsg==null?errorCode:errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
