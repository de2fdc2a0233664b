/*
 * Holds one global on/off flag; setEnabled stores the value and returns it.
 */
package app.core;

public class FeatureSwitch {
    public static boolean enabled;


    public static boolean setEnabled(boolean enabled) {
        FeatureSwitch.enabled = enabled;
        return enabled;
    }
}
