package com.mirara.guitarcompanionlite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class PracticeActivity extends Activity implements View.OnClickListener {

	private static final String PUBLISHER_AD_ID = "YOUR_ADMOB_PUBLISHER_ID";
	private static final String MY_PERSONAL_DEVICE = "YOUR_TEST_DEVICE_ID";
	
	/*--------------------------------------------------------------
	 * The private final ints below are used to keep track of where the 
	 * user is within the Practice Activity.
	 *-------------------------------------------------------------*/
	
	//Values for practice position
	private static final int PRAC_MENU = 0;
	private static final int LESS_MENU = 1;
	//Values for lessons position
	private static final int BEG_MENU = 2;
	private static final int HTML_VIEW = 3;
	
	/**
	 * Difficulty values are compared only with difficulty and never with currView, so PRACTICE
	 * sharing 3 with HTML_VIEW and BEGINNER sharing 0 with PRAC_MENU do not clash.
	 */
	private static final int PRACTICE = 3;
	private static final int BEGINNER = 0;
	private static final int PRAC_LIST_MENU = 6;
	
	/**
	 * Holds which screen is showing so onBackPressed knows where to step back to. It is -1 until
	 * the first menu is shown.
	 */
	int currView;
	
	/**
	 * Remembers which list an HTML page was opened from, so leaving the page returns to that same
	 * list.
	 */
	int difficulty;
	
	//The following is for practicemenu1.xml
	Button lessons;
	Button practice;
	
	//The following is for lessons_menu.xml
	Button beginner;
	Button intermediate;
	Button advanced;
	
	//The following is for beginner_menu.xml to be used for beginner lessons
	Button b_les1;
	Button b_les2;
	Button b_les3;
	Button b_les4;
	Button b_les5;
	Button b_les6;
	
	//The following is for practicemenu2.xml to be used for the practice list
	Button warm_up;
	
	Button prac_1;
	Button prac_2;
	Button prac_3;
	Button prac_4;
	Button prac_5;
	
	
	//for the lesson loading webview
	WebView webview;
	
	//declare admob stuff
	public AdView pracAd;
	LinearLayout pracAdLayout;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//no view is shown yet
		currView = -1;
		difficulty = -1;
		
		//set to practice menu1, since that is the first window that should appear
		practiceMenu();
	}
	
	/**
	 * Each menu method replaces the whole layout, so its buttons must be looked up and wired again
	 * every time it is shown.
	 */
	private void practiceMenu() {
		setContentView(R.layout.practicemenu1);
		currView = PRAC_MENU;
		
		lessons = (Button)findViewById(R.id.but_lessons_practice_menu);
		practice = (Button)findViewById(R.id.but_practice_practice_menu);
		
		lessons.setOnClickListener(this);
		practice.setOnClickListener(this);
	}
	
	private void beginnerMenu() {
		setContentView(R.layout.beginner_menu);
		currView = BEG_MENU;
		difficulty = BEGINNER;
		
		b_les1 = (Button)findViewById(R.id.but_begin_lesson_1);
		b_les2 = (Button)findViewById(R.id.but_begin_lesson_2);
		b_les3 = (Button)findViewById(R.id.but_begin_lesson_3);
		b_les4 = (Button)findViewById(R.id.but_begin_lesson_4);
		b_les5 = (Button)findViewById(R.id.but_begin_lesson_5);
		b_les6 = (Button)findViewById(R.id.but_begin_lesson_6);
			
		b_les1.setOnClickListener(this);
		b_les2.setOnClickListener(this);
		b_les3.setOnClickListener(this);
		b_les4.setOnClickListener(this);
		b_les5.setOnClickListener(this);
		b_les6.setOnClickListener(this);
	}
	
	private void lessonsMenu() {
		setContentView(R.layout.lessons_menu);
		currView = LESS_MENU;
		
		beginner = (Button)findViewById(R.id.but_begin_lessons_menu);
		intermediate = (Button)findViewById(R.id.but_inter_lessons_menu);
		advanced = (Button)findViewById(R.id.but_advanced_lessons_menu);
		
		beginner.setOnClickListener(this);
		//For now, disable intermediate/advanced buttons
		intermediate.setEnabled(false);
		advanced.setEnabled(false);
	}
	
	private void practiceListMenu() {
		setContentView(R.layout.practicemenu2);
		currView = PRAC_LIST_MENU;
		difficulty = PRACTICE;
		
		warm_up = (Button)findViewById(R.id.but_warm_up);
		prac_1 = (Button)findViewById(R.id.but_practice_1);
		prac_2 = (Button)findViewById(R.id.but_practice_2);
		prac_3 = (Button)findViewById(R.id.but_practice_3);
		prac_4 = (Button)findViewById(R.id.but_practice_4);
		prac_5 = (Button)findViewById(R.id.but_practice_5);
		
		warm_up.setOnClickListener(this);
		prac_1.setOnClickListener(this);
		prac_2.setOnClickListener(this);
		prac_3.setOnClickListener(this);
		prac_4.setOnClickListener(this);
		prac_5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The asset prefix is exactly 22 characters, so the length check below is true only when a
		// case appended a file name. Menu buttons leave it at 22 and open no page.
		String url = "file:///android_asset/";
		switch (v.getId())
		{
		case R.id.but_lessons_practice_menu:
			lessonsMenu();
			break;
		case R.id.but_practice_practice_menu:
			practiceListMenu();
			break;
		case R.id.but_begin_lessons_menu:
			beginnerMenu();
			break;
		case R.id.but_begin_lesson_1:
			url += "beg_lesson_1.html";
			break;
		case R.id.but_begin_lesson_2:
			url += "beg_lesson_2.html";
			break;
		case R.id.but_begin_lesson_3:
			url += "beg_lesson_3.html";
			break;
		case R.id.but_begin_lesson_4:
			url += "beg_lesson_4.html";
			break;
		case R.id.but_begin_lesson_5:
			url += "beg_lesson_5.html";
			break;
		case R.id.but_begin_lesson_6:
			url += "beg_lesson_6.html";
			break;
		case R.id.but_warm_up:
			url += "prac_warm_up.html";
			break;
		case R.id.but_practice_1:
			url += "prac_1.html";
			break;
		case R.id.but_practice_2:
			url += "prac_2.html";
			break;
		case R.id.but_practice_3:
			url += "prac_3.html";
			break;
		case R.id.but_practice_4:
			url += "prac_4.html";
			break;
		case R.id.but_practice_5:
			url += "prac_5.html";
			break;
		default:
			break;
		}
		
		//Only load a page when a lesson or practice file was appended to the asset path
		if (url.length()>22)
		{
			// The page replaces the current menu, and difficulty still holds the list it was
			// opened from.
			setContentView(R.layout.practiceview);
			currView = HTML_VIEW;
			webview = (WebView)findViewById(R.id.wv_practice_image);
			webview.loadUrl(url);
			
			//declare and initialize the ad
			pracAd = new AdView(this, AdSize.BANNER, PUBLISHER_AD_ID);

			AdRequest adRequest = new AdRequest();
			// Requests from the emulator and the listed device are sent as test requests, so those
			// get test ads.
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adRequest.addTestDevice(MY_PERSONAL_DEVICE);
			pracAd.loadAd(adRequest);
			
			pracAdLayout = (LinearLayout) findViewById(R.id.ll_practiceViewAd);
			if (pracAdLayout != null)
				pracAdLayout.removeAllViews();
			if (pracAdLayout.getChildCount() == 0)
				pracAdLayout.addView(pracAd);
		}
	}
	
	//This may need reworking?
	public void onBackPressed() {
		
		// Each screen steps back to the one that opened it. Only the top practice menu leaves this
		// activity.
		switch (currView)
		{
		case PRAC_MENU:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			// Called right after finish so that closing this activity is also shown without
			// animation.
			this.overridePendingTransition(0, 0);
			break;
		case LESS_MENU:
			practiceMenu();
			break;
		case BEG_MENU:
			lessonsMenu();
			break;
		case HTML_VIEW:
			switch (difficulty)
			{
			case BEGINNER:
				beginnerMenu();
				break;
			case PRACTICE:
				practiceListMenu();
				break;
			default:
				break;
			}
			break;
		case PRAC_LIST_MENU:
			practiceMenu();
			break;
		default:
			// Reached only if currView holds none of the known screens.
			showToast("failed", 500);
			break;
		}
		
	}
	
	//A toast popup to indicate various feedbacks from different places in the program
	private void showToast(String msg, int time) {
		Toast.makeText(this, msg, time).show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.practice, menu);
		return true;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean return_value;
		
		switch (item.getItemId()) {
		case R.id.prac_main_menu:
			//return to the main menu and close this activity
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(mainIntent);
			return_value = true;
			finish();
			this.overridePendingTransition(0, 0);
			break;
		case R.id.prac_about:
			// About is opened on top without finishing this activity, so Back from it returns
			// here.
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(aboutIntent);
			return_value = true;
			break;
		default:
			return_value = super.onOptionsItemSelected(item);
		}
		return return_value;
	} //end onOptionsItemSelected(MenuItem item)
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
}//end activity class
