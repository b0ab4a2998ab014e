/*
 * Shows the instructions layout and, on every pause, saves progress and statistics, but only once
 * a gamebook instance exists.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the instructions text, which the layout holds.
 */
public class InstructionsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
	}

	@Override
	public void onPause() {
		super.onPause();
		// With no instance yet, the pause writes nothing.
		if(ProgressManager.getGamebookInstance() != null){
			ProgressManager.saveProgress(getApplicationContext());
			StatsManager.saveStats(getApplicationContext());
		}
	}
}
