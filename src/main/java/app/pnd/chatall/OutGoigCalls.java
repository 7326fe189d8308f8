/*
 * Opens the password screen instead of placing the call when the user dials the configured code
 * while the stored stealth flag is set.
 */
package app.pnd.chatall;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.ads.Utils;

public class OutGoigCalls extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			System.out.println("In rec 1");
			String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			try {
				// Both conditions must hold: the dialled number equals Utils.stealth_code and the
				// database reports stealth on. A missing number makes equals throw, and the catch
				// reports it in a toast.
				if (phoneNumber.equals(Utils.stealth_code) && new DataBaseHandler(context).get_stealth(context)) {
					// Clearing the result data cancels the outgoing call, so the code is never
					// actually dialled.
					setResultData(null);
					System.out.println("In rec 2");
					PackageManager packageManager = context.getPackageManager();
					ComponentName componentName = new ComponentName(context, PasswordActivity.class);
					// Enables the PasswordActivity component before starting it, so the launch
					// works even when that component is disabled.
					packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					Intent appIntent = new Intent(context, PasswordActivity.class);
					appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					context.startActivity(appIntent);
				}
			} catch (Exception e) {
				Toast.makeText(context, "Exception " + e, Toast.LENGTH_LONG).show();
			}
		}

	}
}
