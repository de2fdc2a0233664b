/*
 * Orders files by name using case-sensitive String.compareTo, so "B.txt" sorts before "a.txt".
 */
package app.core;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator<File> {
    public FileNameComparator() {
    }

    @Override
    public final int compare(File first, File second) {
        return first.getName().compareTo(second.getName());
    }
}
