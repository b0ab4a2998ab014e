/*
 * Callback through which a SceneAdapter reports the choice the reader selected.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

public interface ISceneAdapterObserver {
	void updateChoiceSelected(SceneAdapter sender, ChoiceSelectedEventArgs e);
}
