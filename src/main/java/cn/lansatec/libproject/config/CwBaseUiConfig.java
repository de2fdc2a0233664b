/*
 * Holds styling values for a capture screen (colors, text sizes, a bottom margin, a result-button
 * color and an actionbar flag), with defaults picked per instance from VersionUtil checks. Two
 * static factories build an instance reflectively, one through a Context constructor and one
 * through a no-argument one. Both types must be assignable to this class, and both factories
 * return null on the reflective errors they catch.
 */
package cn.lansatec.libproject.config;

import android.content.Context;
import android.graphics.Color;

import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.ui.CwCustomerUiConfig;
import cn.lansatec.ui.CwLiveUiConfig;
import cn.lansatec.util.UiUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * UI配置类
 */
public class CwBaseUiConfig {
    /**
     * Opaque black as a packed ARGB int, the format every color field here uses.
     */
    private int liveBackgroundColor = 0xff000000;

    /**
     * Field initializers run on every construction, so each instance re-reads VersionUtil: a
     * ShanDong build gets 22 and any other build gets 20.
     */
    private int actionTipsTextSize = VersionUtil.isShanDongVersion() ? 22 : 20;//动作提示文字大小
    /**
     * ShanDong is tested first, so it wins if both checks were true. A build that is neither gets
     * 0xffffffff, opaque white.
     */
    private int actionTipsTextColor = VersionUtil.isShanDongVersion() ? Color.parseColor("#202020") : (VersionUtil.isChengDuVersion() ? Color.parseColor("#333333") : 0xffffffff);//动作提示文字颜色

    private int timeoutBigTextSize = VersionUtil.isShanDongVersion() ? 20 : 18;//超时提示大字体文字大小
    private int timeoutNormalTextSize = (VersionUtil.isShanDongVersion() || VersionUtil.isChengDuVersion()) ? 18 : 14;//超时提示普通字体文字大小
    private int timeoutTextBigColor = VersionUtil.isChengDuVersion() ? Color.parseColor("#333333") : 0xfffbc400;//超时提示大字体颜色颜色
    private int timeoutTextNormalColor = VersionUtil.isShanDongVersion() ? Color.parseColor("#7F202020") : (VersionUtil.isChengDuVersion() ? Color.parseColor("#333333") : 0xffffffff);//超时提示普通字体文字颜色
    /**
     * The value is 0 on ShanDong or ChengDu builds and 30 otherwise, then passed through
     * UiUtil.dip2px, so the getter returns the converted value.
     */
    private int timeoutTextMarginBottom = UiUtil.dip2px((VersionUtil.isShanDongVersion() || VersionUtil.isChengDuVersion()) ? 0 : 30);//超时提示底部距离

    private int btnBackColor = 0xffffffff;//结果页按钮背景色
    public boolean showActionbar = VersionUtil.isShanDongVersion() || VersionUtil.isChengDuVersion();
    /**
     * Calls the customer type's public Context constructor with the application context. A missing
     * constructor, an access or instantiation failure, or an exception thrown inside the
     * constructor yields null, so callers must check.
     */
    public static CwBaseUiConfig getCustomerUiConfig(Context context) {
        try {
            return CwCustomerUiConfig.class.getConstructor(Context.class).newInstance(context.getApplicationContext());
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            return null;
        }

    }

    /**
     * Uses Class.newInstance, which needs an accessible no-argument constructor; access and
     * instantiation failures return null.
     */
    public static CwBaseUiConfig getDefaultUiConfig() {
        try {
            return CwLiveUiConfig.class.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            return null;
        }
    }

    public int getActionTipsTextColor() {
        return actionTipsTextColor;
    }

    public int getActionTipsTextSize() {
        return actionTipsTextSize;
    }

    public int getBtnBackColor() {
        return btnBackColor;
    }

    public int getLiveBackgroundColor() {
        return liveBackgroundColor;
    }

    public int getTimeoutBigTextSize() {
        return timeoutBigTextSize;
    }

    public int getTimeoutNormalTextSize() {
        return timeoutNormalTextSize;
    }

    public int getTimeoutTextBigColor() {
        return timeoutTextBigColor;
    }

    public int getTimeoutTextMarginBottom() {
        return timeoutTextMarginBottom;
    }

    public int getTimeoutTextNormalColor() {
        return timeoutTextNormalColor;
    }

    public void setActionTipsTextColor(int actionTipsTextColor) {
        this.actionTipsTextColor = actionTipsTextColor;
    }

    public void setActionTipsTextSize(int actionTipsTextSize) {
        this.actionTipsTextSize = actionTipsTextSize;
    }

    public void setBtnBackColor(int btnBackColor) {
        this.btnBackColor = btnBackColor;
    }

    public void setLiveBackgroundColor(int liveBackgroundColor) {
        this.liveBackgroundColor = liveBackgroundColor;
    }

    public void setTimeoutBigTextSize(int timeoutBigTextSize) {
        this.timeoutBigTextSize = timeoutBigTextSize;
    }

    public void setTimeoutNormalTextSize(int timeoutNormalTextSize) {
        this.timeoutNormalTextSize = timeoutNormalTextSize;
    }

    public void setTimeoutTextBigColor(int timeoutTextBigColor) {
        this.timeoutTextBigColor = timeoutTextBigColor;
    }

    public void setTimeoutTextMarginBottom(int timeoutTextMarginBottom) {
        this.timeoutTextMarginBottom = timeoutTextMarginBottom;
    }

    public void setTimeoutTextNormalColor(int timeoutTextNormalColor) {
        this.timeoutTextNormalColor = timeoutTextNormalColor;
    }
}
