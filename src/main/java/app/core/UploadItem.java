package app.core;

import java.util.Arrays;

/** One call of a watched system service from a listened SDK's code (code 57). */
public class UploadItem {
    public String methodName;
    public long callTime;
    public StackTraceElement[] stack;
    public String sdkFlagName;
    public String sdkPermCode;
    public String stackMd5;

    public String getStackString() {
        // Null when no stack was captured. Otherwise every frame ends with a newline.
        if (stack == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack) {
            sb.append(element).append('\n');
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UploadItem)) {
            return false;
        }
        UploadItem item = (UploadItem) other;
        // String.valueOf lets null names be compared without a NullPointerException.
        return String.valueOf(methodName).equals(String.valueOf(item.methodName))
                && String.valueOf(sdkFlagName).equals(String.valueOf(item.sdkFlagName))
                && Arrays.equals(stack, item.stack);
    }

    @Override
    public int hashCode() {
        // Leaves out sdkFlagName. This is still consistent with equals, since equal items share
        // name and stack.
        return 31 * String.valueOf(methodName).hashCode() + Arrays.hashCode(stack);
    }
}
