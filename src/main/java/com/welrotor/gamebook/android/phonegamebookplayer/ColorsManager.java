/*
 * Chooses the active color theme and builds its ColorsCombo from color resources. The theme id is
 * read once from private shared preferences and cached in a static field, and switchColorsCombo
 * advances that cached id and stores it back.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ColorsManager {

	private static final String COLORS_FILE_NAME = "ColorsFile";

	private static final String currentColorsComboKey = "currentColorsCombo";

	/**
	 * Theme ids run consecutively from zero so that switchColorsCombo can cycle them modulo
	 * COLORS_COMBOS_NUMBER.
	 */
	public final static int ID_COLORS_WHITEONBLACK = 0;	
	public final static int ID_COLORS_BLACKONWHITE = 1;
	public final static int COLORS_COMBOS_NUMBER = 2;

	/**
	 * -1 marks an id that has not yet been read from preferences.
	 */
	private static int currentColorsCombo = -1;

	public static ColorsCombo getCurrentColorsCombo(Context appContext) {

		// The first call loads the stored id and falls back to white-on-black when nothing was
		// saved.
		if(currentColorsCombo == -1)
			currentColorsCombo = appContext.getSharedPreferences(COLORS_FILE_NAME, Activity.MODE_PRIVATE).getInt(currentColorsComboKey, ID_COLORS_WHITEONBLACK);

		final int bg, choice, chosen, emph, scene;

		switch (currentColorsCombo) {
		case ID_COLORS_BLACKONWHITE:
			bg = appContext.getResources().getColor(R.color.blackOnWhite_background);
			choice = appContext.getResources().getColor(R.color.blackOnWhite_choice);
			chosen = appContext.getResources().getColor(R.color.blackOnWhite_chosen);
			emph = appContext.getResources().getColor(R.color.blackOnWhite_emphasize);
			scene = appContext.getResources().getColor(R.color.blackOnWhite_scene);
			break;

		case ID_COLORS_WHITEONBLACK:
			bg = appContext.getResources().getColor(R.color.whiteOnBlack_background);
			choice = appContext.getResources().getColor(R.color.whiteOnBlack_choice);
			chosen = appContext.getResources().getColor(R.color.whiteOnBlack_chosen);
			emph = appContext.getResources().getColor(R.color.whiteOnBlack_emphasize);
			scene = appContext.getResources().getColor(R.color.whiteOnBlack_scene);
			break;

		// Any stored id outside the known themes throws instead of returning a combo.
		default:
			throw new RuntimeException("Banana - Colors switch defaulted");
		}

		return  new ColorsCombo(bg, scene, choice, chosen, emph);
	}

	public static void switchColorsCombo(Context appContext) {
		SharedPreferences pref = appContext.getSharedPreferences(COLORS_FILE_NAME, Activity.MODE_PRIVATE);		
		SharedPreferences.Editor editor = pref.edit();

		// Cycles the cached id, e.g. 1 -> (1+1)%2 = 0, and commit writes it synchronously so the
		// choice survives a restart.
		ColorsManager.currentColorsCombo = (ColorsManager.currentColorsCombo +1)%COLORS_COMBOS_NUMBER;
		editor.putInt(currentColorsComboKey, ColorsManager.currentColorsCombo);
		editor.commit();
	}
}
