/*
 * Robolectric tests of the scale library with native graphics, reading pixels of the drawn fret
 * images to see which notes are marked and which one is the root. Each screen is started from the
 * tools menu's Scale button, so it gets the "SCALE" extra. The tests cover the scale and tuning
 * texts, the fret range and the refusal of a backward one, and the landscape redraw. They also
 * cover tuning and display settings saved to gcl_settings and restored by a new screen, including
 * an edit that survives a trip to About.
 */
package com.mirara.guitarcompanionlite;

import static com.mirara.guitarcompanionlite.Screens.back;
import static com.mirara.guitarcompanionlite.Screens.choose;
import static com.mirara.guitarcompanionlite.Screens.click;
import static com.mirara.guitarcompanionlite.Screens.fretImage;
import static com.mirara.guitarcompanionlite.Screens.fretNumber;
import static com.mirara.guitarcompanionlite.Screens.frets;
import static com.mirara.guitarcompanionlite.Screens.select;
import static com.mirara.guitarcompanionlite.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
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
public class ScaleActivityTest {

	// Portrait fret images: note x 70 (30 on the open fret); string y from the low E up.
	private static final int[] STRING_Y = {360, 291, 223, 150, 97, 35};
	/**
	 * Spinner positions; position 3 of the key spinner and position 4 of the type spinner give "C
	 * Major".
	 */
	private static final int C = 3;
	private static final int MAJOR = 4;

	/**
	 * Returns the controller so tests can change the configuration or run the lifecycle. The
	 * intent passed on carries ToolsActivity's extra.
	 */
	private static ActivityController<ScaleActivity> open() {
		return Screens.startFrom(ToolsActivity.class, R.id.ScaleButton, ScaleActivity.class);
	}

	/** The circle's ring (blue by default) for a scale note, the bare fret otherwise. */
	private static boolean marked(Bitmap fret, int x, int string) {
		return fret.getPixel(x, STRING_Y[string] - 12) == Color.BLUE;
	}

	@Test
	public void showsTheScaleOnTheChosenFrets() {
		ScaleActivity scale = open().get();
		select(scale, R.id.keySpinner, C);
		select(scale, R.id.scaleTypeSpinner, MAJOR);
		click(scale, R.id.scaleMenuButton);

		assertTrue(text(scale, R.id.scaleText).contains("C Major:\nC - D - E - F - G - A - B - C"));
		assertEquals("Tuning:\nE A D G B E ", text(scale, R.id.tuningText));
		ViewGroup frets = frets(scale, R.id.fretboard_horiz_ll);
		// Default range: frets 0 to 12, and each column's number label matches its index.
		assertEquals(13, frets.getChildCount());
		for (int fret = 0; fret <= 12; fret++) {
			assertEquals("" + fret, fretNumber(frets, fret));
		}
		// Open strings E A D G B E are all in C major; fret 1 gives F, A#, D#, G#, C, F.
		for (int string = 0; string < 6; string++) {
			// The open fret is sampled at x 30.
			assertTrue(marked(fretImage(frets, 0), 30, string));
		}
		boolean[] inFretOne = {true, false, false, false, true, true};
		for (int string = 0; string < 6; string++) {
			assertEquals(inFretOne[string], marked(fretImage(frets, 1), 70, string));
		}
		// The root (C on the A string's 3rd fret) also gets the inner red circle.
		assertEquals(Color.RED, fretImage(frets, 3).getPixel(70, STRING_Y[1] - 8));
		// The A string's 2nd fret is B, a scale note but not the root, so its inner circle keeps
		// the default blue.
		assertEquals(Color.BLUE, fretImage(frets, 2).getPixel(70, STRING_Y[1] - 8));
	}

	@Test
	public void allFretsLocksTheRangeAndDrawsTwentyFiveFrets() {
		ScaleActivity scale = open().get();
		click(scale, R.id.checkAllFrets);
		// All frets disables both range spinners and draws frets 0 to 24.
		assertFalse(scale.findViewById(R.id.startFretSpinner).isEnabled());
		assertFalse(scale.findViewById(R.id.endFretSpinner).isEnabled());
		click(scale, R.id.scaleMenuButton);

		ViewGroup frets = frets(scale, R.id.fretboard_horiz_ll);
		assertEquals(25, frets.getChildCount());
		assertEquals("24", fretNumber(frets, 24));
	}

	@Test
	public void refusesAnEndFretBeforeTheStartFret() {
		ScaleActivity scale = open().get();
		select(scale, R.id.startFretSpinner, 5);
		select(scale, R.id.endFretSpinner, 3);
		click(scale, R.id.scaleMenuButton);

		assertEquals("Ending fret must be \nafter starting fret", ShadowToast.getTextOfLatestToast());
		// Nothing is drawn, so the fretboard row is not in the layout.
		assertNull(scale.findViewById(R.id.fretboard_horiz_ll));
	}

