package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.ui.CwLiveFragment;

/**
 * The capture page of a liveness session: the configured capture fragment, or the SDK's own.
 */
public class LiveActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideUiMenu();
        Class<?> ui = Builder.getCwLiveConfig().getFragmentClass();
        // A missing configured class, or one createFragment returns null for, falls back to
        // CwLiveFragment, so a capture fragment is always shown.
        CwBaseFragment fragment = ui == null ? null : createFragment(ui.getName());
        if (fragment == null) {
            fragment = new CwLiveFragment();
        }
        showFragment(fragment);
    }
}
