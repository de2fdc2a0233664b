/*
 * Mutable holder that pairs a label string with an Android Context.
 */
package app.core;

import android.content.Context;

public class SdkConfig {
    public String label;
    public Context context;
}
