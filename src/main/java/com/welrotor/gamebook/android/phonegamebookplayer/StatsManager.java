package com.welrotor.gamebook.android.phonegamebookplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide play time and replay count, persisted in the STATS_NAME preferences file.
 */
public class StatsManager
{
	public static final String STATS_NAME = "StatsFile";

	private static TimeSpan playTime = TimeSpan.ZERO;
	private static int replays = 0;

	public static TimeSpan getPlayTime()
	{
		return playTime;
	}

	private static void setPlayTime(TimeSpan playTime)
	{
		StatsManager.playTime = playTime;
	}

	public static int getReplays()
	{
		return replays;
	}

	private static void setReplays(int replays)
	{
		StatsManager.replays = replays;
	}

	/**
	 * TimeSpan.add carries seconds into minutes and minutes into hours.
	 */
	public static void incrementTotalPlaytime(TimeSpan timeIncrement)
	{
		setPlayTime(getPlayTime().add(timeIncrement));
	}

	public static void incrementReplays()
	{
		setReplays(getReplays() + 1);
	}

	/*
	 * Loads the stats for the current base gamebook from internal storage (if
	 * nothing is stored, it loads default parameters)
	 */
	public static void loadStats(Context appContext)
	{
		// open stats shared file
		SharedPreferences statsFile = appContext.getSharedPreferences(STATS_NAME, Context.MODE_PRIVATE);

		// get all stats back
		int seconds = statsFile.getInt("seconds", 0);
		// Missing keys default to 0, so a first run starts from zero. The TimeSpan constructor
		// takes seconds, minutes, hours in that order.
		int minutes = statsFile.getInt("minutes", 0);
		int hours = statsFile.getInt("hours", 0);
		int replays = statsFile.getInt("replays", 0);

		// set the stats parameters (to the last ones saved or new ones)
		setPlayTime(new TimeSpan(seconds, minutes, hours));
		setReplays(replays);

	}

	/*
	 * Saves the stats for the current base gamebook to internal storage
	 */
	public static void saveStats(Context appContext)
	{
		// save current playTime
		TimeSpan currentPlayTime = getPlayTime();

		// save current replays
		int currentReplays = getReplays();

		// open stats shared file
		SharedPreferences statsFile = appContext.getSharedPreferences(STATS_NAME, Context.MODE_PRIVATE);

		// create editor for the shared preferences
		SharedPreferences.Editor editor = statsFile.edit();

		// Save back all the values to the shared file
		editor.putInt("seconds", currentPlayTime.getSeconds());
		// saveStats and loadStats must use the same key names and store the same three separate
		// ints.
		editor.putInt("minutes", currentPlayTime.getMinutes());
		editor.putInt("hours", currentPlayTime.getHours());
		editor.putInt("replays", currentReplays);

		// commit the changes
		editor.commit();
	}


	/**
	 * Changes memory only. Callers rely on a later saveStats to persist the reset.
	 */
	public static void resetStats()
	{
		setPlayTime(TimeSpan.ZERO);
		setReplays(0);
	}
}
