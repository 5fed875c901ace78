/*
 * Shows, in scale mode or interval mode, where the notes of a chosen key fall on a guitar neck
 * across a chosen fret range, and lets the user change tuning, colours and note markings. All
 * state lives in static fields shared by every method, and each screen is built by its own
 * setContentView call (setupView for the menu, drawFretboard for the neck, edit_settings for
 * settings) with currScreen recording which one is shown, so Back and rotation know where to go.
 * Menu spinners write key, scale and fret indices; a button press builds a KeySetting and checks
 * the range; drawFretboard then fills the note table from the tuning and builds one marked bitmap
 * per fret. Settings are stored as twelve chars in a private file by saveSettings when the
 * settings screen is left, and read back by restoreSettings, which must run after
 * initScaleActivity has allocated the tuning array it writes into.
 */
package com.mirara.guitarcompanionlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Listens for its own button clicks and checkbox changes; the views that use it are registered in
 * setupView and edit_settings, so one onClick and one onCheckedChanged serve every screen and tell
 * the views apart by id.
 */
public class ScaleActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{


	//Menu view, fretboard view and settings view
	private static final int MENU_VIEW     = 0;
	/**
	 * Values for currScreen; onBackPressed and onConfigurationChanged switch on them.
	 */
	private static final int FRETBOARD_VIEW    = 1;
	private static final int SETTINGS_VIEW = 2;
	
	//Scales vs. Intervals.  Fretboard implementation is exactly the same for both; only the user-interface and user-input is ever different
	private static final int SCALE_MODE = 0;
	private static final int INTERVAL_MODE = 1;
	/**
	 * Set once in onCreate from the launching intent and read by setupView, onClick and
	 * drawFretboard to pick the scale or interval wording, list and constructor.
	 */
	private static int currMode;
	
	/**
	 * Row holding one column per drawn fret; removing its children is how the fretboard bitmaps
	 * are let go when the screen changes.
	 */
	private static  LinearLayout fretboard_horiz_ll;
	
	private static final String SETTINGS_FILENAME = "gcl_settings";
	/**
	 * Must equal the number of chars saveSettings writes: three colour indices, six tuning values
	 * and three flags.
	 */
	private static final int NUM_OF_SETTINGS = 12;
	
	/**
	 * Passed to showToast as the toast duration.
	 */
	private static final int SECONDS = 1000;
	
	//defaults
	private static final int DEFAULT_KEY = 0;
	private static final int DEFAULT_SCALE = 0;
	private static final int DEFAULT_START_FRET = 0;
	private static final int DEFAULT_END_FRET = 12;
	private static final int DEFAULT_BACKG_COLOR = 1;
	private static final int DEFAULT_FOREG_COLOR = 4;
	private static final int DEFAULT_TEXT_COLOR = 7;
	
	/**
	 * Blank canvases, reallocated once per fret in the draw loops; overlayOneFret paints onto one
	 * of them and returns it.
	 */
	private static Bitmap firstImage;
	private static ImageView image;
	
	/**
	 * Circle and text paints; overlayOneFret sets their colours from the three colour indices
	 * before every fret, so the colours given in initScaleActivity matter only until then.
	 */
	private static Paint keyPaint;
	private static Paint otherPaint;
	private static Paint textPaint;
	
	/**
	 * Source fret images decoded from resources in each draw method; the open-fret image is used
	 * only for fret 0.
	 */
	private static Bitmap baseImage;
	private static Bitmap openImage;
	private static  Bitmap currImage;
	
	/**
	 * Open-string note of each string as an index into allKeysString, string 0 first;
	 * adjust_tuning may leave it holding OCTAVE instead of 0, so readers reduce it with % OCTAVE.
	 */
	private static int[] myTuning;
	/**
	 * Column of the most recently built fret; createOneFretLayout replaces it on every call, so it
	 * holds only the last fret's column.
	 */
	private static LinearLayout rv;
	
	/**
	 * Built in onClick from the key and scale indices; drawFretboard and overlayOneFret use it for
	 * the title text and to decide which notes are marked.
	 */
	private static KeySetting myKey;

    
    /**
     * Spinner positions from the menu screen; onNothingSelected sets them to -1.
     */
    private static int input_key_index;
    private static int input_scale_index;
    
    
    /**
     * First and last fret to draw, inclusive, as spinner positions; inputOk requires end not below
     * start.
     */
    private static int start_fret_index;
    private static int end_fret_index;
    
    
    //text color, background color, and foreground color
    private static int back_color_index;
    /**
     * Positions in the Colors spinners, turned into ARGB values by getColorForIndex.
     */
    private static int fore_color_index;
    private static int text_color_index;
    
    
    /**
     * When true the fret spinners are locked to 0 and GuitarConstants.NUM_OF_FRETS.
     */
    private static boolean all_frets_enabled;
    
    /**
     * Saved and restored as flags 9, 10 and 11 of the settings file, in that order of note
     * overlay, standard tuning and foreground.
     */
    private static boolean note_overlay_enabled;
    private static boolean note_foreground_enabled;
    private static boolean standard_tuning_enabled;
    
    
    
    /**
     * Set only by restoreSettings; onCreate re-runs initScaleActivity when it is true.
     */
    private static boolean restore_failed;
    /**
     * Which screen is currently set as the content view, one of the *_VIEW values.
     */
    private static int currScreen;
    /**
     * Orientation of the last fretboard drawing; overlayOneFret is static and reads it to choose
     * the text size.
     */
    private static int currOrient;
    
    /**
     * Set by drawFretboard and cleared by setupView, so Back from settings returns to the
     * fretboard only if settings were opened from it.
     */
    private static boolean cameFromFretboardView;
    
    
    //2D array with all keys on the fretboard
    private static int[][] fretboard;
    
    /**
     * Y pixel centre of each string on the landscape fret images, used for circles and note text.
     */
    private static final float A_STRING_HORIZ  = 167f;
    private static final float B_STRING_HORIZ  = 54f;
    private static final float D_STRING_HORIZ  = 127f;
    private static final float E_STRING_HORIZ  = 205f;
    private static final float G_STRING_HORIZ  = 86f;
    private static final float lE_STRING_HORIZ = 19f;
    
    /**
     * Y pixel centre of each string on the portrait fret images.
     */
    private static final float A_STRING_VERT  = 291f;
    private static final float B_STRING_VERT  = 97f;
    private static final float D_STRING_VERT  = 223f;
    private static final float E_STRING_VERT  = 360f;
    private static final float G_STRING_VERT  = 150f;
    private static final float lE_STRING_VERT = 35f;
    
    
    /**
     * Indexed by string number, the same index used for myTuning and the fretboard rows, so entry
     * i gives the y of string i.
     */
    private static final float[] Y_VERTICAL = { E_STRING_VERT, A_STRING_VERT, D_STRING_VERT, G_STRING_VERT, B_STRING_VERT, lE_STRING_VERT};
    private static final float[] Y_HORIZ = { E_STRING_HORIZ, A_STRING_HORIZ, D_STRING_HORIZ, G_STRING_HORIZ, B_STRING_HORIZ, lE_STRING_HORIZ };
    
    
    //initialized when oncreate is called
    private static String[] allKeysString;
    /**
     * Filled from resources in initScaleActivity; note values and tuning values index into
     * allKeysString.
     */
    private static String[] allScalesString;
    private static String[] allIntervalsString;
	/**
	 * Container in the fretboard layout that the banner is added to.
	 */
	private static LinearLayout mainAdLayout;
    
