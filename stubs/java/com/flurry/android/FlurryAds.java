// Stand-in for Flurry's ad service, which is not rebuilt: a fetch answers at once (an empty ad
// space gets no ad), and an ad is one plain placeholder that the player taps away.
package com.flurry.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FlurryAds {
	private static FlurryAdListener sListener = null;

	public static void setAdListener(FlurryAdListener listener) {
		sListener = listener;
	}

	/**
	 * The context, viewGroup and size are ignored and the listener hears at once, unlike Flurry,
	 * which fetches the ad over the network before calling back.
	 */
	public static void fetchAd(Context context, String adSpace, ViewGroup viewGroup, FlurryAdSize size) {
		if (adSpace == null || adSpace.isEmpty()) {
			sListener.spaceDidFailToReceiveAd(adSpace);
		} else {
			sListener.spaceDidReceiveAd(adSpace);
		}
	}

	public static void displayAd(Context context, final String adSpace, final ViewGroup viewGroup) {
		if (!sListener.shouldDisplayAd(adSpace, FlurryAdType.WEB_TAKEOVER)) {
			return;
		}
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setTextSize(48);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0x1a, 0x3c, 0x8c));
		ad.setGravity(Gravity.CENTER);
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
				sListener.onAdClosed(adSpace);
			}
		});
		viewGroup.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (viewGroup.getParent() == null) {
			((Activity) context).addContentView(viewGroup, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		sListener.onAdOpened(adSpace);
	}
}
