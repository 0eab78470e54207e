// Stand-in for the Play APK-expansion downloader library, which no registry serves: it decides
// from the main expansion file in the app's OBB folder whether the download service must start.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.io.File;

public class DownloaderClientMarshaller {
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	/**
	 * notificationClient is ignored, and unlike the library no stored download state is consulted:
	 * only whether the main file exists counts.
	 */
	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
			Class<?> serviceClass) throws PackageManager.NameNotFoundException {
		String packageName = context.getPackageName();
		int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		File mainFile = new File(context.getObbDir(), "main." + versionCode + "." + packageName + ".obb");
		if (mainFile.exists()) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(new Intent(context, serviceClass));
		return DOWNLOAD_REQUIRED;
	}
}
