package app.list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One row of the app list: its label, its icon and the package name that the lock list is keyed
 * by.
 */
public class AppListHandler 
{
	public String appName;
	public Bitmap appIcon;	
	public String  package_name;
	public boolean  last_status;

	/* Draws any icon, bitmap, vector or adaptive, onto a bitmap of its own size */
	public static Bitmap toBitmap(Drawable icon) {
		Bitmap b = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, b.getWidth(), b.getHeight());
		icon.draw(new Canvas(b));
		return b;
	}

}
