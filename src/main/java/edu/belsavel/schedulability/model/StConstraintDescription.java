package edu.belsavel.schedulability.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A concrete class defining constraints, both the restrictions on 
 * observers and the restrictions on the observatory.  The same 
 * placeholder for a human-readable description is also present.  
 * A constraint cannot be instantiated without specifying both restrictions.
 */
public class StConstraintDescription implements Comparable {
    
    /**
     * A null type is reported as "" by getType. Name and tip text are returned as stored.
     */
    private String fName = null;
    private String fType = null;
    private String fTipText = "";
    private Collection fObservatoryRestrictions = null;
    private Collection fObserverRequirements = null;  
    
    /**
     * Constructor
     * 
     * @param iName  The name of the constraint.
     * @param iObserverRequirements  The required observer resources. 
     * @param iObservatoryRestrictions  The restrictions placed on the observatory during the 
     * visit.
     * @throws StModelException
     */
    public StConstraintDescription(String iName, Collection iObserverRequirements, Collection iObservatoryRestrictions) throws StModelException {
	this(iName, "", iObserverRequirements, iObservatoryRestrictions);
    }
 


    /**
     * Constructor
     * 
     * @param iName  The name of the constraint.
     * @param iType  The constraint type.  
     * @param iObserverRequirements  The required observer resources. 
     * @param iObservatoryRestrictions  The restrictions placed on the observatory during the 
     * visit.  
     * @throws StModelException
     */
    public StConstraintDescription(String iName, String iType, Collection iObserverRequirements, Collection iObservatoryRestrictions) throws StModelException {
 	// Each collection setter validates and copies independently.
 	setName(iName);
 	setType(iType);
 	setObserverRequirements(iObserverRequirements);
 	setObservatoryRestrictions(iObservatoryRestrictions);
    }
    
 
    /**
     * Constructor
     * 
     * @param iName  The name of the constraint.
     * @param iObserverRequirementsNames  The names of the required observer resources.  A collective unit
     * description is instantiated based on this value.
     * @param iObservatoryRestrictionsNames  The names of the restrictions on the observatory.  
     * This is used to instantiate a collective unit description.
     */
    public StConstraintDescription(String iName, 
    	    				   String[] iObserverRequirementsNames, 
    	    				   String[] iObservatoryRestrictionsNames) {
	this(iName, "", iObserverRequirementsNames, iObservatoryRestrictionsNames);
    }
    
 
    /**
     * Constructor
     * 
     * @param iName  The name of the constraint.
     * @param iType  The constraint type.  
     * @param iObserverRequirementsNames  The names of the required observer resources.  A collective unit
     * description is instantiated based on this value.
     * @param iObservatoryRestrictionsNames  The names of the restrictions on the observatory.  
     * This is used to instantiate a collective unit description.
     */
    public StConstraintDescription(String iName, 
	    				   String iType, 
	    				   String[] iObserverRequirementsNames, 
	    				   String[] iObservatoryRestrictionsNames) {

    	setName(iName);
    	setType(iType);
    	setObserverRequirements(iObserverRequirementsNames);
    	setObservatoryRestrictions(iObservatoryRestrictionsNames);
	    
	}
    
    
    
    /**
     * Orders constraint descriptions by name.
     */
    public int compareTo(Object iOtherConstraintDescription) throws ClassCastException {
	// The check uses this object's runtime class. A base instance therefore accepts subclass
	// arguments, but a subclass instance rejects a plain base instance.
	if (!(this.getClass().isInstance(iOtherConstraintDescription))) {
	    throw new ClassCastException("Input object must be of type " + 
		    this.getClass().getName() + "!");
	}
	StConstraintDescription lOtherConstraintDescription = (StConstraintDescription)iOtherConstraintDescription;
	// Ordering is by name alone. Two descriptions with equal names compare as 0.
	return getName().compareTo(lOtherConstraintDescription.getName());
    }
    
 
    /**
     * Returns the name of the constraint.
     */
    public final String getName() {
 	return fName;
     }
  
    protected final void setName(String iName) {
 	fName = iName;
    }
    
    
    public String getType() {
	return fType == null ? "" : fType;
    }
    
    protected final void setType(String iType) {
	fType = iType;
    }
    
    
    public String getToolTipText() {
	return fTipText;
    }
    
    
    public void setToolTipText(String iTip) {
	fTipText = iTip;
    }
    


    /**
     * This returns a copy. By contrast, getObserverRequirements returns the stored collection
     * itself.
     */
    public final Collection getObservatoryRestrictions() {
	return new Vector(getObservatoryRestrictionsObject());
    }   
 
    
    private final Collection getObservatoryRestrictionsObject() {
	return fObservatoryRestrictions;
    }
    

    /**
     * Every entry is checked before anything is stored, so a bad entry throws and the previous
     * restrictions stay in place. A null collection is not accepted.
     */
    protected final void setObservatoryRestrictions(Collection iObservatoryRestrictions) throws StModelException {
	boolean lOK = true;
	Iterator iter = iObservatoryRestrictions.iterator();
	while (iter.hasNext()) {
    	    lOK = iter.next() instanceof StObservatoryRestrictionDescription;
	    if (!lOK) {
		throw new StModelException("All entries must be of type " + 
  	  	  	    StObservatoryRestrictionDescription.class.getName());
	    }
	}
	fObservatoryRestrictions = new Vector(iObservatoryRestrictions);
    }

    
    /**
     * This replaces any previous restrictions with one StObservatoryRestrictionDescription per name,
     * in array order.
     */
    protected final void setObservatoryRestrictions(String[] iObservatoryRestrictionsNames) {
	fObservatoryRestrictions = new Vector();
	for(int i=0; i < iObservatoryRestrictionsNames.length; i++) {
	    getObservatoryRestrictionsObject().add(new StObservatoryRestrictionDescription(iObservatoryRestrictionsNames[i]));
	}
    }
 
    
    public final Collection getObserverRequirements() {
	return fObserverRequirements;
    }
    

    /**
     * All entries are validated before the field is replaced. The stored Vector is a copy of the
     * caller's collection.
     */
    protected final void setObserverRequirements(Collection iObserverRequirements) throws StModelException {
	boolean lOK = true;
	Iterator iter = iObserverRequirements.iterator();
	while (iter.hasNext()) {
    	    lOK = iter.next() instanceof StObserverRequirementDescription;
	    if (!lOK) {
		throw new StModelException("All entries must be of type " + 
  	  	  	    StObserverRequirementDescription.class.getName());
	    }
	}
	fObserverRequirements = new Vector(iObserverRequirements);
    }

    
    /**
     * This replaces any previous requirements with one StObserverRequirementDescription per name,
     * in array order.
     */
    protected final void setObserverRequirements(String[] iObserverRequirementsNames) {
	fObserverRequirements = new Vector();
	for(int i=0; i < iObserverRequirementsNames.length; i++) {
	    this.getObserverRequirements().add(new StObserverRequirementDescription(iObserverRequirementsNames[i]));
	}
    }
    
    
    
    public String toString() {
	return getName() + ": " + getObserverRequirements() + "/" + getObservatoryRestrictionsObject();
    }

}
