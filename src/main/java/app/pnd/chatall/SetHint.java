/*
 * Saves a hint question and answer for later password recovery. The intent extra "key" sets
 * Status: 1 means first-time setup, after which saving opens MainActivity. 2 means editing, where
 * the stored values appear as field hints and the button reads DONE. Status is static, so it keeps
 * its last value when the extra is missing.
 */
package app.pnd.chatall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.ads.Utils;

import com.belvivan.frcontainer.MainActivity;

public class SetHint extends Activity {
	EditText hintqn, hintans;
	DataBaseHandler dataBaseHandler;
	Button submit;
	public static int Status = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = Utils.brightness_value;
		setContentView(R.layout.hint);
		hintqn = (EditText) findViewById(R.id.hintqn);
		hintans = (EditText) findViewById(R.id.hintans);
		submit = (Button) findViewById(R.id.submit);
		dataBaseHandler = new DataBaseHandler(getApplicationContext());
		try {
			// A missing extra or a non-numeric value throws and is ignored, leaving Status
			// unchanged; e.g. a 2 from an earlier edit carries over.
			Status = Integer.parseInt(getIntent().getExtras().getString("key"));
		} catch (Exception e) {
		}
		System.out.println("Current inttent   " + Status);
		if (Status == 2) {
			hintqn.setHint(dataBaseHandler.getHintqn());
			hintans.setHint(dataBaseHandler.getHintans());
			submit.setText("DONE");
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (check_hint_blank(hintqn.getText().toString(), hintans.getText().toString())) {
					dataBaseHandler.setHintqn(hintqn.getText().toString());
					dataBaseHandler.setHintans(hintans.getText().toString());
					// finish only schedules the close, so MainActivity is still started afterwards
					// when Status is 1.
					SetHint.this.finish();
					if (Status == 1) {
						Intent it = new Intent(getApplicationContext(), MainActivity.class);
						startActivity(it);
					}
				}
			}
		});
	}

	/**
	 * The question is checked first, so only one error shows at a time, and whitespace-only text
	 * counts as blank.
	 */
	public boolean check_hint_blank(String qn_text, String ans_text) {
		boolean res = false;
		if (qn_text.trim().equals("") || qn_text == null) {
			hintqn.setError("Hint Question can't be Blank");
		} else if (ans_text.trim().equals("") || ans_text == null) {
			hintans.setError("Hint Answer can't be Blank");
		} else {
			res = true;
		}
		return res;
	}

	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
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
