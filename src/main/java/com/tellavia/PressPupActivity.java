/*
 * When launched with an intent extra naming an OBB file, asks `StorageManager` to mount it and
 * stores the mount directory in a static field that `getiPadHDPMountedPath` returns. Mounting is
 * asynchronous, so the path is set only after the listener receives MOUNTED.
 */
package com.tellavia;

import android.content.Context;
import android.os.Bundle;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

public class PressPupActivity extends Fluxus2DActivity {
	/**
	 * Static, so it outlives the instance. It keeps its initial value until a mount succeeds.
	 */
	private static String miPadHDMountedPath = "";
	private StorageManager mStorage = null;
	private final OnObbStateChangeListener myListener = new OnObbStateChangeListener() {
		public void onObbStateChange(String path, int state) {
			super.onObbStateChange(path, state);
			switch (state) {
			case OnObbStateChangeListener.MOUNTED:
				// Get the full file path that the OBB is mounted to
				String mountedPath = mStorage.getMountedObbPath(path);
				
				if (mountedPath == null) {
					// Thrown inside the storage callback, not in `onCreate`.
					throw new NullPointerException("Could not get path to mounted OBB path");
				}
				
				PressPupActivity.miPadHDMountedPath = mountedPath;
				break;
			}
		}
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        String ipadHDObbFile = getIntent().getStringExtra("IPADHD_OBB_PATH");
        if (ipadHDObbFile != null) {
        	this.mStorage = (StorageManager)getSystemService(Context.STORAGE_SERVICE);
        	// Passes no decryption key. `mStorage` is held so the listener can look up the mount
        	// path.
        	this.mStorage.mountObb(ipadHDObbFile, null, this.myListener);
        }
	}
	
    /**
     * Can be called before mounting finishes.
     */
    static public String getiPadHDPMountedPath() {
        return PressPupActivity.miPadHDMountedPath;
    }
}
