package app.core;

import com.bridalix.security.bean.BaseInfoAPP;

import java.util.List;

/** The virus report (code 19). */
public class VirusScanResult extends BaseReport {
    public List<BaseInfoAPP> apps;
}
