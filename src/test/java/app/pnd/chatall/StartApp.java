/*
 * Runs the real launch path headlessly and reports what the first screen shows. The intent the
 * launcher activity starts names the screen's class, and that screen is built from the intent,
 * walked for visible text and drawn to a PNG. NATIVE graphics mode is what makes the drawing
 * produce real pixels.
 */
package app.pnd.chatall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, not a test: does what Android's launcher does (creates
 * AppLauncher), follows the activity it starts, prints the texts of that screen and saves its
 * picture to target/StartApp.png. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity launcher = Robolectric.setupActivity(AppLauncher.class);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The class comes from the intent's component, so this follows whatever AppLauncher starts
		// rather than a fixed screen.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		View decor = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		print(decor);
		// The decor's size comes from the layout pass in setup(); a zero width or height makes
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/StartApp.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/StartApp.png");
	}

	private void print(View view) {
		// Buttons and edit fields are TextViews too, so they print as well; the walk goes depth
		// first into every ViewGroup.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
