package cn.lansatec.util;

/**
 * Reads numbers out of the engine's result maps, where a value may be a number, a string or absent.
 */
public class CwUtils {

    public static int getIntVal(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Parsing as a double accepts "3.7" and "1e2". The cast truncates, so "3.7" gives 3
            // and "-3.7" gives -3.
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloatVal(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLongVal(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Long.parseLong takes whole numbers only, so "3.0" gives the default.
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
