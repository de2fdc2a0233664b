/*
 * Scan callbacks: a position and progress value per item, the full result list, and a separate
 * list of apps flagged as dangerous.
 */
package com.bridalix.security.api;

import com.bridalix.security.bean.BaseInfoAPP;

import java.util.List;

public interface ScanningListener {

    void scanningProcess(int position, int progress, BaseInfoAPP baseInfoAPP);

    void scanningSuccess(List<BaseInfoAPP> baseInfoAPPS);

    void scanningFoundDangerApp(List<BaseInfoAPP> baseInfoAPPS);
}
