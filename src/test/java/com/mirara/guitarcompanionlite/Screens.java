/*
 * Helpers for the screen tests. Each action helper performs a tap, a menu choice, a Back or a
 * spinner selection, then idles the main looper for one second so that posted work runs. The tap,
 * menu and Back helpers then return the next intent the activity started, or null when it started
 * none. getNextStartedActivity removes the intent it returns, so each call sees only what the
 * latest action started.
 */
package com.mirara.guitarcompanionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Taps, menu choices and look-ups shared by the screen tests. */
final class Screens {

	private Screens() {
	}

	/** Starts the screen that a tap on the given button of a fresh {@code from} screen asks for. */
	static <T extends Activity> ActivityController<T> startFrom(Class<? extends Activity> from, int buttonId, Class<T> screen) {
		// A fresh source screen is built on every call, so intents started by other screens cannot
		// mix in.
		Intent intent = click(Robolectric.buildActivity(from).setup().get(), buttonId);
		assertOpens(screen, intent);
		// setup runs create, start and resume; the caller keeps the controller for lifecycle or
		// configuration changes.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static Intent click(Activity activity, int viewId) {
		// A view missing from the current layout makes findViewById return null, and the test then
		// fails with a NullPointerException.
		activity.findViewById(viewId).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent choose(Activity activity, int menuItemId) {
		// RoboMenuItem carries only the id; the handler is called directly, without inflating or
		// showing a menu.
		activity.onOptionsItemSelected(new RoboMenuItem(menuItemId));
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent back(Activity activity) {
		activity.onBackPressed();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void select(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// Selection listeners run from the looper, so select idles before the test reads the
		// result.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void assertOpens(Class<?> expected, Intent intent) {
		// A null intent fails here with a NullPointerException rather than an assertion message.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	static String text(Activity activity, int textViewId) {
		return ((TextView) activity.findViewById(textViewId)).getText().toString();
	}

	/** The fret columns drawn into the given row, each an image above its fret number. */
	static ViewGroup frets(Activity activity, int rowId) {
		ViewGroup row = (ViewGroup) activity.findViewById(rowId);
		// The row must hold exactly one child, the layout of fret columns.
		assertEquals(1, row.getChildCount());
		return (ViewGroup) row.getChildAt(0);
	}

	static Bitmap fretImage(ViewGroup frets, int column) {
		// Each column holds the image first and the number label second.
		ImageView image = (ImageView) ((ViewGroup) frets.getChildAt(column)).getChildAt(0);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	static String fretNumber(ViewGroup frets, int column) {
		return ((TextView) ((ViewGroup) frets.getChildAt(column)).getChildAt(1)).getText().toString();
	}

	/**
	 * For the chord, scale and interval libraries: Back from the result returns to the library's
	 * menu and from there to the tools menu; the options menu opens About on top or the main menu.
	 */
	static void assertLibraryMenuAndBack(Supplier<? extends Activity> open, int showButtonId) {
		// The second Back finishes this screen, so a fresh one is opened for the menu checks.
		Activity library = open.get();
		click(library, showButtonId);
		assertNull(back(library));
		assertNotNull(library.findViewById(showButtonId));
		assertOpens(ToolsActivity.class, back(library));
		assertTrue(library.isFinishing());

		library = open.get();
		// All three libraries use the scale_about and scale_main_menu item ids.
		assertOpens(AboutActivity.class, choose(library, R.id.scale_about));
		assertFalse(library.isFinishing());
		assertOpens(MainActivity.class, choose(library, R.id.scale_main_menu));
		assertTrue(library.isFinishing());
	}
}
