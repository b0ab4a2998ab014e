/*
 * Holds the loaded gamebook and its title in static fields shared across the app. loadGamebook
 * parses the bundled raw XML resource, stores the result and copies its title. Until it runs, both
 * getters return null, which GamebookActivity.onPause checks before saving.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import android.content.Context;

import com.welrotor.gamebook.android.model.Gamebook;
import com.welrotor.gamebook.android.model.persistence.GamebookStreamXmlPersistor;
import com.welrotor.gamebook.android.model.persistence.IGamebookPersistor;

public class GamebookManager {
	private static String _gamebookTitle;

	public static String getGamebookTitle() {
		return _gamebookTitle;
	}

	private static void setGamebookTitle(String gamebookTitle) {
		GamebookManager._gamebookTitle = gamebookTitle;
	}

	private static Gamebook _gamebook;

	public static Gamebook getGamebook() {
		return _gamebook;
	}

	private static void setGamebook(Gamebook gamebook) {
		GamebookManager._gamebook = gamebook;
	}

	public static Gamebook loadGamebook(Context appContext) {

		// The persistor reads from the raw resource stream, and its first argument is passed as
		// null.
		IGamebookPersistor gamebookPersistor =new GamebookStreamXmlPersistor(null, appContext.getResources().openRawResource(R.raw.gamebook));
		setGamebook(gamebookPersistor.load());
		setGamebookTitle(getGamebook().getTitle());

		return getGamebook();
	}
}
