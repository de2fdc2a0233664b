package app.core;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A watched call's stack that was already uploaded for an app version. */
@Table(name = "stack_table")
public class StackRecord {
    @Column(name = "id", isId = true)
    public long id;
    /**
     * Together with c_version, this marks the stack as already sent for that app version.
     */
    @Column(name = "c_md")
    public String stackMd5;
    @Column(name = "c_version")
    public String app_version;
    @Column(name = "c_name")
    public String methodName;
}
