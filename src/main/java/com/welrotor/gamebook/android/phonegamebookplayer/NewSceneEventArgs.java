/*
 * Bundles a scene adapter, a scene name and a gamebook instance into one object whose final fields
 * are set once in the constructor and read back by getters.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import com.welrotor.gamebook.android.model.GamebookInstance;

public class NewSceneEventArgs
{

	// instance variables
	private final SceneAdapter _sceneAdapter;
	private final String _sceneName;
	private final GamebookInstance _gamebookInstance;

	/*
	 * Gets a NewSceneEventArgs instance that describes a new scene navigation
	 * event.
	 */
	public NewSceneEventArgs(SceneAdapter sceneAdapter, String sceneName, GamebookInstance gamebookInstance)
	{
		// No null checks are made, so any argument may be null and its getter then returns null.
		this._sceneAdapter = sceneAdapter;
		this._sceneName = sceneName;
		this._gamebookInstance = gamebookInstance;
	}

	public SceneAdapter getSceneAdapter()
	{
		return this._sceneAdapter;
	}

	public String getSceneName()
	{
		return this._sceneName;
	}

	public GamebookInstance getGamebookInstance()
	{
		return this._gamebookInstance;
	}
}
