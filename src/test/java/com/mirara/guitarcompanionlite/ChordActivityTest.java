/*
 * Robolectric tests of the chord library with native graphics, so chord diagrams are real bitmaps
 * whose pixels can be read. Each test reaches the screen through the tools menu, picks spinner
 * entries and taps a search button. It then checks the header, the page counters, the four chord
 * labels with their fret labels, and sample diagram pixels. The settings test also checks that
 * choices are written to the gchord_settings file and read back by a new screen.
 */
package com.mirara.guitarcompanionlite;

import static com.mirara.guitarcompanionlite.Screens.back;
import static com.mirara.guitarcompanionlite.Screens.choose;
import static com.mirara.guitarcompanionlite.Screens.click;
import static com.mirara.guitarcompanionlite.Screens.select;
import static com.mirara.guitarcompanionlite.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChordActivityTest {

	/**
	 * One label and one fret text per chord slot; both arrays use the same index for the same
	 * slot.
	 */
	private static final int[] LABELS = {R.id.tv_chordlabel1, R.id.tv_chordlabel2, R.id.tv_chordlabel3, R.id.tv_chordlabel4};
	private static final int[] FRETS = {R.id.tv_fretlabel1, R.id.tv_fretlabel2, R.id.tv_fretlabel3, R.id.tv_fretlabel4};
	/**
	 * Spinner positions, not pitch numbers; for example, position 3 of the key spinner gives the
	 * header "Chords for the Key of C".
	 */
	private static final int C = 3;
	private static final int G = 10;
	private static final int MINOR = 1;

	/**
	 * Going through the tools button also checks that it targets ChordActivity, and the screen is
	 * started with that exact intent.
	 */
	private static ChordActivity open() {
		return Screens.startFrom(ToolsActivity.class, R.id.ChordButton, ChordActivity.class).get();
	}

	/**
	 * Reads the first slot's diagram; a drawable of any other type fails the test with a
	 * ClassCastException.
	 */
	private static Bitmap diagram(ChordActivity chord) {
		ImageView image = (ImageView) chord.findViewById(R.id.iv_chordimage1);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/**
	 * Labels are split on spaces and frets on commas because each fret text, such as "3rd fr.",
	 * contains a space. The total is fixed at "4", which only the key search produces.
	 */
	private static void assertPage(ChordActivity chord, String page, String labels, String frets) {
		assertEquals(page, text(chord, R.id.tv_curr_page));
		assertEquals("4", text(chord, R.id.tv_total_page));
		for (int i = 0; i < 4; i++) {
			assertEquals(labels.split(" ")[i], text(chord, LABELS[i]));
			assertEquals(frets.split(",")[i], text(chord, FRETS[i]));
		}
	}

	@Test
	public void searchByKeyPagesThroughFourPages() {
		ChordActivity chord = open();
		select(chord, R.id.chordKeySpinner, C);
		click(chord, R.id.but_searchbykey);

		assertEquals("Chords for the Key of C", text(chord, R.id.chordHeader));
		assertPage(chord, "1", "C Dm Em F", "1st fr.,1st fr.,1st fr.,1st fr.");
		// C is x32010: the A string's 3rd fret sits on the third row (y 110), nothing on the first.
		assertEquals(Color.BLUE, diagram(chord).getPixel(23, 110));
		assertFalse(diagram(chord).getPixel(23, 35) == Color.BLUE);
		assertFalse(chord.findViewById(R.id.but_prev_chords).isEnabled());

		// Pages 1 and 3 name the same chords, as do pages 2 and 4; only the starting frets differ,
		// for example C at the 1st fret and then at the 3rd.
		click(chord, R.id.but_next_chords);
		assertPage(chord, "2", "G Am Bdim Gaug", "1st fr.,1st fr.,1st fr.,1st fr.");
		click(chord, R.id.but_next_chords);
		assertPage(chord, "3", "C Dm Em F", "3rd fr.,5th fr.,7th fr.,8th fr.");
		click(chord, R.id.but_next_chords);
		assertPage(chord, "4", "G Am Bdim Gaug", "3rd fr.,5th fr.,6th fr.,8th fr.");
		assertFalse(chord.findViewById(R.id.but_next_chords).isEnabled());
		assertTrue(chord.findViewById(R.id.but_prev_chords).isEnabled());

		// Steps back from page 4 to page 1, checking the counter after each tap.
		for (int page = 3; page >= 1; page--) {
			click(chord, R.id.but_prev_chords);
			assertEquals("" + page, text(chord, R.id.tv_curr_page));
		}
		assertPage(chord, "1", "C Dm Em F", "1st fr.,1st fr.,1st fr.,1st fr.");
		assertFalse(chord.findViewById(R.id.but_prev_chords).isEnabled());
		assertTrue(chord.findViewById(R.id.but_next_chords).isEnabled());
	}

	@Test
	public void searchByChordShowsOnePage() {
		ChordActivity chord = open();
		// Position 10 of the root spinner and position 1 of the type spinner give "Chords for
		// Gmin", a single page.
		select(chord, R.id.rootKeySpinner, G);
		select(chord, R.id.chordTypeKeySpinner, MINOR);
		click(chord, R.id.but_searchbychord);

		assertEquals("Chords for Gmin", text(chord, R.id.chordHeader));
		assertEquals("1", text(chord, R.id.tv_total_page));
		assertEquals("Gm Gm G Gdim", text(chord, LABELS[0]) + " " + text(chord, LABELS[1]) + " "
				+ text(chord, LABELS[2]) + " " + text(chord, LABELS[3]));
		assertEquals("10th fr.", text(chord, FRETS[0]));
		// The fourth slot is drawn too, and with one page both paging buttons stay disabled.
		assertNotNull(((ImageView) chord.findViewById(R.id.iv_chordimage4)).getDrawable());
		assertFalse(chord.findViewById(R.id.but_next_chords).isEnabled());
		assertFalse(chord.findViewById(R.id.but_prev_chords).isEnabled());
	}

	@Test
	public void settingsRecolourTheLastSearchAndAreRestored() {
		ChordActivity chord = open();
		select(chord, R.id.chordKeySpinner, C);
		click(chord, R.id.but_searchbykey);
		choose(chord, R.id.scale_settings);
		// On the chord settings the tuning controls stay disabled.
		assertFalse(chord.findViewById(R.id.chord_settings_0_inc).isEnabled());
		assertFalse(chord.findViewById(R.id.chord_settings_standard_tuning).isEnabled());
		select(chord, R.id.spin_chord_settings_background_color, 4);
		select(chord, R.id.spin_chord_settings_text_color, 3);

		// Back applies the settings to the last search: its chords stay, and the pixel that was
		// blue before is now red.
		back(chord);
		assertEquals("C", text(chord, LABELS[0]));
		assertEquals(Color.RED, diagram(chord).getPixel(23, 110));
		assertTrue(chord.getFileStreamPath("gchord_settings").exists());

		// A new screen reads the saved file, so the spinners and the checkbox come back as they
		// were left.
		chord = open();
		choose(chord, R.id.scale_settings);
		Spinner background = (Spinner) chord.findViewById(R.id.spin_chord_settings_background_color);
		Spinner textColour = (Spinner) chord.findViewById(R.id.spin_chord_settings_text_color);
		assertEquals(4, background.getSelectedItemPosition());
		assertEquals(3, textColour.getSelectedItemPosition());
		assertTrue(((CheckBox) chord.findViewById(R.id.chord_settings_standard_tuning)).isChecked());

		// Default resets the background spinner to position 1.
		click(chord, R.id.but_chordSettingsDefault);
		background = (Spinner) chord.findViewById(R.id.spin_chord_settings_background_color);
		assertEquals(1, background.getSelectedItemPosition());
		// Opened from the menu, Back saves and returns to the menu.
		assertNull(back(chord));
		assertTrue(chord.findViewById(R.id.but_searchbykey) != null);
	}

	@Test
	public void menuAndBackMoveBetweenScreens() {
		Screens.assertLibraryMenuAndBack(ChordActivityTest::open, R.id.but_searchbykey);
	}
}
