/*
 * Settings page with three checkboxes loaded from stored state (vibration and pattern visibility
 * from Utils, stealth from DataBaseHandler) and rows that open the hint and password screens or a
 * store page. The vibration and pattern checkboxes are written back only in onDestroy. The stealth
 * checkbox acts at once: checking it asks for confirmation and disables the launcher component on
 * Yes, and unchecking it restores the component's default state. onAttach stores the activity as
 * context before onCreateView, which needs it.
 */
package com.belvivan.frcontainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.ads.Utils;
import app.pnd.chatall.DataBaseHandler;
import app.pnd.chatall.PasswordActivity;
import app.pnd.chatall.R;
import app.pnd.chatall.SetHint;

public class SettingPage extends Fragment{
	 	private static final String TAG = "SettingPage";
	 	/**
	 	 * Host activity from onAttach; it is used as the Context for Utils, DataBaseHandler,
	 	 * intents, the dialog and the package manager.
	 	 */
	 	Activity context;
	RelativeLayout moreapps;

	    CheckBox vibration_ck;
		CheckBox hide_pattern_ck;
	 	boolean vib_status,hide_patt_status;
	    RelativeLayout resetpass,resethint;
	 	MainActivity mainActivity;
		CheckBox hide_app;
		Utils utils;
	    @Override
	 	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    		Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
 	utils=new Utils();
	               View  view=inflater.inflate(R.layout.settings, container, false);
	 	       // resethint is bound to R.id.patternreset and opens SetHint, while resetpass is
	 	       // bound to R.id.hintrest and opens PasswordActivity.
	 	       resethint=(RelativeLayout)view.findViewById(R.id.patternreset);
	 	       resetpass=(RelativeLayout)view.findViewById(R.id.hintrest);
	 	       moreapps=(RelativeLayout)view.findViewById(R.id.moreapps);
	 	       vibration_ck=(CheckBox)view.findViewById(R.id.ck_vibration);
			   hide_app=(CheckBox)view.findViewById(R.id.ck_stealth);
			   hide_pattern_ck=(CheckBox)view.findViewById(R.id.ck_hidepassword);
			   // All three checkboxes are set before any listener is attached, so the setChecked
			   // calls here do not trigger the stealth handler below.
			   if(utils.get_vibration(context)){
				   vibration_ck.setChecked(true);
			   }
			   else{
				   vibration_ck.setChecked(false);
			   }
			   if(utils.get_pattern_vis(context)){
				   hide_pattern_ck.setChecked(true);
			   }
			   else{
				   hide_pattern_ck.setChecked(false);
			   }
			   if(new DataBaseHandler(context).get_stealth(context)){
				   hide_app.setChecked(true);
			   }
			   else{
				   hide_app.setChecked(false);
			   }
	 	       mainActivity=new MainActivity();
	            resethint.setOnClickListener(new View.OnClickListener() {
	 	                @Override
	 	                public void onClick(View v) {
	 	                    Intent intent = new Intent(context, SetHint.class);
	 	                    // The launched screen gets a string "key" extra: "2" from this row and
	 	                    // "3" from the password row.
	 	                    intent.putExtra("key", "2");
	 	                    startActivity(intent);
	 	                }
	 	            });
	 	       resetpass.setOnClickListener(new View.OnClickListener() {
	 	                @Override
	 	                public void onClick(View v) {
	 	                    Intent intent = new Intent(context,PasswordActivity.class);
	 	                    intent.putExtra("key", "3");
	 	                    startActivity(intent);
						}
	 	            });
	 	
	 	moreapps.setOnClickListener(new View.OnClickListener() {
	 		        @Override
	 		        public void onClick(View v) {
						Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						// NEW_TASK starts the viewer outside this app's task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
	 		        }
	 		    });

		   // This runs for every change to the checkbox, including setChecked(false) from the
		   // prompt's NO and cancel paths. That path calls stealthDeactive, which resets the
		   // component to its default state and stores false.
		   hide_app.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			   @Override
			   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   if(isChecked){
					   showPrompt("Do you want to hide Chat lock icon form your device applications." +
							   "After Hideing you can only launch this application by dialing *777#", context);
				   }
				   else{
					   stealthDeactive(context);
				   }
			   }
		   });
	   return view;
	}

	@Override
	public void onAttach(Activity ac){
		super.onAttach(ac);
		context=ac;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Vibration and pattern choices are stored only here, when the fragment is destroyed, not
		// at the moment the box is toggled.
		if(vibration_ck.isChecked()){
			utils.set_vibration(context,true);
		}
		else{
			utils.set_vibration(context,false);
		}
		if(hide_pattern_ck.isChecked()){
			utils.set_pattern_vis(context,true);
		}
		else{
			utils.set_pattern_vis(context,false);
		}

	}

	/**
	 * Only Yes applies stealth. NO and cancel both uncheck hide_app, which runs stealthDeactive
	 * through the checkbox listener.
	 */
	public void showPrompt(String msg, Context ct) {

		AlertDialog prompt = new AlertDialog.Builder(ct).create();
		prompt.setTitle("Confirmation");
		prompt.setMessage(msg);
		// Sets the positive button; its handler disables the launcher component and then closes
		// the dialog.
		prompt.setButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dia, int arg1) {
						stealthActive();
						dia.dismiss();
					}

				});
		prompt.setButton2(
				"NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dia, int arg1) {
						dia.dismiss();
						hide_app.setChecked(false);
					}
				});
		// Back or a tap outside answers as NO does.
		prompt.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dia) {
				hide_app.setChecked(false);
			}
		});
		prompt.show();
	}
	/**
	 * COMPONENT_ENABLED_STATE_DEFAULT returns the component to the state declared in the manifest
	 * rather than forcing it on, and the stored stealth flag becomes false.
	 */
	public void stealthDeactive(Context context) {
		ComponentName componentToEnable = new ComponentName(Utils.current_package, Utils.current_launcher);
		PackageManager packageManager = context.getPackageManager();
		packageManager.setComponentEnabledSetting(componentToEnable, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
		DataBaseHandler data_stat = new DataBaseHandler(context);
		data_stat.set_stealth(context, false);
	}

	/**
	 * Disables the same component that MainActivity.stealthActive does, using the fragment's
	 * stored activity as context, and stores the flag as true.
	 */
	public void stealthActive() {
		ComponentName componentToDisable = new ComponentName(Utils.current_package, Utils.current_launcher);
		PackageManager packageManager = context.getPackageManager();
		packageManager.setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		DataBaseHandler data_stat = new DataBaseHandler(context);
		data_stat.set_stealth(context, true);
	}
}
