package edu.belsavel.schedulability.model;

/**
 * Every callback does nothing. Subclasses override only the notifications they need.
 */
public class StDataListenerAdapter implements StDataListener {

    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StDataListener#visitSetChanged(edu.belsavel.schedulability.model.StData)
     */
    public void visitSetChanged(StData iSource) {
	//do nothing
    }


    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StDataListener#visitDataChanged(edu.belsavel.schedulability.model.StVisit, edu.belsavel.schedulability.model.StData)
     */
    public void visitDataChanged(StVisit iSource, StData iParent) {
	//do nothing
    }

    
    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StDataListener#stateChanged(edu.belsavel.schedulability.model.StData, edu.belsavel.schedulability.model.StDataState, edu.belsavel.schedulability.model.StDataState)
     */
    public void stateChanged(StData iSource, StDataState iOldState, StDataState iNewState) {
	//do nothing
    }

}
