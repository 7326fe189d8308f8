/*
 * Background service that watches which app is in front and opens PasswordActivity when a locked
 * package comes to the foreground. onStartCommand loads the lock list from the database and starts
 * a timer that polls every 50 ms. The lock list, the current foreground package and the
 * password_enable gate are static, so MainMenu can replace the list and other classes can read the
 * state. password_enable drops to false when the lock screen is launched and returns to true only
 * once another app is in front, so each visit to a locked app prompts once.
 */
package app.pnd.chatall;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import app.ads.Ads;
import app.ads.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PasswordService extends Service {
	List<ActivityManager.RunningTaskInfo> services;

	public static String running_package;
	public static String running_package_class;

	ActivityManager activityManager;
	SharedPreferences state;
	DataBaseHandler dataBaseHandler;
	SharedPreferences app_list;
	/**
	 * Package for which the lock screen was last shown; it is overwritten when the gate reopens.
	 */
	public String current_package = "abpk";
	public static boolean fulladsenable = false;

	public static boolean screen_is_on = true;
	public static PasswordService listservice;
	/* Packages that are locked */
	public static ArrayList<String> pacArrayList = new ArrayList<String>();
	/* whether the lock screen may be shown for a locked app */
	public static boolean password_enable = true;
	static Context ctx;
	Timer timer;
	BroadcastReceiver mReceiver;
	ArrayList<String> recent_foreground = new ArrayList<String>();
	Ads ads;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Lazily creates and caches one instance in listservice; that object is built with new rather
	 * than started by the system.
	 */
	public static PasswordService data() {
		if (listservice == null) {
			listservice = new PasswordService();
		}
		return listservice;
	}

	@Override
	public void onCreate() {
		ctx = getApplicationContext();
		state = getSharedPreferences("state", Context.MODE_PRIVATE);
		app_list = getSharedPreferences("app", Context.MODE_PRIVATE);
		registerReciver();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// updateArray reads through dataBaseHandler, so the handler must be built first. ctx is
		// already set because onCreate runs before onStartCommand.
		dataBaseHandler = new DataBaseHandler(ctx);
		updateArray();
		start_Service();
		return START_STICKY;
	}

	/*
	 * Polls the foreground app every 50 ms; uses running processes on api 19 and above and running tasks below.
	 */
	public void start_Service() {
		// Cancelling any earlier timer keeps repeated start commands from running several pollers
		// at once.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// Polling does nothing while screen_is_on is false.
				if (screen_is_on) {
					activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
						for (final ActivityManager.RunningAppProcessInfo ra : processes) {
							if (ra.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) continue;
							String pkge = ra.processName;
							// running_package changes only after getOccurrence has seen the same
							// process name on five polls in a row, about 250 ms at 50 ms per poll.
							// The break after it means only the first foreground process is ever
							// looked at.
							if (getOccurrence(pkge, ra)) {
								running_package = pkge;
								running_package_class = pkge;
							}
							break;
						}
					} else {
						try {
							// On older APIs the top task's base activity gives the package and its
							// top activity gives the class. If the call throws, services keeps its
							// previous value.
							services = activityManager.getRunningTasks(5);
						} catch (Exception e) {
						}
						if (services != null)
							if (services.size() > 0) {
								running_package = services.get(0).baseActivity.getPackageName();
								running_package_class = services.get(0).topActivity.getClassName();
							}
					}
					// The lock screen starts only while password_enable is true. Clearing the flag
					// stops a new PasswordActivity from starting every 50 ms while the locked app
					// stays in front.
					if (pacArrayList != null & password_enable) {
						if (pacArrayList.contains(running_package)) {
							password_enable = false;
							current_package = running_package;
							Intent intent = new Intent(PasswordService.this, PasswordActivity.class);
							intent.putExtra("key", "4");
							intent.putExtra("pkg", running_package);
							intent.putExtra("appdeatils", running_package);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							startActivity(intent);
						}
					}
					if (!password_enable) {
						// The gate reopens only when the foreground package and class both differ
						// from the locked package and the package also differs from
						// Utils.current_package.
						if (!running_package.equals(current_package) && !running_package_class.equals(current_package)
								&& !running_package.equals(Utils.current_package)) {
							password_enable = true;
							current_package = "sdfsd";
						}
					}

				}
			}
		}, 0, 50);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public void registerReciver() {
		try {
			IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_BOOT_COMPLETED);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			mReceiver = new ScreenReciver();
			registerReceiver(mReceiver, filter);
		} catch (Exception e) {

		}
	}

	/*
	 * Update the pkgname.get the pkgname from databse anduodate the package names array.
	 */
	public void updateArray() {
		pacArrayList = null;
		pacArrayList = new ArrayList<String>();
		// String.split drops trailing empty strings, so the stored "a#b#" yields [a, b].
		String[] pkgs = dataBaseHandler.getAllPkges().split("#");
		for (int i = 0; i < pkgs.length; i++) {
			pacArrayList.add(pkgs[i]);
			System.out.println("adding " + pkgs[i]);
		}
	}

	/* Update the packages from main activity */
	public void updateArray2(ArrayList<String> arr) {
		System.out.println("Adding new " + arr);
		// Stores the given list reference as is, without copying it.
		pacArrayList = arr;
	}

	/* Returns true once the same foreground process has been seen on five consecutive polls */
	private boolean getOccurrence(String data, ActivityManager.RunningAppProcessInfo current_state) {
		if (data == null) {
			recent_foreground = new ArrayList<String>();
		}
		// A process that is not fully foreground, or that has a nonzero reason code, restarts the
		// count.
		if (current_state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || current_state.importanceReasonCode != 0) {
			recent_foreground.clear();
		}
		// Example: polls that see X grow the list to sizes 1, 2, 3, 4 and 5. On the fifth the list
		// is cleared and true is returned. A different name in between restarts the count at 1.
		if (recent_foreground.contains(data)) {
			recent_foreground.add(data);
		} else {
			recent_foreground.clear();
			recent_foreground.add(data);
		}
		if (recent_foreground.size() > 4) {
			recent_foreground.clear();
			return true;
		}
		return false;
	}
}
