/*
 * Display listener that reacts to any added display. It marks ScreenRecordHelper as scanned with
 * an unknown data path, then starts a ScreenRecordTask through xUtils if the screen-recording
 * event is enabled. Display removals and changes are ignored.
 */
package app.core;

import android.content.Context;
import android.hardware.display.DisplayManager;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.helper.ScreenRecordHelper;
import org.xutils.x;

public final class ScreenRecordDisplayListener implements DisplayManager.DisplayListener {
	@Override
	public void onDisplayAdded(int displayId) {
		Context context = WxgzHellper.getInstance().getContext();
		((DisplayManager) context
				.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(displayId);

		ScreenRecordHelper.scanned = true;
		ScreenRecordHelper.scanDataPath = "unknown";

		// The task starts only when WxgzHellper.checkEvent allows this event path, but the helper
		// fields above are set either way.
		if(WxgzHellper.checkEvent("/publicLog/screenRecording")) {
			x.task().start(new ScreenRecordTask());
		}
	}

	@Override
	public void onDisplayRemoved(int displayId) {}

	@Override
	public void onDisplayChanged(int displayId) {}
}
