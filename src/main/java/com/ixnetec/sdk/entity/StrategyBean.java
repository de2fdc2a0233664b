/*
 * Parcelable holder of string and int settings read from a JSON object by fromJson, with optional
 * left and right buttons parsed as Incident objects. Only the twelve plain fields go through a
 * Parcel: writeToParcel and the Parcel constructor list them in the same order. The two buttons
 * are not written, so a copy rebuilt from a Parcel has both buttons null.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class StrategyBean implements Parcelable {

    public StrategyBean() {

    }

    /**
     * Missing keys take the org.json defaults, "" for strings and 0 for ints, so an empty object
     * {} gives empty text and zero numbers. A button is set only when its key holds a JSON object
     * and otherwise stays null.
     */
    public static StrategyBean fromJson(JSONObject jSONObject) {
        StrategyBean xinluBean = new StrategyBean();
        xinluBean.msgContent = jSONObject.optString("msgContent");
        xinluBean.commType = jSONObject.optInt("commType");
        xinluBean.msgStyle = jSONObject.optInt("msgStyle");
        xinluBean.toastContent = jSONObject.optString("toastContent");
        xinluBean.toastTime = jSONObject.optInt("toastTime");
        xinluBean.ballPic = jSONObject.optString("ballPic");
        xinluBean.ballPosition = jSONObject.optInt("ballPosition");
        xinluBean.notifyTitle = jSONObject.optString("notifyTitle");
        xinluBean.notifyContent = jSONObject.optString("notifyContent");
        xinluBean.appPackage = jSONObject.optString("appPackage");
        xinluBean.appClass = jSONObject.optString("appClass");
        xinluBean.openUrl = jSONObject.optString("openUrl");
        JSONObject optJSONObject = jSONObject.optJSONObject("rightButton");
        if (optJSONObject != null) {
            xinluBean.rightButton = Incident.fromJson(optJSONObject);
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("leftButton");
        if (optJSONObject2 != null) {
            xinluBean.leftButton = Incident.fromJson(optJSONObject2);
        }
        return xinluBean;
    }

    public String msgContent;
    public int commType;
    public int msgStyle;
    public String toastContent;
    public int toastTime;
    public String ballPic;
    public int ballPosition;
    public String notifyTitle;
    public String notifyContent;
    public String appPackage;
    public String appClass;
    public String openUrl;
    public Incident rightButton;
    public Incident leftButton;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msgContent);
        parcel.writeInt(commType);
        parcel.writeInt(msgStyle);
        parcel.writeString(toastContent);
        parcel.writeInt(toastTime);
        parcel.writeString(ballPic);
        parcel.writeInt(ballPosition);
        parcel.writeString(notifyTitle);
        parcel.writeString(notifyContent);
        parcel.writeString(appPackage);
        parcel.writeString(appClass);
        parcel.writeString(openUrl);

    }

    public static final Creator<StrategyBean> CREATOR = new Creator<StrategyBean>() {
        @Override
        public StrategyBean createFromParcel(Parcel in) {
            return new StrategyBean(in);
        }

        @Override
        public StrategyBean[] newArray(int size) {
            return new StrategyBean[size];
        }
    };


    /**
     * Reads ints and strings in exactly the order writeToParcel wrote them.
     */
    public StrategyBean(Parcel in) {
        msgContent = in.readString();
        commType = in.readInt();
        msgStyle = in.readInt();
        toastContent = in.readString();
        toastTime = in.readInt();
        ballPic = in.readString();
        ballPosition = in.readInt();
        notifyTitle = in.readString();
        notifyContent = in.readString();
        appPackage = in.readString();
        appClass = in.readString();
        openUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
