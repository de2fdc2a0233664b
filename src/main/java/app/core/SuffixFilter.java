package app.core;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the files whose names end with one of the suffixes. */
public class SuffixFilter implements FilenameFilter {
    public final String[] suffixes;

    public SuffixFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Matching is case-sensitive. With no suffixes nothing is accepted; an empty suffix
        // accepts every name.
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
