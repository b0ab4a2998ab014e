/*
 * Wraps a GamebookPlayer so that each scene becomes a SceneAdapter that is broadcast to the
 * attached observers. play starts at a named scene or at the initial one. Every adapter built here
 * has this player attached as its observer, so a choice picked in the adapter comes back through
 * updateChoiceSelected, advances the inner player and broadcasts the next scene. Notification runs
 * synchronously inside play, so observers must be attached before play is called.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import com.welrotor.gamebook.android.model.Choice;
import com.welrotor.gamebook.android.model.Gamebook;
import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.GamebookPlayer;
import com.welrotor.gamebook.android.model.NullArgumentException;
import com.welrotor.gamebook.android.model.Scene;
import com.welrotor.gamebook.android.model.SceneSection;
import com.welrotor.gamebook.android.model.body.DecoratedString;

import java.util.ArrayList;
import java.util.List;

public class AndroidGamebookPlayer implements ISceneAdapterObserver {
	private final GamebookPlayer _innerPlayer;
	private final Gamebook _gamebook;

	/**
	 * Observers are notified in attach order; the list allows duplicates, and a duplicate is
	 * notified once per add.
	 */
	private final List<IAndroidGamebookPlayerObserver> _observers = new ArrayList<IAndroidGamebookPlayerObserver>();

	public AndroidGamebookPlayer(Gamebook gamebook, GamebookInstance gamebookInstance) {
		this._innerPlayer = new GamebookPlayer(gamebook, gamebookInstance);
		this._gamebook = gamebook;
	}

	public void attachObserver(IAndroidGamebookPlayerObserver observer) {
		NullArgumentException.check(observer, "observer");

		_observers.add(observer);
	}

	public void detachObserver(IAndroidGamebookPlayerObserver observer) {
		NullArgumentException.check(observer, "observer");

		// Only the first occurrence of a duplicated observer is removed.
		_observers.remove(observer);
	}

	public void notifyNewScene(NewSceneEventArgs e) {
		for (IAndroidGamebookPlayerObserver observer : _observers) {
			observer.updateNewScene(this, e);
		}
	}

	public void play() {
		play(_gamebook.getInitialSceneName());
	}

	public void play(String sceneName) {
		SceneAdapter sceneAdapter = buildSceneAdapter(_gamebook.getScene(sceneName));

		// The event carries the requested name as given, not a name read back from the instance.
		notifyNewScene(new NewSceneEventArgs(sceneAdapter, sceneName, _innerPlayer.getGamebookInstance()));
	}

	/**
	 * Body text comes from the sections the inner player chooses to show. Each section's body is
	 * expanded into decorated strings against the current instance state and appended in section
	 * order, and the choices come from the same inner player.
	 */
	private SceneAdapter buildSceneAdapter(Scene scene) {
		Iterable<Choice> availableChoices = _innerPlayer.getAvailableChoices(scene);
		List<DecoratedString> decoratedStrings = new ArrayList<DecoratedString>();

		for (SceneSection currentSection : _innerPlayer.getSectionsToDisplay(scene))
		{
			decoratedStrings.addAll(Utilities.makeCollection(currentSection.getBody().buildDecoratedStringList(_innerPlayer.getGamebookInstance())));
		}

		SceneAdapter sceneAdapter = new SceneAdapter(decoratedStrings, availableChoices);
		// This subscription is what routes a selection back to updateChoiceSelected.
		sceneAdapter.attachObserver(this);
		return sceneAdapter;
	}

	/**
	 * Arguments are evaluated left to right, so playToNextScene runs first and getCurrentSceneName
	 * then reads the scene after the move.
	 */
	public void updateChoiceSelected(SceneAdapter sender, ChoiceSelectedEventArgs e) {
		notifyNewScene(
				new NewSceneEventArgs(
						buildSceneAdapter(
								_innerPlayer.playToNextScene(e.getSelectedChoice())),
								_innerPlayer.getGamebookInstance().getCurrentSceneName(),
								_innerPlayer.getGamebookInstance()));
	}
}
