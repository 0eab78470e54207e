// Stand-in for Flurry's ad listener: the callbacks that the game activity overrides.
package com.flurry.android;

public interface FlurryAdListener {
	boolean shouldDisplayAd(String adSpace, FlurryAdType type);
	void onAdOpened(String adSpace);
	void onAdClicked(String adSpace);
	void onAdClosed(String adSpace);
	void onApplicationExit(String adSpace);
	void onRendered(String adSpace);
	void onVideoCompleted(String adSpace);
	void onRenderFailed(String adSpace);
	void spaceDidReceiveAd(String adSpace);
	void spaceDidFailToReceiveAd(String adSpace);
}
