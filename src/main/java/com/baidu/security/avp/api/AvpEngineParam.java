package com.baidu.security.avp.api;

/**
 * The user's scan switches, handed to IAvpScanEngine.init.
 */
public class AvpEngineParam {
    private boolean showLowrisk;
    private boolean useBdeEngine;
    private boolean openUseExperience;
    private boolean scanUsedCache;

    /**
     * Four booleans in a fixed order. Swapped arguments still compile, so callers must keep this
     * order.
     */
    public AvpEngineParam(boolean showLowrisk, boolean useBdeEngine, boolean openUseExperience,
            boolean scanUsedCache) {
        this.showLowrisk = showLowrisk;
        this.useBdeEngine = useBdeEngine;
        this.openUseExperience = openUseExperience;
        this.scanUsedCache = scanUsedCache;
    }

    public boolean isShowLowrisk() {
        return showLowrisk;
    }

    public boolean isUseBdeEngine() {
        return useBdeEngine;
    }

    public boolean isOpenUseExperience() {
        return openUseExperience;
    }

    public boolean isScanUsedCache() {
        return scanUsedCache;
    }
}
