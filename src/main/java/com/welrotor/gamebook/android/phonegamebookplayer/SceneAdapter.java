/*
 * Holds one scene's body text and choices and passes a player's choice on to registered observers:
 * selectChoice wraps the choice in ChoiceSelectedEventArgs, and notifyChoiceSelected calls each
 * attached observer with this adapter and those args, in the order they were attached.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import com.welrotor.gamebook.android.model.Choice;
import com.welrotor.gamebook.android.model.NullArgumentException;
import com.welrotor.gamebook.android.model.body.DecoratedString;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter
{
	// instance variables
	private final List<ISceneAdapterObserver> _observers = new ArrayList<ISceneAdapterObserver>();
	private final Iterable<DecoratedString> _body;
	private final Iterable<Choice> _choices;

	/*
	 * Initializes a new SceneAdapter that can be used to interact with the
	 * player.
	 */
	public SceneAdapter(Iterable<DecoratedString> body, Iterable<Choice> choices)
	{
		this._body = body;
		this._choices = choices;
	}

	public void attachObserver(ISceneAdapterObserver observer)
	{
		// Null observers are rejected; the same observer may be added twice and is then notified
		// twice per choice.
		NullArgumentException.check(observer, "observer");
		this._observers.add(observer);
	}

	public void detachObserver(ISceneAdapterObserver observer)
	{
		NullArgumentException.check(observer, "observer");
		// ArrayList.remove drops only the first matching entry, so an observer attached twice
		// stays attached once.
		this._observers.remove(observer);
	}

	public void notifyChoiceSelected(ChoiceSelectedEventArgs eventArgs)
	{
		for (ISceneAdapterObserver observer : this._observers)
		{
			observer.updateChoiceSelected(this, eventArgs);
		}
	}

	public Iterable<DecoratedString> getBody()
	{
		return _body;
	}

	public Iterable<Choice> getChoices()
	{
		return _choices;
	}

	public void selectChoice(Choice choice)
	{
		notifyChoiceSelected(new ChoiceSelectedEventArgs(choice));

	}
}
