/*
 * Holds one scene's ordered text sections, its ordered choices and an initial-scene flag. Both
 * lists are copied from the constructor's collections into lists the scene owns. A scene with no
 * choices counts as final. The edit methods change the lists by index and follow the usual List
 * bounds rules.
 */
package com.welrotor.gamebook.android.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Scene {
    /**
     * Starts with no sections and no choices, so isFinalScene stays true until a choice is added.
     */
    public Scene()
    {
      this(new ArrayList<SceneSection>());
    }
    public Scene(Collection<SceneSection> sections) {
        this (sections, false, new ArrayList<Choice>());
    }
    public Scene(Collection<SceneSection> sections, Collection<Choice> choices) {
        this (sections, false, choices);
    }
    /**
     * Null collections are rejected, but null elements inside them are kept.
     */
    public Scene(Collection<SceneSection> sections, boolean initial, Collection<Choice> choices) {
        NullArgumentException.check(sections, "sections");
        NullArgumentException.check(choices, "choices");

        _sections = new ArrayList<SceneSection>(sections);
        _choices = new ArrayList<Choice>(choices);
        _initial = initial;
    }

    private boolean _initial;
    public boolean isInitial() { return _initial; }
    public void setInitial(boolean value) {
        _initial = value;
    }

    private final List<SceneSection> _sections;
    public Iterable<SceneSection> getSections()
    {
      return _sections;
    }

    private final List<Choice> _choices;
    public Iterable<Choice> getChoices() {
        return _choices;
    }
    public boolean isFinalScene() {
        return _choices.isEmpty();
    }
    public void removeChoice(int index)
    {
        _choices.remove(index);
    }
    public void insertChoice(int index, Choice choice)
    {
        _choices.add(index, choice);
    }
    public void addChoice(Choice choice)
    {
        _choices.add(choice);
    }
    /**
     * Inserts the new choice and then removes the old one, which has shifted one place right. For
     * example, [a,b,c] with replaceChoice(1,x) becomes [a,x,b,c] and then [a,x,c].
     */
    public void replaceChoice(int index, Choice choice)
    {
        _choices.add(index, choice);
        _choices.remove(index + 1);
    }
    public Choice getChoice(int index) { return _choices.get(index); }

    public void removeSection(int index)
    {
        _sections.remove(index);
    }
    public void insertSection(int index, SceneSection section)
    {
        _sections.add(index, section);
    }
    public void addSection(SceneSection section)
    {
        _sections.add(section);
    }
    public void replaceSection(int index, SceneSection section)
    {
        _sections.add(index, section);
        _sections.remove(index + 1);
    }
    public SceneSection getSection(int index) { return _sections.get(index); }
}