	@Test
	public void rotationRedrawsFromTheLandscapeImages() {
		ActivityController<ScaleActivity> controller = open();
		ScaleActivity scale = controller.get();
		click(scale, R.id.scaleMenuButton);
		// Portrait fret images are 380 pixels high.
		assertEquals(380, fretImage(frets(scale, R.id.fretboard_horiz_ll), 1).getHeight());

		RuntimeEnvironment.setQualifiers("+land");
		// "+land" applies before the configuration change, so the screen redraws from landscape
		// fret images that are 220 pixels high.
		controller.configurationChange();

		ViewGroup frets = frets(scale, R.id.fretboard_horiz_ll);
		assertEquals(13, frets.getChildCount());
		assertEquals(220, fretImage(frets, 0).getHeight());
		assertEquals(220, fretImage(frets, 1).getHeight());
		// Aeolian in A: the open A string is the root, marked at x 15 and y 167 on the landscape open fret.
		assertEquals(Color.BLUE, fretImage(frets, 0).getPixel(15, 167 - 8));
	}

	@Test
	public void settingsChangeTheTuningAndAreRestored() {
		ActivityController<ScaleActivity> controller = open();
		ScaleActivity scale = controller.get();
		click(scale, R.id.scaleMenuButton);
		choose(scale, R.id.scale_settings);
		// The tuning buttons stay disabled while standard tuning is checked; the click unchecks
		// it.
		assertFalse(scale.findViewById(R.id.but_settings_0_inc).isEnabled());
		click(scale, R.id.check_settings_standard_tuning);
		assertTrue(scale.findViewById(R.id.but_settings_0_inc).isEnabled());
		// One step up turns the low E into F.
		click(scale, R.id.but_settings_0_inc);
		// A is 0: stepping down wraps to G#.
		click(scale, R.id.but_settings_1_dec);
		assertEquals("F", text(scale, R.id.tv_settings_0_text));
		assertEquals("G#", text(scale, R.id.tv_settings_1_text));

		// Unchecking show notes disables the text colour spinner. The foreground option is then
		// switched off and on again, and its colour spinner follows it.
		click(scale, R.id.check_settings_show_notes);
		assertFalse(scale.findViewById(R.id.spin_settings_text_color).isEnabled());
		click(scale, R.id.check_settings_show_fore);
		assertFalse(scale.findViewById(R.id.spin_settings_foreground_color).isEnabled());
		click(scale, R.id.check_settings_show_fore);
		assertTrue(scale.findViewById(R.id.spin_settings_foreground_color).isEnabled());

		// Back applies the new tuning to the drawing and writes gcl_settings.
		back(scale);
		assertEquals("Tuning:\nF G# D G B E ", text(scale, R.id.tuningText));
		assertTrue(scale.getFileStreamPath("gcl_settings").exists());

		// An edit not yet saved survives a trip to About and back.
		choose(scale, R.id.scale_settings);
		click(scale, R.id.but_settings_0_inc);
		choose(scale, R.id.scale_about);
		// Runs the lifecycle of a return from About. The screen is not recreated, so the unsaved
		// F# is still shown, and Back then applies it.
		controller.pause().stop().restart().start().resume();
		assertEquals("F#", text(scale, R.id.tv_settings_0_text));
		back(scale);
		assertEquals("Tuning:\nF# G# D G B E ", text(scale, R.id.tuningText));

		// A new screen reads the file back: F#, G#, and both checkboxes unchecked.
		scale = open().get();
		choose(scale, R.id.scale_settings);
		assertEquals("F#", text(scale, R.id.tv_settings_0_text));
		assertEquals("G#", text(scale, R.id.tv_settings_1_text));
		assertFalse(((CheckBox) scale.findViewById(R.id.check_settings_standard_tuning)).isChecked());
		assertFalse(((CheckBox) scale.findViewById(R.id.check_settings_show_notes)).isChecked());

		// Default restores E and A, rechecks standard tuning and show notes, and disables the
		// tuning buttons again.
		click(scale, R.id.but_scaleSettingsDefault);
		assertEquals("E", text(scale, R.id.tv_settings_0_text));
		assertEquals("A", text(scale, R.id.tv_settings_1_text));
		assertTrue(((CheckBox) scale.findViewById(R.id.check_settings_standard_tuning)).isChecked());
		assertTrue(((CheckBox) scale.findViewById(R.id.check_settings_show_notes)).isChecked());
		assertFalse(scale.findViewById(R.id.but_settings_0_inc).isEnabled());
	}

	@Test
	public void menuAndBackMoveBetweenScreens() {
		Screens.assertLibraryMenuAndBack(() -> open().get(), R.id.scaleMenuButton);
	}
}
