/*
 * Small replacement for the slide-out menu library, which no registry serves: prepare() keeps a
 * picture of a view and a width; the activity shows its menu placeholder and, over it, the
 * picture shifted right so that only that width of it stays in view; a tap on the picture closes
 * the menu with no animation.
 */
package com.telveto.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SlideoutActivity extends Activity {

	static Bitmap picture;
	static int width;

	public static void prepare(Activity activity, int id, int width) {
		View view = activity.findViewById(id);
		picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		SlideoutActivity.width = width;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(this);
		FrameLayout placeholder = new FrameLayout(this);
		placeholder.setId(R.id.slideout_placeholder);
		root.addView(placeholder);
		ImageView cover = new ImageView(this);
		cover.setId(R.id.slidedout_cover);
		cover.setImageBitmap(picture);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picture.getWidth(), picture.getHeight());
		params.leftMargin = getResources().getDisplayMetrics().widthPixels - width;
		root.addView(cover, params);
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		setContentView(root);
	}
}
