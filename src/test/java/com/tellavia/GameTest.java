/*
 * Drives PressPupActivity through Robolectric and checks what the Fluxus2DActivity statics do: the
 * engine context and Facebook session made at creation, Flurry sessions per start, ads shown and
 * closed through the FlurryAds stub, and Facebook share results. Setup resets the static Flurry
 * fields and the shadow's ad-closed count before building a fresh activity, so each test starts
 * from the same static state. Outside services are observed only through ShadowLog entries and
 * that count.
 */
package com.tellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.Session;
import com.tellavia.shadows.ShadowFluxus2DActivity;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<PressPupActivity> controller;
	private PressPupActivity game;

	@Before
	public void launch() {
		ReflectionHelpers.setStaticField(Fluxus2DActivity.class, "mFlurryKey", null);
		ReflectionHelpers.setStaticField(Fluxus2DActivity.class, "mFlurryInitialized", false);
		ShadowFluxus2DActivity.adClosedCalls = 0;
		controller = Robolectric.buildActivity(PressPupActivity.class).setup();
		game = controller.get();
	}

	@Test
	public void startBuildsTheFacebookHelperAndRunsTheWholeLifecycle() {
		assertSame(game, Cocos2dxActivity.getContext());
		assertEquals("YOUR_FACEBOOK_APP_ID", Session.getActiveSession().getApplicationId());
		Bundle saved = new Bundle();
		controller.pause().saveInstanceState(saved).stop().destroy();
		assertFalse(saved.isEmpty());
	}

	@Test
	public void flurrySessionOpensOnceWithItsKeyAndReopensAfterStop() {
		// No session is expected at launch because setup cleared the key. The second call with the
		// same key must add no entry. Stop followed by start is expected to end the session and
		// open it again with the kept key, which gives the three entries below.
		assertTrue(flurryLogs().isEmpty());
		Fluxus2DActivity.startFlurrySession("KEY");
		Fluxus2DActivity.startFlurrySession("KEY");
		controller.pause().stop().start();
		assertEquals(List.of("session started: KEY", "session ended", "session started: KEY"), flurryLogs());
	}

	@Test
	public void adShownOverTheGameIsTappedClosedAndTellsTheGameOnce() {
		ViewGroup content = game.findViewById(android.R.id.content);
		int before = content.getChildCount();
		Fluxus2DActivity.displayAd("game_over");
		// addContentView appends the ad layout after the content frame's existing children, so it
		// sits at index before. Its first child is the TextView from the FlurryAds stub.
		ViewGroup adLayout = (ViewGroup) content.getChildAt(before);
		TextView ad = (TextView) adLayout.getChildAt(0);
		assertEquals("Ad", ad.getText().toString());
		assertEquals(0, ShadowFluxus2DActivity.adClosedCalls);
		// The stub's click handler removes the layout from the content frame and calls onAdClosed,
		// which is expected to reach the native onAdClosedCallback exactly once.
		ad.performClick();
		assertEquals(before, content.getChildCount());
		assertEquals(1, ShadowFluxus2DActivity.adClosedCalls);
	}

	@Test
	public void emptyAdSpaceTellsTheGameWithNoAdShown() {
		ViewGroup content = game.findViewById(android.R.id.content);
		int before = content.getChildCount();
		// An empty ad space makes the stub call spaceDidFailToReceiveAd at once. The game is
		// expected to add no view and still report the ad as closed.
		Fluxus2DActivity.fetchAd("");
		assertEquals(before, content.getChildCount());
		assertEquals(1, ShadowFluxus2DActivity.adClosedCalls);
	}

	@Test
	public void facebookIsDisabledWithoutTheFacebookApp() {
		assertFalse(Fluxus2DActivity.isFacebookEnabled());
	}

	@Test
	public void shareDialogResultsReachTheCallback() {
		installFacebookApp();
		assertTrue(Fluxus2DActivity.isFacebookEnabled());
		ShadowActivity shadow = shadowOf((Activity) game);

		Intent request = share(shadow);
		// Once the Facebook app is present, the share goes out as an intent to its package, with
		// the five feed arguments in METHOD_ARGS under the keys joined below.
		assertEquals("com.facebook.katana", request.getPackage());
		Bundle fields = request.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
		assertEquals("Name Caption Description http://example.com http://example.com/p.png",
				String.join(" ", fields.getString("TITLE"), fields.getString("SUBTITLE"), fields.getString("DESCRIPTION"),
						fields.getString("LINK"), fields.getString("IMAGE")));
		// The result reuses the request's extras, so it carries the same protocol and bridge
		// arguments back and is taken as the answer to this share, with no error.
		shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(request));

		request = share(shadow);
		Intent error = new Intent().putExtras(request);
		Bundle errorData = new Bundle();
		errorData.putString("error_description", "declined");
		// An error bundle under the bridge arguments turns the same kind of result into a failure,
		// and its description is expected in the logged message.
		error.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS").putBundle("error", errorData);
		shadow.receiveResult(request, Activity.RESULT_OK, error);

		// ShadowLog keeps every entry from this test, so exactly two Activity entries means one
		// callback per share: success first, then the error.
		List<String> logs = ShadowLog.getLogsForTag("Activity").stream().map(log -> log.msg).toList();
		assertEquals(2, logs.size());
		assertEquals("Success!", logs.get(0));
		assertTrue(logs.get(1), logs.get(1).startsWith("Error: ") && logs.get(1).contains("declined"));
	}

	private static Intent share(ShadowActivity shadow) {
		Fluxus2DActivity.postFBFeed("Name", "Caption", "Description", "http://example.com", "http://example.com/p.png");
		return shadow.getNextStartedActivityForResult().intent;
	}

	private static List<String> flurryLogs() {
		return ShadowLog.getLogsForTag("FlurryAgent").stream().map(log -> log.msg).toList();
	}

	/** The Facebook app is a host program, not rebuilt: this makes it present on the device. */
	private void installFacebookApp() {
		// With a brand starting with generic and a debuggable app, the Facebook SDK skips checking
		// the Facebook app's signing certificate, which a package faked in Robolectric lacks.
		ShadowBuild.setBrand("generic");
		game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		// The SDK queries this provider for the protocol versions that the Facebook app supports.
		// The query ignores its URI and selection and always answers the same three rows in one
		// version column.
		ShadowContentResolver.registerProviderInternal("com.facebook.katana.provider.PlatformProvider",
				new ContentProvider() {
					@Override
					public boolean onCreate() { return true; }
					@Override
					public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
						MatrixCursor versions = new MatrixCursor(new String[] {"version"});
						for (int version : new int[] {20130618, 20140701, 20141218}) {
							versions.addRow(new Object[] {version});
						}
						return versions;
					}
					@Override
					public String getType(Uri uri) { return null; }
					@Override
					public Uri insert(Uri uri, ContentValues values) { return null; }
					@Override
					public int delete(Uri uri, String selection, String[] args) { return 0; }
					@Override
					public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
				});
		ResolveInfo platform = new ResolveInfo();
		platform.activityInfo = new ActivityInfo();
		platform.activityInfo.packageName = "com.facebook.katana";
		platform.activityInfo.name = "com.facebook.katana.PlatformActivity";
		// Before it sends a share, the SDK looks for an activity that answers this platform action
		// in the Facebook package; this entry makes that lookup succeed.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent("com.facebook.platform.PLATFORM_ACTIVITY")
				.addCategory(Intent.CATEGORY_DEFAULT).setPackage("com.facebook.katana"), platform);
	}
}
