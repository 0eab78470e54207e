/*
 * Checks the expansion-file chain between PressPupAlarmReceiver and PressPupDownloaderService. A
 * broadcast to the receiver is expected to start the downloader only while the main OBB file is
 * absent. The downloader, refused by the licence check in the service stub, is expected to aim its
 * retry alarm back at the receiver.
 */
package com.tellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void mountExternalStorage() {
		ShadowEnvironment.addExternalDir("sdcard");
	}

	/**
	 * Sends an explicit broadcast to the receiver and idles the main looper so Robolectric
	 * delivers it. It then returns the next queued started service, or null when none was started,
	 * and reading it removes it from the queue.
	 */
	private Intent ringAlarm() {
		app.sendBroadcast(new Intent(app, PressPupAlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void alarmStartsTheDownloaderWhileTheExpansionFileIsMissing() {
		assertEquals(PressPupDownloaderService.class.getName(), ringAlarm().getComponent().getClassName());
	}

	@Test
	public void alarmStartsNothingOnceTheExpansionFileIsThere() throws IOException {
		File obbDir = app.getObbDir();
		// The name follows the marshaller stub's main.<versionCode>.<packageName>.obb pattern, so
		// this assumes version code 1 and package com.tellavia.presspup. The non-short-circuit |
		// runs createNewFile even when mkdirs returns true; with || a fresh folder would get no
		// file.
		assertTrue(obbDir.mkdirs() | new File(obbDir, "main.1.com.tellavia.presspup.obb").createNewFile());
		assertNull(ringAlarm());
	}

	@Test
	public void downloaderIsRefusedAndSetsItsAlarmToTheReceiver() {
		Robolectric.buildService(PressPupDownloaderService.class).create().startCommand(0, 1);
		assertTrue(ShadowLog.getLogsForTag("DownloaderService").get(0).msg.contains("refused"));
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		// The alarm's operation is the PendingIntent that the service stub built, and its saved
		// intent carries the class name from getAlarmReceiverClassName.
		Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(PressPupAlarmReceiver.class.getName(), alarm.getComponent().getClassName());
	}
}
