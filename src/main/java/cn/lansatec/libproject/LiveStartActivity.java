package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.ui.CwLiveStartFragment;

/**
 * The guide page of a liveness session: the configured guide fragment, or the SDK's own.
 */
public class LiveStartActivity extends CwBaseActivity {

    private CwBaseFragment fragment;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> guide = Builder.getCwLiveConfig().getGuideFragmentClass();
        fragment = guide == null ? null : createFragment(guide.getName());
        if (fragment == null) {
            fragment = new CwLiveStartFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
