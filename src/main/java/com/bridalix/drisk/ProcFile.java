/*
 * A File whose text is read once in the constructor and kept in content. length reports that
 * text's character count instead of the on-disk size. It parcels as the path followed by the
 * content, and Cgroup extends it.
 */
package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 文件名：ProcFile
 */
public class ProcFile extends File implements Parcelable {
    public final String content;

    public ProcFile(String name) {
        super(name);
        this.content = readFile(name);
    }

    public long length() {
        return (long) this.content.length();
    }

    /**
     * Writes the separator before every line except the first, so lines "a" and "b" give "a\nb"
     * with no trailing newline. Any failure, including a missing file, closes the reader if it was
     * opened and rethrows the original throwable unchanged, even though it is undeclared.
     */
    public static String readFile(String path) {
        StringBuilder orData = new StringBuilder();
        BufferedReader reader = null;
        try {
            String previousLine = "";
            reader = new BufferedReader(new FileReader(path));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                orData.append(previousLine);
                orData.append(line);
                previousLine = "\n";
            }
            String orData2 = orData.toString();
            try {
                reader.close();
            } catch (IOException e) {
            }
            return orData2;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                }
            }
            throw ProcFile.<RuntimeException>rethrow(th);
        }
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(this.content);
    }

    /**
     * Reads the path and then the content, the order writeToParcel uses.
     */
    public ProcFile(Parcel in) {
        super(in.readString());
        this.content = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        public ProcFile createFromParcel(Parcel in) {
            return new ProcFile(in);
        }

        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };
}
