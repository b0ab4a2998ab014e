/*
 * Runs its assignments one at a time, in the iterable's order, against a single game instance.
 * NoAssignment wraps only the no-op Assignment.NoAssignment, so running it changes nothing.
 */
package com.welrotor.gamebook.android.model;

import java.util.Arrays;

public class AssignmentSequence {
    public final static AssignmentSequence NoAssignment = new AssignmentSequence(Arrays.asList(Assignment.NoAssignment));

    public AssignmentSequence(Iterable<Assignment> assignments) {

        NullArgumentException.check(assignments, "assignments");

        _assignments = assignments;
    }
    private final Iterable<Assignment> _assignments;
    public Iterable<Assignment> getAssignments() {
        return _assignments;
    }

    public void runSequence(GamebookInstance gamebookInstance) {
        for (Assignment assignment : getAssignments()) {
            assignment.runAssignment(gamebookInstance);
        }
    }
}
