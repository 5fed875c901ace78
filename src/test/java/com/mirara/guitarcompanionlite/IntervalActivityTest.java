/*
 * Robolectric tests of the interval library with native graphics, reading pixels of the fret
 * images to see which notes are marked. The screen is reached through the tools menu. The tests
 * check the interval and tuning texts, the number of fret columns drawn, the refused fret range
 * and the landscape redraw. They also check that settings are kept in gcl_inter_settings, apart
 * from the scale library's gcl_settings.
 */
package com.mirara.guitarcompanionlite;

import static com.mirara.guitarcompanionlite.Screens.back;
import static com.mirara.guitarcompanionlite.Screens.choose;
import static com.mirara.guitarcompanionlite.Screens.click;
import static com.mirara.guitarcompanionlite.Screens.fretImage;
import static com.mirara.guitarcompanionlite.Screens.frets;
import static com.mirara.guitarcompanionlite.Screens.select;
import static com.mirara.guitarcompanionlite.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntervalActivityTest {

	/**
	 * Pixel rows of the six strings on portrait fret images, low E first. The ring is sampled 12
	 * pixels above a row and the inner circle 8 pixels above it.
	 */
	private static final int[] STRING_Y = {360, 291, 223, 150, 97, 35};
	/**
	 * Spinner position; with the default key it gives "A Perfect 5th".
	 */
	private static final int PERFECT_5TH = 7;

	/**
	 * Returns the controller rather than the screen, so tests can change the configuration or
	 * drive the lifecycle.
	 */
	private static ActivityController<IntervalActivity> open() {
		return Screens.startFrom(ToolsActivity.class, R.id.IntervalButton, IntervalActivity.class);
	}

	@Test
	public void marksOnlyTheIntervalsTwoNotes() {
		IntervalActivity interval = open().get();
		select(interval, R.id.intervalTypeSpinner, PERFECT_5TH);
		click(interval, R.id.intervalMenuButton);

		assertTrue(text(interval, R.id.intervalText).contains("A Perfect 5th Interval:\nA - E"));
		assertEquals("Tuning:\nE A D G B E ", text(interval, R.id.intervalTuningText));
		ViewGroup frets = frets(interval, R.id.interval_fretboard_horiz_ll);
		// 13 columns: frets 0 to 12, the default range.
		assertEquals(13, frets.getChildCount());
		// Open strings E A D G B E, and at fret 5 A D G C E A: only the A's and E's are marked.
		boolean[][] marked = {{true, true, false, false, false, true}, {true, false, false, false, true, true}};
		// Pairs of column and sample x: the open fret is sampled at x 30 and fret 5 at x 70.
		int[][] place = {{0, 30}, {5, 70}};
		for (int i = 0; i < 2; i++) {
			for (int string = 0; string < 6; string++) {
				int ring = fretImage(frets, place[i][0]).getPixel(place[i][1], STRING_Y[string] - 12);
				assertEquals(marked[i][string], ring == Color.BLUE);
			}
		}
		// At fret 5 the low E string gives A, the root, so its inner circle is red. The string at
		// index 4 gives E, the other note, so its inner circle stays blue.
		assertEquals(Color.RED, fretImage(frets, 5).getPixel(70, STRING_Y[0] - 8));
		assertEquals(Color.BLUE, fretImage(frets, 5).getPixel(70, STRING_Y[4] - 8));
	}

	@Test
	public void allFretsDrawsTwentyFiveAndABackwardRangeIsRefused() {
		IntervalActivity interval = open().get();
		select(interval, R.id.intervalStartFretSpinner, 7);
		select(interval, R.id.intervalEndFretSpinner, 6);
		click(interval, R.id.intervalMenuButton);
		assertEquals("Ending fret must be \nafter starting fret", ShadowToast.getTextOfLatestToast());
		// No fretboard is drawn for a range that ends before it starts.
		assertNull(interval.findViewById(R.id.interval_fretboard_horiz_ll));

		click(interval, R.id.intervalCheckAllFrets);
		// All frets disables the end spinner and draws frets 0 to 24, which makes 25 columns.
		assertFalse(interval.findViewById(R.id.intervalEndFretSpinner).isEnabled());
		click(interval, R.id.intervalMenuButton);
		assertEquals(25, frets(interval, R.id.interval_fretboard_horiz_ll).getChildCount());
	}

	@Test
	public void rotationRedrawsFromTheLandscapeImages() {
		ActivityController<IntervalActivity> controller = open();
		click(controller.get(), R.id.intervalMenuButton);
		// "+land" switches to landscape before the configuration change, so the screen redraws
		// from landscape fret images. The result is read through controller.get().
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();

		ViewGroup frets = frets(controller.get(), R.id.interval_fretboard_horiz_ll);
		assertEquals(13, frets.getChildCount());
		// In landscape the open fret is narrower than the others: 34 pixels wide against 64.
		assertEquals(34, fretImage(frets, 0).getWidth());
		assertEquals(64, fretImage(frets, 1).getWidth());
	}

	@Test
	public void settingsAreSavedInTheirOwnFileAndRestored() {
		ActivityController<IntervalActivity> controller = open();
		IntervalActivity interval = controller.get();
		click(interval, R.id.intervalMenuButton);
		choose(interval, R.id.scale_settings);
		// Unchecking standard tuning enables the tuning buttons. One step down then turns the
		// string at index 5, the last one in the tuning text, from E to D#.
		click(interval, R.id.interval_check_settings_standard_tuning);
		click(interval, R.id.interval_but_settings_5_dec);
		assertEquals("D#", text(interval, R.id.interval_tv_settings_5_text));
		// Unchecking the foreground option disables its colour spinner.
		click(interval, R.id.interval_check_settings_show_fore);
		assertFalse(interval.findViewById(R.id.interval_spin_settings_foreground_color).isEnabled());

		// Back applies the tuning and writes it to gcl_inter_settings only; no gcl_settings file
		// appears.
		back(interval);
		assertEquals("Tuning:\nE A D G B D# ", text(interval, R.id.intervalTuningText));
		assertTrue(interval.getFileStreamPath("gcl_inter_settings").exists());
		assertFalse(interval.getFileStreamPath("gcl_settings").exists());

		// An edit not yet saved survives a trip to About and back.
		choose(interval, R.id.scale_settings);
		click(interval, R.id.interval_but_settings_5_dec);
		choose(interval, R.id.scale_about);
		// Runs the lifecycle of a return from About. The screen is kept, so the unsaved step from
		// D# to D is still there when Back applies it.
		controller.pause().stop().restart().start().resume();
		back(interval);
		assertEquals("Tuning:\nE A D G B D ", text(interval, R.id.intervalTuningText));

		interval = open().get();
		choose(interval, R.id.scale_settings);
		// A new screen reads the saved file: D, standard tuning off and the foreground option off.
		assertEquals("D", text(interval, R.id.interval_tv_settings_5_text));
		assertFalse(((CheckBox) interval.findViewById(R.id.interval_check_settings_standard_tuning)).isChecked());
		assertFalse(((CheckBox) interval.findViewById(R.id.interval_check_settings_show_fore)).isChecked());

		// Default restores E, rechecks the foreground option and disables the tuning buttons
		// again.
		click(interval, R.id.but_intervalSettingsDefault);
		assertEquals("E", text(interval, R.id.interval_tv_settings_5_text));
		assertTrue(((CheckBox) interval.findViewById(R.id.interval_check_settings_show_fore)).isChecked());
		assertFalse(interval.findViewById(R.id.interval_but_settings_5_dec).isEnabled());
	}

	@Test
	public void menuAndBackMoveBetweenScreens() {
		Screens.assertLibraryMenuAndBack(() -> open().get(), R.id.intervalMenuButton);
	}
}
