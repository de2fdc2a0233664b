package cn.lansatec.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.zalnenia.lovelink.activity.AccountBackend;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The liveness SDK tests' start: the backend stand-in, and the camera and storage granted. */
public abstract class LiveSdkTestBase {

    protected AccountBackend backend;
    protected Application app;

    @Before
    public void setUp() {
        // A fresh backend for each test, so no state carries over between tests.
        backend = new AccountBackend();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens never stop to ask for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        // Stopped after every test so the next test's backend starts clean.
        backend.stop();
        // The session is shared; later starts take the name and ID as given again.
        CwLiveSdk.newInstance().setInputType(CwLiveSdk.INPUT_GIVEN).setCompareSource(CwLiveSdk.COMPARE_ID);
    }

    /** Collects the session's error codes, and "success " with the certify id. */
    protected static CwLiveSdk.OnLiveResultCallback callback(List<String> errors) {
        return new CwLiveSdk.OnLiveResultCallback() {
            @Override
            public void onLiveError(String code, String message, String innerCode, String innerMsg) {
                // Only the code is kept. Tests compare codes, not messages.
                errors.add(code);
            }

            @Override
            public void onLiveSuccess(String certifyId) {
                // Success gets its own prefix so it cannot be mistaken for an error code.
                errors.add("success " + certifyId);
            }
        };
    }
}
