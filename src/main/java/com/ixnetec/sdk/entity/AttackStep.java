/*
 * Parcelable record of one step: a time kept as the decimal text of a millisecond value, and a
 * content string, written to and read from a Parcel in that order.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AttackStep implements Parcelable {

    public AttackStep() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(time);
        parcel.writeString(content);
    }

    public static final Creator<AttackStep> CREATOR = new Creator<AttackStep>() {
        @Override
        public AttackStep createFromParcel(Parcel in) {
            return new AttackStep(in);
        }

        @Override
        public AttackStep[] newArray(int size) {
            return new AttackStep[size];
        }
    };

    /**
     * The long is converted once here, so 1500 becomes the string "1500" and a Parcel carries it
     * as text.
     */
    public AttackStep(long time,String content){
        this.time = String.valueOf(time);
        this.content = content;
    }


    public AttackStep(Parcel in) {
        time = in.readString();
        content = in.readString();
    }

    public String time;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }
}
