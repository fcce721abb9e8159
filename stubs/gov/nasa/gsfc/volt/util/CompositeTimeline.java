/* Stand-in for the outside gov.nasa.gsfc.volt library interface CompositeTimeline, written from this project's callers. */
package gov.nasa.gsfc.volt.util;

import java.util.ArrayList;

/**
 * A timeline merged from lower-level timelines.
 */
public interface CompositeTimeline {

    /** Returns the timelines this one was merged from. */
    ArrayList getLowerLevel();
}
