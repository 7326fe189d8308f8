package app.list;

import android.graphics.Bitmap;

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

}