    //ads
    private static final String PUBLISHER_AD_ID = "YOUR_ADMOB_PUBLISHER_ID";
	private static final String MY_PERSONAL_DEVICE="YOUR_TEST_DEVICE_ID";	
	/**
	 * Replaced with a new banner each time the fretboard is drawn.
	 */
	public  AdView ad;
	
    
    /**
     * Circle radius in pixels; key notes also get an inner circle two thirds this size, 10 for
     * portrait and 6 for landscape.
     */
    private static final int CIRCLE_RADIUS_VERT = 15; //apply to vertical bitmaps
	private static final int CIRCLE_RADIUS_HORIZ = 9;//apply to horizontal bitmaps
    
	/**
	 * X pixel of the note circles on a fret image; the open-fret image uses 40 less in portrait
	 * and 30 less in landscape, giving 30 and 15.
	 */
	private static final int X_VERT = 70; //apply to vertical bitmaps
    private static final int X_HORIZ = 45; //apply to horizontal bitmaps
    
    /**
     * Sets up the ad, loads default state, then overlays saved settings before showing the menu.
     */
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	final Bundle info = getIntent().getExtras();
    	// The launcher passes "SCALE" or "INTERVAL" under a null key; any other value leaves
    	// currMode as it was.
    	final String input = info.getString(null);
    	
    	
    	//ads
    	ad = new AdView(this, AdSize.BANNER, PUBLISHER_AD_ID);
    	AdRequest req = new AdRequest();
    
    	//add debug devices
    	req.addTestDevice(AdRequest.TEST_EMULATOR);
    	req.addTestDevice(MY_PERSONAL_DEVICE);
    	ad.loadAd(req);
    	
