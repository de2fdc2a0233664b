/*
 * Defines the three states a cloud scan can report: idle, scanning, not working.
 */
package com.baidu.security.engine.cloud;

public interface CloudScanStates {
    public enum ScanState {
        STATE_IDLE,
        STATE_SCANNING,
        STATE_NOT_WORKING;
    }
}
