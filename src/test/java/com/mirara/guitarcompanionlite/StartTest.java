/*
 * Robolectric tests of navigation among the main menu, the tools menu, resources and About. They
 * check which screen each button, menu item and Back starts, and whether the current screen
 * finishes.
 */
package com.mirara.guitarcompanionlite;

import static com.mirara.guitarcompanionlite.Screens.assertOpens;
import static com.mirara.guitarcompanionlite.Screens.back;
import static com.mirara.guitarcompanionlite.Screens.choose;
import static com.mirara.guitarcompanionlite.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainMenuOpensEachScreen() {
		int[] buttons = {R.id.ToolsButton, R.id.PracticeButton, R.id.ResourcesButton};
		Class<?>[] screens = {ToolsActivity.class, PracticeActivity.class, ResourcesActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			// Each tap finishes the main screen, so a new one is built for every button.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertOpens(screens[i], click(main, buttons[i]));
			assertTrue(main.isFinishing());
		}

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpens(AboutActivity.class, choose(main, R.id.menu_about));
		assertFalse(main.isFinishing());
		// Exit starts nothing, so the helper returns null, and the screen finishes.
		assertNull(choose(main, R.id.menu_exit));
		assertTrue(main.isFinishing());
	}

	@Test
	public void toolsMenuOpensEachLibraryAndBackReturnsToMain() {
		ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		assertOpens(ChordActivity.class, click(tools, R.id.ChordButton));
		// The same tools screen takes all three taps; each call returns only the intent its own
		// tap started.
		Intent scale = click(tools, R.id.ScaleButton);
		assertOpens(ScaleActivity.class, scale);
		// The scale intent carries "SCALE" under the null key.
		assertEquals("SCALE", scale.getExtras().getString(null));
		assertOpens(IntervalActivity.class, click(tools, R.id.IntervalButton));

		tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		assertOpens(MainActivity.class, back(tools));
		assertTrue(tools.isFinishing());
	}

	@Test
	public void resourcesAndAboutOpenAndReturn() {
		ResourcesActivity resources = Screens.startFrom(MainActivity.class, R.id.ResourcesButton, ResourcesActivity.class).get();
		// Back from resources starts a new main menu and finishes this screen.
		assertOpens(MainActivity.class, back(resources));
		assertTrue(resources.isFinishing());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Walks the About layout: the content view, its root, the root's first child, and that
		// child's second view, which must show the about_general string.
		ViewGroup shown = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		TextView general = (TextView) ((ViewGroup) shown.getChildAt(0)).getChildAt(1);
		assertEquals(about.getString(R.string.about_general), general.getText().toString());
		// About has no Back handler of its own, so Back starts nothing and only finishes the
		// screen.
		assertNull(back(about));
		assertTrue(about.isFinishing());
	}
}
