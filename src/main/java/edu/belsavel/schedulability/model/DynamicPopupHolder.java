package edu.belsavel.schedulability.model;

import javax.swing.JPopupMenu;

/**
 * Lets a panel supply its own popup instead of a global one.
 */
public interface DynamicPopupHolder {
    /**
     * Used to set or get the
     * popup menu which wants to be placed on the panel instead
     * of one of the globally predefined popups.
     */
    JPopupMenu getPopup();


    void setPopup(JPopupMenu iPopup);
}
