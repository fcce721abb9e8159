package edu.belsavel.schedulability.view;

import java.util.EventListener;

/**
 * Observer of an StSchedulabilityTreeView. No caller needs a callback yet, so it declares none.
 */
public interface StSchedulabilityTreeViewListener extends EventListener {
}
