// Stand-in for Flurry's analytics agent, an outside service that is not rebuilt: it logs the
// session start with its key and the session end, and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended");
	}
}
