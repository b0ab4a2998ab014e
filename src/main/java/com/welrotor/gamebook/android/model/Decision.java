/*
 * Describes one possible outcome of a choice: a check that must pass, assignments to run, and an
 * optional name of the next scene. The shorter constructors fill in NoCheck and NoAssignment for
 * the parts they omit. hasNextScene separates decisions that move the player from those that only
 * change attributes.
 */
package com.welrotor.gamebook.android.model;

public class Decision {
    public Decision(AssignmentSequence assignmentSequence, String targetScene) {
        this(Check.NoCheck, assignmentSequence, targetScene);
    }

    public Decision(String targetScene) {
        this(Check.NoCheck, AssignmentSequence.NoAssignment, targetScene);
    }

    /**
     * Leaves the target null, so GamebookPlayer runs these assignments and then goes on to the
     * following decisions.
     */
    public Decision(Check check, AssignmentSequence assignmentSequence) {
        this(check, assignmentSequence, null);
    }

    public Decision(Check check, String targetScene) {
        this(check, AssignmentSequence.NoAssignment, targetScene);
    }

    // targetScene may be null for a decision that only runs assignments
    public Decision(Check check, AssignmentSequence assignmentSequence, String targetScene) {
        NullArgumentException.check(check, "check");
        NullArgumentException.check(assignmentSequence, "assignmentSequence");

        _check = check;
        _assignmentSequence = assignmentSequence;
        _nextSceneName = targetScene;
    }

    private AssignmentSequence _assignmentSequence;
    public AssignmentSequence getAssignmentSequence() {
        return _assignmentSequence;
    }

    private Check _check;
    public Check getCheck() {
        return _check;
    }

    private String _nextSceneName;
    public String getNextSceneName() {
        return _nextSceneName;
    }
    public boolean hasNextScene() { return getNextSceneName() != null; }
}
