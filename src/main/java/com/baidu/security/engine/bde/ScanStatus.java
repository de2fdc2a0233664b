package com.baidu.security.engine.bde;

/**
 * Scan states reported by the engine.
 */
public interface ScanStatus {

    enum State {
        STATE_IDLE,
        STATE_SCANNING,
        STATE_NOT_WORKING
    }

}
