/*
 * Stand-in for the ad service, which is not rebuilt here: getBannerAds gives a plain placeholder
 * view labelled "Ad"; the full-screen ads and the banner's life-cycle calls show nothing.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Ads {

	public Ads(Context context) {
	}

	public View getBannerAds(Context context, String ad_unit_id) {
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setPadding(0, 12, 0, 12);
		banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return banner;
	}

	public void initFullAds(Context context) {
	}

	public void showFullAds(Context context) {
	}

	public void onResumeBanner() {
	}

	public void onPauseBanner() {
	}

	public void onDestroyBanner() {
	}
}
