package app.core;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.OnResponseListener;
import org.xutils.common.task.AbsTask;
import org.xutils.ex.DbException;

import java.util.List;

public abstract class DataRecordTask extends AbsTask<DataRecord> {
	public final DataRecord record = new DataRecord();
	public OnResponseListener<String> listener;

	public DataRecordTask(String data, int type, OnResponseListener<String> responseListener) {
		record.data = data;
		record.timestamp = TimeUtil.now();
		record.type = type;
		listener = responseListener;
	}

	public final void saveRecord() throws DbException {
		String where = "c_type = " + record.type + "  order by c_timestamp asc";
		List<DataRecord> records = WxgzHellper.getDb()
				.selector(DataRecord.class)
				.expr(where)
				.findAll();
		if (records != null && records.size() >= 2) {
			DataRecord oldRecord = records.get(0);
			record.id = oldRecord.id;
			WxgzHellper.getDb()
					.update(record, "c_data", "c_timestamp");
		} else {
			WxgzHellper.getDb()
					.saveBindingId(record);
		}
	}

	public abstract void onFinished(DataRecord record, OnResponseListener<String> listener);

	@Override
	public final void onError(Throwable ex, boolean isCallbackError) {
		onFinished(record, listener);
	}

	@Override
	public final DataRecord doBackground() {
		try {
			saveRecord();
		} catch (DbException e) {
		}

		int type = record.type;
		if (type == 51 || type == 52) {
			LogUploader.Holder.INSTANCE.uploadAsync(type, record.data, record.id, listener);
		}

		return record;
	}

	@Override
	public final void onSuccess(DataRecord result) {
		onFinished(result, listener);
	}
}
