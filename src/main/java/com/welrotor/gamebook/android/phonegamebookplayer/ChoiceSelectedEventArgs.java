/*
 * Immutable carrier of the choice that a SceneAdapter reports to its observers as selected.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import com.welrotor.gamebook.android.model.Choice;

public class ChoiceSelectedEventArgs {
	private final Choice _selectedChoice;

	public ChoiceSelectedEventArgs(Choice choice) {
		_selectedChoice = choice;
	}

	public Choice getSelectedChoice() {
		return _selectedChoice;
	}
}
