package app.core;

import java.util.List;

/** The monitored-file report (code 58). */
public class RecordListData extends BaseReport {
    /**
     * Raw list; the element type is not checked here.
     */
    public List records;
}
