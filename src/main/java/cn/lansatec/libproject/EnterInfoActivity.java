package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;

/**
 * The entry screen before a liveness session: the fragment whose class the extra
 * {@link #KEY_FRAGMENT} names (name and ID by hand, by the ID card's photo, or a photo to compare
 * with).
 */
public class EnterInfoActivity extends CwBaseActivity {

    public static final String KEY_FRAGMENT = "cw_enter_info_fragment";

    private CwBaseFragment fragment;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_FRAGMENT);
        fragment = name == null ? null : createFragment(name);
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
