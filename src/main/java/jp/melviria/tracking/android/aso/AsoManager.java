package jp.melviria.tracking.android.aso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service the SDK starts when the AsoManager setting is "active"; it has no work of its own here. */
public class AsoManager extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
