/*
 * Exercises the pattern screens end to end: launch() enters the app the way the launcher does,
 * draw() feeds touch events to the pattern view, and the stored pattern, the hint and the started
 * activities are read back through DataBaseHandler and the activity shadows. A database still
 * holding "NA" brings up the setup screen and a stored pattern the unlock screen, while the "key"
 * extra selects the reset modes.
 */
package app.pnd.chatall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.belvivan.frcontainer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4: first setup of the pattern, the recovery hint, unlock and recovery. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

	/* Does what the launcher does: creates AppLauncher and follows it to PasswordActivity */
	static PasswordActivity launch() {
		Intent next = shadowOf(Robolectric.setupActivity(AppLauncher.class)).getNextStartedActivity();
		// AppLauncher is expected to go straight to PasswordActivity; the intent it started is
		// passed on so that its extras reach the lock screen.
		assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PasswordActivity.class, next).setup().get();
	}

	/* Draws the dots (1-9) as a finger would, drawing the view after each event as the screen does */
	static void draw(PasswordActivity activity, int... dots) {
		// The pattern view is the first child of login_pattern_add.
		PasswordActivity.MyPatternView view = (PasswordActivity.MyPatternView) activity.login_pattern_add.getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < dots.length; i++) {
			// Dot n is at index n - 1; the touch point is the stored vertex coordinate offset by
			// one vertex width and one vertex height.
			float x = view.vertex_xaxis[dots[i] - 1] + view.vertexWidth;
			float y = view.vertex_yaxis[dots[i] - 1] + view.vertexHeight;
			// Only the first dot gets a DOWN and the rest get MOVEs, so the view sees a single
			// stroke.
			view.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			view.draw(canvas);
		}
		// The UP ends the stroke; its position is 0, 0.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		view.draw(canvas);
	}

	static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Returns null when the activity started nothing, which the tests use to show that a
		// pattern was refused.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static DataBaseHandler database() {
		return new DataBaseHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstSetupStoresThePatternDrawnTwiceAndOpensSetHint() {
		PasswordActivity activity = launch();
		// A fresh database holds no pattern, so the lock opens in setup mode and asks for the
		// pattern twice.
		assertEquals("Initial Setup", activity.header_text.getText().toString());
		assertEquals("Set your pattern", activity.login_pattern_text.getText().toString());
		draw(activity, 1, 2, 3, 5);
		assertEquals("Redraw your lock pattern", activity.login_pattern_text.getText().toString());
		draw(activity, 1, 2, 3, 5);
		// Dots are stored as their digits in drawing order, so 1, 2, 3, 5 becomes "1235".
		assertEquals("1235", database().getPattern());
		assertEquals(SetHint.class.getName(), next(activity));
	}

	@Test
	public void setupRefusesShortAndDifferingPatterns() {
		PasswordActivity activity = launch();
		// Three dots are too few, and the prompt stays at the first step.
		draw(activity, 1, 2, 3);
		assertEquals("Drag upto to 4 circle to set your pattern.", ShadowToast.getTextOfLatestToast());
		assertEquals("Set your pattern", activity.login_pattern_text.getText().toString());
		draw(activity, 1, 2, 3, 5);
		// A differing redraw is refused, nothing is stored, and the prompt changes to "Draw your
		// lock pattern".
		draw(activity, 1, 2, 3, 6);
		assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
		assertEquals("Draw your lock pattern", activity.login_pattern_text.getText().toString());
		assertEquals("NA", database().getPattern());
		assertNull(next(activity));
	}

	@Test
	public void aLineOverADotSelectsTheMiddleDot() {
		PasswordActivity activity = launch();
		// Each jump crosses a middle dot that joins the pattern: 1 to 3 adds 2, 3 to 9 adds 6 and
		// 9 to 7 adds 8, giving "1236987".
		draw(activity, 1, 3, 9, 7);
		draw(activity, 1, 3, 9, 7);
		assertEquals("1236987", database().getPattern());
		assertEquals(SetHint.class.getName(), next(activity));
		database().setPattern("2135");
		activity = launch();
		// Here 1 to 3 crosses 2, which is already chosen, so it is not added again and 2, 1, 3, 5
		// matches "2135".
		draw(activity, 2, 1, 3, 5);
		assertEquals(MainActivity.class.getName(), next(activity));
	}

	@Test
	public void hintNeedsBothFieldsThenStoresThemAndOpensMainActivity() {
		// Status is static and is set before the activity exists; with 1, submitting goes on to
		// MainActivity.
		SetHint.Status = 1;
		SetHint activity = Robolectric.setupActivity(SetHint.class);
		// Blank fields are refused one at a time, the question first and then the answer, and the
		// screen stays open.
		activity.submit.performClick();
		assertEquals("Hint Question can't be Blank", activity.hintqn.getError().toString());
		activity.hintqn.setText("Pet?");
		activity.submit.performClick();
		assertEquals("Hint Answer can't be Blank", activity.hintans.getError().toString());
		assertFalse(activity.isFinishing());
		activity.hintans.setText("Rex");
		activity.submit.performClick();
		assertEquals("Pet?", database().getHintqn());
		assertEquals("Rex", database().getHintans());
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), next(activity));
	}

	@Test
	public void rightPatternUnlocksAndWrongOneIsRefused() {
		database().setPattern("1235");
		PasswordActivity activity = launch();
		assertEquals("Enter you security pattern", activity.header_text.getText().toString());
		// A wrong pattern gives a toast and starts nothing.
		draw(activity, 1, 2, 3, 6);
		assertEquals("Wrong attempt please try again", ShadowToast.getTextOfLatestToast());
		assertNull(next(activity));
		// from target 24 on, world-writable preferences throw
		activity.getApplicationInfo().targetSdkVersion = 24;
		draw(activity, 1, 2, 3, 5);
		assertEquals(MainActivity.class.getName(), next(activity));
	}

	@Test
	public void forgotLinkOpensRecoveryWhichAnswersTheStoredHint() {
		database().setPattern("1235");
		database().setHintqn("Pet?");
		database().setHintans("Rex");
		PasswordActivity lock = launch();
		lock.forgotaccess.performClick();
		// The forgot link's intent is handed to Recovery as the system would hand it.
		Recovery recovery = Robolectric.buildActivity(Recovery.class, shadowOf(lock).getNextStartedActivity()).setup().get();
		assertEquals("Your hint question is Pet?", recovery.userhint.getText().toString());
		// Recovery reports in three ways: a field error when the answer is blank, a dialog on a
		// wrong answer, and a dialog showing the stored pattern on the right one.
		recovery.submit.performClick();
		assertEquals("Please Enter your hint answer here.", recovery.hintqn.getError().toString());
		recovery.hintqn.setText("Cat");
		recovery.submit.performClick();
		assertEquals("Wrong Answer please try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		recovery.hintqn.setText("Rex");
		recovery.submit.performClick();
		assertEquals("Your Pattern is 1235", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void settingsResetsAndSwitchesReachTheirScreens() {
		database().setPattern("1235");
		database().setHintqn("Pet?");
		database().setHintans("Rex");
		new app.ads.Utils().set_vibration(RuntimeEnvironment.getApplication(), true);
		new app.ads.Utils().set_pattern_vis(RuntimeEnvironment.getApplication(), true);
		// With key "2", the stored question and answer show as hints, and submitting saves and
		// starts nothing.
		SetHint hint = Robolectric.buildActivity(SetHint.class, new Intent().putExtra("key", "2")).setup().get();
		assertEquals("Pet? Rex DONE", hint.hintqn.getHint() + " " + hint.hintans.getHint() + " " + hint.submit.getText());
		hint.hintqn.setText("Town?");
		hint.hintans.setText("Rome");
		hint.submit.performClick();
		assertEquals("Town?", database().getHintqn());
		assertNull(next(hint));
		// Key "3" opens the lock in reset mode, which reads the vibration and visibility
		// preferences set above.
		PasswordActivity reset = Robolectric.buildActivity(PasswordActivity.class, new Intent().putExtra("key", "3")).setup().get();
		assertEquals("Password Reset", reset.header_text.getText().toString());
		assertTrue(reset.vibration && reset.hide_pattern);
		// The new pattern is drawn twice, as in setup, before it replaces 1235.
		draw(reset, 7, 8, 9, 6);
		draw(reset, 7, 8, 9, 6);
		assertEquals("7896", database().getPattern());
		assertEquals("Passwrod reset sucessfully", ShadowToast.getTextOfLatestToast());
	}
}
