package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.ui.CwLiveStartFragment;

/**
 * The guide page of a liveness session: the configured guide fragment, or the SDK's own.
 */
public class LiveStartActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> guide = Builder.getCwLiveConfig().getGuideFragmentClass();
        // A missing configured guide class, or one createFragment returns null for, falls back to
        // CwLiveStartFragment, so a guide is always shown.
        CwBaseFragment fragment = guide == null ? null : createFragment(guide.getName());
        if (fragment == null) {
            fragment = new CwLiveStartFragment();
        }
        showFragment(fragment);
    }
}
