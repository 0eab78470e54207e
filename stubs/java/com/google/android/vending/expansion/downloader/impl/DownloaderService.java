// Stand-in for the Play APK-expansion downloader service. Google Play's licensing and download
// servers are not rebuilt: the licence check always refuses, so nothing is downloaded, and the
// service sets its retry alarm to the app's alarm receiver and stops.
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
	private static final String TAG = "DownloaderService";
	private static final long RETRY_DELAY_MS = 60 * 1000;

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The key and salt are fetched but never used, unlike the library, where they feed the
		// Play licence check; the alarm is set either way.
		if (!checkLicence(getPublicKey(), getSALT())) {
			Log.w(TAG, "licence check refused: no expansion file is downloaded");
		}
		Intent alarm = new Intent().setClassName(this, getAlarmReceiverClassName());
		PendingIntent operation = PendingIntent.getBroadcast(this, 0, alarm,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + RETRY_DELAY_MS, operation);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** Stands in for Google Play's licensing server, which refuses every request here. */
	private boolean checkLicence(String publicKey, byte[] salt) {
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
