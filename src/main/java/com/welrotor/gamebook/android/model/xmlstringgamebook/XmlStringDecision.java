/*
 * String form of a decision: the next scene name, the check text and a list of string assignments.
 * The Decision constructor converts a model decision, and getDecision parses the check and every
 * assignment back into a new Decision built around an AssignmentSequence.
 */
package com.welrotor.gamebook.android.model.xmlstringgamebook;

import com.welrotor.gamebook.android.model.Assignment;
import com.welrotor.gamebook.android.model.AssignmentSequence;
import com.welrotor.gamebook.android.model.Check;
import com.welrotor.gamebook.android.model.Decision;

import java.util.ArrayList;
import java.util.List;

public class XmlStringDecision {
    private List<XmlStringAssignment> _assignments;

    public List<XmlStringAssignment> getAssignments() {
        return _assignments;
    }

    public void setAssignments(List<XmlStringAssignment> assignments) {
        this._assignments = assignments;
    }

    private String _checkString;

    public String getCheckString() {
        return _checkString;
    }

    public void setCheckString(String checkString) {
        this._checkString = checkString;
    }

    private String _nextSceneName;

    public String getNextSceneName() {
        return _nextSceneName;
    }

    public void setNextSceneName(String nextSceneName) {
        this._nextSceneName = nextSceneName;
    }
    
    public XmlStringDecision()
    {
		
    }

    public XmlStringDecision(Decision decision)
    {
        // A null next scene name is stored here as null.
        setNextSceneName(decision.getNextSceneName());
        setCheckString(decision.getCheck().toString());
        setAssignments(new ArrayList<XmlStringAssignment>());
        for(Assignment assignment: decision.getAssignmentSequence().getAssignments())
        {
            // The no-op Assignment.NoAssignment has no expression to write and is left out.
            if (assignment.getExpression() != null)
                getAssignments().add(new XmlStringAssignment(assignment));
        }
    }

    public Decision getDecision()
    {
        List<Assignment> assignments = new ArrayList<Assignment>();
        // Assignments are parsed in list order, so the sequence keeps the order in which they were
        // written; a list that was never set throws NullPointerException.
        for(XmlStringAssignment xmlStringAssignment: getAssignments())
        {
            assignments.add(xmlStringAssignment.getAssignment());
        }
    	
        // The check is parsed again on each call, so every call returns a separate Decision
        // object.
        return new Decision(Check.ParseCheck(getCheckString()),
                            new AssignmentSequence(assignments),
                            getNextSceneName());
    }
}
