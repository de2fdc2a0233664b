/*
 * Hands finished data records to the uploader asynchronously, forwarding the record's type, data
 * and id together with the response callback. Records of type 51 or 52 are dropped without upload
 * and without calling the callback.
 */
package app.core;

import com.ixnetec.sdk.service.OnResponseListener;

public class ReportRequest extends DataRecordTask {
    public final LogUploader reporter;

    public ReportRequest(LogUploader reporter, String filePath, int fileMode, OnResponseListener type) {
        super(filePath, fileMode, type);
        this.reporter = reporter;
    }

    @Override
    public void onFinished(DataRecord record, OnResponseListener<String> callback) {
        switch (record.type){
            case 51:
            case 52:
                return;
            default:
                reporter.uploadAsync(record.type, record.data, record.id, callback);
        }
    }
}
