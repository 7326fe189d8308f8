/*
 * Tests MainActivity, its two pager pages and the chat app list on a simulated device. installApps
 * puts three packages on the device and makes AsyncTasks run inline, and start() builds the
 * activity and idles the main looper, so the app list is already loaded when a test looks at it.
 * Helpers find a page by fragment type, a list row by its label, press a dialog button and read
 * the next started activity with its "key" extra. Locked packages are kept in DataBaseHandler and
 * in AppListAdaptor's static list, and pausing writes them out.
 */
package com.belvivan.frcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.Utils;
import app.list.AppListAdaptor;
import app.list.AppListHandler;
import app.pnd.chatall.DataBaseHandler;
import app.pnd.chatall.MainMenu;
import app.pnd.chatall.MenuActivity;
import app.pnd.chatall.PasswordActivity;
import app.pnd.chatall.PasswordService;
import app.pnd.chatall.R;
import app.pnd.chatall.SetHint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 5, 6, 9, 10, 12 and 15: the main screen, its app list, settings, stealth and menu, and MainMenu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
	ComponentName launcher = new ComponentName("app.pnd.chatall", "app.pnd.chatall.AppLauncher");

	/* The device has two of the chat apps and one other app, with bitmap icons but viber's adaptive one */
	@Before
	public void installApps() {
		// Runs AsyncTask work on the calling thread, so loading the app list finishes inside
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowPackageManager device = shadowOf(packageManager);
		for (String pkg : new String[] { "com.whatsapp", "com.viber.voip", "org.example.notes" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
			device.installPackage(info);
			// An 8 by 8 bitmap is enough for a list row's icon view to hold a drawable.
			BitmapDrawable bitmap = new BitmapDrawable(null, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
			// One package gets an adaptive icon, so the list has to handle a drawable that is not
			// a BitmapDrawable.
			device.setApplicationIcon(pkg, pkg.equals("com.viber.voip") ? new AdaptiveIconDrawable(bitmap, bitmap) : bitmap);
		}
	}

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Idling runs whatever setup posted to the main thread, such as list updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends Fragment> T page(Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Fragments are found by class, so the test does not depend on the pager's fragment
			// tags.
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	void answer(int button) {
		// Pressing the button and then idling lets the dialog's listener, and anything it posts,
		// run before the test checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	int color(View button) {
		// Works only while the button's background is a plain ColorDrawable.
		return ((ColorDrawable) button.getBackground()).getColor();
	}

	String next() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Throws on a missing intent or component, so it is used only where a screen must have
		// opened.
		return intent.getComponent().getClassName() + " " + intent.getStringExtra("key");
	}

	/* The list's rows by label, as the screen shows them */
	View row(ListView list, String pkg) {
		// Only rows the ListView has created are searched, so a package that is not listed gives
		// null.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.appname)).getText().toString().equals("Label " + pkg)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void buttonsAndSwipesSwitchPagesAndColours() {
		start();
		// The ad area's first child is a text reading "Ad".
		assertEquals("Ad", ((TextView) activity.adslayout1.getChildAt(0)).getText().toString());
		int select = activity.getResources().getColor(R.color.select);
		int unselect = activity.getResources().getColor(R.color.unselect);
		activity.settings.performClick();
		// The buttons and the pager stay in step: either button sets the page, and swiping sets
		// the colours too.
		assertEquals(1, activity.mPager.getCurrentItem());
		assertEquals(Arrays.asList(unselect, select), Arrays.asList(color(activity.chatapps), color(activity.settings)));
		activity.chatapps.performClick();
		assertEquals(0, activity.mPager.getCurrentItem());
		assertEquals(Arrays.asList(select, unselect), Arrays.asList(color(activity.chatapps), color(activity.settings)));
		activity.mPager.setCurrentItem(1);
		assertEquals(Arrays.asList(unselect, select), Arrays.asList(color(activity.chatapps), color(activity.settings)));
		assertTrue(page(FirstFragment.class) != null && page(SettingPage.class) != null);
	}

	@Test
	public void chatAppsAreListedAndTogglingOneLocksIt() {
		start();
		// Starting the main screen also starts PasswordService.
		assertEquals(PasswordService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		ListView list = page(FirstFragment.class).list;
		// Only the two chat packages are listed; the third installed package is left out.
		assertEquals(2, list.getAdapter().getCount());
		assertNull(row(list, "org.example.notes"));
		// Each row's third child is the lock toggle, whose tag holds 0 when unlocked and 1 when
		// locked, alongside its drawable.
		View status = ((ViewGroup) row(list, "com.whatsapp")).getChildAt(2);
		assertTrue(((ImageView) ((ViewGroup) row(list, "com.whatsapp")).getChildAt(0)).getDrawable() != null);
		assertEquals(0, status.getTag());
		status.performClick();
		assertEquals(R.drawable.t_on, shadowOf(status.getBackground()).getCreatedFromResId());
		assertEquals(1, status.getTag());
		controller.pause();
		// Pause writes the lock list with a leading and a trailing '#', and the service's static
		// list gets the package too.
		assertEquals("#com.whatsapp#", new DataBaseHandler(activity).getAllPkges());
		assertTrue(PasswordService.pacArrayList.contains("com.whatsapp"));
		status.performClick();
		assertEquals(R.drawable.t_off, shadowOf(status.getBackground()).getCreatedFromResId());
		// Unlocking takes the package out of the adaptor's static list at once, without a pause.
		assertFalse(AppListAdaptor.getLockPackage().contains("com.whatsapp"));
	}

	@Test
	public void storedListIsReadBackOnceByEachNewList() {
		new DataBaseHandler(RuntimeEnvironment.getApplication()).setAllPkges("a#b#");
		new AppListAdaptor(new ArrayList<AppListHandler>(), RuntimeEnvironment.getApplication());
		// The stored list is loaded into the static list only once, so the second adaptor does not
		// add "a" and "b" again.
		new AppListAdaptor(new ArrayList<AppListHandler>(), RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("a", "b"), AppListAdaptor.getLockPackage());
	}

	@Test
	public void settingsAreStoredAndTheResetsOpenTheirScreens() {
		start();
		SettingPage settings = page(SettingPage.class);
		// The check boxes' values reach the Utils preferences by the time the activity is
		// destroyed, which the last assertion reads.
		settings.vibration_ck.setChecked(true);
		settings.hide_pattern_ck.setChecked(true);
		settings.moreapps.performClick();
		// More apps opens a VIEW intent, and the two resets open the same screens with the same
		// keys as AppActivity's tiles.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		settings.resethint.performClick();
		assertEquals(SetHint.class.getName() + " 2", next());
		settings.resetpass.performClick();
		assertEquals(PasswordActivity.class.getName() + " 3", next());
		controller.pause().stop().destroy();
		assertTrue(new Utils().get_vibration(activity) && new Utils().get_pattern_vis(activity));
	}

	@Test
	public void stealthHidesTheLauncherAfterConfirmation() {
		start();
		SettingPage settings = page(SettingPage.class);
		settings.hide_app.setChecked(true);
		// Declining the dialog unchecks the box and leaves the launcher component as it was.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(settings.hide_app.isChecked());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(launcher));
		settings.hide_app.setChecked(true);
		// Confirming disables AppLauncher's component, hiding the icon, and stores the stealth
		// flag.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(launcher));
		assertTrue(new DataBaseHandler(activity).get_stealth(activity));
		// Unchecking needs no dialog and restores the default state at once.
		settings.hide_app.setChecked(false);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(launcher));
		assertFalse(new DataBaseHandler(activity).get_stealth(activity));
		new DataBaseHandler(activity).set_stealth(activity, true);
		// The stored stealth flag on its own makes a new main screen disable the launcher again.
		start();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(launcher));
	}

	@Test
	public void menuIconOpensTheSlideOutMenu() {
		start();
		activity.findViewById(R.id.menuicon).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started intent is handed to MenuActivity, whose rows sit in the placeholder's first
		// child.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		ViewGroup entries = (ViewGroup) ((ViewGroup) menu.findViewById(com.telveto.android.slideout.R.id.slideout_placeholder)).getChildAt(0);
		assertEquals("Share", ((TextView) entries.getChildAt(0)).getText().toString());
		entries.getChildAt(0).performClick();
		assertEquals(Intent.ACTION_SEND, shadowOf(menu).getNextStartedActivity().getAction());
		entries.getChildAt(1).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
		entries.getChildAt(2).performClick();
		assertEquals(Intent.ACTION_SENDTO, shadowOf(menu).getNextStartedActivity().getAction());
		// Touching the cover beside the menu closes it.
		menu.findViewById(com.telveto.android.slideout.R.id.slidedout_cover).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void mainMenuListsTheChatAppsAndStoresTheToggles() {
		ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) menu.get().findViewById(R.id.applistview);
		// MainMenu lists the same two chat packages as the main screen.
		assertEquals(2, list.getAdapter().getCount());
		((ViewGroup) row(list, "com.viber.voip")).getChildAt(2).performClick();
		menu.pause();
		// Its toggles are stored in the same way and written out on pause.
		assertEquals("#com.viber.voip#", new DataBaseHandler(menu.get()).getAllPkges());
	}
}
