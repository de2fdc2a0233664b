package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lansatec.ui.CwLiveResultFragment;

/**
 * The result page of a liveness session: passed for 618, otherwise why it failed.
 */
public class LiveResultActivity extends FragmentHostActivity {

    /**
     * The request code the calling activity receives in onActivityResult; it is not used without
     * forResult.
     */
    private static final int REQUEST_RESULT = 618;

    /**
     * Opens the result page for a CwLiveCode code with the session's best face; forResult opens it
     * for a result to the calling activity.
     */
    public static void start2LiveFrontResultActivity(Activity activity, int resultCode, boolean forResult, byte[] bestFace) {
        Intent intent = new Intent(activity, LiveResultActivity.class);
        // The result fragment gets these extras as its arguments, so these key names must match
        // what it reads.
        intent.putExtra("result_code", resultCode);
        intent.putExtra("best_face", bestFace);
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_RESULT);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CwLiveResultFragment fragment = new CwLiveResultFragment();
        // Passing the whole extras bundle keeps result_code and best_face under the same keys for
        // the fragment.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }
}
