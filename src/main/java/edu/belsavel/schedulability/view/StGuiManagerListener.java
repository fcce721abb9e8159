package edu.belsavel.schedulability.view;

/**
 * Listener told whether an StGuiManager was initialized or updated.
 **/
public interface StGuiManagerListener {

    /**
     * Each success callback has a matching failure callback below.
     */
    void stGuiInitialized(StGuiManager iGuiManager);

    void stGuiUpdated(StGuiManager iGuiManager);

    void stGuiNotInitialized(StGuiManager iGuiManager);

    void stGuiNotUpdated(StGuiManager iGuiManager);
}
