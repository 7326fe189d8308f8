/*
 * Finishes itself immediately in onCreate and opens PasswordActivity, so it never shows a screen
 * of its own.
 */
package app.pnd.chatall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class AppLauncher extends Activity {
	EditText hintqn, hintans;
	DataBaseHandler dataBaseHandler;
	Button submit;
	
	public static int Status=1;

	protected void onCreate(Bundle b) {
		super.onCreate(b);

		finish();

		Intent intent = new Intent(AppLauncher.this, PasswordActivity.class);
		startActivity(intent);

	}

}
