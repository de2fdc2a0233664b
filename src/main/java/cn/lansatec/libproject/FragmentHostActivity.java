package cn.lansatec.libproject;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;

/**
 * A page of the SDK that is one fragment without an action bar; back goes to the fragment.
 */
public abstract class FragmentHostActivity extends CwBaseActivity {

    private CwBaseFragment fragment;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /** Shows the fragment as the page's whole content. */
    protected void showFragment(CwBaseFragment fragment) {
        this.fragment = fragment;
        // commitNow attaches the fragment before it returns, so it is in place before the
        // subclass's onCreate ends.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides what back does; the page does not finish by itself. showFragment
        // must have run before back can arrive.
        fragment.onBackPressed();
    }
}
