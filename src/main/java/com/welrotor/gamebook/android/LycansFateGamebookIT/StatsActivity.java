/*
 * Reuses the shared player's stats screen unchanged under this app's package.
 */
package com.welrotor.gamebook.android.LycansFateGamebookIT;

public class StatsActivity extends com.welrotor.gamebook.android.phonegamebookplayer.StatsActivity {

}
