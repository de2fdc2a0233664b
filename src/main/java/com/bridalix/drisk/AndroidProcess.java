/*
 * Parcelable value pairing a process name with a pid, so it can cross an Android Parcel and be
 * rebuilt through CREATOR.
 */
package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

public class AndroidProcess implements Parcelable {

    public final String processName;

    public final int pid;

    /**
     * Reads the string and then the int, the order writeToParcel writes them; changing one order
     * without the other garbles both fields.
     */
    public AndroidProcess(Parcel in) {
        processName = in.readString();
        pid = in.readInt();
    }

    public String toString()
    {
        return "AndroidProcess [name=" + processName + ", pid=" + pid + "]";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(processName);
        dest.writeInt(pid);
    }

    public static final Creator<AndroidProcess> CREATOR = new Creator<AndroidProcess>() {
        public AndroidProcess createFromParcel(Parcel in) {
            return new AndroidProcess(in);
        }

        public AndroidProcess[] newArray(int size) {
            return new AndroidProcess[size];
        }
    };
}
