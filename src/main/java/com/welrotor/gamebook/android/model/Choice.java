/*
 * Holds one option in a scene: a check that GamebookPlayer uses to decide whether the option is
 * offered, its display text, and the ordered decisions tried when it is picked. It also carries an
 * ignorable-by-validator flag, which defaults to false.
 */
package com.welrotor.gamebook.android.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Choice {

    public Choice(Check check, String displayText, Collection<Decision> decisions)
    {
      this(check, displayText, false, decisions);
    }

    public Choice(Check check, String displayText, boolean ignorableByValidator) {
        this(check, displayText, ignorableByValidator, new ArrayList<Decision>());
    }

    /**
     * The decisions are copied into a new list, so later changes to the caller's collection do not
     * reach the choice. A null displayText is reported under the name body.
     */
    public Choice(Check check, String displayText, boolean ignorableByValidator, Collection<Decision> decisions) {
        NullArgumentException.check(check, "check");
        NullArgumentException.check(displayText, "body");
        NullArgumentException.check(decisions, "decisions");

        _check = check;
        _body = displayText;
        _decisions = new ArrayList<Decision>(decisions);
        _ignorableByValidator = ignorableByValidator;
    }
    private String _body;
    public String getBody() {
        return _body;
    }

    private Check _check;
    public Check getCheck() {
        return _check;
    }

    private boolean _ignorableByValidator;
    public boolean isIgnorableByValidator() {
      return _ignorableByValidator;
    }

    public void setIgnorableByValidator(boolean ignorable) {
        _ignorableByValidator = ignorable;
    }

    private final List<Decision> _decisions;
    public Iterable<Decision> getDecisions() {
        return _decisions;
    }
    /**
     * Index-based edits follow List rules and throw IndexOutOfBoundsException for a bad index.
     */
    public void removeDecision(int index)
    {
        _decisions.remove(index);
    }
    public void insertDecision(int index, Decision decision)
    {
        _decisions.add(index, decision);
    }
    public void addDecision(Decision decision)
    {
        _decisions.add(decision);
    }
    /**
     * The new decision is inserted at index and pushes the old one to index+1, which is then
     * removed. For example, [a,b,c] with replaceDecision(1,x) becomes [a,x,b,c] and then [a,x,c].
     */
    public void replaceDecision(int index, Decision decision)
    {
        _decisions.add(index, decision);
        _decisions.remove(index + 1);
    }
    public Decision getDecision(int index) { return _decisions.get(index); }

    @Override
    public String toString()
    {
        return getBody();
    }
}
