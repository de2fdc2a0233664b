package app.core;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils maps this class to collect_table by these names. Changing a column name no longer matches
 * tables already created under the old one.
 */
@Table(name = "collect_table")
public class DataRecord {

    /**
     * Generated by the database on insert, so leave it unset for new records.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public long id; // 自增主键

    @Column(name = "c_data")
    public String data; // 数据表单

    @Column(name = "c_timestamp")
    public long timestamp; // 时间戳

    @Column(name = "c_type")
    public int type; // 类别

    @Column(name = "c_expand1")
    public String expand1; // 可扩展

    @Column(name = "c_expand2")
    public String expand2; // 可扩展

    @Column(name = "c_expint1")
    public int expint1; // 可扩展

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExpand1() {
        return expand1;
    }

    public void setExpand1(String expand1) {
        this.expand1 = expand1;
    }

    public String getExpand2() {
        return expand2;
    }

    public void setExpand2(String expand2) {
        this.expand2 = expand2;
    }

    public int getExpint1() {
        return expint1;
    }

    public void setExpint1(int expint1) {
        this.expint1 = expint1;
    }

    /**
     * The label reads DataDbBean, and the expand fields are not printed.
     */
    public String toString() {
        return "DataDbBean{" +
                "id=" + id +
                ", data='" + data + '\'' +
                ", timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }
}
