package com.welrotor.gamebook.android.phonegamebookplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Home screen. It loads the gamebook, stats and progress off the UI thread behind a splash image,
 * and saves progress and stats each time it pauses.
 */
public class MainActivity extends Activity
{

	/*
	 * Public static variables to be used by the activities
	 */
	public static Class mainActivityClass = MainActivity.class;
	public static Class gamebookActivityClass = GamebookActivity.class;
	public static Class statsActivityClass = StatsActivity.class;
	public static Class instructionsActivityClass = InstructionsActivity.class;
	public static Class aboutActivityClass = AboutActivity.class;

	private final int ID_MENU_ABOUT = Menu.FIRST;

	// flag used to detect whether we need to reload the gamebook from the
	// resources or not
	public static boolean notRestartedFlag = false;

	// app context for resources (like strings)
	private static Context context;

	/**
	 * Returns the application context stored by onCreate. It is null until the first onCreate has
	 * run in this process.
	 */
	public static Context getAppContext()
	{
		return MainActivity.context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This field is static, so once any MainActivity has been created it stays true for the
		// rest of the process.
		notRestartedFlag = true;

		// saving app context for strings and other resources
		MainActivity.context = getApplicationContext();

		// set up the layout
		setContentView(R.layout.activity_main);

		// make link look clickable
		TextView linkView = findViewById(R.id.fanView);
		// ORs the underline bit into the existing flags so that other paint flags are kept.
		linkView.setPaintFlags(linkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// show splash screen
		showSplashScreen();

		// An AsyncTask can run only once, so each onCreate makes a new one.
		LoadGamebookTask loadTask = new LoadGamebookTask();

		loadTask.execute();

	}

	public void showSplashScreen()
	{
		ImageView splashview = findViewById(R.id.splashview);
		if (splashview != null) splashview.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the splash view, then detaches it. Afterwards findViewById returns null, so a second
	 * call does nothing. The view's parent must be a LinearLayout.
	 */
	public void removeSplashScreen()
	{
		ImageView splashview = findViewById(R.id.splashview);
		if (splashview != null)
		{
			splashview.setVisibility(View.GONE);
			((LinearLayout) splashview.getParent()).removeView(splashview);
		}
	}

	/**
	 * Loads only while GamebookManager holds no gamebook. An activity recreated in the same
	 * process therefore skips loading and only removes the splash.
	 */
	public class LoadGamebookTask extends AsyncTask<String, Void, Object>
	{
		/**
		 * Stats load first, then the gamebook, then progress, because loadProgress builds its
		 * instance from the loaded gamebook.
		 */
		@Override
		protected Object doInBackground(String... params)
		{
			// load the gamebook
			if (GamebookManager.getGamebook() == null)
			{
				// load stats
				StatsManager.loadStats(getApplicationContext());

				// deserialize gamebook resource as a new gamebook
				GamebookManager.loadGamebook(getApplicationContext());

				// load the last saved progress if there is any
				try
				{
					// loadProgress throws a RuntimeException when a saved attribute is missing or
					// malformed. Here the progress then falls back to a new instance at the
					// initial scene.
					ProgressManager.loadProgress(getApplicationContext());
				}
				catch (RuntimeException e)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
					builder.setMessage(R.string.progress_load_error)
							.setTitle(R.string.progress_load_error_title).setCancelable(false);

					// reset progress manager
					ProgressManager.resetProgress();
				}
			}

			return null;
		}

		/**
		 * Runs on the UI thread, which is required to change the splash view.
		 */
		@Override
		protected void onPostExecute(Object results)
		{
			// disable the splash screen
			removeSplashScreen();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, ID_MENU_ABOUT, 0, R.string.about_button_text);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case ID_MENU_ABOUT:
			Intent intent = new Intent(this, aboutActivityClass);
			this.startActivity(intent);
		}
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Saving is skipped until the load task has set the progress, since saveProgress reads the
	 * current GamebookInstance.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		// save the game progress to file
		if (ProgressManager.getGamebookInstance() != null)
		{
			ProgressManager.saveProgress(getApplicationContext());
			StatsManager.saveStats(getApplicationContext());
		}
	}

	/*
	 * Play button click (start playing with the saved progress)
	 */
	public void playButtonClick(View view)
	{
		Intent intent;
		intent = new Intent(this, gamebookActivityClass);
		this.startActivity(intent);
	}

	/*
	 * Reset button clicked (start a new adventure)
	 */
	public void resetButtonClick(View view)
	{
		// Uses the activity rather than the application context, because a dialog needs an
		// activity window.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		builder.setTitle(R.string.reset_progress_confirm_title);
		builder.setMessage(R.string.reset_progress_confirm);

		builder.setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener()
		{
			// Resets progress to the initial scene, counts one replay, then offers the rating
			// dialog. The replay count stays in memory until the next onPause saves it.
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// start a new adventure
				ProgressManager.resetProgress();

				// show advice to the user
				Toast.makeText(getAppContext(), R.string.progress_cleared, Toast.LENGTH_SHORT).show();

				// increase replays
				StatsManager.incrementReplays();
				
				// ask for rating after reset
				// create and show dialog
				AlertDialog.Builder rateBuilder = new AlertDialog.Builder(MainActivity.this);
				rateBuilder.setTitle(R.string.rate_please_title);
				rateBuilder.setMessage(R.string.rate_please_text);
				rateBuilder.setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// Tries the store app first. If no activity handles that intent, it opens
						// the web store page for the same package name.
						String appPackageName = getResources().getString(R.string.appfullname); 
						try {
						    Intent ratePleaseintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
						    startActivity(ratePleaseintent);
						} catch (ActivityNotFoundException anfe) {
						    Intent ratePleaseintent = new Intent(Intent.ACTION_VIEW,
						    		Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
						    startActivity(ratePleaseintent);
						}
					}
				});
				rateBuilder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// nothing, just to allow the user to not rate
					}
				});
				rateBuilder.show();
			}
		});

		builder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// nothing, just to allow the user to cancel this action
			}
		});

		builder.show();
	}

	/*
	 * Instructions button clicked (show instructions activity)
	 */
	public void helpButtonClick(View view)
	{
		Intent intent;
		intent = new Intent(this, instructionsActivityClass);
		this.startActivity(intent);
	}

	/*
	 * Stats button clicked (show statistics activity)
	 */
	public void statsButtonClick(View view)
	{
		Intent intent;
		intent = new Intent(this, statsActivityClass);
		this.startActivity(intent);
	}

	/*
	 * Hyperlink clicked (open the Facebook page)
	 */
	public void URLClick(View view)
	{
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_facebookPageURL)));
		startActivity(browse);
	}

}
