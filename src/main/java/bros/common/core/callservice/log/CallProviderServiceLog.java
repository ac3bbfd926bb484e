/*
 * Declares eight logging operations, an insert and an update for each of the front and back
 * outline and detail records, and each takes a column map.
 */
package bros.common.core.callservice.log;

import java.util.Map;

public interface CallProviderServiceLog {
    public void insertCallLogFrontOutline(Map<String, Object> params);

    public void updateCallLogFrontOutline(Map<String, Object> params);

    public void insertCallLogFrontDetail(Map<String, Object> params);

    public void updateCallLogFrontDetail(Map<String, Object> params);

    public void insertCallLogBackOutline(Map<String, Object> params);

    public void updateCallLogBackOutline(Map<String, Object> params);

    public void insertCallLogBackDetail(Map<String, Object> params);

    public void updateCallLogBackDetail(Map<String, Object> params);
}
