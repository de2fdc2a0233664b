package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.ocr.CwBaseOcrFragment;
import cn.lansatec.libproject.ocr.CwOcrPresenter;
import cn.lansatec.libproject.ocr.cw.CwOcrFragment;

/**
 * The card capture screen: the configured capture fragment, or the SDK's own, driven by a
 * CwOcrPresenter on the capture's configuration.
 */
public class OcrActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideUiMenu();
        Class<?> ui = OcrBuilder.getCwOcrConfig().getFragmentClass();
        CwBaseFragment fragment = ui == null ? null : createFragment(ui.getName());
        // A configured class that is not a CwBaseOcrFragment is replaced as well, since the
        // presenter takes that type and the cast below relies on it.
        if (!(fragment instanceof CwBaseOcrFragment)) {
            fragment = new CwOcrFragment();
        }
        // The presenter is made before showFragment; this screen keeps no reference to it.
        new CwOcrPresenter(this, OcrBuilder.getCwOcrConfig(), (CwBaseOcrFragment) fragment);
        showFragment(fragment);
    }
}
