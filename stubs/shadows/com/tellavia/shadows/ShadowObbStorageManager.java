// Robolectric stand-in for the device's OBB mount service, which is not rebuilt: an existing OBB
// file is reported MOUNTED on the main looper and answers a mount folder; a missing one fails.
package com.tellavia.shadows;

import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

@Implements(StorageManager.class)
public class ShadowObbStorageManager extends ShadowStorageManager {
	private final Map<String, String> mMounted = new HashMap<>();

	@Implementation
	protected boolean mountObb(final String rawPath, String key, final OnObbStateChangeListener listener) {
		File obb = new File(rawPath);
		final int state;
		if (obb.isFile()) {
			mMounted.put(rawPath, "/mnt/obb/" + obb.getName());
			state = OnObbStateChangeListener.MOUNTED;
		} else {
			state = OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT;
		}
		new Handler(Looper.getMainLooper()).post(() -> listener.onObbStateChange(rawPath, state));
		return true;
	}

	@Implementation
	protected String getMountedObbPath(String rawPath) {
		return mMounted.get(rawPath);
	}
}
