package com.welrotor.gamebook.android.phonegamebookplayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;

import java.util.List;

/*
 * Manages the progress of the user regarding a gamebook (currentProgress) and holds the GamebookInstance
 */
public class ProgressManager
{
	/**
	 * SharedPreferences file name. Renaming it would leave existing saved progress unread.
	 */
	private static final String PROGRESS_FILE_NAME = "ProgressFile";
	
	// instance variables
	private static GamebookInstance _gamebookInstance;
	/**
	 * Static state, so there is one current progress per process.
	 */
	private static String _currentScene;

	/*
	 * Gets the name of the current scene.
	 */
	public static String getCurrentScene()
	{
		return ProgressManager._currentScene;
	}

	/*
	 * Sets the current scene to the specified scene name.
	 */
	public static void setCurrentScene(String currentScene)
	{
		ProgressManager._currentScene = currentScene;

	}

	/*
	 * Gets the current gamebook instance.
	 */
	public static GamebookInstance getGamebookInstance()
	{
		return _gamebookInstance;
	}

	public static void setGamebookInstance(GamebookInstance gamebookInstance)
	{
		_gamebookInstance = gamebookInstance;
	}

	/*
	 * Resets the current progress to the initial scene
	 */
	public static void resetProgress()
	{
		// build a new completely new gamebook instance
		setGamebookInstance(GamebookManager.getGamebook().buildNewGamebookInstance());

		// set the current scene
		setCurrentScene(GamebookManager.getGamebook().getInitialSceneName());
	}

	/*
	 * Loads the progress for the current base gamebook from internal storage
	 * (throws a RuntimeException if an attribute is missing or invalid)
	 */
	public static void loadProgress(Context appContext)
	{
		// open progress shared file
		SharedPreferences progressFile = appContext.getSharedPreferences(PROGRESS_FILE_NAME, Context.MODE_PRIVATE);

		// get the new gamebook instance
		GamebookInstance gamebookInstance = GamebookManager.getGamebook().buildNewGamebookInstance();

		// get attribute names from the new instance
		List<String> attrNames = Utilities.makeList(gamebookInstance.getAttributeNames());

		// set current scene name
		setCurrentScene(progressFile.getString("currentScene", GamebookManager.getGamebook().getInitialSceneName()));

		// set all the gamebook instance values from the saved progress
		for (int i = 0; i < attrNames.size(); ++i)
		{
			// Every attribute of a fresh instance must be present in the file. A missing key
			// throws, so old saves lacking new attributes fail to load.
			IAttributeValue value = null;
			String attrValueString = progressFile.getString(attrNames.get(i), null);

			if (attrValueString == null)
			{
				throw new RuntimeException("Error loading progress");
			}

			// The stored format is "<simple class name>;<value>", e.g. "IntegerAttributeValue;12".
			// Split only at the first ';', so a text value may be empty or hold ';' itself.
			String[] attrTokens = attrValueString.split(";", 2);

			String valueType = attrTokens[0];
			String valueString = attrTokens[1];

			if (valueType.equals("IntegerAttributeValue"))
			{
				// A non-numeric value throws NumberFormatException, which is also a
				// RuntimeException.
				value = new IntegerAttributeValue(Integer.parseInt(valueString));
			}

			if (valueType.equals("StringAttributeValue"))
			{
				value = new StringAttributeValue(valueString);
			}

			if (value == null)
			{
				throw new RuntimeException("Error loading progress");
			}

			// Values go into a local instance, and the shared one is replaced only after the loop.
			// A throw therefore keeps the old instance, but the scene set above has already
			// changed.
			gamebookInstance.setAttributeValue(attrNames.get(i), value);
		}

		// set the gamebook instance to the new instance
		setGamebookInstance(gamebookInstance);
	}

	/*
	 * Saves the current progress for the current base gamebook to internal
	 * storage
	 */
	public static void saveProgress(Context appContext)
	{
		// open progress shared file
		SharedPreferences progressFile = appContext.getSharedPreferences(PROGRESS_FILE_NAME, Context.MODE_PRIVATE);

		// create editor for the shared preferences
		SharedPreferences.Editor editor = progressFile.edit();

		// get attribute names and values from the current instance
		List<String> attrNames = Utilities.makeList(getGamebookInstance().getAttributeNames());
		// Names and values are paired by index, so both iterables must give entries in the same
		// order.
		List<IAttributeValue> attrValues = Utilities.makeList(getGamebookInstance().getAttributeValues());

		// save current scene
		editor.putString("currentScene", getCurrentScene());

		// save all the gamebook instance values
		for (int i = 0; i < attrNames.size(); ++i)
		{
			// Writes the format that loadProgress parses. Only IntegerAttributeValue and
			// StringAttributeValue can be read back.
			editor.putString(attrNames.get(i), attrValues.get(i).getClass().getSimpleName() + ";" + attrValues.get(i).toString());
		}

		// commit changes
		editor.commit();
	}
}
