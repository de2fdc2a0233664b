/*
 * Takes a downloaded or cached strategy image file and shows it in the floating image window over
 * the current activity. A file is used only if it exists. Errors and cancellation clear the
 * owner's loading flag and call finishLoad, while the cache and success paths leave loading
 * unchanged.
 */
package app.core;

import com.ixnetec.sdk.entity.StrategyBean;
import org.xutils.common.Callback;

import java.io.File;

public class StrategyFileCallback implements Callback.CacheCallback<File> {
    public final StrategyLoader owner;
    public final StrategyBean strategy;

    public StrategyFileCallback(StrategyLoader owner, StrategyBean strategy) {
        this.owner = owner;
        this.strategy = strategy;
    }

    @Override
    public boolean onCache(File result) {
        if (result != null && result.exists()) {
            FloatingImageWindow.InstanceHolder.INSTANCE.update(strategy, result);
            FloatingImageWindow.InstanceHolder.INSTANCE.show(ConfigHolder.InstanceHolder.instance.getCurrentActivity());
        }
        // Returns true even when the cached file was missing and nothing was shown.
        return true;
    }

    @Override
    public void onSuccess(File result) {
        if (result != null && result.exists()) {
            FloatingImageWindow.InstanceHolder.INSTANCE.update(strategy, result);
            FloatingImageWindow.InstanceHolder.INSTANCE.show(ConfigHolder.InstanceHolder.instance.getCurrentActivity());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // loading is cleared before finishLoad runs, so finishLoad already sees the load as over.
        owner.loading = false;
        owner.finishLoad();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        owner.loading = false;
        owner.finishLoad();
    }

    @Override
    public void onFinished() {
    }
}
