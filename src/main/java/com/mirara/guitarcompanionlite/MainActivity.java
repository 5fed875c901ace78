/*
 * Main menu: each of three buttons opens its section and finishes this screen, while the options
 * menu either opens About above it or exits. Every transition is suppressed twice, with
 * FLAG_ACTIVITY_NO_ANIMATION on the intent and with overridePendingTransition(0, 0) after the
 * switch.
 */
package com.mirara.guitarcompanionlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.ToolsButton).setOnClickListener(this);
		findViewById(R.id.PracticeButton).setOnClickListener(this);
		findViewById(R.id.ResourcesButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ToolsButton:
			intent = new Intent(this, ToolsActivity.class);
			break;
		case R.id.PracticeButton:
			intent = new Intent(this, PracticeActivity.class);
			break;
		// The only other view that onCreate registers this listener on is the Resources button, so
		// it lands here.
		default:
			intent = new Intent(this, ResourcesActivity.class);
			break;
		}
		// Like every other screen, the next one replaces this one without animation; its Back
		// starts a fresh main screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		// Called right after startActivity and finish so that both the entering and the leaving
		// animation are dropped.
		this.overridePendingTransition(0, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_about:
			// About opens on top, so Back from it returns here.
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(aboutIntent);
			return true;
		case R.id.menu_exit:
			// Exit starts nothing and only finishes this screen; returning true marks the item as
			// handled.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
