/*
 * Defines a three-value State enum and methods to initialize with a key, query virus names for a
 * path, and cancel.
 */
package com.baidu.security.engine.bde;

import java.util.List;

public interface ScanStatus {

    enum State {
        STATE_IDLE,
        STATE_SCANNING,
        STATE_NOT_WORKING
    }

    boolean initialize(String key);

    List<String> queryVirusNamesByPath(String path);

    void cancel();
}
