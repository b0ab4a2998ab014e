package com.welrotor.gamebook.android.phonegamebookplayer;

import java.util.Calendar;

/**
 * Immutable. The Calendar constructor and add normalize seconds and minutes to 0–59, but the int
 * constructor stores values as given.
 */
public class TimeSpan {

	public static TimeSpan ZERO = new TimeSpan(0, 0, 0);
	
	// instance variables
	private final int seconds;
	private final int minutes;
	private final int hours;
		
	/*
	 * Initializes a new TimeSpan instance that represents the time span measured from the earlier date to the later date
	 */
	public TimeSpan(Calendar earlierDate, Calendar laterDate)
	{
		long diff = laterDate.getTimeInMillis() - earlierDate.getTimeInMillis(); //result in millis
	    
		// For example, a diff of 3725000 ms gives 3725 s, which is 5 s, 2 min and 1 h.
		this.seconds = (int)(diff / 1000) % 60;
		this.minutes = (int)(diff / 1000) / 60 % 60;
		this.hours = (int)(diff / 1000) / 3600;
		
	}
	
	/*
	 * Initializes a new TimeSpan instance from seconds, minutes and hours
	 */
	public TimeSpan(int seconds, int minutes, int hours)
	{
		this.seconds = seconds;
		this.minutes = minutes;
		this.hours = hours;
	}
	
	public int getSeconds()
	{
		return this.seconds;
	}
	
	public int getMinutes()
	{
		return this.minutes;
	}
	
	public int getHours()
	{
		return this.hours;
	}
	
	@Override
	public String toString()
	{
		// Each part is zero-padded to two digits. Hours above 99 print more digits.
		return String.format("%02dh:%02dm:%02ds",
			    this.getHours(), this.getMinutes(), this.getSeconds());
	}

	/*
	 * Adds a TimeSpan to the current TimeSpan
	 */
	public TimeSpan add(TimeSpan timeIncrement)
	{
		int sumSeconds = this.seconds + timeIncrement.getSeconds();
		int sumMinutes = this.minutes + timeIncrement.getMinutes();
		int sumHours   = this.hours + timeIncrement.getHours();
		
		// For example, 0h:59m:50s + 0h:0m:15s gives sumSeconds 65, which is 5 s plus a carry of 1.
		// The minutes then reach 60, which becomes 0 min plus 1 h, so the result is 01h:00m:05s.
		return new TimeSpan(sumSeconds % 60, (sumSeconds / 60 + sumMinutes) % 60, (sumSeconds / 60 + sumMinutes) / 60 + sumHours);
	}
}
