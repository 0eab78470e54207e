// Stand-in for Flurry's ad types: only the type that the FlurryAds stand-in shows.
package com.flurry.android;

public enum FlurryAdType {
	WEB_TAKEOVER
}
