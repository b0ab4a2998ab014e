/*
 * Immutable set of five color ints for one theme: background, scene text, choice text, the
 * highlighted chosen choice and emphasized text. ColorsManager builds it from color resources; the
 * constructor order is background, scene, choice, chosen, emphasize, which differs from the local
 * variable order there.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

public class ColorsCombo {
	private final int backgroundColor;
	private final int sceneColor;
	private final int choiceColor;
	private final int chosenColor;
	private final int emphasizeColor;

	public ColorsCombo(int backgroundColor, int sceneColor, int choiceColor, int chosenColor, int emphasizeColor) {
		this.backgroundColor = backgroundColor;
		this.sceneColor = sceneColor;
		this.choiceColor = choiceColor;
		this.chosenColor = chosenColor;
		this.emphasizeColor = emphasizeColor;
	}

	public int getBackgroundColor() { return backgroundColor; }
	public int getSceneColor() { return sceneColor; }
	public int getChoiceColor() { return choiceColor; }
	public int getChosenColor() { return chosenColor; }
	public int getEmphasizeColor() { return emphasizeColor; }
}
