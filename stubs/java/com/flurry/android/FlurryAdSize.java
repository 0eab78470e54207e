// Stand-in for Flurry's ad sizes: only the size that the game asks for.
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
