package edu.belsavel.schedulability.model;

/**
 * A factory for creating schedulability display models for the various calendar panels.
 * Models are created with:
 * <pre>
 *    new StDisplayModelFactory().createSchedulabilityModel();
 * </pre>
 *
 * @see StSchedulabilityDisplayModel
 */
public class StDisplayModelFactory {

    /**
     * Each call returns a new model, so panels never share one through this factory.
     */
    public StSchedulabilityDisplayModelIf createSchedulabilityModel() {
        return new StSchedulabilityDisplayModel();
    }

}
