/*
 * Callbacks for changes to an StData's visit set, its per-visit data, or its summary state.
 */
package edu.belsavel.schedulability.model;

public interface StDataListener {

    void visitSetChanged(StData iSource);

    void visitDataChanged(StVisit iSource, StData iParent);

    void stateChanged(StData iSource, StDataState iOldState, StDataState iNewState);


}
