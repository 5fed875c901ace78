/*
 * Robolectric tests of the practice section, which moves between levels by swapping its own views.
 * Inner taps and Backs start no activity, so the helpers return null, until Back from the top
 * level starts the main menu. Lesson and practice pages load from assets into a WebView. For each
 * page the tests check the loaded URL and that the asset exists and is not empty.
 */
package com.mirara.guitarcompanionlite;

import static com.mirara.guitarcompanionlite.Screens.assertOpens;
import static com.mirara.guitarcompanionlite.Screens.back;
import static com.mirara.guitarcompanionlite.Screens.choose;
import static com.mirara.guitarcompanionlite.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

	private static PracticeActivity open() {
		// Reached through the main menu button, which also checks that this button targets
		// PracticeActivity.
		return Screens.startFrom(MainActivity.class, R.id.PracticeButton, PracticeActivity.class).get();
	}

	/** Opens a page from the list on screen, checks what it loads, and steps back to that list. */
	private static void assertOpensPage(PracticeActivity practice, int buttonId, String page) throws Exception {
		click(practice, buttonId);
		WebView view = (WebView) practice.findViewById(R.id.wv_practice_image);
		// Robolectric records the last URL instead of rendering the page, so the asset is opened
		// separately below.
		assertEquals("file:///android_asset/" + page, shadowOf(view).getLastLoadedUrl());
		try (InputStream asset = practice.getAssets().open(page)) {
			// open throws if the asset is missing, and read returns -1 only for an empty file.
			assertTrue(asset.read() != -1);
		}
		// Back from a page returns to its list inside the same activity.
		assertNull(back(practice));
		assertNotNull(practice.findViewById(buttonId));
	}

	@Test
	public void beginnerLessonsOpenTheirPages() throws Exception {
		PracticeActivity practice = open();
		click(practice, R.id.but_lessons_practice_menu);
		// Of the lesson lists, only the beginner one is enabled.
		assertFalse(practice.findViewById(R.id.but_inter_lessons_menu).isEnabled());
		assertFalse(practice.findViewById(R.id.but_advanced_lessons_menu).isEnabled());
		click(practice, R.id.but_begin_lessons_menu);

		int[] lessons = {R.id.but_begin_lesson_1, R.id.but_begin_lesson_2, R.id.but_begin_lesson_3,
				R.id.but_begin_lesson_4, R.id.but_begin_lesson_5, R.id.but_begin_lesson_6};
		for (int i = 0; i < lessons.length; i++) {
			// Buttons are numbered from 1, so index i opens beg_lesson_(i+1).html.
			assertOpensPage(practice, lessons[i], "beg_lesson_" + (i + 1) + ".html");
		}
	}

	@Test
	public void practicePagesOpenTheirPages() throws Exception {
		PracticeActivity practice = open();
		click(practice, R.id.but_practice_practice_menu);
		assertOpensPage(practice, R.id.but_warm_up, "prac_warm_up.html");

		int[] pages = {R.id.but_practice_1, R.id.but_practice_2, R.id.but_practice_3, R.id.but_practice_4, R.id.but_practice_5};
		for (int i = 0; i < pages.length; i++) {
			// Index i opens prac_(i+1).html, after the warm-up page checked above.
			assertOpensPage(practice, pages[i], "prac_" + (i + 1) + ".html");
		}
	}

	@Test
	public void backStepsOutOneScreenAtATime() {
		PracticeActivity practice = open();
		click(practice, R.id.but_lessons_practice_menu);
		click(practice, R.id.but_begin_lessons_menu);
		assertNull(back(practice));
		assertNotNull(practice.findViewById(R.id.but_begin_lessons_menu));
		assertNull(back(practice));
		assertNotNull(practice.findViewById(R.id.but_lessons_practice_menu));

		click(practice, R.id.but_practice_practice_menu);
		assertNull(back(practice));
		assertNotNull(practice.findViewById(R.id.but_practice_practice_menu));
		// Back from the top level starts a new main menu and finishes this screen.
		assertOpens(MainActivity.class, back(practice));
		assertTrue(practice.isFinishing());
	}

	@Test
	public void optionsMenuOpensAboutOrTheMainMenu() {
		PracticeActivity practice = open();
		// About opens on top and leaves this screen running; the main menu item replaces it.
		assertOpens(AboutActivity.class, choose(practice, R.id.prac_about));
		assertFalse(practice.isFinishing());
		assertOpens(MainActivity.class, choose(practice, R.id.prac_main_menu));
		assertTrue(practice.isFinishing());
	}
}
