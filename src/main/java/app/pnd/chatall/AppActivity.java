/*
 * Settings screen whose two checkboxes decide whether the video and gallery package names are
 * locked. onCreate picks a promotion banner from the day count, wires buttons that share, rate,
 * give feedback or open the password and hint screens, starts PasswordService, and starts Load to
 * resolve the package names. It then restores the checkbox states from Utils. onPause calls
 * savedata, which writes the choices to Utils and to the database as a "#"-joined string and
 * passes them to PasswordService.updateArray2. Most button clicks go through showFullAds, which
 * counts them toward an interstitial ad.
 */
package app.pnd.chatall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.Ads;
import app.ads.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Activity {
	RelativeLayout share, feedback, like, whatsappus, hint_reset,
			pattern_reset;
	Utils utils;
	DataBaseHandler dataBaseHandler;
	RelativeLayout cp_layout;
	ImageView cp_image;
	TextView cp_text;
	/**
	 * Whole days since the stored installation time; it stays 0 until diffdays sets it.
	 */
	int DIFF_IN_DAYS = 0;
	LinearLayout adslayout1, adslayout2;
	Ads ads;

	ImageView icon_video, icon_gallery;

	/**
	 * These are static and are overwritten by getVideoGalleryPackages, so savedata stores
	 * whichever names were resolved by then.
	 */
	public static String Video_package = "com.sec.android.app.videoplayer";
	public static String Gallery_package = "com.sec.android.gallery3d";

	CheckBox ck_video, ck_gallery;

	String url_app_backup = "https://play.google.com/store/apps/details?id=com.pnd.share1";
	String url_easy = "https://play.google.com/store/apps/details?id=app.caller.model1&hl=en";

	GetCallerDetails getCallerDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = Utils.brightness_value;
		setContentView(R.layout.model1);

		pattern_reset = (RelativeLayout) findViewById(R.id.patternreset);
		hint_reset = (RelativeLayout) findViewById(R.id.Reset_Recovery);
		dataBaseHandler = new DataBaseHandler(getApplicationContext());
		ck_video = (CheckBox) findViewById(R.id.ck_in);
		ck_gallery = (CheckBox) findViewById(R.id.ck_out);

		icon_gallery = (ImageView) findViewById(R.id.icon_gmail);
		icon_video = (ImageView) findViewById(R.id.icon_sms);

		utils = new Utils();

		utils.set_installation(this, System.currentTimeMillis());
		System.out.println("Diff " + DIFF_IN_DAYS);
		// diffdays must run before doCpWork, because doCpWork receives DIFF_IN_DAYS by value and
		// would otherwise get 0.
		diffdays();
		doCpWork(this, DIFF_IN_DAYS);
		System.out.println("Diff " + DIFF_IN_DAYS);

		feedback = (RelativeLayout) findViewById(R.id.feedbacknew);
		whatsappus = (RelativeLayout) findViewById(R.id.whatsappus);
		like = (RelativeLayout) findViewById(R.id.rateus);
		share = (RelativeLayout) findViewById(R.id.shareus);

		/**************
		 * 
		 * Ads
		 */
		ads = new Ads(getApplicationContext());
		adslayout1 = (LinearLayout) findViewById(R.id.adsbanner);
		adslayout2 = (LinearLayout) findViewById(R.id.adsbanner2);
		getCallerDetails = new GetCallerDetails();
		ads.initFullAds(this.getApplicationContext());

		whatsappus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.shareOnWhatsApp(AppActivity.this);

				showFullAds(false);
			}
		});
		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.rateUs(getApplicationContext());

				showFullAds(false);
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				utils.shareUrl(AppActivity.this);

				showFullAds(false);
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				utils.shareUrl(AppActivity.this);
				utils.sendFeedback(AppActivity.this);

				showFullAds(false);
			}
		});

		pattern_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						PasswordActivity.class);
				intent.putExtra("key", "3");
				startActivity(intent);
				showFullAds(false);
			}
		});
		hint_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						SetHint.class);
				intent.putExtra("key", "2");
				startActivity(intent);
				showFullAds(false);
			}
		});

		// Load resolves the package names off the UI thread; its onPreExecute sets the icons from
		// the names as they stand before that lookup.
		new Load().execute("");
		Intent intent1 = new Intent(AppActivity.this, PasswordService.class);
		startService(intent1);
		System.out.println("status in message_status oncreate "
				+ utils.get_Gallery(getApplicationContext()));

		// Restores the Utils flags that savedata writes, so the checkboxes show the last saved
		// choice.
		if (utils.get_Video(getApplicationContext())) {

			ck_video.setChecked(true);

		} else {
			ck_video.setChecked(false);

		}
		if (utils.get_Gallery(getApplicationContext())) {

			ck_gallery.setChecked(true);
		} else {
			ck_gallery.setChecked(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		ads.onResumeBanner();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps checkbox changes even when the screen is left without
		// another action.
		savedata();
		ads.onPauseBanner();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ads.onDestroyBanner();
	}

	int current_counter = 0;

	/**
	 * Example: non-forced calls 1 to 4 show nothing, and on the fifth the counter reaches 5 (more
	 * than 4), so the ad shows and the counter resets. A forced call shows the ad and still
	 * increments the counter without resetting it.
	 */
	public void showFullAds(boolean force) {
		current_counter++;
		if (force) {
			ads.showFullAds(getApplicationContext());
		} else if (current_counter > 4) {
			ads.showFullAds(getApplicationContext());
			current_counter = 0;
		}
	}

	public void savedata() {
		boolean video_status = ck_video.isChecked();
		boolean gallery_status = ck_gallery.isChecked();

		System.out.println("status in message_status " + video_status
				+ "mail " + gallery_status);
		// The four branches cover every checkbox combination. The list mirrors what is written to
		// the database, and with neither box checked it holds one empty string to match the stored
		// "".
		ArrayList<String> list = new ArrayList<String>();

		if (video_status && gallery_status) { 
			System.out.println("Bloack 1");
			utils.set_Video(getApplicationContext(), true);
			utils.set_Gallery(getApplicationContext(), true);
			dataBaseHandler.setAllPkges(Video_package+"#"+Gallery_package);
			list.add(Video_package);
			list.add(Gallery_package);
		} else if (video_status && !gallery_status) {
			System.out.println("Bloack 2");
			utils.set_Video(getApplicationContext(), true);
			utils.set_Gallery(getApplicationContext(), false);
			dataBaseHandler.setAllPkges(Video_package);
			list.add(Video_package);
		} else if (!video_status && gallery_status) {
			System.out.println("Bloack 3");
			utils.set_Video(getApplicationContext(), false);
			utils.set_Gallery(getApplicationContext(), true);
			dataBaseHandler.setAllPkges(Gallery_package);
			list.add(Gallery_package);
		} else {
			utils.set_Video(getApplicationContext(), false);
			utils.set_Gallery(getApplicationContext(), false);
			dataBaseHandler.setAllPkges("");
			list.add("");
		}
		// The list goes to updateArray2 on a newly created PasswordService object, not on the
		// running service started in onCreate.
		PasswordService passwordService = new PasswordService();
		passwordService.updateArray2(list);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean output = false;
		// Back always forces an ad before finishing, and the event is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("Exit now ");
			showFullAds(true);
			finish();
			output = false;
		} else {
			output = super.onKeyDown(keyCode, event);
		}

		return output;
	}

	/**
	 * Integer division truncates: 36 hours is 129,600,000 ms, and dividing by 86,400,000 gives 1
	 * day.
	 */
	private void diffdays() {
		long installation_time = utils.get_installation(getApplicationContext());
		long diff = System.currentTimeMillis() - installation_time;
		DIFF_IN_DAYS = (int) (diff / (24 * 60 * 60 * 1000));
		System.out.println("Diff in days " + DIFF_IN_DAYS);

	}

	private String url_to_hit;

	public void doCpWork(Context ctx, int diffindays) {

		cp_image = (ImageView) findViewById(R.id.cp_image);
		cp_text = (TextView) findViewById(R.id.cp_text);
		cp_layout = (RelativeLayout) findViewById(R.id.cp_layout);

		// An odd day count shows the backup promotion, and an even one (including day 0) shows the
		// other. url_to_hit is set in the same branch, so a click opens the link that matches the
		// banner.
		int temp = diffindays % 2;
		if (temp != 0) {
			cp_image.setBackgroundResource(R.drawable.appbackup);
			cp_text.setText("Apps Backup 2014");
			url_to_hit = url_app_backup;
		} else {
			cp_image.setBackgroundResource(R.drawable.easyunistaller);
			cp_text.setText("Unknown Call's Tracker");
			url_to_hit = url_easy;
		}
		cp_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url_to_hit));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
		});
	}

	/**
	 * Logs the stored hint question and answer, then opens PasswordActivity with the same "3"
	 * extra that the pattern reset button sends.
	 */
	private void ChangeHint() {
		System.out.println("Current qn is " + dataBaseHandler.getHintqn());
		System.out.println("Current ans is " + dataBaseHandler.getHintans());
		Intent intent = new Intent(getApplicationContext(),
				PasswordActivity.class);
		intent.putExtra("key", "3");
		startActivity(intent);
	}

	public void getVideoGalleryPackages() {
		// "NA" means no package has been stored yet; only then are installed packages scanned.
		// Labels must match exactly, and the last match wins. The static names that savedata()
		// stores are updated here, from the scan or, once it has found them, from the stored names.
		String video = dataBaseHandler.getVideoPKG();
		if (video.equals("NA")) {
			PackageManager pm = getPackageManager();
			List<PackageInfo> pkginfolist = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
			pm.getInstalledApplications(0);
			for (int x = 0; x < pkginfolist.size(); x++) {
				PackageInfo pkginfo = pkginfolist.get(x);
				if (pkginfo.applicationInfo.loadLabel(pm).equals("Video Player")) {
					Video_package = pkginfo.packageName;
					dataBaseHandler.setVideoPKG(Video_package);
					System.out.println("Found Video_package Mag "
							+ pkginfo.packageName);
				}
				if (pkginfo.applicationInfo.loadLabel(pm).equals("Gallery")) {
					Gallery_package = pkginfo.packageName;
					dataBaseHandler.setGalleryPKG(Gallery_package);
					System.out.println("Found Gallery_package Mag "
							+ pkginfo.packageName);
				}
			}

		} else {
			// A stored video name is used as is, while the gallery name is replaced only when one
			// was stored.
			Video_package = video;
			String gallery = dataBaseHandler.getGalleryPKG();
			if (!gallery.equals("NA")) {
				Gallery_package = gallery;
			}
		}

	}

	/**
	 * Sets the package's icon as the view's background. For an unknown package the exception is
	 * swallowed and the view keeps its previous image.
	 */
	public void setAppIcon(String package_name, ImageView image) {
		try {
			ApplicationInfo app1 = getPackageManager().getApplicationInfo(
					package_name, 0);
			final PackageManager pm1 = getPackageManager();
			final Drawable icon = pm1.getApplicationIcon(app1);
			image.setBackgroundDrawable(icon);
			pm1.getApplicationLabel(app1);

		} catch (final PackageManager.NameNotFoundException e) {

		}
	}

	/**
	 * Shows a progress dialog while getVideoGalleryPackages runs in the background, then dismisses
	 * it.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread, so
		 * the dialog stays up for the whole lookup.
		 */
		ProgressDialog pDialog;

		@Override
		protected Integer doInBackground(String... params) {

			getVideoGalleryPackages();

			return null;

		}

		@Override
		protected void onPostExecute(Integer result) {
			pDialog.dismiss();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			setAppIcon(Gallery_package, icon_gallery);
			setAppIcon(Video_package, icon_video);

			pDialog = new ProgressDialog(AppActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
	}
}
