/*
 * Reuses the shared player's instructions screen unchanged under this app's package.
 */
package com.welrotor.gamebook.android.LycansFateGamebookIT;

public class InstructionsActivity extends com.welrotor.gamebook.android.phonegamebookplayer.InstructionsActivity {

}
