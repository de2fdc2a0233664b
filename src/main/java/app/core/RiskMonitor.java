/*
 * Exposes one shared instance through InstanceHolder; its handler starts a CloudPhoneTask on
 * message 989 when WxgzHellper.checkEvent accepts the cloud phone path.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

public class RiskMonitor {
	public RiskMonitor() {
		// The no-argument Handler binds to the looper of the thread that first loads
		// InstanceHolder.
		handler = new MessageHandler();
	}

	public static class InstanceHolder {
		public static final RiskMonitor INSTANCE = new RiskMonitor();
	}

	public class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 989) {
				if (WxgzHellper.checkEvent("/publicLog/cloudPhone")) {
					x.task().start(new CloudPhoneTask());
				}
			}
		}
	}

	public MessageHandler handler;
}
