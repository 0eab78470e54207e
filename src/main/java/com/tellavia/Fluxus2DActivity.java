/*
 * Connects a Cocos2d-x game activity to Flurry analytics and ads and to Facebook share dialogs,
 * keeping the ad and session state in static fields. The static entry points act on whatever
 * `getContext` returns. For ads, `fetchAd` asks for a fullscreen ad in a new layout,
 * `spaceDidReceiveAd` shows it in that same layout, and closing the ad or failing to get one calls
 * the native `onAdClosedCallback`. The Flurry session starts in `onStart` and ends in `onStop`. A
 * Facebook `UiLifecycleHelper` is created in `onCreate`, gets every lifecycle event forwarded to
 * it, and resolves share-dialog results in `onActivityResult`.
 */
package com.tellavia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Fluxus2DActivity extends Cocos2dxActivity implements FlurryAdListener {
	/**
	 * Replaced on each fetch, so `spaceDidReceiveAd` always shows the ad in the layout made by the
	 * most recent `fetchAd`.
	 */
	private static FrameLayout mAdLayout = null;
	/**
	 * Remembered so that lifecycle calls can pass null and reuse the last key given.
	 */
	private static String mFlurryKey = null;
	/**
	 * Stops a second `onStartSession` until `closeFlurrySesssion` clears it.
	 */
	private static boolean mFlurryInitialized = false;
	
	/**
	 * A null key keeps the stored one. For example, `startFlurrySession("k")`, then `onStop`, then
	 * `onStart` restarts the session with "k". If no key was ever given, nothing starts.
	 */
	public static void startFlurrySession(String pKey) {
        if (pKey != null) {
            Fluxus2DActivity.mFlurryKey = pKey;
        }

        if (!Fluxus2DActivity.mFlurryInitialized && Fluxus2DActivity.mFlurryKey != null) {
            FlurryAgent.onStartSession(Fluxus2DActivity.getContext(), Fluxus2DActivity.mFlurryKey);
            Fluxus2DActivity.mFlurryInitialized = true;
        }
    }	
	
	/**
	 * Ends the session whether or not one was started, and resets the flag so the next start call
	 * opens a new one.
	 */
	public static void closeFlurrySesssion() {
        FlurryAgent.onEndSession(Fluxus2DActivity.getContext());    
        Fluxus2DActivity.mFlurryInitialized = false;
    }
	
	public static void fetchAd(String pAdSpace) {
        Fluxus2DActivity.mAdLayout = new FrameLayout(Fluxus2DActivity.getContext());
        FlurryAds.fetchAd(Fluxus2DActivity.getContext(), pAdSpace, Fluxus2DActivity.mAdLayout, FlurryAdSize.FULLSCREEN);
    }
	
	/**
	 * Passes its argument to `fetchAd` as the ad space name. The ad appears later, when
	 * `spaceDidReceiveAd` fires.
	 */
	public static void displayAd(String pKey) {
        fetchAd(pKey);
    }	

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) { return true; }
	@Override
	public void onAdOpened(String adSpace) {}
	@Override
	public void onAdClicked(String adSpace) {}
	@Override
	public void onAdClosed(String adSpace) {
		Fluxus2DActivity.onAdClosedCallback();
	}
	@Override
	public void onApplicationExit(String adSpace) {}
	@Override
	public void onRendered(String adSpace) {}
	@Override
	public void onVideoCompleted(String adSpace) {}
	@Override
	public void onRenderFailed(String adSpace) {}
	@Override
	public void spaceDidReceiveAd(String adSpace) {
		FlurryAds.displayAd(getContext(), adSpace, mAdLayout);
	}
	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Fluxus2DActivity.onAdClosedCallback();
	}	
	
	/**
	 * Implemented in native code and reached through JNI.
	 */
	public static native void onAdClosedCallback();
	
	public static boolean isFacebookEnabled() {
		if (FacebookDialog.canPresentShareDialog(getContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)){
			return true;
		} else {
			return false;
		}
	}	

	/**
	 * The helper matches the result to the share-dialog call tracked in `postFBFeed`. The outcome
	 * is only logged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mUIHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.e("Activity", String.format("Error: %s", error.toString()));
			}
			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.i("Activity", "Success!");
			}
		});
	}
	
	/**
	 * Created in `onCreate`. Every lifecycle override below forwards to it.
	 */
	private UiLifecycleHelper mUIHelper;
	/**
	 * Session state changes are received and ignored.
	 */
	private Session.StatusCallback mSFBStatusChangedCallback = 
	new Session.StatusCallback() {
	    @Override
	    public void call(Session session, 
	            SessionState state, Exception exception) {
	    }
	};
	
	public static void postFBFeed(String aName, String aCaption, String aDescription, String aURL, String aPictureURL) {
		
		// The cast requires the current context to be a `Fluxus2DActivity`.
		Fluxus2DActivity activity = (Fluxus2DActivity)Fluxus2DActivity.getContext();
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity)
                .setName(aName)
                .setCaption(aCaption)
                .setDescription(aDescription)
                .setLink(aURL)
                .setPicture(aPictureURL)
                .build();
        // Registering the pending call lets `onActivityResult` route the dialog's result back
        // through the helper.
        activity.mUIHelper.trackPendingDialogCall(shareDialog.present());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mUIHelper = new UiLifecycleHelper(this, mSFBStatusChangedCallback);
	    mUIHelper.onCreate(savedInstanceState);
	    // Registers through a static setter, so the most recently created instance receives all ad
	    // events.
	    FlurryAds.setAdListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Passing null restarts the session with the key stored by an earlier call.
		startFlurrySession(null);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		closeFlurrySesssion();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    mUIHelper.onResume();
	}
	 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    mUIHelper.onSaveInstanceState(outState);
	}
	 
	@Override
	public void onPause() {
	    super.onPause();
	    mUIHelper.onPause();
	}
	 
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    mUIHelper.onDestroy();
	}
}
