package app.core;

import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.StrategyBean;

/** Applies the server's strategy: its toast, and the warning before a black-listed device exits. */
public class StrategyLoader {
    public volatile boolean loading;
    public StrategyBean strategy;

    public static class ConfigHolder {
        public static final StrategyLoader INSTANCE = new StrategyLoader();
    }

    /** Shows the warning, then ends the app's process two seconds later. */
    public void showWarning(final String message) {
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WxgzHellper.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 2000L);
    }

    public void applyStrategy(final StrategyBean bean) {
        if (bean == null) {
            return;
        }
        strategy = bean;
        if (!TextUtils.isEmpty(bean.toastContent)) {
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WxgzHellper.getInstance().getContext(), bean.toastContent,
                            bean.toastTime > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void finishLoad() {
        loading = false;
    }
}
