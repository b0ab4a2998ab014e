/*
 * Callback that receives each new scene an AndroidGamebookPlayer announces.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

public interface IAndroidGamebookPlayerObserver {
    void updateNewScene(AndroidGamebookPlayer sender, NewSceneEventArgs e);
}
