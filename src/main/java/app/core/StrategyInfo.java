/*
 * Has no state; toString returns one fixed Strategy text made of empty, zero and null values.
 */
package app.core;

public class StrategyInfo {

    public StrategyInfo() {
    }

    @Override
    public String toString() {
        return "Strategy [alert_content=" + "" + ", toast_content=" + "" + ", itemType=" + 0 + ", itemName=" + (String) null + ", virus_strategy=" + 0 + ", attack_strategy=" + 0 + "]";
    }
}
