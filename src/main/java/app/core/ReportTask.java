package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;


public final class ReportTask extends AbsTask<String> {
	
	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}
		
		// The value is read but not used, so this method always returns null and onSuccess never
		// uploads.
		String config = com.lorvebex.sea.Settings2.value;
		return null;
	}
	
	@Override
	public void onSuccess(String result) {
		if (!TextUtils.isEmpty(result)) {
			LogUploader.Holder.INSTANCE.upload(74, result);
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		
	}
}
