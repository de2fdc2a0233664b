package app.core;

import java.util.List;

/** The watched-call report (code 57). */
public class StatusInfo extends BaseReport {
    /**
     * Each item is one watched call, with its stack and calling SDK.
     */
    public List<UploadItem> uploadItems;
}
