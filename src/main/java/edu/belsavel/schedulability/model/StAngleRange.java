package edu.belsavel.schedulability.model;

/**
 * An concrete class encapsulating a range of angles (in degrees).
 * Both start and stop angles are "inclusive".
 */
public class StAngleRange {

    /**
     * The start and end angles may be set independently. No ordering between them is enforced.
     */
    private Double fStartAngle;

    public Double getfEndAngle() {
        return this.fEndAngle;
    }

    private Double fEndAngle;

    public StAngleRange(Double iStartAngle, Double iEndAngle) {
        fStartAngle = iStartAngle;
        fEndAngle = iEndAngle;
    }

    public Double getfStartAngle() {
        return this.fStartAngle;
    }

    public void setfStartAngle(Double iStartAngle) {
        this.fStartAngle = iStartAngle;
    }

    public void setfEndAngle(Double iEndAngle) {
        this.fEndAngle = iEndAngle;
    }

    /**
     * Both angles must be non-null here. Output looks like "(10.0, 20.0)".
     */
    public String toString() {
        return "(" + fStartAngle.toString() + ", " + fEndAngle.toString() + ")";
    }


}
