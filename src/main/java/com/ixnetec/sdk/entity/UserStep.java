/*
 * Parcelable record of one user action with a time, an operation and a detail, all kept as strings
 * and carried through a Parcel in that order.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStep implements Parcelable {
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel 反序列化顺序即 parcel.readXX 的顺序
        parcel.writeString(time);
        parcel.writeString(operation);
        parcel.writeString(detail);
    }

    public UserStep() {

    }

    // 接收 Parcel
    public static final Creator<UserStep> CREATOR = new Creator<UserStep>() {
        @Override
        public UserStep createFromParcel(Parcel in) {
            return new UserStep(in);
        }

        @Override
        public UserStep[] newArray(int size) {
            return new UserStep[size];
        }
    };

    /**
     * The millisecond value is stored as decimal text, so 250 becomes "250".
     */
    public UserStep(long time,String operation,String detail){
        this.time = String.valueOf(time);
        this.operation = operation;
        this.detail = detail;
    }

    // 从 Parcel 反序列化
    public UserStep(Parcel in) {
        time = in.readString();
        operation = in.readString();
        detail = in.readString();
    }

    public String time;
    public String operation;
    public String detail;

    @Override
    public int describeContents() {
        return 0;
    }
}
