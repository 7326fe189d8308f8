/*
 * Lets the user recover the stored pattern by answering the saved hint question. onCreate shows
 * the question from DataBaseHandler. The submit button checks the answer: a non-blank answer equal
 * to the stored one shows the pattern in a dialog, and any other non-blank answer shows a retry
 * message.
 */
package app.pnd.chatall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ads.Utils;

public class Recovery extends Activity {
	EditText hintqn;
	DataBaseHandler dataBaseHandler;
	Button submit;
	public static int Status = 1;
	TextView userhint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sets the window brightness from the shared value in Utils.
		lp.screenBrightness = Utils.brightness_value;
		setContentView(R.layout.recovery);
		userhint = (TextView) findViewById(R.id.hintquest);
		hintqn = (EditText) findViewById(R.id.hintqn);
		submit = (Button) findViewById(R.id.submit);
		dataBaseHandler = new DataBaseHandler(getApplicationContext());
		userhint.setText("Your hint question is " + dataBaseHandler.getHintqn());
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (check_hint_blank(hintqn.getText().toString())) {
					// The comparison is exact and case-sensitive with no trimming, so spaces
					// around the answer or a different letter case count as wrong.
					if (hintqn.getText().toString().equals(dataBaseHandler.getHintans())) {
						showPrompt("Your Pattern is " + dataBaseHandler.getPattern(), "Password Recovered");
					} else {
						showPrompt("Wrong Answer please try again.", "");
					}
				}
			}

		});
	}

	/**
	 * Returns false and shows an error on the field when the text is empty or only whitespace;
	 * returns true otherwise.
	 */
	public boolean check_hint_blank(String qn_text) {
		boolean res = true;
		if (qn_text.trim().equals("") || qn_text == null) {
			hintqn.setError("Please Enter your hint answer here.");
			res = false;
		}
		return res;
	}

	public void showPrompt(String msg, String title) {
		// Builds a one-button dialog whose OK only dismisses it; the empty title passed for a
		// wrong answer shows no heading.
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("" + title);
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}
}
