package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.ocr.CwBaseOcrFragment;
import cn.lansatec.libproject.ocr.CwOcrPresenter;
import cn.lansatec.libproject.ocr.cw.CwOcrFragment;

/**
 * The card capture screen: the configured capture fragment, or the SDK's own, driven by a
 * CwOcrPresenter on the capture's configuration.
 */
public class OcrActivity extends CwBaseActivity {

    private CwBaseFragment fragment;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideUiMenu();
        Class<?> ui = OcrBuilder.getCwOcrConfig().getFragmentClass();
        fragment = ui == null ? null : createFragment(ui.getName());
        if (!(fragment instanceof CwBaseOcrFragment)) {
            fragment = new CwOcrFragment();
        }
        new CwOcrPresenter(this, OcrBuilder.getCwOcrConfig(), (CwBaseOcrFragment) fragment);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
