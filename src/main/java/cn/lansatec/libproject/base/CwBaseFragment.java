package cn.lansatec.libproject.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A screen of the SDK, hosted by a CwBaseActivity that hands it the back key.
 */
public class CwBaseFragment extends Fragment {

    /**
     * Back leaves the screen; subclasses report why before or after calling this.
     */
    public void onBackPressed() {
        finishActivity();
    }

    public void finishActivity() {
        // getActivity is null once the fragment is detached; back or finish then does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
