/*
 * Shows the resources screen; pressing back starts the main activity without animation and
 * finishes this one, so it does not stay on the back stack.
 */
package com.mirara.guitarcompanionlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ResourcesActivity extends Activity {

	LinearLayout mainAdLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resources);
		
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		// Zero for both animations suppresses the closing transition after finish.
		this.overridePendingTransition(0, 0);
	}
}
