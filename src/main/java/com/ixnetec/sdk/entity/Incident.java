/*
 * Parcelable button description holding a name and an optional StrategyBean. Incident.fromJson and
 * StrategyBean.fromJson call each other, so the objects nest as deeply as the JSON does.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Incident  implements Parcelable {

    public Incident() {

    }

    /**
     * optString gives "" for a missing buttonName, and clickInfo stays null unless "clickInfo"
     * holds a JSON object.
     */
    public static Incident fromJson(JSONObject jSONObject) {
        Incident jujuBean = new Incident();
        jujuBean.buttonName = jSONObject.optString("buttonName");
        JSONObject optJSONObject = jSONObject.optJSONObject("clickInfo");
        if (optJSONObject != null) {
            jujuBean.clickInfo = StrategyBean.fromJson(optJSONObject);
        }
        return jujuBean;
    }

    public String buttonName;
    public StrategyBean clickInfo;


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buttonName);
        // writeParcelable and the readParcelable call below both accept a null clickInfo, and the
        // StrategyBean class loader passed there lets the nested object be rebuilt.
        parcel.writeParcelable(clickInfo, i);
    }


    public static final Creator<Incident> CREATOR = new Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel in) {
            return new Incident(in);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };


    public Incident(Parcel in) {
        buttonName = in.readString();
        clickInfo = (StrategyBean) in.readParcelable(StrategyBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
