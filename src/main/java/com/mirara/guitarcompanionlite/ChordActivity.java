/*
 * Shows guitar chord diagrams on three screens that share one layout slot: a menu, a four-diagram
 * chord view and a color settings screen, with currScreen recording which one is shown. The menu
 * spinners store a key, a root and a chord type in static indices, and the two search buttons turn
 * the key or the root into a major scale through KeySetting. fillNewPage or searchByChord then
 * picks fingerings from GuitarConstants.chords, and overlayOneChord draws each one onto a copy of
 * a base fretboard bitmap. setupChordView must run before any drawing, because it binds the view
 * fields that overlayOneChord writes into. Color and tuning settings are read from a private file
 * in onCreate and written as three chars when the back key leaves the settings screen.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ChordActivity extends Activity 
implements View.OnClickListener
{

    /**
     * Chord-type indices run 0 to 12, with NUM_CHORD_TYPES as their count. NONE has the same value
     * 2 as AUGME and is only ever stored in currSearch, never in a chord-type index.
     */
    public static final int MAJOR = 0;
    public static final int MINOR = 1;
    public static final int NONE = 2;
    public static final int AUGME = 2;
    public static final int DIMIN = 3;
    public static final int DIMIN_7 = 4;
    public static final int HALF_DIMIN_7 = 5;
    public static final int MINOR_7 = 6;
    public static final int DOMINANT_7 = 7;
    public static final int MAJOR_7 = 8;
    public static final int AUGME_7 = 9;
    public static final int AUGME_MAJ_7 = 10;
    public static final int SUS4 = 11;
    public static final int SUS2 = 12;
    public static final int NUM_CHORD_TYPES = 13;
    /**
     * Values stored in currSearch; onBackPressed reads them to rerun the active search after the
     * settings screen closes.
     */
    public static final int SEARCH_KEY = 0;
    public static final int SEARCH_CHORD = 1;
    /**
     * Stored by a spinner listener in onNothingSelected in place of a position.
     */
    public static final int INVALID = -1;
    public static final int DEFAULT_ROOT = 0;
    public static final int DEFAULT_TYPE = 0;
    /**
     * Index 1 maps to blue in getColorForIndex, so the default diagram has blue circles and blue
     * X/O marks.
     */
    public static final int DEFAULT_BACKG_COLOR = 1;
    public static final int DEFAULT_TEXT_COLOR = 1;
    /**
     * Y pixel centres of the four fret rows on the chord_diag bitmap; overlayOneChord picks one
     * per fretted string.
     */
    private static final int FRET_1 = 35;
    private static final int FRET_2 = 70;
    private static final int FRET_3 = 110;
    private static final int FRET_4 = 145;
    /**
     * X pixel positions of the six strings on the diagram; xvalues orders them from low E (5) to
     * high e (88).
     */
    private static final int A_STRING = 21;
    private static final int D_STRING = 38;
    private static final int G_STRING = 58;
    private static final int B_STRING = 73;
    private static final int lE_STRING = 88;
    private static final int E_STRING = 5;
    /**
     * Baseline y for the X and O marks drawn above the first fret row.
     */
    private static final int OPEN_FRET = 12;
    private static final int CIRCLE_RADIUS = 7;
    /**
     * Key search shows four pages, PAGE_0 to PAGE_3; the prev and next buttons clamp currPage to
     * this range.
     */
    private static final int PAGE_0 = 0;
    private static final int PAGE_1 = 1;
    private static final int PAGE_2 = 2;
    private static final int PAGE_3 = 3;
    /**
     * Number of chars in the settings file, and the size of the read buffer in restoreSettings.
     */
    private static final int NUM_OF_SETTINGS = 3;
    private static final String SETTINGS_FILENAME = "gchord_settings";
    /**
     * Values of currScreen; onBackPressed uses them to decide where the back key leads.
     */
    private static final int MENU_VIEW = 0;
    private static final int CHORDS_VIEW = 1;
    private static final int SETTINGS_VIEW = 2;
    /**
     * Starting y for circles in overlayOneChord. A string whose offset from the lowest fret is
     * outside 0 to 4 keeps the y set for the previous string, or this value if no string has set
     * one yet.
     */
    private static final int INITIAL_VALUE_Y = 40;
    /**
     * The four diagram slots, bound in setupChordView and chosen by overlayOneChord through
     * imageViewSelect 0 to 3.
     */
    ImageView chordImageView;
    ImageView chordImageView2;
    ImageView chordImageView3;
    ImageView chordImageView4;
    TextView chordName;
    TextView chordName2;
    TextView chordName3;
    TextView chordName4;
    TextView fret;
    TextView fret2;
    TextView fret3;
    TextView fret4;
    /**
     * Page counter labels; fillNewPage shows currPage + 1 of 4, and searchByChord shows 1 of 1.
     */
    TextView currentPage;
    TextView totalPages;
    Button nextChords;
    Button prevChords;
    TextView chordHeader;
    LinearLayout mainAdLayout;
    //currently searching on key (0), chord (1) or nothing (2)
    private static int currSearch;
    Button searchKey;
    Button searchChord;
    public static final int DEFAULT_KEY = 0;
    /**
     * Key indices returned by KeySetting.getMajorScale. They index both allKeysString and the
     * first dimension of GuitarConstants.chords, and fillNewPage reads entries 0 to 6.
     */
    private static int[] majorScale;
    /**
     * The spinner choices are static, so they outlive this instance; initChordActivity resets them
     * to defaults in every onCreate.
     */
    private static int input_key_index;
    private static int root_chord_index;
    private static int type_chord_index;
    /**
     * chord[ii] in overlayOneChord is drawn at xvalues[ii], so chord arrays must list strings from
     * low E to high e.
     */
    private static final int[] xvalues = new int[]{E_STRING, A_STRING, D_STRING, G_STRING, B_STRING, lE_STRING};
    /**
     * otherPaint fills the fret circles and textPaint draws X and O. overlayOneChord recolors both
     * on every call from the current color indices.
     */
    private Paint otherPaint;
    private Paint textPaint;
    private static int currScreen;
    private KeySetting myKey;
    /**
     * Display names indexed by key index (All_Keys) and chord-type index (All_Chords).
     */
    private String[] allKeysString;
    private String[] allTypesString;
    /**
     * Positions in the Colors spinner; getColorForIndex turns them into colors when a diagram is
     * drawn.
     */
    private static int back_color_index;
    private static int text_color_index;
    /**
     * Per-string tuning values. update_setting_textviews names each one by taking it modulo
     * GuitarConstants.OCTAVE.
     */
    private static int[] myTuning;
    private static int currPage;
    /**
     * Written into the settings file as the char codes 1 and 0; on reading, only code 0 counts as
     * false.
     */
    private static final int TRUE = 1;
    private static final int FALSE = 0;
    private boolean standard_tuning_enabled;
    
    /**
     * Publisher id passed to each AdView, and a device id added to every ad request as a test
     * device.
     */
    private static final String PUBLISHER_AD_ID = "YOUR_ADMOB_PUBLISHER_ID";
    private static final String MY_PERSONAL_DEVICE = "YOUR_TEST_DEVICE_ID";
    public AdView ad;
    

    /**
     * The order matters: initChordActivity sets the defaults, restoreSettings overwrites them with
     * saved values, and setupView then builds the menu from the resulting indices.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.chordmenu);
        initChordActivity();
        restoreSettings();
        setupView();

    }
    
    /**
     * Resets the static selection state, because static fields keep their values from any earlier
     * instance. Also creates both paints and loads the name arrays that every later screen indexes
     * into.
     */
    private void initChordActivity()
    {
        input_key_index = DEFAULT_KEY;
        root_chord_index = DEFAULT_ROOT;
        type_chord_index = DEFAULT_TYPE;
        currScreen = MENU_VIEW;
        currPage = PAGE_0;
        otherPaint = new Paint();
        otherPaint.setColor(Color.BLUE);
        textPaint = new Paint();
        textPaint.setColor(Color.BLUE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        allKeysString = this.getResources().getStringArray(R.array.All_Keys);
        allTypesString = this.getResources().getStringArray(R.array.All_Chords); 
        
        //settings saved to file as such:
        /*
         * char0 : background color
         * char1 : text/fret font color
         * char2 : standard tuning enabled? (1 or 0)
         */
        setSettingsDefault();
    }
    
    /**
     * Used by initChordActivity and by the Defaults button. The tuning is copied element by
     * element into a new array, so later edits to myTuning leave GuitarConstants.standardTuning
     * untouched.
     */
    private void setSettingsDefault()
    {
        back_color_index = DEFAULT_BACKG_COLOR;
        text_color_index = DEFAULT_TEXT_COLOR;
        myTuning = new int[GuitarConstants.NUM_OF_STRINGS];
        for(int ii = 0; ii < myTuning.length; ii++) {
            myTuning[ii] = GuitarConstants.standardTuning[ii];
        }
        standard_tuning_enabled = true;
        
    }
    
    
    /**
     * From the menu, opens ToolsActivity with animation suppressed, both by the intent flag and by
     * overridePendingTransition(0, 0), and finishes this activity. From the chord view, returns to
     * the menu.
     */
    public void onBackPressed()
    {
        if ( currScreen == MENU_VIEW ) {
            Intent mIntent = new Intent(ChordActivity.this, 
                    ToolsActivity.class);
            mIntent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
            startActivity(mIntent);
            finish();
            overridePendingTransition(0, 0);
        }
        else if (currScreen == CHORDS_VIEW) {
            setupView();
        }
        else if (currScreen == SETTINGS_VIEW) {
            saveSettings();
            if ( currSearch == SEARCH_KEY ) {
                myKey = new KeySetting(input_key_index);
                majorScale = myKey.getMajorScale();
                currPage = PAGE_0;
                currSearch = SEARCH_KEY;
                searchByKey();
            }
            else if ( currSearch == SEARCH_CHORD ) {
                myKey = new KeySetting(root_chord_index);
                majorScale = myKey.getMajorScale();
                currPage = PAGE_0;
                currSearch = SEARCH_CHORD;
                searchByChord();
            }
            else {
                setupView();
            }
        }
    }
    
    /**
     * Inflates the shared R.menu.scale, so every item ID handled below comes from that resource.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.scale, menu);
        return true;
    }
    
    /**
     * Invoked when a menu item is selected.
     * @param item the selected menu item
     * @return true if item selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // About starts AboutActivity and leaves this one running, so back returns here; Main menu
        // finishes this activity; Settings swaps in the settings layout within this activity.
        Intent intent;
        boolean return_value = false;
        
        switch(item.getItemId()) {
            case R.id.scale_about:     
                intent = new Intent(this, AboutActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
                startActivity(intent);
                return_value = true;
                break;
            case R.id.scale_main_menu:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
                startActivity(intent);
                overridePendingTransition(0, 0);
                return_value = true;
                finish();
                break;
            case R.id.scale_settings:
                edit_settings();
                break;
            default:
                return_value = super.onOptionsItemSelected(item);
        }
        return return_value;
    }
    
    /**
     * The lifecycle overrides only call super. Settings are written only in onBackPressed when the
     * user leaves the settings screen.
     */
    public void onConfigurationChanged (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    protected void onStop()
    {
        super.onStop();
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    protected void onPause()
    {
        super.onPause();
    }
    
    protected void onResume()
    {
        super.onResume();
    }
    
    /**
     * Overwrites the private file with three chars. OutputStreamWriter.write(int) writes one char
     * whose code is the given value: for example, background 4, text 1 and standard tuning give
     * the codes 4, 1, 1. If the file cannot be opened or written, both exceptions are caught and
     * nothing is reported.
     */
    private void saveSettings()
    {
        FileOutputStream fos;
        try {
            fos = openFileOutput(SETTINGS_FILENAME, Context.MODE_PRIVATE);
            OutputStreamWriter myOutputStreamWriter = new OutputStreamWriter(fos);
            try {
                myOutputStreamWriter.write(back_color_index);
                myOutputStreamWriter.write(text_color_index);
                if ( standard_tuning_enabled ) {
                    myOutputStreamWriter.write(TRUE);
                }
                else {
                    myOutputStreamWriter.write(FALSE);
                }

                myOutputStreamWriter.flush();
                myOutputStreamWriter.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
        }
    }
       
    
    /**
     * Reads back up to three chars and widens each char code into an index, so code 4 becomes
     * background index 4 (red). If the file is missing, the defaults from setSettingsDefault
     * remain. If fewer chars are read, the remaining buffer slots stay 0, which means black and
     * standard tuning off.
     */
    private void restoreSettings()
    {
        FileInputStream fis;
        char[] inputBuffer = new char [NUM_OF_SETTINGS];
        try {
            fis = openFileInput(SETTINGS_FILENAME);
            InputStreamReader myInputStreamReader = new InputStreamReader(fis);
            try {
                myInputStreamReader.read(inputBuffer);
                myInputStreamReader.close();
                if ( inputBuffer.length == NUM_OF_SETTINGS ) {
                    back_color_index = inputBuffer[0];
                    text_color_index = inputBuffer[1];
                    if ( inputBuffer[2] == FALSE ) {
                        standard_tuning_enabled = false;
                    }
                    else {
                        standard_tuning_enabled = true;
                    }
                }
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
        }
    }
        
    
    /**
     * Rebuilds the menu layout, sets currScreen to MENU_VIEW and clears currSearch to NONE. Each
     * spinner starts at its stored static index, and its listener writes the position it selects
     * back into that index, which onClick reads when a search starts.
     */
    private void setupView() 
    {
        setContentView(R.layout.chordmenu);
        currScreen = MENU_VIEW;
        currSearch = NONE;
        
        Spinner keySpinner = (Spinner) findViewById(R.id.chordKeySpinner);
        ArrayAdapter <CharSequence> adapter 
        = ArrayAdapter.createFromResource(
                this, R.array.All_Keys, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySpinner.setAdapter(adapter);
        keySpinner.setSelection(input_key_index);
        
        keySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
            {
                input_key_index = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) 
            {
                input_key_index = INVALID;
            }
            
        });
        
        Spinner rootSpinner = (Spinner) findViewById(R.id.rootKeySpinner);
        ArrayAdapter <CharSequence> adapter2 
        = ArrayAdapter.createFromResource(
                this, R.array.All_Keys, android.R.layout.simple_spinner_dropdown_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rootSpinner.setAdapter(adapter2);
        rootSpinner.setSelection(root_chord_index);
        
        rootSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
            {
                root_chord_index = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) 
            {
                root_chord_index = INVALID;
            }
            
        });
        
        Spinner typeSpinner = (Spinner) findViewById(R.id.chordTypeKeySpinner);
        ArrayAdapter <CharSequence> adapter3 
        = ArrayAdapter.createFromResource(
                this, R.array.All_Chords, android.R.layout.simple_spinner_dropdown_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter3);
        typeSpinner.setSelection(type_chord_index);
        
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
            {
                type_chord_index = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) 
            {
                type_chord_index = INVALID;
            }
            
        });
        
        // Both search buttons go to the shared onClick, which switches on the view id.
        searchKey = (Button)findViewById(R.id.but_searchbykey);
        searchKey.setOnClickListener(this);
        searchChord = (Button)findViewById(R.id.but_searchbychord);
        searchChord.setOnClickListener(this);
    }
    
    /**
     * One listener serves buttons on all three layouts, so the ids here come from the menu, chord
     * and settings layouts. A search builds a KeySetting from the chosen key or root, caches its
     * major scale, resets to page 0 and draws the chords.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.but_searchbykey:
        	    myKey = new KeySetting(input_key_index);
        	    majorScale = myKey.getMajorScale();
                currPage = PAGE_0;
                currSearch = SEARCH_KEY;
        	    searchByKey();
        	    break;
        	case R.id.but_searchbychord:
        	    myKey = new KeySetting(root_chord_index);
        	    majorScale = myKey.getMajorScale();
                currPage = PAGE_0;
                currSearch = SEARCH_CHORD;
        	    searchByChord();
            	break;
        	// Restores the default colors and tuning, then rebuilds the settings screen so that
        	// its spinners show the defaults.
        	case R.id.but_chordSettingsDefault:
           	    setSettingsDefault();
        	    edit_settings();
        	    break;
        	// Prev and next clamp currPage to 0 to 3 and disable the button at each end. For
        	// example, on page 2, next moves to page 3, disables next, enables prev and draws page
        	// 3.
        	case R.id.but_prev_chords:
        	    if ( currPage > PAGE_0 ) {
        	        currPage--;
        	    }
        	    if ( currPage == PAGE_0 ) {
        	        prevChords.setEnabled(false);
        	    }
        	    if ( currPage < PAGE_3 ) {
        	        nextChords.setEnabled(true);
        	    }       
        	    fillNewPage();
        	    break;
        	case R.id.but_next_chords:
               if ( currPage < PAGE_3 ) {
                   currPage++;  
               }
       	       if ( currPage == PAGE_3 ) {
       	           nextChords.setEnabled(false);
       	       }
       	       if ( currPage > PAGE_0 ) {
       	           prevChords.setEnabled(true);
       	       }
               fillNewPage();
               break;
        }
        
    }
           
    /**
     * Shows one page of four voicings for the root taken from majorScale[0]. The header adds the
     * first three letters of the type name in lower case, so a root of C and a type named Minor
     * would read Chords for Cmin. Voicing indices follow the labels below: 0 and 1 are major, 2
     * and 3 minor, 4 and 5 diminished, 6 and 7 augmented. Each case shows two voicings of the
     * chosen type, then two related chords; a type index above 3 leaves the slots as the layout
     * draws them.
     */
    private void searchByChord() {
        setupChordView();
        nextChords.setEnabled(false);
        prevChords.setEnabled(false);
        currentPage.setText("1");
        totalPages.setText("1");
        String short_chord_name = allTypesString[type_chord_index].toLowerCase().substring(0, 3);
        chordHeader.setText("Chords for " + allKeysString[root_chord_index] + short_chord_name);
        switch (type_chord_index) {
            case 0:
                overlayOneChord(GuitarConstants.chords[majorScale[0]][0], 0, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[0]][1], 1, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[0]][2], 2, allKeysString[majorScale[0]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][4], 3, allKeysString[majorScale[0]] + "dim");
                break;
            case 1:
                overlayOneChord(GuitarConstants.chords[majorScale[0]][2], 0, allKeysString[majorScale[0]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][3], 1, allKeysString[majorScale[0]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][0], 2, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[0]][4], 3, allKeysString[majorScale[0]] + "dim");
                break;
            case 2:
                overlayOneChord(GuitarConstants.chords[majorScale[0]][4], 0, allKeysString[majorScale[0]] + "dim");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][5], 1, allKeysString[majorScale[0]] + "dim");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][0], 2, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[0]][2], 3, allKeysString[majorScale[0]] + "m");
                break;
            case 3:
                overlayOneChord(GuitarConstants.chords[majorScale[0]][6], 0, allKeysString[majorScale[0]] + "aug");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][7], 1, allKeysString[majorScale[0]] + "aug");
                overlayOneChord(GuitarConstants.chords[majorScale[0]][0], 2, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[0]][2], 3, allKeysString[majorScale[0]] + "m");
                break;
            default:
                break;
        }

    }
    
    /**
     * Key search always starts on page 0 of 4, so prev starts disabled and next enabled before the
     * first page is drawn.
     */
    private void searchByKey() {
        setupChordView();
        nextChords.setEnabled(true);
        prevChords.setEnabled(false);
        fillNewPage();
    }
    
    /**
     * Chooses chords by scale degree. Page 0 has I, ii minor, iii minor and IV; page 1 has V, vi
     * minor, vii diminished and V augmented. Pages 2 and 3 repeat the same chords with the second
     * voicing (indices 1, 3, 5 and 7). For example, currPage 2 shows the label 3.
     */
    private void fillNewPage() {
        currentPage.setText("" + (currPage + 1));
        totalPages.setText("4");
        switch (currPage) {
            case PAGE_0:
                overlayOneChord(GuitarConstants.chords[majorScale[0]][0], 0, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[1]][2], 1, allKeysString[majorScale[1]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[2]][2], 2, allKeysString[majorScale[2]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[3]][0], 3, allKeysString[majorScale[3]]);
                break;
            case PAGE_1:
                overlayOneChord(GuitarConstants.chords[majorScale[4]][0], 0, allKeysString[majorScale[4]]);
                overlayOneChord(GuitarConstants.chords[majorScale[5]][2], 1, allKeysString[majorScale[5]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[6]][4], 2, allKeysString[majorScale[6]] + "dim");
                overlayOneChord(GuitarConstants.chords[majorScale[4]][6], 3, allKeysString[majorScale[4]] + "aug");
                break;
            case PAGE_2:
                overlayOneChord(GuitarConstants.chords[majorScale[0]][1], 0, allKeysString[majorScale[0]]);
                overlayOneChord(GuitarConstants.chords[majorScale[1]][3], 1, allKeysString[majorScale[1]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[2]][3], 2, allKeysString[majorScale[2]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[3]][1], 3, allKeysString[majorScale[3]]);
                break;
            case PAGE_3:
                overlayOneChord(GuitarConstants.chords[majorScale[4]][1], 0, allKeysString[majorScale[4]]);
                overlayOneChord(GuitarConstants.chords[majorScale[5]][3], 1, allKeysString[majorScale[5]] + "m");
                overlayOneChord(GuitarConstants.chords[majorScale[6]][5], 2, allKeysString[majorScale[6]] + "dim");
                overlayOneChord(GuitarConstants.chords[majorScale[4]][7], 3, allKeysString[majorScale[4]] + "aug");
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Swaps in the chord layout and rebinds every slot field, so views from an older layout are
     * never drawn into. A new AdView is built and loaded on each call, and it replaces whatever
     * the ad container held. The header is set to the key form here, and searchByChord overwrites
     * it afterwards.
     */
    private void setupChordView() {
       setContentView(R.layout.displaychord);
       currScreen = CHORDS_VIEW;
       
       // Create the adView
       ad = new AdView(this, AdSize.BANNER, PUBLISHER_AD_ID);

       // Initiate a generic request to load it with an ad
       AdRequest request = new AdRequest();
       request.addTestDevice(AdRequest.TEST_EMULATOR);
       request.addTestDevice(MY_PERSONAL_DEVICE);
       ad.loadAd(request);
       //Add the adView to the linearLayout in the XML
       mainAdLayout = (LinearLayout)findViewById(R.id.ll_diplayChordAd);
       if ( mainAdLayout != null ) {
           mainAdLayout.removeAllViews();
       }
       mainAdLayout.addView(ad);       
       
       fret = (TextView) findViewById(R.id.tv_fretlabel1);
       chordName = (TextView) findViewById(R.id.tv_chordlabel1);
       chordImageView = (ImageView) this.findViewById(R.id.iv_chordimage1);
       fret2 = (TextView) findViewById(R.id.tv_fretlabel2);
       chordName2 = (TextView) findViewById(R.id.tv_chordlabel2);
       chordImageView2 = (ImageView) this.findViewById(R.id.iv_chordimage2);
       fret3 = (TextView) findViewById(R.id.tv_fretlabel3);
       chordName3 = (TextView) findViewById(R.id.tv_chordlabel3);
       chordImageView3 = (ImageView) this.findViewById(R.id.iv_chordimage3);
       fret4 = (TextView) findViewById(R.id.tv_fretlabel4);
       chordName4 = (TextView) findViewById(R.id.tv_chordlabel4);
       chordImageView4 = (ImageView) this.findViewById(R.id.iv_chordimage4);
       chordHeader = (TextView) findViewById(R.id.chordHeader);
       chordHeader.setText("Chords for the Key of " + allKeysString[input_key_index]);
       currentPage = (TextView) findViewById(R.id.tv_curr_page);
       totalPages = (TextView) findViewById(R.id.tv_total_page);
       nextChords = (Button) findViewById(R.id.but_next_chords);
       nextChords.setOnClickListener(this);
       prevChords = (Button) findViewById(R.id.but_prev_chords);
       prevChords.setOnClickListener(this);
       
    }
    
    /**
     * Draws one fingering into slot imageViewSelect. Each entry of chord is X for a muted string,
     * 0 for an open string, or a fret number. The base diagram is decoded, copied onto a blank
     * bitmap of the same size and config, and then marked up, so each call starts from a clean
     * diagram.
     */
    private void overlayOneChord(int[] chord, int imageViewSelect, String chordStr)
    {
        int currY = INITIAL_VALUE_Y;
        TextView currFretText = null;
        TextView currTypeText = null;
        ImageView currImageView = null;
        
        Bitmap baseImage = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.chord_diag);
        Bitmap currImage = Bitmap.createBitmap(baseImage.getWidth(), baseImage.getHeight(), baseImage.getConfig());
        Canvas canvas = new Canvas(currImage);
        
        switch (imageViewSelect) { 
            case 0:
                currFretText = fret;
                currTypeText = chordName;
                currImageView = chordImageView;
                break;
            case 1:
                currFretText = fret2;
                currTypeText = chordName2;
                currImageView = chordImageView2;
                break;
            case 2:
                currFretText = fret3;
                currTypeText = chordName3;
                currImageView = chordImageView3;
                break;
            case 3:
                currFretText = fret4;
                currTypeText = chordName4;
                currImageView = chordImageView4;
                break;
        }
         
        canvas.drawBitmap(baseImage, new Matrix(), null);
        otherPaint.setColor(getColorForIndex(back_color_index));
        textPaint.setColor(getColorForIndex(text_color_index));
        
        // minFret includes open strings, so any chord with an open string gets 0 here.
        int minFret = findLowestFret(chord);
        
        //mark each of the six strings: muted, open or fretted
        for(int ii = 0; ii < GuitarConstants.NUM_OF_STRINGS; ii++) {
            if(chord[ii] == GuitarConstants.X) {
                canvas.drawText("X", xvalues[ii], OPEN_FRET, textPaint); 
            }
            else if(chord[ii] == 0) {
                canvas.drawText("O", xvalues[ii], OPEN_FRET, textPaint);  
            }
            else { 
                // Circles are placed by their offset from minFret. With minFret 0, the rows shift
                // up by one: for {X,3,2,0,1,0}, fret 3 goes to FRET_3, fret 2 to FRET_2 and fret 1
                // to FRET_1. For {5,7,7,6,5,5}, minFret is 5, and the offsets 0, 2 and 1 go to
                // FRET_1, FRET_3 and FRET_2.
                switch(chord[ii] - minFret) {
                case 0: //fret 1
                    currY = FRET_1;
                    break;
                case 1: //fret 2
                    if(minFret == 0) {
                        currY = FRET_1;
                    }
                    else {
                        currY = FRET_2;
                    }
                    break;
                case 2: //fret 3
                    if(minFret == 0) {
                        currY = FRET_2;
                    }
                    else {
                        currY = FRET_3;
                    }
                    break;
                case 3: //fret 4
                    if(minFret == 0) {
                        currY = FRET_3;
                    }
                    else {
                        currY = FRET_4;
                    }
                    break;
                case 4: //fret 5
                    currY = FRET_4;
                    break;
                }
                // The x is shifted 2 pixels right of the string position used for the X and O
                // text.
                canvas.drawCircle(xvalues[ii] + 2, currY, CIRCLE_RADIUS, otherPaint);
            }
        }
        
        // Ordinal label for the lowest fret. For example, 5 gives 5th fr., 2 gives 2nd fr., and 0
        // or 1 gives 1st fr. If every string is muted, findLowestFret returns 11, which gives 11th
        // fr.
        if(minFret > 1) {
            if(minFret == 2) {
                currFretText.setText(minFret + "nd fr.");  
            }
            else if(minFret == 3) {
                currFretText.setText(minFret + "rd fr.");
            }
            else {
                currFretText.setText(minFret + "th fr.");
            }
        }
        else {
            currFretText.setText("1st fr.");
        }
        currTypeText.setText(chordStr);

        //finally display image
        currImageView.setImageBitmap(currImage); 
    }
    
    /**
     * Returns the smallest non-muted value, counting open strings as 0, with 11 as a ceiling:
     * {X,0,2,2,1,0} gives 0, and a chord whose frets are all above 11 gives 11.
     */
    private int findLowestFret(int[] input)
    {
        int rv = 11;
        for(int n: input) {
            //skip muted strings
            if(n != GuitarConstants.X) {
                if (n < rv) {
                    rv = n;
                }
            }
        }
        return rv;
    }
    
    /**
     * Maps color indices 0 to 7 to fixed colors. Any other index, including INVALID or an
     * unexpected char code from the settings file, gives opaque white (0xFFFFFFFF).
     */
    private int getColorForIndex(int index)
    {
        int rv = 0xFFFFFFFF;
        switch(index) {
            case 0: //black
                rv = Color.BLACK;
                break;
            case 1: //blue
                rv = Color.BLUE;
                break;
            case 2: //gray
                rv = Color.GRAY;
                break;
            case 3: //green
                rv = Color.GREEN;
                break;
            case 4: //red
                rv = Color.RED;
                break;
            case 5: //magenta
                rv = Color.MAGENTA;
                break;
            case 6: //yellow
                rv = Color.YELLOW;
                break;
            case 7: //white
                rv = Color.WHITE;
                break;
        }
        return rv;
    }
    
    /**
     * Disables the twelve increment and decrement buttons, one of each per string, so the tuning
     * cannot be edited on this screen.
     */
    private void disable_tuning_buttons()
    {
        findViewById(R.id.chord_settings_0_inc).setEnabled(false);
        findViewById(R.id.chord_settings_1_inc).setEnabled(false);
        findViewById(R.id.chord_settings_2_inc).setEnabled(false);
        findViewById(R.id.chord_settings_3_inc).setEnabled(false);
        findViewById(R.id.chord_settings_4_inc).setEnabled(false);
        findViewById(R.id.chord_settings_5_inc).setEnabled(false);
        findViewById(R.id.chord_settings_0_dec).setEnabled(false);
        findViewById(R.id.chord_settings_1_dec).setEnabled(false);
        findViewById(R.id.chord_settings_2_dec).setEnabled(false);
        findViewById(R.id.chord_settings_3_dec).setEnabled(false);
        findViewById(R.id.chord_settings_4_dec).setEnabled(false);
        findViewById(R.id.chord_settings_5_dec).setEnabled(false);
    }
    
    /**
     * Names each string's tuning by taking it modulo OCTAVE and using the result as an index into
     * the key names. For instance, were OCTAVE 12, a value of 40 would show allKeysString[4].
     */
    private void update_setting_textviews()
    {
        TextView tv_0 = (TextView) findViewById(R.id.tv_settings_0_text);
        TextView tv_1 = (TextView) findViewById(R.id.tv_settings_1_text);
        TextView tv_2 = (TextView) findViewById(R.id.tv_settings_2_text);
        TextView tv_3 = (TextView) findViewById(R.id.tv_settings_3_text);
        TextView tv_4 = (TextView) findViewById(R.id.tv_settings_4_text);
        TextView tv_5 = (TextView) findViewById(R.id.tv_settings_5_text);
        tv_0.setText(allKeysString[(myTuning[0] % GuitarConstants.OCTAVE)]);
        tv_1.setText(allKeysString[(myTuning[1] % GuitarConstants.OCTAVE)]);
        tv_2.setText(allKeysString[(myTuning[2] % GuitarConstants.OCTAVE)]);
        tv_3.setText(allKeysString[(myTuning[3] % GuitarConstants.OCTAVE)]);
        tv_4.setText(allKeysString[(myTuning[4] % GuitarConstants.OCTAVE)]);
        tv_5.setText(allKeysString[(myTuning[5] % GuitarConstants.OCTAVE)]);
    }
    
    /**
     * Shows the settings screen and sets currScreen so that the back key saves and redraws.
     * Standard tuning is shown checked and locked, and the tuning buttons are disabled, so only
     * the two colors can change here. Each color spinner writes its position straight into its
     * static index, and the change takes effect at the next overlayOneChord.
     */
    private void edit_settings()
    {
        setContentView(R.layout.chordsettings);
        currScreen = SETTINGS_VIEW;
        Button setToDefaults = (Button) findViewById(R.id.but_chordSettingsDefault);
        setToDefaults.setOnClickListener(this);
        
        CheckBox cb_standard_tuning = (CheckBox) findViewById(R.id.chord_settings_standard_tuning);
        Spinner back_color_spinner = (Spinner) findViewById(R.id.spin_chord_settings_background_color);
        Spinner text_color_spinner = (Spinner) findViewById(R.id.spin_chord_settings_text_color);
        
        disable_tuning_buttons();
        cb_standard_tuning.setChecked(true);
        cb_standard_tuning.setEnabled(false);
        ArrayAdapter <CharSequence> adapter 
        = ArrayAdapter.createFromResource(
                this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        back_color_spinner.setAdapter(adapter);
        back_color_spinner.setSelection(back_color_index);
        
        back_color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
            {
                back_color_index = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) 
            {
                back_color_index = INVALID;
            }
            
        });
 
        ArrayAdapter <CharSequence> adapter3 
        = ArrayAdapter.createFromResource(
                this, R.array.Colors, android.R.layout.simple_spinner_dropdown_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text_color_spinner.setAdapter(adapter3);
        text_color_spinner.setSelection(text_color_index);
        
        text_color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
            {
                text_color_index = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) 
            {
                text_color_index = INVALID;
            }
            
        });

        // Runs last, after the layout is set, because the tuning labels it fills exist only in the
        // chordsettings layout.
        update_setting_textviews();
    }
}
