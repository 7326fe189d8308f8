/*
 * Builds MainActivity's slide-out menu in code: one padded text row per entry name, placed in the
 * slideout library's placeholder view. Every row's click goes to a single handler, which picks the
 * action by the row's position.
 */
package app.pnd.chatall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.Utils;

import com.telveto.android.slideout.SlideoutActivity;

/**
 * MainActivity's slide-out menu: share, rate and feedback entries in the placeholder beside the
 * picture of the main screen.
 */
public class MenuActivity extends SlideoutActivity implements View.OnClickListener {

	String[] entries = { "Share", "Rate us", "Feedback" };
	Utils utils = new Utils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		// A row's position in entries becomes its tag; reordering entries changes which action
		// each row runs, since onClick matches on 0 and 1.
		for (int i = 0; i < entries.length; i++) {
			TextView entry = new TextView(this);
			entry.setText(entries[i]);
			entry.setPadding(24, 24, 24, 24);
			// the tag carries the entry's position for onClick
			entry.setTag(i);
			entry.setOnClickListener(this);
			menu.addView(entry);
		}
		((ViewGroup) findViewById(com.telveto.android.slideout.R.id.slideout_placeholder)).addView(menu);
	}

	@Override
	public void onClick(View v) {
		// The tag is a boxed Integer, so equals(0) compares by value; any position past 1 falls
		// through to feedback.
		if (v.getTag().equals(0)) {
			utils.shareUrl(this);
		} else if (v.getTag().equals(1)) {
			utils.rateUs(getApplicationContext());
		} else {
			utils.sendFeedback(this);
		}
	}
}
