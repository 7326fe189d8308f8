/*
 * Each received broadcast stores its intent and context in fields and registers a new
 * MyPhoneStateListener for call state changes. While the phone is ringing, the listener reads the
 * "incoming_number" extra from the stored intent and shows it in a toast when present. Off-hook is
 * only logged, and at idle the listener unregisters itself.
 */
package app.pnd.chatall;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.ads.Utils;

import java.util.ArrayList;

public class CallBroadCast extends BroadcastReceiver {

	TelephonyManager telephony;
	Intent intent_;
	Context ctx;
	String numberis = "";
	String temp_number = "test";
	Utils utils;

	public class MyPhoneStateListener extends PhoneStateListener {

		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Unregistering at idle stops a listener that was registered for one broadcast
				// from receiving later calls.
				telephony.listen(this, PhoneStateListener.LISTEN_NONE);
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println(">>>>>> CALL_STATE_OFFHOOK");
				break;

			case TelephonyManager.CALL_STATE_RINGING:

				// The number comes from the stored broadcast intent, not from the incomingNumber
				// argument.
				String number1 = intent_.getExtras().getString(
						"incoming_number");
				if (number1 != null) {
					utils.showToast(ctx, number1);
				}

				temp_number = number1;

				break;

			}
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent_ = intent;
		ctx = context;
		utils = new Utils();
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Builds a notification whose tap opens AppActivity with the number in "NotificationMessage".
	 * SINGLE_TOP with CLEAR_TOP reuses an open instance, and FLAG_UPDATE_CURRENT replaces the
	 * extras of an existing pending intent with request code 1.
	 */
	private void shownotification(Context context, String phoneNumber) {
		Notification notification = new Notification(R.drawable.ic_launcher,
				"1 New Unknown call found", 1);
		Intent notificationIntent = new Intent(context, AppActivity.class);
		notificationIntent.putExtra("NotificationMessage", phoneNumber);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context, 1, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, "Tap here to see details ",
				phoneNumber, pendingNotificationIntent);

	}

	private boolean checkNotifications(Context context, String phone_number) {
		new ArrayList<String>();

		return true;
	}
}
