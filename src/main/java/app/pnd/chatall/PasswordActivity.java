/*
 * Shows a 3×3 pattern lock screen that either records a new pattern or checks a drawn one against
 * the pattern held by DataBaseHandler, then acts according to the static CURRENT_STATUS mode. The
 * mode comes from the "key" intent extra, or, if that is missing, from whether the stored pattern
 * is "NA". The inner MyPatternView stores touch coordinates, and onDraw hit-tests them, appending
 * vertex indices to the shared arrayList. On lift, reset() turns that list into a digit string and
 * advances the enter/confirm/verify sequence counted by entered_times, ending in goNext. Banner
 * ads follow the activity lifecycle, and a full-screen ad is prepared when the launch count is a
 * multiple of 7 and shown in onPause.
 */
package app.pnd.chatall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.Ads;
import app.ads.Utils;

import com.belvivan.frcontainer.MainActivity;

import java.util.ArrayList;

public class PasswordActivity extends Activity {

	MyPatternView myPatternView;

	public Canvas myCanvas;

	public Canvas macanvas;

	/**
	 * Modes: 1 sets up a first pattern (drawn twice, stored, then SetHint opens), 2 verifies and
	 * then opens MainActivity, 3 resets the pattern (drawn twice, stored, then a toast), and 4
	 * verifies and then just finishes. It is static, so every instance shares the last value
	 * written.
	 */
	public  static int CURRENT_STATUS=1;

	public  static boolean set_primary_pattern=true;

	LinearLayout header_layout;
	TextView header_text;
	LinearLayout adslayout1;
	Vibrator vibrator;
	Utils utils;
	TextView forgotaccess;

	/**
	 * Line stroke width, recomputed in onCreate as 2% of display height plus 10 using integer
	 * division; a 1920 px display gives 3840/100 = 38, plus 10 = 48.
	 */
	public float draw_width=60;

	/**
	 * Default package whose icon and label are shown; the optional "pkg" extra replaces it.
	 */
	String current_package="app.pnd.chatall";

	boolean vibration;

	int vib_sec=55;
	boolean view_is_added =false;

	/**
	 * Number of completed drawings in the current attempt: 1 after the first, 2 after the
	 * confirmation. It is set back to 0 whenever an attempt is rejected.
	 */
	int entered_times=0;

	/**
	 * Digit string built by reset(), one character per vertex, using 1-based indices.
	 */
	String lock_data="";

	int count=1;

	String store_pin;

	TextView login_pattern_text;

	LinearLayout login_pattern_add;

	ImageView appicon;

	DataBaseHandler dataBaseHandler;

	String entered_pin_1,entered_pin_2;

	boolean hide_pattern;

	ProgressDialog pDialog;

	Ads ads;


	/**
	 * Ordered vertex indices (0–8) of the stroke in progress, shared by onDraw, getMiddleSelection
	 * and reset(); it is cleared after every lift.
	 */
	ArrayList<Integer> arrayList = new ArrayList<Integer>();
	ArrayList<Integer> matchList = new ArrayList<Integer>();
	ArrayList<Integer> temparrayList = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params2 = this.getWindow().getAttributes();
		params2.screenBrightness = Utils.brightness_value;
		setContentView(R.layout.v2_loginpattern);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		utils=new Utils();
		hide_pattern=utils.get_pattern_vis(this);

