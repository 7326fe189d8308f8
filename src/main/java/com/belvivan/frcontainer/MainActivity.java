/*
 * Hosts a two-page ViewPager, with FirstFragment at position 0 and SettingPage at position 1, and
 * two tab buttons whose background colours follow the current page, whether it changed through a
 * button or a swipe. It also sets up banner and full-screen ads through Ads, opens MenuActivity
 * from the menu icon after preparing a slide-out, and saves the locked-package list on every
 * pause. ads is created at the end of onCreate, and onResume, onPause and onDestroy depend on it.
 * If the stored stealth flag is set, onCreate disables the launcher component again.
 */
package com.belvivan.frcontainer;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ads.Ads;
import app.ads.Utils;
import app.list.AppListAdaptor;
import app.pnd.chatall.DataBaseHandler;
import app.pnd.chatall.MenuActivity;
import app.pnd.chatall.PasswordService;
import app.pnd.chatall.R;

import com.telveto.android.slideout.SlideoutActivity;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {
    /**
     * getItem returns FirstFragment for position 0 and SettingPage for every other position, so a
     * larger count would add extra SettingPage pages.
     */
    static final int NUM_ITEMS=2;
    LinearLayout adslayout1;
    Button chatapps,settings;
    DataBaseHandler dataBaseHandler;
    Ads ads;
    /**
     * Only showFullAds uses this, to space out full-screen ads when it is called without force.
     */
    int current_counter=0;
	/**
	 * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so each
	 * call builds a new instance.
	 */
	public class SlidePagerAdapter extends FragmentPagerAdapter {
		public SlidePagerAdapter(FragmentManager fm) {
		super(fm);
		}
		@Override
        public Fragment getItem(int position) {
			System.out.println("Position = "+position );
			Fragment frag;
			if(position==0)
				frag=new FirstFragment();
			else
				frag=new SettingPage();
				return frag;
        }
		@Override
		public int getCount() {
			return NUM_ITEMS;
		}
}
	ViewPager mPager;
	SlidePagerAdapter mPagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The brightness value from Utils is written into the window's attribute object.
        lp.screenBrightness = Utils.brightness_value;
        setContentView(R.layout.applistlayout2);
		adslayout1=(LinearLayout)findViewById(R.id.adsbanner);
        dataBaseHandler=new DataBaseHandler(getApplicationContext());
        mPager = (ViewPager)findViewById(R.id.pager);
        chatapps = (Button) findViewById(R.id.chatapp);
		settings = (Button) findViewById(R.id.settings);
        mPagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        getFragmentManager();
        findViewById(R.id.menuicon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts 40dp to pixels using the screen density. For example, at a density of
				// 2.0 this gives 80px, the width handed to SlideoutActivity.prepare.
				int width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,getResources().getDisplayMetrics());
				// The slide-out is prepared before MenuActivity starts, and
				// overridePendingTransition(0, 0) turns off the default transition so that only
				// the slide-out's own animation shows.
				SlideoutActivity.prepare(MainActivity.this, R.id.inner_content,width);
                MainActivity.this.startActivity(new Intent(MainActivity.this,MenuActivity.class));
                MainActivity.this.overridePendingTransition(0, 0);
				showFullAds(true,MainActivity.this);

			}
		});

		chatapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the page changes, onPageSelected also runs, setting the same colours and
				// showing a forced full ad.
				mPager.setCurrentItem(0, true);
				chatapps.setBackgroundColor(getResources().getColor(R.color.select));
				settings.setBackgroundColor(getResources().getColor(R.color.unselect));
			}
		});
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mPager.setCurrentItem(1,true);
				chatapps.setBackgroundColor(getResources().getColor(R.color.unselect));
				settings.setBackgroundColor(getResources().getColor(R.color.select));
			}
		});


        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				if(i==0){
					chatapps.setBackgroundColor(getResources().getColor(R.color.select));
					settings.setBackgroundColor(getResources().getColor(R.color.unselect));
				}
				else{
					chatapps.setBackgroundColor(getResources().getColor(R.color.unselect));
					settings.setBackgroundColor(getResources().getColor(R.color.select));
				}
				// A full-screen ad is forced on every page change, including changes started by
				// the two tab buttons.
				showFullAds(true,MainActivity.this);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
        // Created after the listeners are set but before any of them can fire; the banner is
        // placed in the adsbanner layout.
        ads=new Ads(getApplicationContext());
		adslayout1.addView(ads.getBannerAds(getApplicationContext(), getResources().getString(R.string.ad_unit_id)));
		ads.initFullAds(getApplicationContext());
        // Re-applies stealth on each launch while the stored flag is true.
        if(new DataBaseHandler(this).get_stealth(this)){
			stealthActive(this);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void savedata() {

        ArrayList<String> data = AppListAdaptor.getLockPackage();
        String pkg = "";
        for (int i = 0; i < data.size(); i++) {
            pkg = pkg + data.get(i) + "#";
        }
        dataBaseHandler.setAllPkges(pkg);
        PasswordService passwordService = new PasswordService();
        passwordService.updateArray2(data);
    }
    /**
     * With force, an ad always shows, but the counter still rises. Without force, starting from 0,
     * calls 1 to 4 give counter 1 (show), 2, 3 (skip) and 4 (show, reset to 0), so ads appear on
     * calls 1, 4, 5, 8, 9 and so on. Forced calls shift this pattern because they also count.
     */
    public void showFullAds(boolean force,Context context){
		current_counter++;
		if(force){
			ads.showFullAds(context);
		}
		else{
			if(current_counter==1)
				ads.showFullAds(context);
			else if(current_counter>3){
				ads.showFullAds(context);
				current_counter=0;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly instead of using the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("Exit now ");
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		ads.onResumeBanner();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the lock list whenever the activity leaves the foreground, so selections made in
		// the list persist.
		savedata();
		ads.onPauseBanner();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ads.onDestroyBanner();
	}

	// Hides the launcher icon and remembers the stealth state
	public void stealthActive(Context context) {
		// The component comes from Utils.current_package and Utils.current_launcher. DONT_KILL_APP
		// keeps the process running, and the stored flag is what onCreate and SettingPage read
		// back.
		ComponentName componentToDisable = new ComponentName(Utils.current_package, Utils.current_launcher);
		context.getPackageManager().setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		new DataBaseHandler(context).set_stealth(context, true);
	}
}
