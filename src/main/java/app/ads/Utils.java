/*
 * Stores the app's small settings in one private preferences file and starts the share, rate and
 * feedback screens for its store page. Every getter returns a fixed default until its setter has
 * run, and every setter commits before returning, so a reader created right after sees the value.
 * Utils holds no state of its own, so callers make a new one wherever they need it.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * The app's settings, one SharedPreferences key per get/set pair, and its share, rate and
 * feedback intents.
 */
public class Utils {

	/* The number to dial to open the app while its icon is hidden */
	public static String stealth_code = "*777#";
	public static float brightness_value = 0.60f;
	/* The app's package and the launcher activity that stealth hides */
	public static String current_package = "app.pnd.chatall";
	public static String current_launcher = "app.pnd.chatall.AppLauncher";

	/**
	 * Built once when the class loads, from current_package's value at that moment; assigning
	 * current_package later leaves this URL unchanged.
	 */
	static String store_url = "https://play.google.com/store/apps/details?id=" + current_package;

	/**
	 * All the pairs share the one file named "utils"; MODE_PRIVATE keeps it to this app.
	 */
	private SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("utils", Context.MODE_PRIVATE);
	}

	/* Keeps the first installation time only */
	public void set_installation(Context context, long time) {
		// Zero doubles as "never set": a first call with 1000 stores it and a later call with 2000
		// is ignored, while a call with 0 stores 0 and leaves the next call free to write.
		if (get_installation(context) == 0) {
			preferences(context).edit().putLong("installation", time).commit();
		}
	}

	public long get_installation(Context context) {
		return preferences(context).getLong("installation", 0);
	}

	public void set_Video(Context context, boolean status) {
		// The video flag is kept under the key "message", and the gallery flag below under "mail";
		// a renamed key would read back false for values already stored.
		preferences(context).edit().putBoolean("message", status).commit();
	}

	public boolean get_Video(Context context) {
		return preferences(context).getBoolean("message", false);
	}

	public void set_Gallery(Context context, boolean status) {
		preferences(context).edit().putBoolean("mail", status).commit();
	}

	public boolean get_Gallery(Context context) {
		return preferences(context).getBoolean("mail", false);
	}

	public void set_vibration(Context context, boolean status) {
		preferences(context).edit().putBoolean("vibration", status).commit();
	}

	public boolean get_vibration(Context context) {
		return preferences(context).getBoolean("vibration", false);
	}

	public void set_pattern_vis(Context context, boolean status) {
		preferences(context).edit().putBoolean("pattern_vis", status).commit();
	}

	public boolean get_pattern_vis(Context context) {
		return preferences(context).getBoolean("pattern_vis", false);
	}

	public void set_count(Context context, int count) {
		preferences(context).edit().putInt("count", count).commit();
	}

	public int get_count(Context context) {
		return preferences(context).getInt("count", 0);
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public void shareUrl(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Only the store URL is sent, as plain text; the system resolves which app receives it.
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, store_url);
		context.startActivity(intent);
	}

	public void shareOnWhatsApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// setPackage limits the send to the com.whatsapp package; if that package is absent,
		// startActivity throws ActivityNotFoundException.
		intent.setPackage("com.whatsapp");
		intent.putExtra(Intent.EXTRA_TEXT, store_url);
		context.startActivity(intent);
	}

	public void rateUs(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store_url));
		// NEW_TASK lets this start from a non-activity context, such as the application context
		// MenuActivity passes in.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void sendFeedback(Context context) {
		// ACTION_SENDTO with an empty mailto: URI resolves only to mail apps; no recipient is set,
		// only the subject.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Chat Lock feedback");
		context.startActivity(intent);
	}
}
