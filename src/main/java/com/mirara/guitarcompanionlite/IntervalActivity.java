/*
 * Lets the user pick a key, an interval type and a fret range, then paints the matching notes onto
 * fretboard images, with a settings page for colors, note labels and string tuning. One activity
 * swaps three layouts (menu, fretboard, settings) with setContentView and records which one is
 * showing in currScreen. The Back key and configuration changes read currScreen to decide what
 * happens next. All state lives in static fields that the spinner listeners, the drawing methods
 * and the settings code share. Drawing runs create_fretboard to compute a note index per string
 * and fret, then builds one bitmap per fret with overlayOneFret and wraps each in a column with
 * createOneFretLayout. Settings persist as twelve single characters in a private file, written
 * when Back leaves the settings screen and read at creation and on resume.
 */
package com.mirara.guitarcompanionlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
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
 * Implements both listener interfaces itself, so onClick and onCheckedChanged receive events from
 * widgets on every screen and tell them apart only by view id.
 */
public class IntervalActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	/**
	 * Replaced by a new AdView each time drawFretboard runs, and added to that layout's ad
	 * container.
	 */
	public AdView ad;
	
	// input data
	private static int input_key_index;
	/**
	 * These indices, like input_key_index above, hold spinner positions copied by the menu
	 * screen's listeners, with -1 when a spinner reports no selection; input_key_index is also
	 * compared against fretboard entries in overlayOneFret to find the root note.
	 */
	private static int input_scale_index;
	/**
	 * Inclusive fret range: drawing renders end - start + 1 columns, so start 3 and end 7 gives
	 * five columns labelled 3 to 7.
	 */
	private static int start_fret_index;
	private static int end_fret_index;
	
	// drawing data
	private static String[] allKeysString;
	/**
	 * Both arrays are loaded from resources in initIntervalActivity; allKeysString is indexed by
	 * the values stored in fretboard and by myTuning reduced modulo OCTAVE, so those values must
	 * stay within its length.
	 */
	private static String[] allIntervalsString;
	/**
	 * Rebuilt from the menu choices whenever the draw button is pressed. drawFretboard and
	 * overlayOneFret dereference it, and each route into drawFretboard (the button, Back from
	 * settings after a draw, a configuration change on the fretboard screen) comes after such a
	 * press.
	 */
	private static KeySetting myKey;
	/**
	 * Created in initIntervalActivity, but overlayOneFret recolors all three from the settings
	 * indices on every call, so the colors set at creation are only initial values.
	 */
	private static Paint keyPaint;
	private static Paint otherPaint;
	private static Paint textPaint;
	/**
	 * Note index per [string][fret], where fret 0 is the open string; rebuilt from myTuning at
	 * each draw so tuning edits take effect.
	 */
	private static int[][] fretboard;
	/**
	 * Scratch bitmaps reassigned on every fret iteration: baseImage and openImage hold the decoded
	 * fret artwork, and firstImage and currImage are the blank copies that get drawn onto.
	 */
	private static Bitmap firstImage;
	private static Bitmap openImage;
	private static Bitmap baseImage;
	private static Bitmap currImage;
	/**
	 * Hold only the most recently created fret column and its ImageView; the cleanup paths empty
	 * fretboard_horiz_ll, which holds every column, and then these two.
	 */
	private static ImageView image;
	private static LinearLayout rv;
	private static LinearLayout fretboard_horiz_ll;
	
	// settings data
	private static int[] myTuning;
	/**
	 * Positions in the Colors spinner, turned into colors by getColorForIndex.
	 */
	private static int back_color_index;
	private static int fore_color_index;
	private static int text_color_index;
	private static boolean note_overlay_enabled;
	private static boolean note_foreground_enabled;
	/**
	 * Mirrors the standard tuning check box; checking it copies GuitarConstants.standardTuning
	 * into myTuning and disables the tuning buttons.
	 */
	private static boolean standard_tuning_enabled;
	
	// flow control data
	private static int currScreen;
	/**
	 * Set by drawFretboard and read by overlayOneFret to choose a text size of 20 in portrait or
	 * 12 in landscape. currScreen above decides what Back and configuration changes do.
	 */
	private static int currOrient;
	/**
	 * Survives returns to the menu, where setupView applies the full range from 0 to NUM_OF_FRETS
	 * again.
	 */
	private static boolean all_frets_enabled;
	/**
	 * Set by restoreSettings when a read yields a character count other than NUM_OF_SETTINGS; a
	 * missing file leaves it unchanged.
	 */
	private static boolean restore_failed;
	/**
	 * True after drawFretboard and false after setupView, so Back from settings returns to
	 * whichever of those screens opened it.
	 */
	private static boolean cameFromFretboardView;
	private static LinearLayout mainAdLayout;
	
	// defaults + constants
	private final static int NUM_OF_SETTINGS = 12;
	/**
	 * Passed as the duration argument of the toast in onClick.
	 */
	private final static int SECONDS = 1000;
	/**
	 * Values held by currScreen.
	 */
	private final static int MENU_VIEW = 0;
	private final static int FRETBOARD_VIEW = 1;
	private final static int SETTINGS_VIEW = 2;
	/**
	 * Name of the file in the app's private storage used by saveSettings and restoreSettings.
	 */
	private final static String SETTINGS_FILENAME = "gcl_inter_settings";
	private final static int DEFAULT_BACKG_COLOR = 1;		// blue
	private final static int DEFAULT_FOREG_COLOR = 4;		// red
	private final static int DEFAULT_TEXT_COLOR = 7;		// white
	/**
	 * Defaults are list positions: the fret spinners start at positions 0 and 12, and key and
	 * scale at their first entries.
	 */
	private final static int DEFAULT_END_FRET = 12;
	private final static int DEFAULT_START_FRET = 0;
	private final static int DEFAULT_KEY = 0;
	private final static int DEFAULT_SCALE = 0;
	/**
	 * Written as single characters for the three flags; restoreSettings treats any character other
	 * than zero as true.
	 */
	private final static int FALSE = 0;
	private final static int TRUE = 1;
	
	/**
	 * The ad unit identifier passed to each AdView, and the device registered for test ads
	 * alongside the emulator.
	 */
	private static final String PUBLISHER_AD_ID = "YOUR_AD_UNIT_ID";
	private static final String MY_PERSONAL_DEVICE = "YOUR_TEST_DEVICE_ID";
	
	/**
	 * Vertical centre, in bitmap pixels, of the note circle for each string index on the portrait
	 * and landscape fret images; index 0 has the largest value.
	 */
	private static final float[] Y_VERTICAL = {360f, 291f, 223f, 150f, 97f, 35f};
	private static final float[] Y_HORIZ = {205f, 167f, 127f, 86f, 54f, 19f};
	private static final float E_STRING_HORIZ = 205f;
	private static final float E_STRING_VERT = 360f;
	private static final float lE_STRING_HORIZ = 19f;
	private static final float lE_STRING_VERT = 35f;
	private static final float B_STRING_HORIZ = 54f;
	private static final float B_STRING_VERT = 97f;
	private static final float G_STRING_HORIZ = 86f;
	private static final float G_STRING_VERT = 150f;
	private static final float D_STRING_HORIZ = 127f;
	private static final float D_STRING_VERT = 223f;
	private static final float A_STRING_HORIZ = 167f;
	private static final float A_STRING_VERT = 291f;
	/**
	 * Horizontal centre of the circles on a fretted image. The open-string image instead uses 30
	 * in portrait and X_HORIZ - 30 = 15 in landscape.
	 */
	private static final int X_HORIZ = 45;
	private static final int X_VERT = 70;
	/**
	 * The inner foreground circle uses two thirds of these radii: 10 in portrait and 6 in
	 * landscape.
	 */
	private static final int CIRCLE_RADIUS_VERT = 15;
	private static final int CIRCLE_RADIUS_HORIZ = 9;
	/**
	 * Order matters. initIntervalActivity allocates myTuning before restoreSettings writes into it. A
	 * short settings file sets restore_failed, and then the defaults are applied again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Builds a banner and loads a request that marks the emulator and one listed device for
		// test ads.
		ad = new AdView(this, AdSize.BANNER, PUBLISHER_AD_ID);
		AdRequest request = new AdRequest();
	    request.addTestDevice(AdRequest.TEST_EMULATOR);
	    request.addTestDevice(MY_PERSONAL_DEVICE);
		ad.loadAd(request);
		
		initIntervalActivity();
		restoreSettings();
		if (restore_failed)
		{
			initIntervalActivity();
		}	
		// setupView sets currScreen to MENU_VIEW, so the activity always opens on the menu screen.
		setupView();
	}
	
	/**
	 * On the fretboard screen this rebuilds everything, because drawFretboard reads the current
	 * configuration to choose between portrait and landscape drawing. The menu and settings
	 * screens keep their widgets as they are.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
        
		switch (currScreen)
		{
			case FRETBOARD_VIEW:
				// Detaches the old fret columns and clears the last image before drawFretboard
				// creates new bitmaps.
				if (fretboard_horiz_ll != null)
				{
					fretboard_horiz_ll.removeAllViews();
				}
				if (rv != null)
				{
					rv.removeAllViews();
				}
				if (image != null)
				{
					image.setImageBitmap(null);					
				}
				drawFretboard();
				break;
			case SETTINGS_VIEW:
				break;
			default:
				break;
		}
	}

	/**
	 * Back moves up through the screens: from settings to the screen that opened it, from the
	 * fretboard to the menu, and from the menu out to ToolsActivity.
	 */
	@Override
	public void onBackPressed()
	{
		// release the fretboard bitmaps
		if (fretboard_horiz_ll != null)
		{
			fretboard_horiz_ll.removeAllViews();
		}
		if (rv != null)
		{
			rv.removeAllViews();
		}
		if (image != null)
		{
			image.setImageBitmap(null);					
		}
		
		switch (currScreen)
		{
			case MENU_VIEW:
				Intent intent = new Intent(IntervalActivity.this, ToolsActivity.class);
				// The NO_ANIMATION flag, together with overridePendingTransition(0, 0) after
				// finish, switches activities with no transition.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				IntervalActivity.this.startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case FRETBOARD_VIEW:
				setupView();
				break;
			case SETTINGS_VIEW:
				// Saving before leaving means restoreSettings, which runs at onCreate and
				// onResume, reads these choices back rather than older ones.
				saveSettings();
				if (cameFromFretboardView == true)
				{
					drawFretboard();
				}
				else
				{
					setupView();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.scale, menu);
        return true;
    }
    
	/**
	 * The main menu item clears the fret views and replaces this activity with MainActivity. The
	 * about item opens AboutActivity on top without finishing.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean return_value = false;
    	
    	switch (item.getItemId())
    	{
    		case R.id.scale_main_menu:    	    	
    	    	if (fretboard_horiz_ll != null)
    			{
    				fretboard_horiz_ll.removeAllViews();
    			}
    			if (rv != null)
    			{
    				rv.removeAllViews();
    			}
    			if (image != null)
    			{
    				image.setImageBitmap(null);					
    			}
    	    	
    	    	Intent intent = new Intent(IntervalActivity.this, MainActivity.class);
    	    	intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	    	startActivity(intent);
    	    	return_value = true;
    	    	finish();
    	    	overridePendingTransition(0, 0);
    	    	break;
    		// Opens the settings layout inside this activity from either screen and leaves
    		// return_value false.
    		case R.id.scale_settings:    	    	 
    	    	edit_settings();
    	    	break;
    		case R.id.scale_about:
    	    	Intent intent2 = new Intent(IntervalActivity.this, AboutActivity.class);
    	    	intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	    	startActivity(intent2);
    	    	return_value = true;
    	    	break;
    	    default:
    	    	return_value = super.onOptionsItemSelected(item);
    	    	break;
    	}
    	
    	return return_value;
    }
	
	/**
	 * Handles the draw button, the settings reset button and, by default, the twelve tuning
	 * buttons.
	 */
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.intervalMenuButton:
				// KeySetting is rebuilt from the current spinner positions on every press, before
				// the range check, so even a rejected range replaces myKey.
				myKey = new KeySetting(input_key_index, input_scale_index, 0);
				
				// Start 5 with end 3 shows the toast and stays on the menu; start 3 with end 3
				// draws a single column.
				if (inputOk() == true)
				{
					drawFretboard();
				}
				else
				{
					showToast("Ending fret must be \nafter starting fret", SECONDS);
				}
				
				break;
			case R.id.but_intervalSettingsDefault:
				// Applies the defaults to the fields, then edit_settings rebuilds the whole
				// settings screen so every widget shows them. Nothing is saved until Back.
				setSettingsDefault();
				edit_settings();
				break;
			default:
				// Any other id goes to adjust_tuning, whose switch has no default and ignores ids
				// it does not list.
				adjust_tuning(view.getId());
				break;
		}
	}
	
	/**
	 * Reloads the saved settings each time the activity resumes, including right after onCreate,
	 * except on the settings screen, whose changes are kept until Back saves them.
	 */
	protected void onResume()
	{
		super.onResume();		
		if (currScreen != SETTINGS_VIEW)
		{
			restoreSettings();
		}
	}

	/**
	 * The spinner lookups serve only the all-frets case, whose check box belongs to the menu
	 * layout set by setupView.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Spinner startSpinner = (Spinner) findViewById(R.id.intervalStartFretSpinner);
		Spinner endSpinner = (Spinner) findViewById(R.id.intervalEndFretSpinner);
		
		switch(buttonView.getId())
		{
			case R.id.intervalCheckAllFrets:
				all_frets_enabled = isChecked;
				// Checked locks both spinners to the full range and sets the indices directly.
				// Unchecked re-enables them and selects positions 0 and 12; the indices then
				// change only through the spinners' selection listeners.
				if (isChecked == true)
				{
					startSpinner.setEnabled(false);
					startSpinner.setSelection(0);
					endSpinner.setEnabled(false);
					endSpinner.setSelection(GuitarConstants.NUM_OF_FRETS);
					start_fret_index = 0;
					end_fret_index = GuitarConstants.NUM_OF_FRETS;
				}
				else
				{
					startSpinner.setEnabled(true);
					startSpinner.setSelection(DEFAULT_START_FRET);
					endSpinner.setEnabled(true);
					endSpinner.setSelection(DEFAULT_END_FRET);
				}				
				break;
			case R.id.interval_check_settings_standard_tuning:
				standard_tuning_enabled = isChecked;
				// Checking copies standard tuning, refreshes the labels and disables the buttons.
				// Unchecking only re-enables the buttons, so the tuning stays standard until one
				// is pressed.
				if (isChecked == true)
				{
					for (int i = 0; i < GuitarConstants.NUM_OF_STRINGS; i++)
					{
						myTuning[i] = GuitarConstants.standardTuning[i];
					}
					update_setting_textviews();
					disable_tuning_buttons();
				}
				else
				{
					enable_tuning_buttons();
				}
				
				break;
			case R.id.interval_check_settings_show_notes:
				note_overlay_enabled = isChecked;
				// The text color matters only while labels are drawn, so its spinner follows this
				// flag; the foreground case below does the same for the inner circle color.
				if (isChecked == false)
				{
					findViewById(R.id.interval_spin_settings_text_color).setEnabled(false);
				}
				else
				{
					findViewById(R.id.interval_spin_settings_text_color).setEnabled(true);
				}
				break;
			case R.id.interval_check_settings_show_fore:
				note_foreground_enabled = isChecked;
				if (isChecked == false)
				{
					findViewById(R.id.interval_spin_settings_foreground_color).setEnabled(false);
				}
				else
				{
					findViewById(R.id.interval_spin_settings_foreground_color).setEnabled(true);
				}
				break;
			default:
				break;
			
		}
	}
	
	
	/***************************************************************************************************
	 * Private methods
	 **************************************************************************************************/
	
	private void initIntervalActivity()
	{
		// Resets every input, paint, string table and flow flag, then the display settings.
		// setSettingsDefault allocates myTuning, which restoreSettings writes into.
		input_key_index = DEFAULT_KEY;
		input_scale_index = DEFAULT_SCALE;
		start_fret_index = DEFAULT_START_FRET;
		end_fret_index = DEFAULT_END_FRET;
		keyPaint = new Paint();
		keyPaint.setColor(Color.RED);
		otherPaint = new Paint();
		otherPaint.setColor(Color.BLUE);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Both arrays must be loaded before any draw, because overlayOneFret, the tuning caption
		// and the tuning labels all index allKeysString.
		allKeysString = this.getResources().getStringArray(R.array.All_Keys);
		allIntervalsString = this.getResources().getStringArray(R.array.All_Intervals);
		all_frets_enabled = false;
		restore_failed = false;
		cameFromFretboardView = false;
		currScreen = MENU_VIEW;
		myKey = null;
		setSettingsDefault();
	}
	
	/**
	 * Allocates a new myTuning array on each call and copies standard tuning into it. The flags
	 * default to showing labels and foreground circles, with standard tuning.
	 */
	private void setSettingsDefault()
	{
		back_color_index = DEFAULT_BACKG_COLOR;
		fore_color_index = DEFAULT_FOREG_COLOR;
		text_color_index = DEFAULT_TEXT_COLOR;
		myTuning = new int[GuitarConstants.NUM_OF_STRINGS];
		for (int i = 0; i < myTuning.length; i++)
		{
			myTuning[i] = GuitarConstants.standardTuning[i];
		}	
		note_overlay_enabled = true;
		standard_tuning_enabled = true;
		note_foreground_enabled = true;
	}
	
	/**
	 * Checks only the order of the two indices, so an equal start and end is accepted and draws
	 * one fret.
	 */
	private static boolean inputOk()
	{
		boolean rv = true;
		
		if (end_fret_index < start_fret_index)
		{
			rv = false;
		}
		
		return rv;
	}
	
	/**
	 * Sized NUM_OF_FRETS + 1 per string so that the open string sits at fret 0 and the last fret
	 * at NUM_OF_FRETS.
	 */
	private static void create_fretboard()
	{
		fretboard = new int[GuitarConstants.NUM_OF_STRINGS][GuitarConstants.NUM_OF_FRETS + 1];
		
		for (int string = 0; string < GuitarConstants.NUM_OF_STRINGS; string++)
		{
			for (int fret = 0; fret <= GuitarConstants.NUM_OF_FRETS; fret++)
			{
				// Adds the fret number to the string's tuning and reduces modulo OCTAVE. For
				// example, with OCTAVE 12, a string tuned to 7 at fret 5 gives keys[0], and a
				// tuning of 12 left by adjust_tuning still lands in range.
				fretboard[string][fret] = GuitarConstants.keys[(myTuning[string] + fret) % GuitarConstants.OCTAVE];
			}
		}
	}
	
	/**
	 * Rebuilds the menu screen from the static fields. Each spinner is set to its stored index,
	 * and its listener then copies every new position back into those fields.
	 */
	private void setupView()
    {
		setContentView(R.layout.intervalmenu);
		currScreen = MENU_VIEW;  
		
		Spinner keySpinner = (Spinner) findViewById(R.id.intervalKeySpinner);
		Spinner scaleSpinner = (Spinner) findViewById(R.id.intervalTypeSpinner);
		Spinner startFretSpinner = (Spinner) findViewById(R.id.intervalStartFretSpinner);
		Spinner endFretSpinner = (Spinner) findViewById(R.id.intervalEndFretSpinner);
		CheckBox allFrets = (CheckBox) findViewById(R.id.intervalCheckAllFrets);
		Button scaleMenuButton = (Button) findViewById(R.id.intervalMenuButton);
		
		// The listener is attached before setChecked, so when the stored flag turns the box on,
		// onCheckedChanged disables the fret spinners and pins them to the full range.
		allFrets.setOnCheckedChangeListener(this);
		
		allFrets.setChecked(all_frets_enabled);
		
    	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
    	        this, R.array.All_Keys, android.R.layout.simple_spinner_dropdown_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	keySpinner.setAdapter(adapter);
    	keySpinner.setSelection(input_key_index);
    	keySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        input_key_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        // -1 records that the spinner reported nothing selected.
    	        input_key_index = -1;
    	    }
    	});

    	ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
    	        this, R.array.All_Intervals, android.R.layout.simple_spinner_dropdown_item);
    	adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	scaleSpinner.setAdapter(adapter2);
    	scaleSpinner.setSelection(input_scale_index);
    	scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        input_scale_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        input_scale_index = -1;
    	    }
    	});

    	ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
    	        this, R.array.All_Frets, android.R.layout.simple_spinner_dropdown_item);
    	adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	startFretSpinner.setAdapter(adapter3);
    	startFretSpinner.setSelection(start_fret_index);
    	startFretSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        start_fret_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        start_fret_index = -1;
    	    }
    	});

    	ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
    	        this, R.array.All_Frets, android.R.layout.simple_spinner_dropdown_item);
    	adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	endFretSpinner.setAdapter(adapter4);
    	endFretSpinner.setSelection(end_fret_index);
    	endFretSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        end_fret_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        end_fret_index = -1;
    	    }
    	});
    	// The spinner setup above reselected the stored start and end positions, so the full range
    	// is applied again while all frets is on.
    	if (all_frets_enabled == true)
    	{
    		endFretSpinner.setSelection(GuitarConstants.NUM_OF_FRETS);
    		start_fret_index = 0;
    		end_fret_index = GuitarConstants.NUM_OF_FRETS;
    	}
    	
    	scaleMenuButton.setOnClickListener(this);
    	
    	// Having reached the menu, a later trip through settings returns here rather than to the
    	// fretboard.
    	cameFromFretboardView = false;
    }
	
	private void showToast(String msg, int time)
	{
		Toast toast = Toast.makeText(this, msg, time);
		toast.show();
	}
	
	/**
	 * Builds the fretboard screen in order: note table, layout, banner, key and tuning captions,
	 * and finally the fret images for the current orientation. If the orientation is neither
	 * portrait nor landscape, neither branch runs and the image row stays empty.
	 */
	private void drawFretboard()
	{
		create_fretboard();
		
		setContentView(R.layout.displayinterval);
		currScreen = FRETBOARD_VIEW;
		cameFromFretboardView = true;
		
		LinearLayout fretTexts = (LinearLayout) findViewById(R.id.interval_fretboard_text_info);
		TextView tuningText = (TextView) findViewById(R.id.intervalTuningText);
		TextView scaleText = (TextView) findViewById(R.id.intervalText);
		
		// A new banner is created and placed in the container each time this screen is built,
		// after any previous views there are removed.
		ad = new AdView(this, AdSize.BANNER, PUBLISHER_AD_ID);
		AdRequest request = new AdRequest();
	    request.addTestDevice(AdRequest.TEST_EMULATOR);
	    request.addTestDevice(MY_PERSONAL_DEVICE);
		ad.loadAd(request);
		mainAdLayout = (LinearLayout) findViewById(R.id.ll_intervalMenuAd);
		if (mainAdLayout != null)
		{
			mainAdLayout.removeAllViews();
		}
		mainAdLayout.addView(ad);
		
		String scaleString = myKey.toIntervalString(allKeysString, allIntervalsString);
		
		scaleText.setText(scaleString);		
		
		String tuningString = "Tuning:\n";
		// Each string's tuning is reduced modulo OCTAVE before it indexes allKeysString, because
		// adjust_tuning can leave a value equal to OCTAVE.
		for (int j = 0; j < GuitarConstants.NUM_OF_STRINGS; j++)
		{
			tuningString += (allKeysString[myTuning[j] % GuitarConstants.OCTAVE] + " ");
		}
		tuningText.setText(tuningString);
		
		// Portrait stacks the captions vertically and adds a hint below the key text. Landscape
		// lays them out side by side with smaller artwork.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			currOrient = Configuration.ORIENTATION_PORTRAIT;
			fretTexts.setOrientation(LinearLayout.VERTICAL);
			scaleString = "\n" + scaleString;
			scaleString += ("\n\n\nSwitch to landscape view to zoom out");
			scaleText.setText(scaleString);
			drawVerticalConfiguration();
		}
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			currOrient = Configuration.ORIENTATION_LANDSCAPE;
			fretTexts.setOrientation(LinearLayout.HORIZONTAL);
			drawHorizontalConfiguration();
		}
		
	}
	
	
	/****************************
	 * 
	 * fretboard draw functions
	 *
	 ****************************/
	private void drawVerticalConfiguration()
	{
		// Builds one column per fret, from start to end, into a new row and then adds that row to
		// the layout's container.
		fretboard_horiz_ll = new LinearLayout(this);
				
		int numberOfFrets = end_fret_index - start_fret_index + 1;
		LinearLayout fretboard_horiz_ll_xml = (LinearLayout) findViewById(R.id.interval_fretboard_horiz_ll);
		// Decoded again on every draw. The open-fret artwork is used only when fret 0 is the first
		// column.
		baseImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.onefret);
		openImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.openfret);
		int currFret = start_fret_index;
		
		for (int i = 0; i < numberOfFrets; i++)
		{
			// New blank bitmaps of the artwork's size are made on each pass, because
			// overlayOneFret draws onto its target and returns it, and the column keeps that
			// bitmap.
			firstImage = Bitmap.createBitmap(openImage.getWidth(), openImage.getHeight(), openImage.getConfig());
			currImage = Bitmap.createBitmap(baseImage.getWidth(), baseImage.getHeight(), baseImage.getConfig());
			if (start_fret_index == 0 && i == 0)
			{
				// The open-string column centres its circles at x 30 instead of X_VERT.
				fretboard_horiz_ll.addView(createOneFretLayout(overlayOneFret(openImage, firstImage, 30f, Y_VERTICAL, currFret, CIRCLE_RADIUS_VERT), currFret));
			}
			else
			{
				fretboard_horiz_ll.addView(createOneFretLayout(overlayOneFret(baseImage, currImage, X_VERT, Y_VERTICAL, currFret, CIRCLE_RADIUS_VERT), currFret));
			}
			currFret++;
		}
		
		fretboard_horiz_ll_xml.addView(fretboard_horiz_ll);
	}
	
	/**
	 * Works like the portrait builder but uses the smaller landscape artwork, the Y_HORIZ
	 * positions and a radius of 9, and centres the open column at 15.
	 */
	private void drawHorizontalConfiguration()
	{
		fretboard_horiz_ll = new LinearLayout(this);
		int numberOfFrets = end_fret_index - start_fret_index + 1;
		LinearLayout fretboard_horiz_ll_xml = (LinearLayout) findViewById(R.id.interval_fretboard_horiz_ll);
		baseImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.onefret_horiz_smaller);
		openImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.openfret_horiz_smaller);
		int currFret = start_fret_index;
		for (int i = 0; i < numberOfFrets; i++)
		{
			firstImage = Bitmap.createBitmap(openImage.getWidth(), openImage.getHeight(), openImage.getConfig());
			currImage = Bitmap.createBitmap(baseImage.getWidth(), baseImage.getHeight(), baseImage.getConfig());
			if (start_fret_index == 0 && i == 0)
			{
				fretboard_horiz_ll.addView(createOneFretLayout(overlayOneFret(openImage, firstImage, X_HORIZ - 30f, Y_HORIZ, currFret, CIRCLE_RADIUS_HORIZ), currFret));
			}
			else
			{
				fretboard_horiz_ll.addView(createOneFretLayout(overlayOneFret(baseImage, currImage, X_HORIZ, Y_HORIZ, currFret, CIRCLE_RADIUS_HORIZ), currFret));
			}
			currFret++;
		}  
		fretboard_horiz_ll_xml.addView(fretboard_horiz_ll);
	}
	
	/**
	 * Copies the fret artwork into currImage, then marks each string whose note at currFret is
	 * valid for myKey. It draws a background circle, an inner foreground circle for the root, and
	 * an optional note name, all on that one bitmap.
	 */
	private static Bitmap overlayOneFret(Bitmap baseImage, Bitmap currImage, float currX, float[] yvalues, int currFret, float circleRadius)
	{
		String msg;
		Canvas canvas = new Canvas(currImage);
		// The artwork is drawn first so that circles and labels are painted over it.
		canvas.drawBitmap(baseImage, new Matrix(), null);
		otherPaint.setColor(getColorForIndex(back_color_index));
		keyPaint.setColor(getColorForIndex(fore_color_index));
		textPaint.setColor(getColorForIndex(text_color_index));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		if (currOrient == Configuration.ORIENTATION_PORTRAIT)
		{
			textPaint.setTextSize(20f);
		}
		if (currOrient == Configuration.ORIENTATION_LANDSCAPE)
		{
			textPaint.setTextSize(12f);
		}
		
		for (int i = 0; i < GuitarConstants.NUM_OF_STRINGS; i++)
		{
			// Only notes that myKey accepts are marked; other strings stay bare at this fret.
			if (myKey.isValidNote(fretboard[i][currFret]) == true)
			{
				msg = allKeysString[fretboard[i][currFret]];
				// The root is found by comparing the note index with the key spinner position.
				// Only the root gets the inner foreground circle on top of the background circle.
				if (fretboard[i][currFret] == input_key_index)
				{
					canvas.drawCircle(currX, yvalues[i], circleRadius, otherPaint);
					if (note_foreground_enabled == true)
					{
						canvas.drawCircle(currX, yvalues[i], circleRadius * 2f / 3f, keyPaint);
					}
					if (note_overlay_enabled == true)
					{
						// Text moves left by half the radius plus 8 pixels per two characters
						// (integer division). In portrait, at x 70 with radius 15, a two-letter
						// name starts at 70 - 7.5 - 8 = 54.5 and a one-letter name at 62.5, with
						// the baseline 7.5 below the centre.
						canvas.drawText(msg, currX - (circleRadius / 2f) - ((msg.length() / 2) * 8), yvalues[i] + (circleRadius / 2f), textPaint);
					}
				}
				else
				{
					canvas.drawCircle(currX, yvalues[i], circleRadius, otherPaint);
					if (note_overlay_enabled == true)
					{
						canvas.drawText(msg, currX - (circleRadius / 2f) - ((msg.length() / 2) * 8), yvalues[i] + (circleRadius / 2f), textPaint);
					}
				}
			}
		}
		
		return currImage;
	}
	
	
	/**
	 * Wraps a fret bitmap above a centred label showing its fret number, in a vertical column. The
	 * column and image are stored in rv and image so the cleanup paths can reach the latest ones.
	 */
	private LinearLayout createOneFretLayout(Bitmap res, int currFret)
	{
		rv = new LinearLayout(this);
		rv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rv.setOrientation(LinearLayout.VERTICAL);
		image = new ImageView(this);
		image.setImageBitmap(res);
		TextView text = new TextView(this);
		text.setText(currFret + "");
		text.setTextAppearance(this, R.style.about_info_style);
		text.setTypeface(Typeface.DEFAULT_BOLD);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		rv.addView(image);
		rv.addView(text);
		
		return rv;
	}
	
	
	/****************************
	 * 
	 * activity settings functions
	 *
	 ****************************/
	private void edit_settings()
	{
		// Rebuilds the settings screen from the stored fields. The tuning and reset buttons report
		// to onClick and the three check boxes report to onCheckedChanged.
		setContentView(R.layout.intervalsettings);
		currScreen = SETTINGS_VIEW;
		
		// button handle
		Button string_0_inc = (Button) findViewById(R.id.interval_but_settings_0_inc);
		Button string_1_inc = (Button) findViewById(R.id.interval_but_settings_1_inc);
		Button string_2_inc = (Button) findViewById(R.id.interval_but_settings_2_inc);
		Button string_3_inc = (Button) findViewById(R.id.interval_but_settings_3_inc);
		Button string_4_inc = (Button) findViewById(R.id.interval_but_settings_4_inc);
		Button string_5_inc = (Button) findViewById(R.id.interval_but_settings_5_inc);
		Button string_0_dec = (Button) findViewById(R.id.interval_but_settings_0_dec);
		Button string_1_dec = (Button) findViewById(R.id.interval_but_settings_1_dec);
		Button string_2_dec = (Button) findViewById(R.id.interval_but_settings_2_dec);
		Button string_3_dec = (Button) findViewById(R.id.interval_but_settings_3_dec);
		Button string_4_dec = (Button) findViewById(R.id.interval_but_settings_4_dec);
		Button string_5_dec = (Button) findViewById(R.id.interval_but_settings_5_dec);
		Button setToDefault = (Button) findViewById(R.id.but_intervalSettingsDefault);
		setToDefault.setOnClickListener(this);
		
		// check handle
		CheckBox cb_standard_tuning = (CheckBox) findViewById(R.id.interval_check_settings_standard_tuning);
		CheckBox cb_note_overlays = (CheckBox) findViewById(R.id.interval_check_settings_show_notes);
		CheckBox cb_note_fore = (CheckBox) findViewById(R.id.interval_check_settings_show_fore);
		
		// spinner handle
		Spinner back_color_spinner = (Spinner) findViewById(R.id.interval_spin_settings_background_color);
		Spinner fore_color_spinner = (Spinner) findViewById(R.id.interval_spin_settings_foreground_color);
		Spinner text_color_spinner = (Spinner) findViewById(R.id.interval_spin_settings_text_color);
		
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
		
		// Boxes are checked after their listeners are attached, so a box turning on runs
		// onCheckedChanged. CompoundButton reports only changes of state, so the unchecked cases
		// are handled by the explicit setEnabled calls below.
		cb_standard_tuning.setChecked(standard_tuning_enabled);
		cb_note_overlays.setChecked(note_overlay_enabled);
		cb_note_fore.setChecked(note_foreground_enabled);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
    	        this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	back_color_spinner.setAdapter(adapter);
    	back_color_spinner.setSelection(back_color_index);
    	back_color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        back_color_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        back_color_index = -1;
    	    }
    	});
    	
    	ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
    	        this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
    	adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	fore_color_spinner.setAdapter(adapter2);
    	fore_color_spinner.setSelection(fore_color_index);
    	if (note_foreground_enabled == false)
    	{
    		fore_color_spinner.setEnabled(false);
    	}
    	fore_color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        fore_color_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        fore_color_index = -1;
    	    }
    	});
    	
    	ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
    	        this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
    	adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	text_color_spinner.setAdapter(adapter3);
    	text_color_spinner.setSelection(text_color_index);
    	if (note_overlay_enabled == false)
    	{
    		text_color_spinner.setEnabled(false);
    	}
    	text_color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    	    @Override
    	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    	    {
    	        text_color_index = position;
    	    }
    	    @Override
    	    public void onNothingSelected(AdapterView<?> parent)
    	    {
    	        text_color_index = -1;
    	    }
    	});
    	
    	// Labels are filled last, after the standard tuning check may have replaced myTuning.
    	update_setting_textviews();
	}
	
	/**
	 * Maps Colors spinner positions 0 to 7 onto platform colors. Any other value, including -1,
	 * falls through to white.
	 */
	private static int getColorForIndex(int index)
	{
		int rv = Color.WHITE;
		
		switch(index)
		{
			case 0:
				rv = Color.BLACK;
				break;
			case 1:
				rv = Color.BLUE;
				break;
			case 2:
				rv = Color.GRAY;
				break;
			case 3:
				rv = Color.GREEN;
				break;
			case 4:
				rv = Color.RED;
				break;
			case 5:
				rv = Color.MAGENTA;
				break;
			case 6:
				rv = Color.YELLOW;
				break;
			case 7:
				rv = Color.WHITE;
				break;
			default:
				break;
		}
		
		return rv;
	}
	
	private void update_setting_textviews()
	{
		// Each label shows its string's note, reduced modulo OCTAVE because adjust_tuning can
		// leave a stored value equal to OCTAVE.
		TextView tv_0 = (TextView) findViewById(R.id.interval_tv_settings_0_text);
		TextView tv_1 = (TextView) findViewById(R.id.interval_tv_settings_1_text);
		TextView tv_2 = (TextView) findViewById(R.id.interval_tv_settings_2_text);
		TextView tv_3 = (TextView) findViewById(R.id.interval_tv_settings_3_text);
		TextView tv_4 = (TextView) findViewById(R.id.interval_tv_settings_4_text);
		TextView tv_5 = (TextView) findViewById(R.id.interval_tv_settings_5_text);

		tv_0.setText(allKeysString[myTuning[0] % GuitarConstants.OCTAVE]);
		tv_1.setText(allKeysString[myTuning[1] % GuitarConstants.OCTAVE]);
		tv_2.setText(allKeysString[myTuning[2] % GuitarConstants.OCTAVE]);
		tv_3.setText(allKeysString[myTuning[3] % GuitarConstants.OCTAVE]);
		tv_4.setText(allKeysString[myTuning[4] % GuitarConstants.OCTAVE]);
		tv_5.setText(allKeysString[myTuning[5] % GuitarConstants.OCTAVE]);
	}
	
	private void disable_tuning_buttons()
	{
		// Runs while standard tuning is checked, so none of the six strings can be retuned until
		// the box is cleared.
		findViewById(R.id.interval_but_settings_0_inc).setEnabled(false);
		findViewById(R.id.interval_but_settings_1_inc).setEnabled(false);
		findViewById(R.id.interval_but_settings_2_inc).setEnabled(false);
		findViewById(R.id.interval_but_settings_3_inc).setEnabled(false);
		findViewById(R.id.interval_but_settings_4_inc).setEnabled(false);
		findViewById(R.id.interval_but_settings_5_inc).setEnabled(false);
		findViewById(R.id.interval_but_settings_0_dec).setEnabled(false);
		findViewById(R.id.interval_but_settings_1_dec).setEnabled(false);
		findViewById(R.id.interval_but_settings_2_dec).setEnabled(false);
		findViewById(R.id.interval_but_settings_3_dec).setEnabled(false);
		findViewById(R.id.interval_but_settings_4_dec).setEnabled(false);
		findViewById(R.id.interval_but_settings_5_dec).setEnabled(false);
	}
	
	private void enable_tuning_buttons()
	{
		findViewById(R.id.interval_but_settings_0_inc).setEnabled(true);
		findViewById(R.id.interval_but_settings_1_inc).setEnabled(true);
		findViewById(R.id.interval_but_settings_2_inc).setEnabled(true);
		findViewById(R.id.interval_but_settings_3_inc).setEnabled(true);
		findViewById(R.id.interval_but_settings_4_inc).setEnabled(true);
		findViewById(R.id.interval_but_settings_5_inc).setEnabled(true);
		findViewById(R.id.interval_but_settings_0_dec).setEnabled(true);
		findViewById(R.id.interval_but_settings_1_dec).setEnabled(true);
		findViewById(R.id.interval_but_settings_2_dec).setEnabled(true);
		findViewById(R.id.interval_but_settings_3_dec).setEnabled(true);
		findViewById(R.id.interval_but_settings_4_dec).setEnabled(true);
		findViewById(R.id.interval_but_settings_5_dec).setEnabled(true);
	}
	
	/**
	 * Steps one string's tuning up or down by one and refreshes only that string's label. The zero
	 * lifting runs before the switch, even for ids the switch does not handle.
	 */
	private void adjust_tuning(int id)
	{
		// lift zeros to 12 so that a decrement wraps around to 11
		for (int i = 0; i < GuitarConstants.NUM_OF_STRINGS; i++)
		{
			if (myTuning[i] == 0)
			{
				// Strings other than the one pressed keep the lifted value, so a stored tuning may
				// equal OCTAVE; every other reader reduces it modulo OCTAVE.
				myTuning[i] += GuitarConstants.OCTAVE;
			}
		}
		
		switch(id)
		{
			case R.id.interval_but_settings_0_inc:
				myTuning[0]++;  
				// With OCTAVE 12, an increment from 11 gives 12, which reduces to 0.
				myTuning[0] = myTuning[0] % GuitarConstants.OCTAVE;
				TextView currTv = (TextView) findViewById(R.id.interval_tv_settings_0_text);
				currTv.setText(allKeysString[myTuning[0]]); 
				break;
			case R.id.interval_but_settings_0_dec:
				myTuning[0]--;  
				myTuning[0] = myTuning[0] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_0_text);
				currTv.setText(allKeysString[myTuning[0]]); 
				break;
			case R.id.interval_but_settings_1_inc:
				myTuning[1]++;  
				myTuning[1] = myTuning[1] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_1_text);
				currTv.setText(allKeysString[myTuning[1]]); 
				break;
			case R.id.interval_but_settings_1_dec:
				myTuning[1]--;  
				myTuning[1] = myTuning[1] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_1_text);
				currTv.setText(allKeysString[myTuning[1]]); 
				break;
			case R.id.interval_but_settings_2_inc:
				myTuning[2]++;  
				myTuning[2] = myTuning[2] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_2_text);
				currTv.setText(allKeysString[myTuning[2]]); 
				break;
			case R.id.interval_but_settings_2_dec:
				myTuning[2]--;  
				myTuning[2] = myTuning[2] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_2_text);
				currTv.setText(allKeysString[myTuning[2]]); 
				break;
			case R.id.interval_but_settings_3_inc:
				myTuning[3]++;  
				myTuning[3] = myTuning[3] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_3_text);
				currTv.setText(allKeysString[myTuning[3]]); 
				break;
			case R.id.interval_but_settings_3_dec:
				myTuning[3]--;  
				myTuning[3] = myTuning[3] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_3_text);
				currTv.setText(allKeysString[myTuning[3]]); 
				break;
			case R.id.interval_but_settings_4_inc:
				myTuning[4]++;  
				myTuning[4] = myTuning[4] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_4_text);
				currTv.setText(allKeysString[myTuning[4]]); 
				break;
			case R.id.interval_but_settings_4_dec:
				myTuning[4]--;  
				myTuning[4] = myTuning[4] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_4_text);
				currTv.setText(allKeysString[myTuning[4]]); 
				break;
			case R.id.interval_but_settings_5_inc:
				myTuning[5]++;  
				myTuning[5] = myTuning[5] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_5_text);
				currTv.setText(allKeysString[myTuning[5]]); 
				break;
			case R.id.interval_but_settings_5_dec:
				myTuning[5]--;  
				myTuning[5] = myTuning[5] % GuitarConstants.OCTAVE;
				currTv = (TextView) findViewById(R.id.interval_tv_settings_5_text);
				currTv.setText(allKeysString[myTuning[5]]); 
				break;
		}
	}
	
	private void saveSettings()
	{
		// Writes twelve characters in a fixed order: the three color indices, the six tuning
		// values, then the overlay, standard tuning and foreground flags as TRUE or FALSE.
		// restoreSettings reads the same positions, so both methods must change together.
		try
		{
			// MODE_PRIVATE replaces any earlier file, so each save is a full snapshot of all
			// twelve settings.
			FileOutputStream fos = openFileOutput(SETTINGS_FILENAME, Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			try
			{
				// Writer.write(int) emits one character whose code is the value, so every setting
				// must fit in a char.
				writer.write(back_color_index);
				writer.write(fore_color_index);
				writer.write(text_color_index);
				writer.write(myTuning[0]);
				writer.write(myTuning[1]);
				writer.write(myTuning[2]);
				writer.write(myTuning[3]);
				writer.write(myTuning[4]);
				writer.write(myTuning[5]);
				if (note_overlay_enabled == true)
				{
					writer.write(TRUE);
				}
				else
				{
					writer.write(FALSE);
				}
				if (standard_tuning_enabled == true)
				{
					writer.write(TRUE);
				}
				else
				{
					writer.write(FALSE);
				}
				if (note_foreground_enabled == true)
				{
					writer.write(TRUE);
				}
				else
				{
					writer.write(FALSE);
				}
				
				writer.flush();
				writer.close();
			}
			catch (IOException e) {}
		}
		catch (FileNotFoundException e) {}
	}
	
	/**
	 * Reads the file into a buffer of NUM_OF_SETTINGS chars and applies it only when exactly that
	 * many arrive. A missing file changes nothing, and a short read only sets restore_failed.
	 */
	private void restoreSettings()
	{
		char[] inputBuffer = new char[NUM_OF_SETTINGS];
		try
		{
			FileInputStream fis = openFileInput(SETTINGS_FILENAME);
			InputStreamReader reader = new InputStreamReader(fis);
			try
			{
				// One read call fills the buffer. A count other than twelve, including -1 for an
				// empty file, counts as failure.
				int charsRead = reader.read(inputBuffer);
				reader.close();
				if (charsRead == NUM_OF_SETTINGS)
				{
					restore_failed = false;
					// Each char widens back to the int that saveSettings wrote at the same
					// position.
					back_color_index = inputBuffer[0];
					fore_color_index = inputBuffer[1];
					text_color_index = inputBuffer[2];
					myTuning[0] = inputBuffer[3];
					myTuning[1] = inputBuffer[4];
					myTuning[2] = inputBuffer[5];
					myTuning[3] = inputBuffer[6];
					myTuning[4] = inputBuffer[7];
					myTuning[5] = inputBuffer[8];
					// Each flag is compared against the zero character, so FALSE reads as false
					// and any other value as true.
					if (inputBuffer[9] == '\0')
					{
						note_overlay_enabled = false;
					}
					else
					{
						note_overlay_enabled = true;
					}
					if (inputBuffer[10] == '\0')
					{
						standard_tuning_enabled = false;
					}
					else
					{
						standard_tuning_enabled = true;
					}
					if (inputBuffer[11] == '\0')
					{
						note_foreground_enabled = false;
					}
					else
					{
						note_foreground_enabled = true;
					}
				}
				else
				{
					restore_failed = true;
				}
			}
			catch (IOException e) {}
		}
		catch (FileNotFoundException e) {}
	}
}
