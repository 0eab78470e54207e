/*
 * Checks that PressPupActivity turns the IPADHD_OBB_PATH launch extra into the path returned by
 * getiPadHDPMountedPath, with mounting answered by ShadowObbStorageManager. An existing file is
 * expected to come back under the shadow's /mnt/obb folder. No extra, or a missing file, is
 * expected to leave the path empty without finishing the activity.
 */
package com.tellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.io.File;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ObbTest {
	private final File filesDir = RuntimeEnvironment.getApplication().getFilesDir();

	@Before
	public void clearMountedPath() {
		// The path is static and outlives each activity, so it is cleared before every test.
		ReflectionHelpers.setStaticField(PressPupActivity.class, "miPadHDMountedPath", "");
	}

	@Test
	public void mountedObbPathReachesTheGame() throws IOException {
		File obb = new File(filesDir, "ipadhd.obb");
		assertTrue(obb.createNewFile());
		launch(obb.getPath());
		// The shadow posts MOUNTED to the main looper, and the test expects setup to have run that
		// callback before launch returns.
		assertEquals("/mnt/obb/ipadhd.obb", PressPupActivity.getiPadHDPMountedPath());
	}

	@Test
	public void noObbOrAMissingOneLeavesThePathEmpty() {
		assertFalse(launch(null).isFinishing());
		assertEquals("", PressPupActivity.getiPadHDPMountedPath());
		assertFalse(launch(new File(filesDir, "missing.obb").getPath()).isFinishing());
		assertEquals("", PressPupActivity.getiPadHDPMountedPath());
	}

	private static PressPupActivity launch(String obbPath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PressPupActivity.class)
				.putExtra("IPADHD_OBB_PATH", obbPath);
		return Robolectric.buildActivity(PressPupActivity.class, intent).setup().get();
	}
}