		vibration=utils.get_vibration(this);
		vibrator= (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		ads=new Ads(getApplicationContext());
		adslayout1= (LinearLayout) findViewById(R.id.adsbanner);
		adslayout1.addView(ads.getBannerAds(getApplicationContext(), (this.getResources().getString(R.string.ad_unit_id))));
		forgotaccess= (TextView) findViewById(R.id.forgotaccess);
		appicon= (ImageView) findViewById(R.id.appicon);
		dataBaseHandler=new DataBaseHandler(getApplicationContext());

		// Any failure here (no extras, no "key", or a non-numeric value) falls back to setup mode
		// 1 when no pattern is stored ("NA"), and to verify mode 2 otherwise.
		try{
			CURRENT_STATUS=Integer.parseInt(getIntent().getExtras().getString("key"));
		}catch (Exception e){
			if(dataBaseHandler.getPattern().equals("NA")){
				CURRENT_STATUS=1;
			}else{
				CURRENT_STATUS=2;
			}
		}

		// The "pkg" extra is optional; if it is missing, the exception leaves the default package
		// in place.
		try{
			current_package=getIntent().getExtras().getString("pkg").toString();
		}catch (Exception e){}

		System.out.println("Currnt pkg "+current_package);

		System.out.println("Current status "+CURRENT_STATUS);

		header_layout= (LinearLayout) findViewById(R.id.headerlayout);
		header_text= (TextView) findViewById(R.id.headertext);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		draw_width=(display.getHeight()*2/100)+10;

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		LinearLayout title_bar=(LinearLayout)findViewById(R.id.title_bar);
		wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		display.getHeight();


		login_pattern_text= (TextView) findViewById(R.id.login_pattern_text);
		login_pattern_add= (LinearLayout) findViewById(R.id.login_pt_add);

		// setAppIcon writes the app label into header_text, but modes 1 and 2 overwrite it
		// straight afterwards, so only mode 4 keeps the label as its header.
		if(CURRENT_STATUS==1){
			setAppIcon(current_package,appicon,header_text,true);
			header_text.setText("Initial Setup");
			forgotaccess.setVisibility(View.GONE);
			login_pattern_text.setText("Set your pattern");
		}

		if(CURRENT_STATUS==2){	
			setAppIcon(current_package,appicon,header_text,true);
			header_text.setText("Enter you security pattern");

			// The check runs before the count is incremented, so a stored count of 0, 7, 14 and so
			// on triggers it. It sets the static flag that onPause reads and starts Load's
			// 4-second wait dialog.
			if(utils.get_count(this)%7==0){
				System.out.println("Times check 2");
				ads.initFullAds(PasswordActivity.this);
				PasswordService.fulladsenable=true;
				new Load().execute();
			}

			int current=utils.get_count(this);

			current++;

			utils.set_count(this, current);
		}

		// Passing false makes setAppIcon write "Password Reset" instead of the app label.
		if(CURRENT_STATUS==3){
			header_text.setText("Password Reset");
			forgotaccess.setVisibility(View.GONE);
			login_pattern_text.setText("Draw your new Pattern");
			setAppIcon(current_package,appicon,header_text,false);
		}

		if(CURRENT_STATUS==4){	

			setAppIcon(current_package,appicon,header_text,true);

			if(utils.get_count(this)%7==0){
				System.out.println("Times check 2");
				ads.initFullAds(PasswordActivity.this);
				PasswordService.fulladsenable=true;
				new Load().execute();
			}

			int current=utils.get_count(this);

			current++;

			utils.set_count(this, current);
		}




		// The view is built with the application context, but as an inner class it still reads and
		// writes this activity's fields.
		login_pattern_add.addView(new MyPatternView(getApplicationContext()));

		forgotaccess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent to = new Intent( getApplicationContext(),  Recovery.class);
				startActivity(to);
			}
		});




	}




	public void showPrompt(String msg){

		System.out.println("show prompt");

		AlertDialog prompt = new AlertDialog.Builder(PasswordActivity.this).create();

		System.out.println("setting title");
		prompt.setTitle("Note:");

		prompt.setMessage(msg);

		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		prompt.show();


	}














	/**
	 * Returns, as a string, the vertex lying on the straight line between the last vertex in
	 * arrayList and the newly hit current_data, provided it is not yet used; otherwise it returns
	 * "nodata". The grid is numbered 0 1 2 / 3 4 5 / 6 7 8, so a last vertex of 2 followed by
	 * current 0 gives "1", and a last vertex of 8 followed by current 0 gives "4". arrayList must
	 * not be empty, because its last element is read; onDraw only calls this once a first vertex
	 * has been added.
	 */
	public String getMiddleSelection(int current_data){

		System.out.println("getting to check "+current_data);

		System.out.println("getting to check  size "+arrayList.size());

		if(current_data==0){

			if(arrayList.get(arrayList.size()-1)==2){

				if(!arrayList.contains(1)){
					return "1";
				}
			}else if(arrayList.get(arrayList.size()-1)==6){

				if(!arrayList.contains(3)){
					return "3";
				}

			}else if(arrayList.get(arrayList.size()-1)==8){

				if(!arrayList.contains(4)){
					return "4";
				}
			}

		}else if(current_data==3){

			if(arrayList.get(arrayList.size()-1)==5){

				if(!arrayList.contains(4)){
					return "4";
				}
			}

		}else if(current_data==6){

			System.out.println("Locked data 2 "+arrayList);

			if(arrayList.get(arrayList.size()-1)==0){

				if(!arrayList.contains(3)){
					return "3";
				}
			}else if(arrayList.get(arrayList.size()-1)==2){

				if(!arrayList.contains(4)){
					return "4";
				}

			}else if(arrayList.get(arrayList.size()-1)==8){

				if(!arrayList.contains(7)){
					return "7";
				}
			}

		}else if(current_data==1){

			if(arrayList.get(arrayList.size()-1)==7){

				if(!arrayList.contains(4)){
					return "4";
				}
			}

		}else if(current_data==7){

			if(arrayList.get(arrayList.size()-1)==1){

				if(!arrayList.contains(4)){
					return "4";
				}
			}

		}else if(current_data==2){

			if(arrayList.get(arrayList.size()-1)==0){

				if(!arrayList.contains(1)){
					return "1";
				}
			}else if(arrayList.get(arrayList.size()-1)==6){

				if(!arrayList.contains(4)){
					return "4";
				}

			}else if(arrayList.get(arrayList.size()-1)==8){

				if(!arrayList.contains(5)){
					return "5";
				}
			}

		}else if(current_data==5){

			if(arrayList.get(arrayList.size()-1)==3){

				if(!arrayList.contains(4)){
					return "4";
				}
			}

		}else if(current_data==8){

			if(arrayList.get(arrayList.size()-1)==0){

				if(!arrayList.contains(4)){
					return "4";
				}
			}else if(arrayList.get(arrayList.size()-1)==2){

				if(!arrayList.contains(5)){
					return "5";
				}

			}else if(arrayList.get(arrayList.size()-1)==6){

				if(!arrayList.contains(7)){
					return "7";
				}
			}

		}



		return "nodata";
	}



	/**
	 * store_pin is only written to the database in modes 1 and 3, where entered_pin_1 holds the
	 * confirmed drawing. In every mode the "pattern_enable" flag is first set to "on".
	 */
	public void goNext(){

		System.out.println("Current Go Next "+CURRENT_STATUS);
		store_pin=entered_pin_1;

		setpatternEnable(true);

		if(CURRENT_STATUS==1){
			new DataBaseHandler(getApplicationContext()).setPattern(store_pin);
			finish();
			Intent it =new Intent(getApplicationContext(),SetHint.class);
			startActivity(it);
		}

		if(CURRENT_STATUS==2){
			finish();
			Intent it =new Intent(getApplicationContext(),MainActivity.class);
			startActivity(it);

		}

		if(CURRENT_STATUS==3){
			new DataBaseHandler(getApplicationContext()).setPattern(store_pin);

			finish();
			Toast.makeText(getApplicationContext(), "Passwrod reset sucessfully", Toast.LENGTH_LONG).show();
		}

		if(CURRENT_STATUS==4){
			finish();
		}


	}

	/**
	 * Persists "on" or "off" under the same key in the private "pattern_enable" preferences;
	 * commit() writes synchronously.
	 */
	public void setpatternEnable(boolean enable){
		SharedPreferences pat = (this.getSharedPreferences("pattern_enable", MODE_PRIVATE));
		SharedPreferences.Editor editor = pat.edit();
		if(enable) editor.putString("pattern_enable", "on");
		else editor.putString("pattern_enable", "off");
		editor.commit();
	}

	/**
	 * In mode 4, back brings the home screen forward before this screen finishes. Returning false
	 * without calling super means the key is not passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(CURRENT_STATUS==4){
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				getApplicationContext().startActivity(intent);
			}
			finish();
			return false;
		}



		return super.onKeyDown(keyCode, event);
	}




	/**
	 * Draws the nine circles and the connecting lines. Hit-testing happens inside onDraw, so every
	 * invalidate() from a touch event processes the latest tx/ty.
	 */
	public class MyPatternView extends View{

		Bitmap bitmap;

		Bitmap selected_circle;

		Bitmap unselected_circle;
		float startX;
		float startY;
		float moveX;
		float moveY;
		float tempX;
		float tempY;
		float endX;
		float endY;




		float width;

		boolean isEndPoint;

		boolean isReset;

		int tempVertex;

		Paint paint;
		/**
		 * tx/ty start at -100, off-screen, so no vertex is hit before the first touch.
		 */
		float tx = -100;
		float ty = -100;
		float vertexWidth;
		float vertexHeight;






		Display display;
		float[] vertex_xaxis;
		float[] vertex_yaxis;
		boolean[] vertex_boolean;
		int[] setPattern;
		float height;




		public MyPatternView(Context context) {
			super(context);


			bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
			myCanvas = new Canvas(bitmap);


			selected_circle  = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.onpwd);

			unselected_circle  = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.offpwd);





			display = PasswordActivity.this.getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();

			// Half the circle size; adding it to a vertex's top-left corner gives the circle's
			// centre.
			vertexWidth = unselected_circle.getWidth()/2;
			vertexHeight = unselected_circle.getHeight()/2;


			// Top-left x of each vertex, by column: the quarter, half and three-quarter widths
			// minus half a circle, shifted by -20, +10 and +30. For a 1080 px width and a 100 px
			// circle this gives 200, 500 and 790. The array index is row*3+column.
			vertex_xaxis = new float[]{
					(width/4 - (vertexWidth))-20,  (width/2 - (vertexWidth))+10, (width/2 + width/4 - (vertexWidth))+30,  
					(width/4 - (vertexWidth))-20,  (width/2 - (vertexWidth))+10, (width/2 + width/4 - (vertexWidth))+30, 
					(width/4 - (vertexWidth))-20,  (width/2 - (vertexWidth))+10, (width/2 + width/4 - (vertexWidth))+30, 

			};

			// Top-left y by row: height/8, height/8+height/6 and height/4+height/5, each minus
			// half a circle. For 1920 px and a 100 px circle this gives 190, 510 and 814.
			vertex_yaxis = new float[]{
					(height/8 - (vertexHeight)),   (height/8 - (vertexHeight)),(height/8 - (vertexHeight)), 
					(height/8 + (height/6 - (vertexHeight))),   (height/8 + (height/6 - (vertexHeight))),(height/8 + (height/6 - (vertexHeight))), 
					(height/4 + (height/5 - (vertexHeight))),   (height/4 + (height/5 - (vertexHeight))),(height/4 + (height/5 - (vertexHeight))), 

			};





			// Marks, with 1, the vertices joined during this stroke; together with vertex_boolean
			// it stops a vertex from being re-entered, and it is renewed for each stroke.
			setPattern = new int[9];

			vertex_boolean = new boolean[vertex_xaxis.length];

			paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setStyle( Paint.Style.FILL );
			paint.setStrokeCap( Paint.Cap.ROUND );
			paint.setStrokeWidth(draw_width);

		}




		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			macanvas=canvas;

			canvas.drawBitmap(bitmap, 0, 0, paint);



			for(int i = 0; i<vertex_xaxis.length;i++){
				canvas.drawBitmap(unselected_circle, vertex_xaxis[i], vertex_yaxis[i], paint);
			}


			// Before any vertex is hit, the first circle box containing the touch becomes the
			// stroke's start, and isEndPoint switches to the else branch.
			if(!isEndPoint){
				for(int i = 0; i<9;i++){
					if(tx >= vertex_xaxis[i] && tx <= vertex_xaxis[i]+unselected_circle.getWidth() 
							&& ty >= vertex_yaxis[i] && ty <= vertex_yaxis[i]+unselected_circle.getHeight()){
						tempVertex = i;
						vertex_boolean[i] = true;
						isEndPoint = true;
						startX = vertex_xaxis[i]+vertexWidth;
						startY = vertex_yaxis[i]+vertexHeight;
						tempX = vertex_xaxis[i]+vertexWidth;
						tempY = vertex_yaxis[i]+vertexHeight;
						System.out.println("adding here 1 ");
						if(!arrayList.contains(i)){
							arrayList.add(i);
						}

					}
					if(vertex_boolean[i]){
						if( hide_pattern == false){
							canvas.drawBitmap(selected_circle, vertex_xaxis[i] , vertex_yaxis[i], paint);}
					}else{
						canvas.drawBitmap(unselected_circle, vertex_xaxis[i], vertex_yaxis[i], paint);
					}
				}


			}else {
				for(int i = 0; i<9;i++){
					if(tx >= vertex_xaxis[i] && tx <= vertex_xaxis[i]+unselected_circle.getWidth() 
							&& ty >= vertex_yaxis[i] && ty <= vertex_yaxis[i]+unselected_circle.getHeight()){
						// When a new vertex is entered, any vertex whose top-left corner equals
						// the average of the previous and current corners is marked and added
						// first. The current vertex then becomes tempVertex, the origin of the
						// next rubber-band line.
						if(setPattern[i]==0 && !vertex_boolean[i]){
							float bx = (vertex_xaxis[tempVertex]+vertex_xaxis[i])/2;
							float by = (vertex_yaxis[tempVertex]+vertex_yaxis[i])/2;
							for(int j = 0;j<9;j++){
								if(bx==vertex_xaxis[j]&&by==vertex_yaxis[j]){
									if(!arrayList.contains(j)){
										arrayList.add(j);
									}
									vertex_boolean[j] = true;
									setPattern[j] = 1;
									break;
								}
							}   
							System.out.println("adding here 2 ");
							setPattern[i] = 1;
							vertex_boolean[i] = true;
							endX = vertex_xaxis[i]+vertexWidth;
							endY = vertex_yaxis[i]+vertexHeight;
							tempX = vertex_xaxis[i]+vertexWidth;
							tempY = vertex_yaxis[i]+vertexHeight;
							startX = vertex_xaxis[tempVertex]+vertexWidth;;
							startY= vertex_yaxis[tempVertex]+vertexHeight;
							tempVertex = i;
						}
						// Only a vertex not already listed causes a vibration and an append. A
						// skipped middle vertex reported by getMiddleSelection is inserted before
						// it, so the path passes through it in order.
						if(!arrayList.contains(i)){

							if(vibration==true){
								vibrator.vibrate(vib_sec);
							}


							System.out.println("Locked getting data "+getMiddleSelection(i));

							if(getMiddleSelection(i)=="nodata"){
								arrayList.add(i);	
							}else{
								vertex_boolean[Integer.parseInt(getMiddleSelection(i))]=true;
								arrayList.add(Integer.parseInt(getMiddleSelection(i)));
								arrayList.add(i);
								System.out.println("printing data "+arrayList);
							}



						}

					}else{
						// If the touch is outside this box, a white line is drawn from the last
						// vertex centre (tempX/tempY) to the finger.
						moveX= tx;
						moveY = ty ;
						paint.setColor(Color.rgb(255,255, 255));
						if( hide_pattern == false){
							canvas.drawLine(tempX, tempY, moveX, moveY, paint);}
					}
					if(vertex_boolean[i]){
						if( hide_pattern == false){
							canvas.drawBitmap(selected_circle, vertex_xaxis[i] , vertex_yaxis[i], paint);}
					}else{
						canvas.drawBitmap(unselected_circle, vertex_xaxis[i] , vertex_yaxis[i], paint);
					}
				}

			}



			// Joins consecutive entries of arrayList centre to centre; with two or fewer vertices
			// the loop draws at most one segment. Nothing is drawn when hide_pattern is set.
			int size = arrayList.size();
			if(size>1){
				for(int i = 0;i<size-1; i++){
					if( hide_pattern == false){
						canvas.drawLine(vertex_xaxis[arrayList.get(i)]+vertexWidth, vertex_yaxis[arrayList.get(i)]+vertexHeight,
								vertex_xaxis[arrayList.get(i+1)]+vertexWidth, vertex_yaxis[arrayList.get(i+1)]+vertexHeight, 
								paint);}
				}
			}

		}


		/**
		 * Converts the finished stroke into lock_data; for example, arrayList [0,4,8] becomes
		 * "159". In modes 1 and 3 the first drawing must be longer than 3 digits (at least four
		 * circles), and the second must match it exactly. In the other modes one drawing is
		 * compared with the stored pattern.
		 */
		private void reset(){

			lock_data="";

			for(int s=0;s<arrayList.size();s++){
				temparrayList.add(arrayList.get(s)+1);
				lock_data=lock_data+(arrayList.get(s)+1);
			}

			System.out.println("Locked data length = "+lock_data.length());

			temparrayList.clear();

			entered_times=entered_times+1;

			if(entered_times==1){
				if(CURRENT_STATUS==1||CURRENT_STATUS==3){
					entered_pin_1=lock_data;
					if(entered_pin_1.length()>3){
						login_pattern_text.setText("Redraw your lock pattern");
					}else{
						entered_times=0;
						Toast.makeText(getApplicationContext(), "Drag upto to 4 circle to set your pattern.", Toast.LENGTH_LONG).show();
					}


				}else{					
					System.out.println("Checking entered pattern");
					if(dataBaseHandler.getPattern().equals(lock_data)){
						goNext();
					}else{
						entered_times=0;
						Toast.makeText(getApplicationContext(), "Wrong attempt please try again", Toast.LENGTH_LONG).show();
					}
				}

			}

			// This is reached only after a first drawing was accepted in mode 1 or 3. A mismatch
			// clears both entries and restarts from the first drawing.
			if(entered_times==2){

				entered_pin_2=lock_data;

				System.out.println("Current entered_pin_1 set");
				System.out.println("Current entered_pin_2 set");

				if(entered_pin_1.equals(entered_pin_2)){
					goNext();
				}else{
					entered_times=0;
					entered_pin_1="";
					entered_pin_2="";
					Toast.makeText(getApplicationContext(), "Wrong Pattern Try Again" ,Toast.LENGTH_LONG).show();
					login_pattern_text.setText("Draw your lock pattern");	
				}


			}

			// Moves every stroke coordinate to -100, off-screen, so the next frame draws no
			// leftover line.
			tempX = 	tempY = moveX = moveY = startX = startY = endX = endY = -100;

			arrayList.clear();

			setPattern = new int[9];

			isEndPoint = false;

			for(int i=0;i<vertex_boolean.length;i++){
				vertex_boolean[i] = false;
			}


		}



		private boolean isPass(){

			boolean temp = false;
			int size = arrayList.size();
			int maxSize = matchList.size();
			if(size==maxSize){
				for(int i=0;i<size;i++){
					if(matchList.get(i)!=arrayList.get(i)){
						return temp;
					}
				}
				temp = true;
			}
			return temp;

		}




		/**
		 * touchStart and touchMove only record the position; the invalidate() that follows lets
		 * onDraw do the hit-testing.
		 */
		private void touchStart(float x, float y) {
			tx = x;
			ty = y;

		}

		private void touchMove(float x, float y) {
			tx = x;
			ty = y;

		}

		/**
		 * A lift that never touched a vertex leaves isEndPoint false and changes nothing, so tx/ty
		 * keep the last finger position.
		 */
		private void touchUp() {

			System.out.println("On Touch Up "+isEndPoint);


			if(isEndPoint){

				tx = -100;
				ty = -100;
				reset();

				invalidate();
			}			
		}




		/**
		 * ACTION_CANCEL is handled like a lift, so an interrupted stroke is still submitted.
		 * Returning true keeps the move and up events coming to this view.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStart(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchUp();
				invalidate();
				break;

			case MotionEvent.ACTION_CANCEL:
				System.out.println("In To action can"); 
				touchUp();
				invalidate();
				break;
			}
			return true;
		}

	}







	/**
	 * Shows the package's icon as the image background, and puts either its label or "Password
	 * Reset" into tv, depending on tvset. An unknown package is silently ignored and both views
	 * are left unchanged.
	 */
	public void setAppIcon(String package_name,ImageView image,TextView tv,boolean tvset){

		try {
			ApplicationInfo app = getPackageManager().getApplicationInfo(package_name, 0);
			PackageManager pm = getPackageManager();
			Drawable icon = pm.getApplicationIcon(app);
			image.setBackgroundDrawable(icon);
			CharSequence label = pm.getApplicationLabel(app);
			if(tvset==true)
				tv.setText(label+"");
			else
				tv.setText("Password Reset");
		}catch (PackageManager.NameNotFoundException e){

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

		// Shows the full-screen ad at most once per flag set in onCreate, then clears the static
		// flag shared through PasswordService.
		if(PasswordService.fulladsenable==true){
			System.out.println("exit ads ");
			ads.showFullAds(PasswordActivity.this);
			PasswordService.fulladsenable=false;
		}

		ads.onPauseBanner();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ads.onDestroyBanner();
	}


	/**
	 * Shows a "Please wait..." dialog that cannot be dismissed by touching outside it, sleeps 4000
	 * ms on a background thread, and closes the dialog in onPostExecute on the UI thread.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {

		ProgressDialog pDialog;

		@Override
		protected Integer doInBackground(String... params) {

			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pDialog.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//This is ran before the doInBackground method.

			pDialog = new ProgressDialog(PasswordActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();

		}

	}

	
	
}
