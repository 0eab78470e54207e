// Robolectric stand-in for the game's native side: onAdClosedCallback's body is the game's C++
// code, which is not here. This shadow counts and logs each call instead.
package com.tellavia.shadows;

import android.util.Log;
import com.tellavia.Fluxus2DActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Fluxus2DActivity.class)
public class ShadowFluxus2DActivity extends ShadowActivity {
	public static int adClosedCalls = 0;

	@Implementation
	protected static void onAdClosedCallback() {
		adClosedCalls++;
		Log.i("Fluxus2DActivity", "native onAdClosedCallback");
	}
}
