/*
 * String form of a choice: body text, check text, a validator flag and its decisions. The Choice
 * constructor converts a model choice and each of its decisions, and getChoice builds a new Choice
 * by parsing the check and converting each decision back in list order.
 */
package com.welrotor.gamebook.android.model.xmlstringgamebook;

import com.welrotor.gamebook.android.model.Check;
import com.welrotor.gamebook.android.model.Choice;
import com.welrotor.gamebook.android.model.Decision;

import java.util.ArrayList;
import java.util.List;

public class XmlStringChoice {
    
    private String _body;

    public String getBody() {
        return _body;
    }

    public void setBody(String body) {
        this._body = body;
    }

    private String _checkString;

    public String getCheckString() {
        return _checkString;
    }

    public void setCheckString(String checkString) {
        this._checkString = checkString;
    }

    private List<XmlStringDecision> _decisions;

    public List<XmlStringDecision> getDecisions() {
        return _decisions;
    }

    public void setDecisions(List<XmlStringDecision> decisions) {
        this._decisions = decisions;
    }

    private boolean _ignorableByValidator;

    public boolean isIgnorableByValidator() {
        return _ignorableByValidator;
    }

    public void setIgnorableByValidator(boolean validatorCanIgnore) {
        this._ignorableByValidator = validatorCanIgnore;
    }

    public XmlStringChoice()
    {
		
    }

    public XmlStringChoice(Choice choice)
    {
        setIgnorableByValidator(choice.isIgnorableByValidator());
        setBody(choice.getBody());
        // The check is kept as its toString text and parsed again by Check.ParseCheck in
        // getChoice, so those two must agree.
        setCheckString(choice.getCheck().toString());
        setDecisions(new ArrayList<XmlStringDecision>());
        for(Decision decision : choice.getDecisions())
        {
            getDecisions().add(new XmlStringDecision(decision));
        }
    }


    public Choice getChoice()
    {
        Choice result = new Choice(Check.ParseCheck(getCheckString()),
                getBody(), isIgnorableByValidator());
        // The decision list must be set before this call, because the no-argument constructor
        // leaves it null; the loader always sets it, even when the list is empty.
        for(XmlStringDecision xmlStringDecision: getDecisions())
        {
            result.addDecision(xmlStringDecision.getDecision());
        }
        
        return result;
    }
}
