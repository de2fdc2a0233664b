/*
 * Finds stored DataRecord rows older than three minutes and sends each one again. doBackground
 * queries the xUtils database and publishes each record through update. onUpdate receives the
 * record as its first argument and passes its type, data and id to LogUploader.uploadAsync.
 */
package app.core;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;
import org.xutils.ex.DbException;

import java.util.List;

public final class ExpiredRecordCleanTask extends AbsTask<List<DataRecord>> {
	@Override
	public void onUpdate(int arg0, Object... arg1) {
		if (arg1 == null || arg1.length <= 0) {
			return;
		}

		Object obj = arg1[0];
		if (obj instanceof DataRecord) {
			DataRecord data = (DataRecord) obj;
			LogUploader.Holder.INSTANCE.uploadAsync(data.type, data.data, data.id, null);
		}
	}

	@Override
	public List<DataRecord> doBackground() {
		List<DataRecord> eventLogList = null;
		try {
			long currentTimeMillis = System.currentTimeMillis();
			// The cutoff is now minus 180000 ms (three minutes). A DbException leaves the list
			// null, and the method returns at once.
			eventLogList = WxgzHellper.getDb().selector(DataRecord.class).expr("c_timestamp < " + (currentTimeMillis - 1000 * 60 * 3)).findAll();
		} catch (DbException e) {
		}
		if(eventLogList == null || eventLogList.isEmpty()) {
			return eventLogList;
		}

		// The task sleeps one second after each record, so n records keep the background thread
		// busy for about n seconds.
		for (DataRecord value : eventLogList) {
			update(value.type, value);
			try {
				Thread.sleep(1000);
			} catch(Exception e) {
			}
		}
		return eventLogList;
	}

	@Override
	public void onSuccess(List<DataRecord> result) {
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}
}
