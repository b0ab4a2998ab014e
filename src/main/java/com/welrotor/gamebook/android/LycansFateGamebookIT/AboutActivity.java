/*
 * Reuses the shared player's about screen unchanged under this app's package.
 */
package com.welrotor.gamebook.android.LycansFateGamebookIT;

public class AboutActivity extends com.welrotor.gamebook.android.phonegamebookplayer.AboutActivity {

}
