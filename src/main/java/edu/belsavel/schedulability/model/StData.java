/*
 * Contract for schedulability data over a set of visits: summary state, per-visit data lookup,
 * bulk visit-data replacement and listener registration.
 */
package edu.belsavel.schedulability.model;

import java.util.List;

public interface StData extends StProcessingDiagnosible, StVisitDataListener {

    void addStDataListener(StDataListener iListener);

    StDataState getState();

    StVisitData getVisitData(StVisit iVisit);

    List<? extends StVisit> getVisits();
    
    void removeStDataListener(StDataListener iListener);

    void setUpdating();
    
    void setVisitData(StVisitDataList iVisitData);


}
