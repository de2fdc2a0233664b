package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseFragment;

/**
 * The entry screen before a liveness session: the fragment whose class the extra
 * {@link #KEY_FRAGMENT} names (name and ID by hand, by the ID card's photo, or a photo to compare
 * with).
 */
public class EnterInfoActivity extends FragmentHostActivity {

    public static final String KEY_FRAGMENT = "cw_enter_info_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_FRAGMENT);
        // A missing extra, or a name for which createFragment returns null, finishes the page at
        // once instead of showing it empty.
        CwBaseFragment fragment = name == null ? null : createFragment(name);
        if (fragment == null) {
            finish();
            return;
        }
        showFragment(fragment);
    }
}
