/*
 * Turns screen broadcasts into the shared PasswordService.screen_is_on flag: SCREEN_OFF clears it,
 * SCREEN_ON or USER_PRESENT sets it, and any other action leaves it as it was.
 */
package app.pnd.chatall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses PasswordService's checks while the screen is off and resumes them when it is on again.
 */
public class ScreenReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			PasswordService.screen_is_on = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			PasswordService.screen_is_on = true;
		}
	}
}
