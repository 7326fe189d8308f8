/*
 * Runs PasswordService against a simulated process list. The service polls the running processes
 * on its own timer, starts PasswordActivity with key "4" when a locked package holds the
 * foreground long enough, and shares static flags with its receivers and the lock screen. Tests
 * wait in real time with started() or Thread.sleep, cancel the timer before driving activities so
 * that a late poll cannot start another screen, and idle the main looper to deliver broadcasts.
 */
package app.pnd.chatall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import app.ads.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Jobs 7, 8, 11 and 13: the lock over a guarded app, screen off and on, *777# and the caller's number. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		// These statics outlive a single test, so each test starts with checks enabled and the
		// screen on.
		PasswordService.password_enable = true;
		PasswordService.screen_is_on = true;
	}

	/* pkg with that importance, listed after a process in the background */
	void foreground(String pkg, int importance) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, null);
		process.importance = importance;
		// Listing a background process first makes the service pick out the foreground entry
		// rather than just take the first one.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("com.android.phone", 2, null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(background, process));
	}

	/* The service polls every 50 ms on its own timer: waits up to two seconds for what it starts */
	Intent started() throws InterruptedException {
		// 40 tries of 50 ms give two seconds, far more than the 250 ms that five polls in a row
		// take.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
		}
		return null;
	}

	PasswordService service() {
		// create() and then startCommand(0, 1), with no flags and start ID 1, run the service's
		// start path as the system would.
		return Robolectric.buildService(PasswordService.class).create().startCommand(0, 1).get();
	}

	@Test
	public void lockOpensOverALockedAppInFrontAndTheRightPatternCloses() throws Exception {
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		whatsapp.applicationInfo = new ApplicationInfo();
		whatsapp.applicationInfo.packageName = "com.whatsapp";
		whatsapp.applicationInfo.nonLocalizedLabel = "WhatsApp";
		// The installed package gives PasswordActivity a label and an icon to show for the locked
		// app.
		shadowOf(app.getPackageManager()).installPackage(whatsapp);
		DataBaseHandler database = new DataBaseHandler(app);
		// The stored list is '#'-joined with a trailing '#'.
		database.setAllPkges("com.whatsapp#");
		database.setPattern("1235");
		foreground("com.whatsapp", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		PasswordService service = service();
		Intent lock = started();
		// The lock carries key "4" and the locked package; the second wait finding nothing shows
		// the lock is not started again while the same app stays in front.
		assertEquals("4 com.whatsapp", lock.getStringExtra("key") + " " + lock.getStringExtra("pkg"));
		assertNull(started());
		// Bringing this app itself to the front turns checking off, and any other app turns it
		// back on; 800 ms covers well over five polls.
		foreground("app.pnd.chatall", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		Thread.sleep(800);
		assertFalse(PasswordService.password_enable);
		foreground("org.example.notes", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		Thread.sleep(800);
		assertTrue(PasswordService.password_enable);
		// Stops polling so no further lock screen lands in the started-activity queue read below.
		service.timer.cancel();
		PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, lock).setup().get();
		assertEquals("WhatsApp", activity.header_text.getText().toString());
		assertTrue(activity.appicon.getBackground() != null);
		// Drawing the stored 1235 pattern finishes the lock screen.
		PatternLockTest.draw(activity, 1, 2, 3, 5);
		assertTrue(activity.isFinishing());
		activity = Robolectric.buildActivity(PasswordActivity.class, lock).setup().get();
		// Back on the lock screen goes to the home screen instead of the locked app.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void noLockForAnUnlockedAppOrOneInTheBackgroundOrOnceTheServiceStops() throws Exception {
		new DataBaseHandler(app).setAllPkges("com.whatsapp#");
		foreground("com.viber.voip", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		PasswordService service = service();
		// An unlocked package in front starts nothing, and neither does a locked one that is only
		// at IMPORTANCE_VISIBLE.
		assertNull(started());
		foreground("com.whatsapp", ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
		assertNull(started());
		// After onDestroy the timer no longer polls, so even a locked package in the foreground
		// starts nothing.
		service.onDestroy();
		foreground("com.whatsapp", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		assertNull(started());
	}

	@Test
	public void aProcessMustBeInFrontForFivePollsInARow() throws Exception {
		PasswordService service = new PasswordService();
		// getOccurrence is private, so reflection calls it once per simulated poll with that
		// poll's front process.
		Method occurance = PasswordService.class.getDeclaredMethod("getOccurrence", String.class, ActivityManager.RunningAppProcessInfo.class);
		occurance.setAccessible(true);
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo("a", 1, null);
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("b", 2, null);
		other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		String polls = "";
		for (ActivityManager.RunningAppProcessInfo process : new ActivityManager.RunningAppProcessInfo[] { front, front, front, front, other, front,
				front, front, front, front, front }) {
			polls += (Boolean) occurance.invoke(service, process.processName, process) ? "T" : "-";
		}
		// Trace: a counts up to four, b breaks the run, then a counts 1 to 6; only the fifth poll
		// of that run returns true and the sixth is false again, so the lock fires once per run.
		assertEquals("---------T-", polls);
	}

	@Test
	public void screenOffPausesTheChecksAndScreenOnResumesThem() {
		PasswordService service = service();
		// Polling is not needed here; only the screen receiver that the service registers is under
		// test.
		service.timer.cancel();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PasswordService.screen_is_on);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PasswordService.screen_is_on);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Two broadcasts queued before one idle are delivered in order, so the later SCREEN_ON
		// wins.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PasswordService.screen_is_on);
		service.onDestroy();
		// Once the service is destroyed its receiver is gone, and screen_is_on keeps its last
		// value.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PasswordService.screen_is_on);
	}

	/* Dials number as an ordered NEW_OUTGOING_CALL broadcast and returns the result data it ends with */
	String dial(String number) {
		// A one-element array lets the anonymous receiver hand back the result; "unset" remains if
		// the final receiver never ran.
		final String[] result = { "unset" };
		// number is the initial result data, so a receiver that changes it, or sets it to null to
		// end the call, shows up in what the final receiver reads.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null,
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						result[0] = getResultData();
					}
				}, null, Activity.RESULT_OK, number, null);
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	@Test
	public void dialingTheCodeOpensTheHiddenApp() {
		// With stealth off the code passes through untouched, as any other number does.
		assertEquals(Utils.stealth_code, dial(Utils.stealth_code));
		new DataBaseHandler(app).set_stealth(app, true);
		assertEquals("5551234", dial("5551234"));
		assertNull(shadowOf(app).getNextStartedActivity());
		// With stealth on, the code's result data becomes null, ending the call, and
		// PasswordActivity opens instead.
		assertNull(dial(Utils.stealth_code));
		assertEquals(PasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ringingShowsTheCallersNumberUntilTheLineIsIdle() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Both the call state and the broadcast carry the number.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "5551234"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5551234", ShadowToast.getTextOfLatestToast());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// After the line goes idle, a new ringing signalled only through the call state shows no
		// second toast.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550000");
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
