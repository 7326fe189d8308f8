/*
 * Binds a list of AppListHandler entries to rows that show each app's name, its icon and an on/off
 * toggle image. A row shows "on" when its package name is in a static list that other code reads
 * through getLockPackage. The constructor fills that list from the database string, split on "#".
 * Clicking a toggle adds or removes the package in memory and rebinds the rows. The database is
 * read here but never written.
 */
package app.list;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.pnd.chatall.DataBaseHandler;
import app.pnd.chatall.R;

import java.util.ArrayList;

public class AppListAdaptor extends BaseAdapter {

	/**
	 * Shared across getView calls, so it only ever holds the holder of the row most recently
	 * bound.
	 */
	ViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	ArrayList<AppListHandler> alist = new ArrayList<AppListHandler>();
	Context context;
	/**
	 * Static, so every adaptor instance and getLockPackage callers share one list, and each new
	 * adaptor replaces its contents from the database.
	 */
	static ArrayList<String> current_lock = new ArrayList<String>();

	/**
	 * Caches a row's three child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		TextView appName;
		ImageView appIcon;
		ImageView appStatus;
	}

	public AppListAdaptor(ArrayList<AppListHandler> apps, Context context) {
		this.alist = apps;
		this.context = context;
		// Runs before any row is bound, so the first getView already shows the stored lock state.
		updatedLockStatus();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// A null convertView means no recycled row is available, so a new row is inflated and
		// given a holder; otherwise the holder is taken back from the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.app_list_data, null);
			viewHolder = new ViewHolder();
			viewHolder.appName = (TextView) vi
					.findViewById(R.id.appname);
			viewHolder.appIcon = (ImageView) vi
					.findViewById(R.id.appicon);
			viewHolder.appStatus = (ImageView) vi
					.findViewById(R.id.appstatus);
			vi.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.appName.setText("" + alist.get(position).appName);
		viewHolder.appIcon.setImageBitmap(alist.get(position).appIcon);
		// Tag 1 or 0 records the state the click listener reads back; equals(1) matches because
		// the tag is stored as a boxed Integer.
		if (current_lock.contains(alist.get(position).package_name)) {
			viewHolder.appStatus.setImageDrawable(context
					.getResources().getDrawable(R.drawable.t_on));
			viewHolder.appStatus.setTag(1);
		} else {
			viewHolder.appStatus.setImageDrawable(context
					.getResources().getDrawable(R.drawable.t_off));
			viewHolder.appStatus.setTag(0);
		}
		// the view id carries the row position for the click listener
		viewHolder.appStatus.setId(position);
		viewHolder.appStatus.setOnClickListener(new View.OnClickListener() {

			@SuppressLint({ "ResourceAsColor", "NewApi" })
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onClick(View v) {
				System.out.println(">>> View id " + v.getId() + "  tag  "
						+ v.getTag());
				// The tag, not the image, decides the toggle direction, and the package is looked
				// up by the position carried in the view id.
				if (v.getTag().equals(1)) {

					v.setBackground(context
							.getResources().getDrawable(R.drawable.t_off));
					v.setTag(0);
					updateList(false, alist.get(v.getId()).package_name);
					// Rebinding runs getView again, which sets the image from current_lock, so the
					// displayed state follows the list.
					notifyDataSetChanged();
				} else {
					v.setTag(1);
					v.setBackground(context.getResources().getDrawable(
							R.drawable.t_on));
					updateList(true, alist.get(v.getId()).package_name);
					notifyDataSetChanged();
				}

			}
		});
		return vi;
	}

	/**
	 * Example: a stored value of "a#b" gives the list [a, b]. The old contents are cleared first,
	 * so the list mirrors only what is stored.
	 */
	public void updatedLockStatus() {
		DataBaseHandler dataBaseHandler = new DataBaseHandler(context);
		String packages = dataBaseHandler.getAllPkges();
		String[] packages_array = packages.split("#");
		current_lock.clear();
		for (int i = 0; i < packages_array.length; i++) {
			current_lock.add(packages_array[i]);
			System.out.println(">>>> Old Packages  " + packages_array[i]);
		}
	}

	/**
	 * Keeps the list free of duplicates, and removing a name that is not present changes nothing.
	 */
	private void updateList(boolean to_add, String package_name) {
		
		if (to_add) {
			if (!current_lock.contains(package_name)) {
				current_lock.add(package_name);
			}
		} else {
			if (current_lock.contains(package_name)) {
				current_lock.remove(package_name);
			}
		}
	
			System.out.println("Final package " + to_add + " cls "
					+ current_lock);
	}
	
	/**
	 * Returns the live list itself, so callers see later toggles and any change they make affects
	 * the adaptor's state.
	 */
	public static ArrayList<String> getLockPackage(){
		return current_lock;
	}
}
