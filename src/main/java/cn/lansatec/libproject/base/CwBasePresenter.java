package cn.lansatec.libproject.base;

/**
 * A screen's presenter: starts and releases the engine behind it.
 */
public interface CwBasePresenter {

    /**
     * @return 0 when the engine is ready, otherwise its error code
     */
    int initSdk();

    /**
     * The counterpart of initSdk: frees the engine that initSdk started.
     */
    void releaseSdk();
}
