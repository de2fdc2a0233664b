/*
 * Gates debug, info and stack-trace logging behind one static switch that is decided once, when
 * the class loads.
 */
package app.core;

import android.util.Log;

import java.io.File;

public final class DebugLog {
    public static boolean enabled;
    public static String logTag;
    
    static {
    	enabled = false;
    	try {
    		// Logging is on only if this marker file exists; any exception during the check leaves
    		// it off.
    		enabled = new File("/data/local/tmp/.wxgzdebug").exists();
    		
    	}catch (Exception e) {
		}
    	
    	logTag = "WxgzLogger";
    }

    /**
     * The caller's tag is used here; the static logTag field is not consulted.
     */
    public static void debug(String logTag, String text) {
        if (enabled) {
            Log.d(logTag, text);
        }
    }
    
    public static void printError(Throwable e) {
    	if ( enabled && e != null ) {
    		e.printStackTrace();
    	}
    }
    
    public static void info(String logTag, String text) {
    	if ( enabled ) {
    		Log.i(logTag, text);
    	}
    }
}
