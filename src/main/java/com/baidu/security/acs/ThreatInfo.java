/*
 * Holds one detected threat: its name, a rating, and int arrays of privacy, risk, style, action
 * and behavior codes, plus a native lookup that returns description strings for a feature type id.
 * The constructor stores the given arrays by reference without copying them.
 */
package com.baidu.security.acs;

import java.util.Arrays;

public class ThreatInfo {
    public String name;
    public int rating;
    public int[] privacies;
    public int[] risks;
    public int[] styles;
    public int[] actions;
    public int[] behaviors;

    public ThreatInfo(String name, int rating, int[] privacies, int[] risks, int[] styles,
            int[] action, int[] behavior) {
        this.name = name;
        this.rating = rating;
        this.privacies = privacies;
        this.risks = risks;
        this.styles = styles;
        this.actions = action;
        this.behaviors = behavior;
    }

    /**
     * Arrays.toString prints each array's contents and prints "null" for a null array, so results
     * with missing arrays can still be logged.
     */
    @Override
    public String toString() {
        return "ThreatInfo{" +
                "name='" + name + '\'' +
                ", rating=" + rating +
                ", privacies=" + Arrays.toString(privacies) +
                ", risks=" + Arrays.toString(risks) +
                ", styles=" + Arrays.toString(styles) +
                ", actions=" + Arrays.toString(actions) +
                ", behaviors=" + Arrays.toString(behaviors) +
                '}';
    }

    /**
     * description for threat feature type id
     */
    public static final int THREAT_DESC_RATING = 0;
    public static final int THREAT_DESC_PRIVACY = 1;
    public static final int THREAT_DESC_RISK = 2;
    public static final int THREAT_DESC_STYLE = 3;
    public static final int THREAT_DESC_ACTION = 4;
    public static final int THREAT_DESC_BEHAVIOR_EXT = 5;

    /**
     * Takes one of the THREAT_DESC_* ids declared above as its type argument.
     */
    public static native String[] getDescription(int type);
}
