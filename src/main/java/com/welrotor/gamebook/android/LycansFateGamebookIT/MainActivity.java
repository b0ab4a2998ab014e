/*
 * Reuses the shared main screen and, when the class loads, sets its five static activity-class
 * fields to this package's own subclasses.
 */
package com.welrotor.gamebook.android.LycansFateGamebookIT;

public class MainActivity extends com.welrotor.gamebook.android.phonegamebookplayer.MainActivity {
    static {
        MainActivity.mainActivityClass = MainActivity.class;
        MainActivity.gamebookActivityClass = GamebookActivity.class;
        MainActivity.statsActivityClass = StatsActivity.class;
        MainActivity.instructionsActivityClass = InstructionsActivity.class;
        MainActivity.aboutActivityClass = AboutActivity.class;
    }

}
