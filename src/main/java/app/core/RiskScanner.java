/*
 * A PbufferSurface that creates its surface as soon as it is constructed.
 */
package app.core;

public class RiskScanner extends PbufferSurface {

    public RiskScanner(EglEnvironment env) {
        super(env);
        createSurface();
    }

}
