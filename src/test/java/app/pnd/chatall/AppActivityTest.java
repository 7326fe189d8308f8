/*
 * Drives AppActivity under Robolectric: its check boxes take their state from the Utils
 * preferences, pausing writes the chosen packages to DataBaseHandler and to PasswordService's
 * static list, and its tiles start intents that next() reads back. Stored state carries between
 * the steps of a test, so each assertion depends on the clicks before it.
 */
package app.pnd.chatall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ads.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 14, the video and gallery lock screen, and job 16, the caller's details. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	Application app = RuntimeEnvironment.getApplication();

	String next(AppActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Intents with a component are described by class name and "key" extra, the rest by
		// action, data and package, and a missing field prints as "null".
		return intent.getComponent() != null ? intent.getComponent().getClassName() + " " + intent.getStringExtra("key")
				: intent.getAction() + " " + intent.getDataString() + " " + intent.getPackage();
	}

	@Test
	public void choicesComeBackAreStoredOnPauseAndTheTilesAct() {
		new Utils().set_Video(app, true);
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		assertTrue(activity.ck_video.isChecked() && !activity.ck_gallery.isChecked());
		controller.pause();
		// Pausing is what saves the choices, so both the database and PasswordService.pacArrayList
		// hold the video package only after controller.pause().
		assertEquals(AppActivity.Video_package, new DataBaseHandler(app).getAllPkges());
		assertEquals(AppActivity.Video_package, PasswordService.pacArrayList.get(0));
		activity.share.performClick();
		assertEquals("android.intent.action.SEND null null", next(activity));
		activity.whatsappus.performClick();
		assertEquals("android.intent.action.SEND null com.whatsapp", next(activity));
		activity.feedback.performClick();
		// The feedback tile is expected to start two activities, a mailto SENDTO and then a plain
		// SEND, which are read back in the order they started.
		assertEquals("android.intent.action.SENDTO mailto: null", next(activity));
		assertEquals("android.intent.action.SEND null null", next(activity));
		activity.like.performClick();
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=app.pnd.chatall null", next(activity));
		activity.pattern_reset.performClick();
		// The reset tiles pass their mode in the "key" extra: "3" to PasswordActivity and "2" to
		// SetHint.
		assertEquals(PasswordActivity.class.getName() + " 3", next(activity));
		activity.hint_reset.performClick();
		assertEquals(SetHint.class.getName() + " 2", next(activity));
		// With no installation time stored, the promo tile shows this title and opens url_easy.
		assertEquals("Unknown Call's Tracker", activity.cp_text.getText().toString());
		activity.cp_layout.performClick();
		assertEquals("android.intent.action.VIEW " + activity.url_easy + " null", next(activity));
	}

	@Test
	public void eachCombinationOfChoicesStoresItsList() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		String stored = "";
		// The loop runs video/gallery as true-true, true-false, false-true and false-false, giving
		// the stored strings v#g, v, g and the empty string with no trailing '#', and the static
		// list mirrors each one.
		for (boolean video : new boolean[] { true, false }) {
			for (boolean gallery : new boolean[] { true, false }) {
				activity.ck_video.setChecked(video);
				activity.ck_gallery.setChecked(gallery);
				activity.savedata();
				stored += new DataBaseHandler(app).getAllPkges() + "|" + PasswordService.pacArrayList + ";";
			}
		}
		String v = AppActivity.Video_package, g = AppActivity.Gallery_package;
		assertEquals(v + "#" + g + "|[" + v + ", " + g + "];" + v + "|[" + v + "];" + g + "|[" + g + "];|[];", stored);
	}

	@Test
	public void theFoundPackagesAreStoredAfterARestart() {
		// AsyncTask work runs inline, so the package lookup during setup has finished before pause
		// stores the list.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new DataBaseHandler(app).setVideoPKG("org.example.video");
		new DataBaseHandler(app).setGalleryPKG("org.example.gallery");
		new Utils().set_Video(app, true);
		new Utils().set_Gallery(app, true);
		Robolectric.buildActivity(AppActivity.class).setup().pause();
		// The packages already stored in the database take the place of Video_package and
		// Gallery_package in the saved list.
		assertEquals("org.example.video#org.example.gallery", new DataBaseHandler(app).getAllPkges());
	}

	@Test
	public void thePromoTileFollowsTheDayCountSinceInstallation() {
		// An installation 25 hours back puts the activity past its first day, which swaps the
		// promo tile's title and link.
		new Utils().set_installation(app, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals("Apps Backup 2014", activity.cp_text.getText().toString());
		activity.cp_layout.performClick();
		assertEquals("android.intent.action.VIEW " + activity.url_app_backup + " null", next(activity));
	}

	@Test
	public void callerDetailsAreOperatorAndLocationOfLongData() {
		// A comma record with a long last field gives operator and location from its first two
		// fields; the ten-character last field below gives null, and a three-field record with a
		// long last field works too.
		GetCallerDetails details = new GetCallerDetails().getDetails("Airtel,Delhi,1,xxxxxxxxxxxxxxxxxx");
		assertEquals("Airtel Delhi", details.OPARATOR_NAME + " " + details.LOCATION);
		assertNull(new GetCallerDetails().getDetails("Airtel,Delhi,1,xxxxxxxxxx"));
		details = new GetCallerDetails().getDetails("Airtel,Delhi,xxxxxxxxxxxxxxxxxxxx");
		assertEquals("Airtel Delhi", details.OPARATOR_NAME + " " + details.LOCATION);
	}
}
