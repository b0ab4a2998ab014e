/*
 * Shows the play time and replay count held by StatsManager, lets the player clear them, and
 * writes progress and stats to storage when the screen pauses.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class StatsActivity extends Activity
{

	private TextView txtPlayTime;
	private TextView txtReplays;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Filling the views in onStart rather than onCreate refreshes the figures each time this
		// screen becomes visible.
		txtPlayTime = findViewById(R.id.textViewTimeSpan);
		txtReplays = findViewById(R.id.textViewReplays);

		txtPlayTime.setText(StatsManager.getPlayTime().toString());
		txtReplays.setText("" + StatsManager.getReplays());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	public void clearButtonClick(View view)
	{
		// This only zeroes the values in memory; the onPause that follows finish() writes them out
		// when a gamebook instance exists.
		StatsManager.resetStats();
		
		finish();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// save the game progress + stats to file (in synch)
		if (ProgressManager.getGamebookInstance() != null)
		{
			ProgressManager.saveProgress(getApplicationContext());
			StatsManager.saveStats(getApplicationContext());
		}
	}

}
