/*
 * Contract for starting a scan of all APKs, or of one package named by pkgname, with results
 * reported through a ScanningListener.
 */
package com.bridalix.security.api;

public interface IJMApkScan {

    void startAllApkScanning(ScanningListener scanningListener);

    void startApkScanning(ScanningListener scanningListener, String pkgname);
    void setScanningListener(ScanningListener scanningListener);
}
