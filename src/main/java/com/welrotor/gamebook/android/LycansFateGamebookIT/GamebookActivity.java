/*
 * Reuses the shared gamebook screen, pointing its static main-screen class at this package's
 * MainActivity.
 */
package com.welrotor.gamebook.android.LycansFateGamebookIT;

public class GamebookActivity extends com.welrotor.gamebook.android.phonegamebookplayer.GamebookActivity {
    static {
        GamebookActivity.mainActivityClass = MainActivity.class;
    }
}
