package cn.lansatec.libproject.compile;

/**
 * Cleans the device texts that go into the risk report.
 */
public class StringFilter {

    /** The text without control characters and surrounding blanks; "" for none. */
    public static String cleanDeviceText(String text) {
        if (text == null) {
            return "";
        }
        // \p{Cntrl} removes ASCII control characters such as tabs and newlines, also from inside
        // the text.
        return text.replaceAll("\\p{Cntrl}", "").trim();
    }

    /** The leading version number of the text ("13" of "13 beta", "8.1.0" of "8.1.0-r2"). */
    public static String cleanVersionText(String text) {
        String clean = cleanDeviceText(text);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\d+(\\.\\d+)*").matcher(clean);
        // With no leading digits the cleaned text is returned whole, so "beta" stays "beta".
        return m.find() ? m.group() : clean;
    }
}
