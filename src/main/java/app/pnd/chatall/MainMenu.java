/*
 * Shows the installed apps whose package names are in a fixed list of chat and mail apps, so the
 * user can choose which ones to lock, and saves that choice when the screen is left. onCreate
 * starts a Load task that fills chatapps from apps and scans the installed packages into alist off
 * the main thread. When the scan finishes, alist is handed to the list view. onCreate also starts
 * PasswordService. onPause joins the chosen packages into one '#'-separated string for the
 * database and pushes the same list into the service's shared lock list.
 */
package app.pnd.chatall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import app.list.AppListAdaptor;
import app.list.AppListHandler;

import com.belvivan.frcontainer.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainMenu extends Activity {

	/**
	 * Rows for the list view. Only getpaths fills it, on the background thread, and onPostExecute
	 * reads it once that work has finished.
	 */
	ArrayList<AppListHandler> alist = new ArrayList<AppListHandler>();

	ArrayList<String> chatapps = new ArrayList<>();

	ListView list;

	ViewPager mPager;

	MainActivity.SlidePagerAdapter mPagerAdapter;

	DataBaseHandler dataBaseHandler;

	/**
	 * Package names offered for locking; only those actually installed end up in the list.
	 */
	String[] apps = { "com.whatsapp", "com.facebook.orca", "com.viber.voip", "com.skype.raider", "com.bsb.hike", "com.tencent.mm", "jp.naver.line.android",
			"com.yahoo.mobile.client.android.mail", "com.bbm", "com.google.android.talk", "com.facebook.katana", "com.google.android.gm", "com.android.mms" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applistlayout);
		dataBaseHandler = new DataBaseHandler(getApplicationContext());
		list = (ListView) findViewById(R.id.applistview);
		new Load().execute("");
		startService(new Intent(getApplicationContext(), PasswordService.class));
	}

	public void getpaths() {
		PackageManager pm = getPackageManager();
		List<PackageInfo> pkginfolist = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		List<ApplicationInfo> appinfoList = pm.getInstalledApplications(0);
		System.out.println("Containsss>>>>> " + appinfoList.contains("com.pnd.share1"));
		// Every installed package is checked against chatapps, so the rows follow the package
		// manager's order rather than the order of apps.
		for (int x = 0; x < pkginfolist.size(); x++) {
			PackageInfo pkginfo = pkginfolist.get(x);
			if (chatapps.contains(pkginfo.packageName)) {
				AppListHandler ahandler = new AppListHandler();
				ahandler.appName = "" + pkginfo.applicationInfo.loadLabel(pm);
				ahandler.appIcon = AppListHandler.toBitmap(getPackageManager().getApplicationIcon(pkginfo.applicationInfo));
				ahandler.package_name = pkginfo.packageName;
				System.out.println(">>> adding packagees " + ahandler.package_name);
				alist.add(ahandler);
			}
		}

	}

	public void initapps(String[] apps) {
		for (int i = 0; i < apps.length; i++) {
			chatapps.add(apps[i]);
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the progress
	 * dialog is shown before the scan and dismissed only after the adapter is set.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {
		ProgressDialog pDialog;

		@Override
		protected Integer doInBackground(String... params) {
			initapps(apps);
			getpaths();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			list.setAdapter(new AppListAdaptor(alist, MainMenu.this));
			pDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainMenu.this);
			pDialog.setMessage("Please wait loading your apps");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

	}

	/**
	 * Joins the locked packages with a '#' after each one, e.g. [a, b] becomes "a#b#";
	 * PasswordService.updateArray splits on '#' to read it back.
	 */
	public void savedata() {
		ArrayList<String> data = AppListAdaptor.getLockPackage();
		String pkg = "";
		for (int i = 0; i < data.size(); i++) {
			pkg = pkg + data.get(i) + "#";
		}
		dataBaseHandler.setAllPkges(pkg);
		// pacArrayList is static, so this replaces the list the running service's timer reads
		// without rereading the database.
		new PasswordService().updateArray2(data);

	}

	@Override
	protected void onPause() {
		super.onPause();
		savedata();
	}
}
