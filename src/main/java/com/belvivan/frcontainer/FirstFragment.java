/*
 * Lists the installed apps whose package names appear in the fixed apps array, and starts
 * PasswordService when its view is created. onAttach stores the host activity as context, and
 * onCreateView, the Load task and getpaths all use it, so onAttach must have run first.
 * onCreateView starts Load: on a background thread it copies apps into chatapps and scans the
 * installed packages into alist, then on the UI thread it sets an AppListAdaptor over alist and
 * closes the progress dialog. savedata stores the packages AppListAdaptor reports as locked and
 * hands the same list to a new PasswordService object.
 */
package com.belvivan.frcontainer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.list.AppListAdaptor;
import app.list.AppListHandler;
import app.pnd.chatall.DataBaseHandler;
import app.pnd.chatall.PasswordService;
import app.pnd.chatall.R;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends Fragment{
	private static final String TAG = "FirstFragment";
	/**
	 * Host activity set in onAttach; it serves as the Context for the database, the package
	 * manager, the dialog and the adapter.
	 */
	Activity context;

	ListView list;
	/**
	 * Filled by getpaths on the background thread and read by the adapter only in onPostExecute,
	 * after the scan has finished.
	 */
	ArrayList<AppListHandler> alist = new ArrayList<AppListHandler>();
	ArrayList<String> chatapps=new ArrayList<String>();

	ViewPager mPager;
	MainActivity.SlidePagerAdapter mPagerAdapter;
	DataBaseHandler dataBaseHandler;
	/**
	 * A package missing from this array never appears in the list, because getpaths keeps only
	 * packages found in chatapps.
	 */
	String apps[]={"com.whatsapp","com.facebook.orca","com.viber.voip","com.skype.raider","com.bsb.hike",
			"com.tencent.mm","jp.naver.line.android","com.yahoo.mobile.client.android.mail","com.bbm",
			"com.google.android.talk","com.facebook.katana","com.google.android.gm","com.android.mms"};
	@Override
	        public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                Bundle savedInstanceState) {
	// Inflate the layout for this fragment
				View  view=inflater.inflate(R.layout.applistlayout, container, false);
				System.out.println("Root adding frg st 222");
                dataBaseHandler=new DataBaseHandler(context);
				list=(ListView)view.findViewById(R.id.applistview);
				// The list stays empty until Load's onPostExecute sets the adapter.
				new Load().execute("");
                context.startService(new Intent(context, PasswordService.class));
	   return view;
	}

	@Override
	public void onAttach(Activity ac){
		super.onAttach(ac);
		context=ac;
	}
	/**
	 * Adds one AppListHandler per installed package found in chatapps. alist is never cleared, so
	 * a second call adds every match again.
	 */
	public void getpaths(){
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pkginfolist = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		List<ApplicationInfo> appinfoList =pm.getInstalledApplications(0);
		System.out.println("Containsss>>>>> "+appinfoList.contains("com.pnd.share1"));
		for (int x=0;x<appinfoList.size();x++){
			PackageInfo pkginfo=pkginfolist.get(x);
			// chatapps is filled by initapps in the same doInBackground call, just before getpaths
			// runs.
			if(chatapps.contains(pkginfo.packageName)){
				AppListHandler ahandler=new AppListHandler();
				ahandler.appName=""+pkginfo.applicationInfo.loadLabel(pm);
				ahandler.appIcon=AppListHandler.toBitmap(context.getPackageManager().getApplicationIcon(appinfoList.get(x)));
				ahandler.package_name=pkginfo.packageName;
				System.out.println(">>> adding packagees "+ahandler.package_name);
				alist.add(ahandler);
			}
		}	
	}
	/**
	 * Appends without clearing, so a second call duplicates entries; contains checks in getpaths
	 * still give the same result.
	 */
	public void initapps(String apps[]){
		for(int i=0;i<apps.length;i++){
			chatapps.add(apps[i]);
		}
	}
	/**
	 * Joins the locked packages with a trailing '#', e.g. ["a","b"] becomes "a#b#", and an empty
	 * list stores "".
	 */
	public void savedata(){
		ArrayList<String> data=AppListAdaptor.getLockPackage();
		String pkg="";
		for(int i=0;i<data.size();i++){
			pkg=pkg+data.get(i)+"#";
		}
		dataBaseHandler.setAllPkges(pkg);
		PasswordService passwordService=new PasswordService();
		passwordService.updateArray2(data);
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it, so only
	 * onPostExecute touches the ListView.
	 */
	class Load extends AsyncTask<String , Integer , Integer>{
		ProgressDialog pDialog;
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog=new ProgressDialog(context);
			pDialog.setMessage("Please wait searching Chat app's in your device.");
			// Touches outside the dialog do not close it while the scan runs.
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
		@Override
		protected Integer doInBackground(String... params) {
			initapps(apps);
			getpaths();
			// The result is unused; onPostExecute receives null.
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			list.setAdapter(new AppListAdaptor(alist,context));
			pDialog.dismiss();
		}

	}
}
