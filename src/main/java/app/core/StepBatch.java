/*
 * Holder that pairs an integer code with a list of AppRef items.
 */
package app.core;

import java.util.ArrayList;

public class StepBatch {
    public int code;
    public ArrayList<AppRef> items;
}
