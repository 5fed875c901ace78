package com.mirara.guitarcompanionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static Intent click(Activity activity, int buttonId) {
		((Button) activity.findViewById(buttonId)).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void mainMenuOpensEachScreen() {
		int[] buttons = {R.id.ToolsButton, R.id.PracticeButton, R.id.ResourcesButton};
		Class<?>[] screens = {ToolsActivity.class, PracticeActivity.class, ResourcesActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertOpens(screens[i], click(main, buttons[i]));
			assertTrue(main.isFinishing());
		}

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
		assertOpens(AboutActivity.class, shadowOf(main).getNextStartedActivity());
		assertTrue(!main.isFinishing());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_exit));
		assertTrue(main.isFinishing());
	}

	@Test
	public void toolsMenuOpensEachLibraryAndBackReturnsToMain() {
		ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		assertOpens(ChordActivity.class, click(tools, R.id.ChordButton));
		Intent scale = click(tools, R.id.ScaleButton);
		assertOpens(ScaleActivity.class, scale);
		assertEquals("SCALE", scale.getExtras().getString(null));
		assertOpens(IntervalActivity.class, click(tools, R.id.IntervalButton));

		tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		tools.onBackPressed();
		assertOpens(MainActivity.class, shadowOf(tools).getNextStartedActivity());
		assertTrue(tools.isFinishing());
	}
}
