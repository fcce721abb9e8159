package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.Renderable;

/**
 * An auxilary data entity can be anything -- it's purpose is to hold information
 * which is not a constraint, visit, or anything else.  But, is all the definition
 * that is needed.
 */
public interface StAuxilaryData extends Renderable {


}
