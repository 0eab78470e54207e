/*
 * Launches the app as the home screen would. It resolves the package's MAIN/LAUNCHER activity,
 * builds that class by name with the same intent, sets it up to the resumed state and prints its
 * label. It then runs pause, save, stop and destroy and prints again.
 */
package com.tellavia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches the game as Android does, in Robolectric. Run it with
 * mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// resolveActivity gives null when the manifest declares no launcher activity, and the test
		// then fails here with a NullPointerException.
		ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
		intent.setClassName(app, info.name);
		ActivityController<? extends Activity> game = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), intent).setup();
		System.out.println("Started " + info.name + " \"" + info.loadLabel(app.getPackageManager()) + "\"");
		game.pause().saveInstanceState(new Bundle()).stop().destroy();
		System.out.println("Stopped " + info.name);
	}
}
