/*
 * Tools menu: each button opens the chord, scale or interval library in place of this screen, and
 * Back rebuilds the main menu. All of these go through startWithoutAnimation.
 */
package com.mirara.guitarcompanionlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ToolsActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toolsmenu);

		findViewById(R.id.ChordButton).setOnClickListener(this);
		findViewById(R.id.ScaleButton).setOnClickListener(this);
		findViewById(R.id.IntervalButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ChordButton:
			intent = new Intent(this, ChordActivity.class);
			break;
		case R.id.ScaleButton:
			// ScaleActivity reads its mode from the extra stored under the null key.
			intent = new Intent(this, ScaleActivity.class);
			intent.putExtra(null, "SCALE");
			break;
		default:
			intent = new Intent(this, IntervalActivity.class);
			break;
		}
		startWithoutAnimation(intent);
	}

	@Override
	public void onBackPressed() {
		startWithoutAnimation(new Intent(this, MainActivity.class));
	}

	/**
	 * setFlags replaces any flags already on the intent. finish follows startActivity, and
	 * overridePendingTransition comes last so that both transitions are suppressed.
	 */
	private void startWithoutAnimation(Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		this.overridePendingTransition(0, 0);
	}
}