    	//initialize state
    	initScaleActivity();
    	// initScaleActivity must come first, since restoring writes into myTuning, which
    	// setSettingsDefault allocates.
    	restoreSettings();
    	// A short or bad read resets everything to defaults rather than keeping a half-restored
    	// set.
    	if(restore_failed){
    		initScaleActivity();
    	}
    	if(input.equals("SCALE")){currMode = SCALE_MODE;}
    	else if (input.equals("INTERVAL")){currMode = INTERVAL_MODE;}
    	setupView();
    }
    
    
    
    
    /**
     * Only the fretboard depends on orientation, so only that screen is rebuilt; the old views are
     * cleared first so their bitmaps are dropped before new ones are decoded.
     */
    public void onConfigurationChanged(Configuration newConfig){
    	 super.onConfigurationChanged(newConfig);
    	 switch(currScreen){
    	 case FRETBOARD_VIEW:
    		
    		 if(fretboard_horiz_ll != null)  {fretboard_horiz_ll.removeAllViews();}
    		 if(rv != null)   {rv.removeAllViews();}
     		 if(image != null) {image.setImageBitmap(null);}
     		 
     		 
    		 // Rebuilds from the current key and fret indices; drawFretboard reads the new
    		 // orientation and picks the matching image set.
    		 drawFretboard();
    	 }
    }
    
    //handle back button press
    public void onBackPressed(){
    	//clear any bitmaps and memory remaining from view
		 if(fretboard_horiz_ll != null)  {fretboard_horiz_ll.removeAllViews();}
		 // Clears the fretboard views on every Back, whatever screen is shown, before choosing
		 // where to go.
		 if(rv != null)                  {rv.removeAllViews();}
 		 if(image != null)               {image.setImageBitmap(null);}
 		 
    	// Back walks up one level: from the menu it leaves for ToolsActivity, from the fretboard
    	// it returns to the menu, and from settings it saves and returns to wherever settings were
    	// opened.
    	switch(currScreen){
		    case MENU_VIEW:
		    {
		    	  //Create the intent
	    	    Intent intent2 = new Intent(this, ToolsActivity.class);
	    	    // No animation flag here and overridePendingTransition(0, 0) after finish make the
	    	    // switch instant.
	    	    intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    	    startActivity(intent2);
	    	    finish();
	    	overridePendingTransition(0, 0);
		    	break;
		    }
		
		    case FRETBOARD_VIEW:
		    {
		    	setupView();
		    	break;
		    }
		    
		    case SETTINGS_VIEW:
		    {
		    	// Settings reach the file only here; onResume skips restoring while on this screen
		    	// so unsaved edits are not overwritten.
		    	saveSettings(); //save to file
		    	// Redraws with the just-edited colours, tuning and flags when settings were opened
		    	// from the fretboard.
		    	if(cameFromFretboardView){
		    		drawFretboard();
		    	}
		    	else{
		    		setupView();
		    	}
		    	break;
		    }
    	}
    }
    
    //////////////OPTIONS  MENU/////////////////////////
    

	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.scale, menu);
	    return true;
	}

	
	/**
	 * Handles the three menu items and hands any other item to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
	    boolean return_value = false;
	    switch(item.getItemId()){
	    // Going to the main screen finishes this activity, so its fretboard views are cleared
	    // first.
	    case R.id.scale_main_menu:
	    {
	    	//clear any bitmaps/memory remaining from fretboard view
	    	if(fretboard_horiz_ll != null)  {fretboard_horiz_ll.removeAllViews();}
   		    if(rv != null)				    {rv.removeAllViews();}
     	    if(image != null)			    {image.setImageBitmap(null);}
		    
	    	Intent intent2 = new Intent(this, MainActivity.class);
		    intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    startActivity(intent2);
		    return_value = true;
		    finish();
		    overridePendingTransition(0, 0);
	    	break;
	    }
	    
	    case R.id.scale_settings:
	    {
	    	// Replaces the content view with the settings screen; Back saves and returns.
	    	edit_settings();
        	break;
	    }
	    
	    case R.id.scale_about:{
	    	// This activity is not finished here, so the current screen is still shown when the
	    	// about screen is closed.
	    	Intent aboutIntent = new Intent(this, AboutActivity.class);
		    aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    startActivity(aboutIntent);
		    return_value = true;
		    
		    break;
	    }
	    					
	    default: return_value = super.onOptionsItemSelected(item);
	   }
	   return return_value;
	}
    
    
	
	
	//////////////////END MENU//////////////////////
    
    //implementation of onclicklistener iterface
    public void onClick(View v){
   
    	
    	// Button ids decide the action; every id that is not the show button or the default button
    	// is treated as a tuning button.
    	switch(v.getId() ){ 
    	//Show fretboard
    	case R.id.scaleMenuButton:
    	{
    		
    		//grab the current key and scale selected
    		if(currMode == SCALE_MODE){
    		  // Second argument is the scale spinner position.
    		  myKey = new KeySetting(input_key_index, input_scale_index);
    		}
    		else //interval mode
    		{ 
    			  // In interval mode the second spinner lists intervals, and the three-argument
    			  // constructor is used instead.
    			  myKey = new KeySetting(input_key_index, input_scale_index, 0);
    		}
    		// Start fret 5 with end fret 3 is refused; equal start and end draw a single fret.
    		if(inputOk()){
    			drawFretboard(); 
    		}
    		else{
    			showToast("Ending fret must be \nafter starting fret", SECONDS);
    		}
    		break;
    	}
    	
    	//reset all settings to default
    	case R.id.but_scaleSettingsDefault:
    	{
    		// Resets colours, tuning and flags, then rebuilds the settings screen so its controls
    		// show the defaults.
    		setSettingsDefault();
    		edit_settings();
    		break;
    	}
    	
    	
    	//adjust tuning
    	default:
    	{
    		// adjust_tuning ignores ids it does not match, apart from its step that turns stored
    		// zeros into OCTAVE.
    		adjust_tuning( v.getId() );
    		break;
    	}
    	}
    }
    
    
    /**
     * Reloads the saved settings whenever the activity comes back, overwriting in-memory values
     * with the file.
     */
    protected void onResume(){
    	super.onResume();    	
    	// Edits on the settings screen are saved only on Back, so they are not reloaded over.
    	if(currScreen != SETTINGS_VIEW){ restoreSettings(); }
    }
    
    
    
    
	/**
	 * Handles the all-frets checkbox on the menu screen and the three checkboxes on the settings
	 * screen; each case updates the matching flag and enables or disables the controls that depend
	 * on it.
	 */
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		
		// Looked up in the current layout; they exist only on the menu screen, which is the only
		// screen whose checkbox case uses them.
		final Spinner startSpinner = (Spinner) findViewById(R.id.startFretSpinner);
		final Spinner endSpinner = (Spinner) findViewById(R.id.endFretSpinner);
		switch(buttonView.getId() ){
		
			case R.id.checkAllFrets:
			{
				all_frets_enabled = isChecked;
				// Locks the range to the whole neck, 0 through GuitarConstants.NUM_OF_FRETS, and
				// sets the indices directly as well as the spinners.
				if(isChecked){
					startSpinner.setEnabled(false);
					startSpinner.setSelection(0);
					endSpinner.setEnabled(false);
					endSpinner.setSelection(GuitarConstants.NUM_OF_FRETS);
					start_fret_index = 0;
					end_fret_index = GuitarConstants.NUM_OF_FRETS;
				}
				else{
					// Unlocking puts the spinners back to frets 0 and 12; the indices are left to
					// the spinners' item-selected listeners.
					startSpinner.setEnabled(true);
					startSpinner.setSelection(DEFAULT_START_FRET);
					endSpinner.setEnabled(true);
					endSpinner.setSelection(DEFAULT_END_FRET);
				}
			    break;
			}
			
			case R.id.check_settings_standard_tuning:
			{
				standard_tuning_enabled = isChecked;
			    // Checking copies the standard tuning over myTuning, refreshes the six labels and
			    // locks the tuning buttons; unchecking only unlocks the buttons and keeps the
			    // current notes.
			    if(isChecked){
			    	for(int i = 0; i < GuitarConstants.NUM_OF_STRINGS; i++){
			    		myTuning[i] = GuitarConstants.standardTuning[i];
			    	}
			    	update_setting_textviews();
			    	disable_tuning_buttons();
			    }
			    else{
			    	enable_tuning_buttons();
			    }
			    break;
			}
			
			case R.id.check_settings_show_notes:
			{
				note_overlay_enabled = isChecked;
				// Text colour has no effect while note names are hidden, so its spinner follows
				// this checkbox.
				if(!isChecked){
					findViewById(R.id.spin_settings_text_color).setEnabled(false);
				}
				else{
					findViewById(R.id.spin_settings_text_color).setEnabled(true); 
				}
			    break;
			}
			
			case R.id.check_settings_show_fore:
			{
				note_foreground_enabled = isChecked;
			    // Foreground colour is used only for the inner key-note circle, so its spinner
			    // follows this checkbox.
			    if(!isChecked){
					findViewById(R.id.spin_settings_foreground_color).setEnabled(false);
				}
				else{
				    findViewById(R.id.spin_settings_foreground_color).setEnabled(true);
				}
				break;
			}
		}
	}
    
    /**
     * Resets every menu value, paint, string list and screen flag, then applies the setting
     * defaults; onCreate calls it before restoring and again if restoring fails.
     */
    private void initScaleActivity(){
    	input_key_index = DEFAULT_KEY;
    	input_scale_index = DEFAULT_SCALE;
    	
    	start_fret_index = DEFAULT_START_FRET;
    	end_fret_index = DEFAULT_END_FRET;
    	
    	
    	keyPaint = new Paint();
    	// Red and blue match the default foreground index 4 and background index 1 in
    	// getColorForIndex.
    	keyPaint.setColor(0xFFFF0000);
    	
    	otherPaint = new Paint();
    	otherPaint.setColor(0xFF0000FF);
    	
    	textPaint = new Paint();
    	textPaint.setColor(0xFFFFFFFF);
    	textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    	
    	// Loaded here because the static draw and label methods index into them by note value.
    	allKeysString = this.getResources().getStringArray(R.array.All_Keys);
    	allScalesString = this.getResources().getStringArray(R.array.All_Scales);
    	allIntervalsString = this.getResources().getStringArray(R.array.All_Intervals);
    	
    	
    	all_frets_enabled = false;
    	// Cleared so that a missing settings file, which returns early from restoreSettings,
    	// counts as success with these defaults.
    	restore_failed = false;
    	
    	cameFromFretboardView = false;
    	currScreen = MENU_VIEW;
    	myKey = null;
    	
    	
    	// Allocates myTuning, so it must run before anything reads or restores the tuning.
    	setSettingsDefault();
    	
    }
    
    /**
     * Also used by the settings screen's default button; it touches only the saved settings, not
     * the key, scale or fret range.
     */
    private void setSettingsDefault(){
    	back_color_index = DEFAULT_BACKG_COLOR;
    	fore_color_index = DEFAULT_FOREG_COLOR;
    	text_color_index = DEFAULT_TEXT_COLOR;
    	
    	// A new array, filled by copying each entry of the standard tuning.
    	myTuning = new int[GuitarConstants.NUM_OF_STRINGS];
    	for(int i = 0; i < myTuning.length; i++){
    		myTuning[i] = GuitarConstants.standardTuning[i];
    	}
    	
    	// All three flags start on, matching the standard tuning just copied in.
    	note_overlay_enabled = true;
        standard_tuning_enabled = true;
        note_foreground_enabled = true;
    }
    
    /**
     * Only checks order; equal values pass, giving a one-fret drawing.
     */
    private static boolean inputOk(){
    	boolean rv = true;
    	if(end_fret_index < start_fret_index ){ 
    		rv = false;
    	}
    	return rv;
    }

    
    /**
     * Builds the note table string by string: each fret is the open-string note moved up one
     * semitone per fret, wrapped at the octave and mapped through GuitarConstants.keys.
     */
    private static void create_fretboard(){
    	fretboard = new int[GuitarConstants.NUM_OF_STRINGS][GuitarConstants.NUM_OF_FRETS + 1]; //six strings and 25 frets
    	
    	for(int string = 0; string < GuitarConstants.NUM_OF_STRINGS; string++){
    		for(int fret = 0; fret <= GuitarConstants.NUM_OF_FRETS; fret++){
    			// With an octave of 12, a string tuned to 7 gives at fret 5 the entry keys[(7 + 5)
    			// % 12], that is keys[0], and a stored tuning of 12 wraps the same way as 0.
    			fretboard[string][fret] = GuitarConstants.keys[ (myTuning[string] + fret) % GuitarConstants.OCTAVE ];
    	    }
    	}
    }
    
    /**
     * Builds the menu screen and restores each spinner and checkbox to the stored indices, then
     * wires the listeners that write choices back into those indices.
     */
    private void setupView(){
    	


        // Replaces any previous screen, so every view lookup below refers to this layout.
        setContentView(R.layout.scalemenu);
        
        currScreen = MENU_VIEW;
        
        // The menu layout defaults to scale wording; interval mode swaps the title image and the
        // label.
        if(currMode == INTERVAL_MODE){
        	((ImageView) findViewById(R.id.title_scale_lib)).setImageResource(R.drawable.interval_lib_wood_title);
        	((TextView) findViewById(R.id.scale_label)).setText("Interval:");
        }
        
        final Spinner keySpinner = (Spinner) findViewById(R.id.keySpinner);
        final Spinner scaleSpinner = (Spinner) findViewById(R.id.scaleTypeSpinner);
        final Spinner startFretSpinner = (Spinner) findViewById(R.id.startFretSpinner);
        final Spinner endFretSpinner = (Spinner) findViewById(R.id.endFretSpinner);
        
        final CheckBox allFrets = (CheckBox) findViewById(R.id.checkAllFrets);
        final Button scaleMenuButton = (Button) findViewById(R.id.scaleMenuButton);
        
        
        // Listener is set before the check state, so checking it here runs the all-frets case of
        // onCheckedChanged and disables the fret spinners.
        allFrets.setOnCheckedChangeListener(this);
        
        //remember check marked or not
        allFrets.setChecked(all_frets_enabled);
        
        
        // Spinner positions are used directly as note indices, so this array and All_Keys must
        // list the notes in the same order as allKeysString.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.All_Keys, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySpinner.setAdapter(adapter);
        keySpinner.setSelection(input_key_index);
        // Each selection change writes straight into the static index; nothing else copies the
        // value.
        keySpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        		input_key_index = position;
        	}
        	public void onNothingSelected(AdapterView<?>parent){
        		input_key_index = -1;
        	}
        	
        } );
        
        
        
        
        ArrayAdapter<CharSequence> adapter2;
        // Same spinner and index serve both modes; only the list it shows changes.
        if(currMode == SCALE_MODE){
          adapter2 = ArrayAdapter.createFromResource(this, R.array.All_Scales, android.R.layout.simple_spinner_dropdown_item);
        }
        else{
          adapter2 = ArrayAdapter.createFromResource(this, R.array.All_Intervals, android.R.layout.simple_spinner_dropdown_item);
        }
        
        
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scaleSpinner.setAdapter(adapter2);
        scaleSpinner.setSelection(input_scale_index);
        scaleSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        		input_scale_index = position;
        	}
        	public void onNothingSelected(AdapterView<?>parent){
        		input_scale_index = -1;
        	}
        } );
        
        
        
        
        // Start and end spinners share the All_Frets list, so a position equals a fret number.
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.All_Frets, android.R.layout.simple_spinner_dropdown_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        startFretSpinner.setAdapter(adapter3);
        startFretSpinner.setSelection(start_fret_index);
        startFretSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
      		public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
      			start_fret_index = position;
      		}
      		public void onNothingSelected(AdapterView<?>parent){
        		start_fret_index = -1;
        	}
      	} );
      	
        
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.All_Frets, android.R.layout.simple_spinner_dropdown_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endFretSpinner.setAdapter(adapter4);
        endFretSpinner.setSelection(end_fret_index);
        endFretSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
      		public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
      			end_fret_index = position;
      		}
      		public void onNothingSelected(AdapterView<?>parent){
        		end_fret_index = -1;
        	}
      	} );
      	
        
        // The checkbox handler ran before the fret spinners had adapters, so the end selection and
        // both indices are applied again here.
        if(all_frets_enabled){
        	
        	endFretSpinner.setSelection(GuitarConstants.NUM_OF_FRETS);
        	start_fret_index = 0;
			end_fret_index = GuitarConstants.NUM_OF_FRETS;
        }
        
        
        // Reached only from the menu, so the settings screen's Back must return here rather than
        // to the fretboard.
        scaleMenuButton.setOnClickListener(this);
        cameFromFretboardView = false;
    }
    
    
    
    //utility method
    private void showToast(String msg, int time){
       	// Duration is whatever the caller passes; onClick passes SECONDS.
       	Toast toast = Toast.makeText(this, msg, time);
       	toast.show();
       }
    
    /*
     * ALL ViewGroup objects (i.e., LinearLayout) belong to FRETBOARD_VIEW
     * 
     */
    private void drawFretboard(){
    	
    	// The note table is rebuilt from the current tuning on every draw, so tuning edits take
    	// effect the next time the neck is shown.
    	create_fretboard();
    	
    	
    	 // Switching layouts drops the menu views; the flags below let Back and settings return
    	 // here.
    	 setContentView(R.layout.displayscale);
    	 currScreen = FRETBOARD_VIEW;
    	 cameFromFretboardView = true;
    	 
    	final LinearLayout fretTexts = (LinearLayout) findViewById(R.id.fretboard_text_info);
        final TextView tuningText = (TextView) findViewById(R.id.tuningText);
        final TextView scaleText = (TextView) findViewById(R.id.scaleText);
        
          
        //ads
    	ad = new AdView(this, AdSize.BANNER, PUBLISHER_AD_ID);
    	AdRequest req = new AdRequest();
    
    	//add debug devices
    	req.addTestDevice(AdRequest.TEST_EMULATOR);
    	req.addTestDevice(MY_PERSONAL_DEVICE);
    	ad.loadAd(req);
    	mainAdLayout = (LinearLayout) findViewById(R.id.ll_scaleMenuAd);
    	// Old children are removed before the new banner is added.
    	if(mainAdLayout!=null) { mainAdLayout.removeAllViews();}
    	mainAdLayout.addView(ad);

    	
    	String scaleString;
        // Title text comes from KeySetting, using the scale names or the interval names for the
        // second part.
        if(currMode == SCALE_MODE){
           scaleString = myKey.toString(allKeysString, allScalesString);
        }
        else{
        	scaleString = myKey.toIntervalString(allKeysString, allIntervalsString);
        }
        scaleText.setText(scaleString);
        String tuningString = "Tuning:\n";
        // One note name per string, string 0 first, each followed by a space; % OCTAVE covers a
        // stored value equal to OCTAVE.
        for(int j = 0; j < GuitarConstants.NUM_OF_STRINGS; j++){
        	tuningString = tuningString + allKeysString[myTuning[j] % GuitarConstants.OCTAVE ] + " ";
        }
        tuningText.setText(tuningString);
        
    	
    	 // Only portrait and landscape are drawn; any other orientation leaves the fret row empty.
    	 final Configuration config = getResources().getConfiguration();
    	 if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
    		 // currOrient is set before drawing because overlayOneFret reads it for the text size.
    		 currOrient = Configuration.ORIENTATION_PORTRAIT;
    		 fretTexts.setOrientation(LinearLayout.VERTICAL);
    		 
    		 // Portrait adds spacing and a hint under the title, then replaces the text set above.
    		 scaleString = "\n" + scaleString;
             scaleString = scaleString + "\n\n\nSwitch to landscape view to zoom out";
             scaleText.setText(scaleString);
             
    		 drawVerticalConfiguration();
    	 }
    	 else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE){
    		 currOrient = Configuration.ORIENTATION_LANDSCAPE;
    		 fretTexts.setOrientation(LinearLayout.HORIZONTAL);
    		 drawHorizontalConfiguration();
    	 }
         
    }
    
   
    /**
     * Portrait drawing: decodes the large fret images and adds one column per fret from start to
     * end into the layout's row.
     */
    private void drawVerticalConfiguration(){
    	fretboard_horiz_ll = new LinearLayout(this);
    	
    	// Inclusive range, so frets 0 through 12 give 13 columns and frets 5 through 5 give one.
    	final int numberOfFrets = end_fret_index - start_fret_index + 1;
    	int currFret = start_fret_index;
    	
        final LinearLayout fretboard_horiz_ll_xml = (LinearLayout) findViewById(R.id.fretboard_horiz_ll);
    	
    	// Decoded again on every draw; the loop copies each into a fresh canvas, so the sources
    	// themselves are never drawn on.
    	baseImage = BitmapFactory.decodeResource(getResources(), R.drawable.onefret);
    	openImage = BitmapFactory.decodeResource(getResources(), R.drawable.openfret);
    	for(int i = 0; i < numberOfFrets; i++){
    		// Each fret needs its own bitmap because every column keeps its image, so the canvases
    		// are reallocated per iteration.
    		firstImage = Bitmap.createBitmap(openImage.getWidth(), openImage.getHeight(), openImage.getConfig());
    		currImage = Bitmap.createBitmap(baseImage.getWidth(), baseImage.getHeight(), baseImage.getConfig());
    		// Fret 0 uses the open-fret image with its circles 40 pixels further left; any later
    		// fret, or the first when the range starts above 0, uses the plain fret image.
    		if( (start_fret_index== 0) && (i == 0)){
    			fretboard_horiz_ll.addView( createOneFretLayout( overlayOneFret(openImage, firstImage, X_VERT - 40, Y_VERTICAL, currFret, CIRCLE_RADIUS_VERT), currFret) );
    		}
    		else{
    			fretboard_horiz_ll.addView(  createOneFretLayout(  overlayOneFret(baseImage, currImage, X_VERT, Y_VERTICAL, currFret, CIRCLE_RADIUS_VERT), currFret)  );
    		}
    		currFret++;
    	}
    	// The whole row is attached at once after all frets are built.
    	fretboard_horiz_ll_xml.addView(fretboard_horiz_ll);
    }
    
    
    /**
     * Landscape drawing: the same loop as the portrait version, with smaller images, the landscape
     * string positions and radius, and a 30-pixel shift for the open fret.
     */
    private void drawHorizontalConfiguration(){
    	fretboard_horiz_ll = new LinearLayout(this);
    	
    	final int numberOfFrets = end_fret_index - start_fret_index + 1;
    	int currFret = start_fret_index;
    	
        final LinearLayout fretboard_horiz_ll_xml = (LinearLayout) findViewById(R.id.fretboard_horiz_ll);
    	
    	baseImage = BitmapFactory.decodeResource(getResources(), R.drawable.onefret_horiz_smaller);
    	openImage = BitmapFactory.decodeResource(getResources(), R.drawable.openfret_horiz_smaller);
    	for(int i = 0; i < numberOfFrets; i++){
    		firstImage = Bitmap.createBitmap(openImage.getWidth(), openImage.getHeight(), openImage.getConfig());
    		currImage = Bitmap.createBitmap(baseImage.getWidth(), baseImage.getHeight(), baseImage.getConfig());
    		if( (start_fret_index== 0) && (i == 0)){
    			fretboard_horiz_ll.addView( createOneFretLayout( overlayOneFret(openImage, firstImage, X_HORIZ - 30, Y_HORIZ, currFret, CIRCLE_RADIUS_HORIZ), currFret) );
    		}
    		else{
    			fretboard_horiz_ll.addView(  createOneFretLayout(  overlayOneFret(baseImage, currImage, X_HORIZ, Y_HORIZ, currFret, CIRCLE_RADIUS_HORIZ), currFret)  );
    		}
    		currFret++;
    	}
    	fretboard_horiz_ll_xml.addView(fretboard_horiz_ll);
    }
    
    //draws the notes of the current key on one fret over a copy of the fret image
    private static Bitmap overlayOneFret(Bitmap baseImage, Bitmap currImage, float currX, float[] yvalues, int currFret, float circleRadius){
        
        // The canvas draws into currImage, which is the bitmap returned; the source image is only
        // read.
        final Canvas canvas = new Canvas(currImage);
        canvas.drawBitmap(baseImage, new Matrix(), null);
         
        // Colours are read from the settings each time, so changes made in settings show on the
        // next draw without rebuilding the paints.
        otherPaint.setColor(getColorForIndex(back_color_index));
        keyPaint.setColor(getColorForIndex(fore_color_index));
        textPaint.setColor(getColorForIndex(text_color_index));
   
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Portrait text is 20 and landscape text 12; any other orientation keeps the previous
        // size.
        if(currOrient == Configuration.ORIENTATION_PORTRAIT){ textPaint.setTextSize(20f);}
        if(currOrient == Configuration.ORIENTATION_LANDSCAPE){ textPaint.setTextSize(12f);}
        

    	for(int i = 0; i < GuitarConstants.NUM_OF_STRINGS; i++){  
    		
    		// Notes the key does not contain are left unmarked; the table value is also the index
    		// into allKeysString.
    		if(myKey.isValidNote(fretboard[i][currFret])){
    			String msg = allKeysString[ fretboard[i][currFret]  ];
    	     	// The key's own note is found by comparing with the key spinner index, so the note
    	     	// table and the key list must share an order.
    	     	if( fretboard[i][currFret] == input_key_index ){ //it is the key note
    	     		
    	     		// Outer circle uses the background colour; the inner circle, radius two thirds
    	     		// of it, uses the foreground colour and is drawn only when that option is on.
    	     		canvas.drawCircle(currX, yvalues[i], circleRadius, otherPaint);
    	     		if(note_foreground_enabled) 
    	     		canvas.drawCircle(currX, yvalues[i], circleRadius*2/3, keyPaint);
    	     		
    	     		
    	     		// Text starts half a radius left of the centre, plus 8 pixels per two
    	     		// characters: in portrait at x 70 a two-letter name starts at 70 - 7.5 - 8 =
    	     		// 54.5 and a one-letter name at 62.5, with the baseline 7.5 below the string.
    	     		if(note_overlay_enabled)
    	     		  canvas.drawText(msg, currX - circleRadius/2 - (msg.length()/2)*8, yvalues[i] + circleRadius/2, textPaint);
    	       }
    	       else{ //not the key note
    	       	 // Other notes in the key get only the background circle and, if enabled, the
    	       	 // name.
    	       	 canvas.drawCircle(currX, yvalues[i], circleRadius, otherPaint);
    	         
    	         if(note_overlay_enabled)
    	          canvas.drawText(msg, currX - circleRadius/2 - (msg.length()/2)*8, yvalues[i] + circleRadius/2, textPaint);
    	       }
    		}
       }
    	return currImage;
    }
    
    
    
    
    
    
    
  /**
   * Stacks the fret bitmap over its fret number; the returned column is also kept in rv, and the
   * image in image.
   */
  private LinearLayout createOneFretLayout(Bitmap fretBitmap, int currFret){
    	
    	rv = new LinearLayout(this);
    	// Wrap-content keeps each column as wide as its bitmap, so the columns line up at the
    	// image width.
    	rv.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)   );
        rv.setOrientation(LinearLayout.VERTICAL);
        
    	image = new ImageView(this);
    
    	image.setImageBitmap(fretBitmap);
    	
    	TextView text = new TextView(this);
    	// The label is the real fret number, not the position in the drawn range, so a range
    	// starting at 5 is labelled 5, 6 and so on.
    	text.setText(""+currFret);
    	text.setTextAppearance(this, R.style.about_info_style);
    	text.setTypeface(Typeface.DEFAULT_BOLD);
    	text.setGravity(Gravity.CENTER_HORIZONTAL);
    	rv.addView(image);
    	rv.addView(text);
    	
    	return rv;
    }
    
    
    /**
     * Builds the settings screen: wires the twelve tuning buttons and default button to onClick,
     * the three checkboxes to onCheckedChanged, and the colour spinners to their indices.
     */
    private void edit_settings(){
    	
    	setContentView(R.layout.scalesettings);
    	currScreen = SETTINGS_VIEW;
    	
    	final Button string_0_inc = (Button) findViewById(R.id.but_settings_0_inc);
    	final Button string_1_inc = (Button) findViewById(R.id.but_settings_1_inc);
    	final Button string_2_inc = (Button) findViewById(R.id.but_settings_2_inc);
    	final Button string_3_inc = (Button) findViewById(R.id.but_settings_3_inc);
    	final Button string_4_inc = (Button) findViewById(R.id.but_settings_4_inc);
    	final Button string_5_inc = (Button) findViewById(R.id.but_settings_5_inc);
    	
    	final Button string_0_dec = (Button) findViewById(R.id.but_settings_0_dec);
    	final Button string_1_dec = (Button) findViewById(R.id.but_settings_1_dec);
    	final Button string_2_dec = (Button) findViewById(R.id.but_settings_2_dec);
    	final Button string_3_dec = (Button) findViewById(R.id.but_settings_3_dec);
    	final Button string_4_dec = (Button) findViewById(R.id.but_settings_4_dec);
    	final Button string_5_dec = (Button) findViewById(R.id.but_settings_5_dec);
    	
    	final Button setToDefault = (Button) findViewById(R.id.but_scaleSettingsDefault);
    	// onClick resets to defaults and calls this method again to refresh every control.
    	setToDefault.setOnClickListener(this);
    	
    	final CheckBox cb_standard_tuning = (CheckBox) findViewById(R.id.check_settings_standard_tuning);
    	final CheckBox cb_note_overlays = (CheckBox) findViewById(R.id.check_settings_show_notes);
    	final CheckBox cb_note_fore = (CheckBox) findViewById(R.id.check_settings_show_fore);
    	
        final Spinner back_color_spinner = (Spinner) findViewById(R.id.spin_settings_background_color);
        final Spinner fore_color_spinner = (Spinner) findViewById(R.id.spin_settings_foreground_color);
        final Spinner text_color_spinner = (Spinner) findViewById(R.id.spin_settings_text_color);
        
        
        
    	// All twelve buttons go to onClick, whose default branch passes the id to adjust_tuning.
    	string_0_inc.setOnClickListener(this);
    	string_1_inc.setOnClickListener(this);
    	string_2_inc.setOnClickListener(this);
    	string_3_inc.setOnClickListener(this);
    	string_4_inc.setOnClickListener(this);
    	string_5_inc.setOnClickListener(this);
    	
    	string_0_dec.setOnClickListener(this);
    	string_1_dec.setOnClickListener(this);
    	string_2_dec.setOnClickListener(this);
    	string_3_dec.setOnClickListener(this);
    	string_4_dec.setOnClickListener(this);
    	string_5_dec.setOnClickListener(this);
    	
    	
    	cb_standard_tuning.setOnCheckedChangeListener(this);
    	cb_note_overlays.setOnCheckedChangeListener(this);
    	cb_note_fore.setOnCheckedChangeListener(this);

    	
    	// Listeners are already set, so these calls run onCheckedChanged; checking standard tuning
    	// resets myTuning and locks the tuning buttons.
    	cb_standard_tuning.setChecked(standard_tuning_enabled); 
    	cb_note_overlays.setChecked(note_overlay_enabled);
    	cb_note_fore.setChecked(note_foreground_enabled);
    	
    	
    	
        // The three colour spinners share one list, and positions map to colours in
        // getColorForIndex.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        back_color_spinner.setAdapter(adapter);
        back_color_spinner.setSelection(back_color_index);
        back_color_spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        		back_color_index = position;
        	}
        	public void onNothingSelected(AdapterView<?>parent){
        		back_color_index = -1;
        	}
        	
        } );
        
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fore_color_spinner.setAdapter(adapter2);
        fore_color_spinner.setSelection(fore_color_index);
        // Set again after setChecked because the spinner is looked up fresh with this layout; the
        // checkbox flag decides it.
        if(!note_foreground_enabled) {fore_color_spinner.setEnabled(false);}
        fore_color_spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        		fore_color_index = position;
        	}
        	public void onNothingSelected(AdapterView<?>parent){
        		fore_color_index = -1;
        	}
        	
        } );
        
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text_color_spinner.setAdapter(adapter3);
        text_color_spinner.setSelection(text_color_index);
        // The text colour spinner is locked while note names are hidden.
        if(!note_overlay_enabled) {text_color_spinner.setEnabled(false);}
        text_color_spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        		text_color_index = position;
        	}
        	public void onNothingSelected(AdapterView<?>parent){
        		text_color_index = -1;
        	}
        	
        } );
     
        
    	// Labels are filled last, after any standard-tuning reset done by setChecked above.
    	update_setting_textviews();
    	
    }
    
    //maps a color spinner index to a color; unknown indices give white
    private static int getColorForIndex(int index){
    	// Index -1 from onNothingSelected, or any value above 7, falls to the white start value.
    	int rv = 0xFFFFFFFF;
    	switch(index){
    	case 0: rv = 0xFF000000; break;
    	case 1: rv = 0xFF0000FF; break;
    	case 2: rv = 0xFF888888; break;
    	case 3: rv = 0xFF00FF00; break;
    	case 4: rv =0XFFFF0000; break;
    	case 5: rv =0XFFFF00FF; break;
    	case 6: rv = 0XFFFFFF00; break;
    	case 7: rv = 0xFFFFFFFF; break;
    	}
    	return rv;
    }
    
    
    /**
     * Shows each string's open note by name; % OCTAVE turns a stored OCTAVE back into index 0.
     */
    private void update_setting_textviews(){
    	final TextView tv_0 = (TextView) findViewById(R.id.tv_settings_0_text);
    	final TextView tv_1 = (TextView) findViewById(R.id.tv_settings_1_text);
    	final TextView tv_2 = (TextView) findViewById(R.id.tv_settings_2_text);
    	final TextView tv_3 = (TextView) findViewById(R.id.tv_settings_3_text);
    	final TextView tv_4 = (TextView) findViewById(R.id.tv_settings_4_text);
    	final TextView tv_5 = (TextView) findViewById(R.id.tv_settings_5_text);
    	
    	// Assumes six strings and six label views, matching the six tuning buttons.
    	tv_0.setText( allKeysString[myTuning[0] % GuitarConstants.OCTAVE] );
    	tv_1.setText( allKeysString[myTuning[1] % GuitarConstants.OCTAVE] );
    	tv_2.setText( allKeysString[myTuning[2] % GuitarConstants.OCTAVE] );
    	tv_3.setText( allKeysString[myTuning[3] % GuitarConstants.OCTAVE] );
    	tv_4.setText( allKeysString[myTuning[4] % GuitarConstants.OCTAVE] );
    	tv_5.setText( allKeysString[myTuning[5] % GuitarConstants.OCTAVE] );
    	
    }
    
    /**
     * Called when standard tuning is checked so the tuning cannot change while that flag claims it
     * is standard.
     */
    private void disable_tuning_buttons(){
        findViewById(R.id.but_settings_0_inc).setEnabled(false);
        findViewById(R.id.but_settings_1_inc).setEnabled(false);
        findViewById(R.id.but_settings_2_inc).setEnabled(false);
        findViewById(R.id.but_settings_3_inc).setEnabled(false);
        findViewById(R.id.but_settings_4_inc).setEnabled(false);
        findViewById(R.id.but_settings_5_inc).setEnabled(false);

        findViewById(R.id.but_settings_0_dec).setEnabled(false);
        findViewById(R.id.but_settings_1_dec).setEnabled(false);
        findViewById(R.id.but_settings_2_dec).setEnabled(false);
        findViewById(R.id.but_settings_3_dec).setEnabled(false);
        findViewById(R.id.but_settings_4_dec).setEnabled(false);
        findViewById(R.id.but_settings_5_dec).setEnabled(false);
      
    }
    
    
    /**
     * Called when standard tuning is unchecked; the tuning is kept as it was.
     */
    private void enable_tuning_buttons(){
    	
    	  findViewById(R.id.but_settings_0_inc).setEnabled(true);
	      findViewById(R.id.but_settings_1_inc).setEnabled(true);
	      findViewById(R.id.but_settings_2_inc).setEnabled(true);
	      findViewById(R.id.but_settings_3_inc).setEnabled(true);
	      findViewById(R.id.but_settings_4_inc).setEnabled(true);
	      findViewById(R.id.but_settings_5_inc).setEnabled(true);

	      findViewById(R.id.but_settings_0_dec).setEnabled(true);
	      findViewById(R.id.but_settings_1_dec).setEnabled(true);
	      findViewById(R.id.but_settings_2_dec).setEnabled(true);
	      findViewById(R.id.but_settings_3_dec).setEnabled(true);
	      findViewById(R.id.but_settings_4_dec).setEnabled(true);
	      findViewById(R.id.but_settings_5_dec).setEnabled(true);
    }
    
    /**
     * Steps one string's open note up or down by a semitone, wrapping within the octave, and
     * updates its label.
     */
    private void adjust_tuning(int id){
    	
    	//store 0 as 12 so that decrementing wraps around to the top note
    	for(int i = 0; i < GuitarConstants.NUM_OF_STRINGS; i++){
    		// Every string is touched, not only the pressed one, so other strings may be left
    		// holding OCTAVE until saved; readers elsewhere reduce with % OCTAVE.
    		if(myTuning[i] == 0){
    			myTuning[i] += GuitarConstants.OCTAVE;
    		}
    	}
    	
    	// After that step every entry is from 1 to OCTAVE, so a step of one and % OCTAVE always
    	// gives 0 to OCTAVE - 1 and indexes allKeysString directly.
    	switch(id){
    	case R.id.but_settings_0_inc: 
    	{
    		// With an octave of 12, 11 + 1 = 12 becomes 0, and a stored 12, which was 0, becomes
    		// 13 then 1.
    		myTuning[0] += 1;
    		myTuning[0] = (myTuning[0] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_0_text);
    		currTv.setText( allKeysString[myTuning[0]] );
    		break;
    	}
       	 
    	case R.id.but_settings_0_dec: 
    	{
    		// A stored 12 gives 11, so stepping down from index 0 wraps to the top note; 1 gives
    		// 0.
    		myTuning[0] -= 1;
    		myTuning[0] = (myTuning[0] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_0_text);
    		currTv.setText( allKeysString[myTuning[0]] );
    		break;
    	}
    	
    	case R.id.but_settings_1_inc:
    	{
    		myTuning[1] += 1;
    		myTuning[1] = (myTuning[1] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_1_text);
    		currTv.setText( allKeysString[myTuning[1]] );
    		break;
    	}
       	 
    	case R.id.but_settings_1_dec:
    	{
    		myTuning[1] -= 1;
    		myTuning[1] = (myTuning[1] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_1_text);
    		currTv.setText( allKeysString[myTuning[1]] );
    		break;
        }
    	
    	
    	case R.id.but_settings_2_inc:
    	{
    		myTuning[2] += 1;
    		myTuning[2] = (myTuning[2] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_2_text);
    		currTv.setText( allKeysString[myTuning[2]] );
    		break;
    	}
       	 
    	case R.id.but_settings_2_dec:
    	{
    		myTuning[2] -= 1;
    		myTuning[2] = (myTuning[2] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_2_text);
    		currTv.setText( allKeysString[myTuning[2]] );
    		break;
    	}
    	
    	case R.id.but_settings_3_inc:
     	{
     		myTuning[3] += 1;
     		myTuning[3] = (myTuning[3] % GuitarConstants.OCTAVE);
     		
     		TextView currTv = (TextView) findViewById(R.id.tv_settings_3_text);
     		currTv.setText( allKeysString[myTuning[3]] );
     		break;
     	}
        	 
     	case R.id.but_settings_3_dec:
     	{
     		myTuning[3] -= 1;
     		myTuning[3] = (myTuning[3] % GuitarConstants.OCTAVE);
     		
     		TextView currTv = (TextView) findViewById(R.id.tv_settings_3_text);
     		currTv.setText( allKeysString[myTuning[3]] );
     		break;
     	}
    	
    	case R.id.but_settings_4_inc:
    	{
    		myTuning[4] += 1;
    		myTuning[4] = (myTuning[4] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_4_text);
    		currTv.setText( allKeysString[myTuning[4] ]);
    		break;
    	}
       	 
    	case R.id.but_settings_4_dec:
    	{
    		myTuning[4] -= 1;
    		myTuning[4] = (myTuning[4] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_4_text);
    		currTv.setText( allKeysString[myTuning[4]] );
    		break;
    	}
    	
    	case R.id.but_settings_5_inc:
    	{
    		myTuning[5] += 1;
    		myTuning[5] = (myTuning[5] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_5_text);
    		currTv.setText( allKeysString[myTuning[5]] );
    		break;
    	}
       	 
    	case R.id.but_settings_5_dec:
    	{
    		myTuning[5] -= 1;
    		myTuning[5] = (myTuning[5] % GuitarConstants.OCTAVE);
    		
    		TextView currTv = (TextView) findViewById(R.id.tv_settings_5_text);
    		currTv.setText( allKeysString[myTuning[5]] );
    		
    		break;
    	}
       		
    	}
    }
    
    //each setting is written as a single char
    private void saveSettings(){
    	
    	FileOutputStream fos;
    	try{
    	 // Private mode keeps the file to this app and replaces the previous contents.
    	 fos = openFileOutput( SETTINGS_FILENAME, Context.MODE_PRIVATE);
    	}
    	catch(FileNotFoundException fnfe){return;}
   
    	OutputStreamWriter writer = new OutputStreamWriter( fos );
    	
    	try{
    	  // Writer.write(int) writes one char with that code, so each index or tuning value is
    	  // stored as a single char with that numeric value.
    	  writer.write(back_color_index);
    	  writer.write(fore_color_index);
    	  writer.write(text_color_index);
    	  
    	  // Tuning values go out exactly as held, which may include OCTAVE after adjust_tuning.
    	  writer.write(myTuning[0]);
    	  writer.write(myTuning[1]);
    	  writer.write(myTuning[2]);
    	  writer.write(myTuning[3]);
    	  writer.write(myTuning[4]);
    	  writer.write(myTuning[5]);
    	  
    	  // Booleans are stored as the char with code 1 or 0, read back as nonzero or zero.
    	  if(note_overlay_enabled){ writer.write(1); }
    	  else                    { writer.write(0); }
    	  
    	  if(standard_tuning_enabled) { writer.write(1); }
    	  else                        { writer.write(0); }
    	  
    	  if(note_foreground_enabled) { writer.write(1); }
    	  else                        { writer.write(0); }
    	  
    	  // Flush and close before returning so all twelve chars are written to the file.
    	  writer.flush();
    	  writer.close();
    	}
    	catch(IOException ioex){return;}
    }
    
    /**
     * Overwrites the in-memory settings with what was last saved. onResume also calls this, except
     * on the settings screen, whose changes are kept until Back writes them with saveSettings.
     */
    private void restoreSettings(){
    	
    	// One char per setting, sized to the twelve written by saveSettings.
    	final char[] inputBuffer = new char[NUM_OF_SETTINGS];
    	
    	FileInputStream fis = null;
    	       
    	try{
    	  // With no file yet, nothing is changed and restore_failed keeps its value, so the
    	  // defaults stand.
    	  fis = openFileInput(SETTINGS_FILENAME);
    	}
    	catch(FileNotFoundException fnfe){
    	      return;
    	}
    	
    	// The default charset is used, matching the writer in saveSettings.
    	InputStreamReader isr = new InputStreamReader(fis);
    	try{
    		// A single read call fills the buffer; any slot it does not fill stays zero.
    		isr.read(inputBuffer);
    		isr.close();
    		if(inputBuffer.length == NUM_OF_SETTINGS){
    			restore_failed = false;
    			// Chars widen to int, giving back the numbers saveSettings wrote.
    			back_color_index = inputBuffer[0];
    			fore_color_index = inputBuffer[1];
    			text_color_index = inputBuffer[2];
    			
    			// Written into the array made by setSettingsDefault, which must already exist.
    			myTuning[0] = inputBuffer[3];
    			myTuning[1] = inputBuffer[4];
    			myTuning[2] = inputBuffer[5];
    			myTuning[3] = inputBuffer[6];
    			myTuning[4] = inputBuffer[7];
    			myTuning[5] = inputBuffer[8];
    			
    			// Only a zero char turns an option off; any other value turns it on.
    			if(inputBuffer[9] == 0){
    				note_overlay_enabled = false;
    			}
    			else{
    				note_overlay_enabled = true;
    			}
    			
    			if(inputBuffer[10] == 0){
    				standard_tuning_enabled = false;
    			}
    			else{
    				standard_tuning_enabled = true;
    			}
    			
    			if(inputBuffer[11] == 0){
    				note_foreground_enabled = false;
    			}
    			else{
    				note_foreground_enabled = true;
    			}
    		}
    		else{
    			restore_failed = true;
    		}
    	}
    	catch(IOException ioex){
    		return;
    	}
    }
}
