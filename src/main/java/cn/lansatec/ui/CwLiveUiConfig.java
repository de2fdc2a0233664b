/*
 * Holds the appearance settings for the liveness capture screen: action tip text, countdown text
 * in a large and a normal style, screen background and button background. Each value starts with a
 * default from its field initializer and is read and written through overrides of the base UI
 * config's getters and setters. Colours are stored as ARGB ints, and a button colour of -1 means
 * the screen keeps the layout's own background.
 */
package cn.lansatec.ui;

import android.graphics.Color;

import cn.lansatec.libproject.config.CwBaseUiConfig;

/**
 * 动态采集UI自定义配置
 */
public class CwLiveUiConfig extends CwBaseUiConfig {
    /**
     * Public fields with no accessors, so callers read and write them directly.
     */
    public boolean showActionbar = true;
    public boolean showRightImage = false;
    private int liveBackgroundColor = -1;
    private int actionTipsTextSize = 22;
    /**
     * "#202020" has no alpha digits, so Color.parseColor returns it fully opaque.
     */
    private int actionTipsTextColor = Color.parseColor("#202020");
    private int timeoutBigTextSize = 20;
    private int timeoutNormalTextSize = 18;
    /**
     * Eight hex digits are read as alpha then RGB: ff is full opacity and fbc400 is the colour.
     */
    private int timeoutTextBigColor = Color.parseColor("#fffbc400");
    private int timeoutTextNormalColor = Color.parseColor("#202020");
    private int timeoutTextMarginBottom = 0;
    /**
     * -1 is the same int as opaque white, 0xFFFFFFFF, so that colour reads as unset in the start
     * screen's -1 check.
     */
    private int btnBackColor = -1;

    @Override
    public int getActionTipsTextColor() {
        return actionTipsTextColor;
    }

    @Override
    public int getActionTipsTextSize() {
        return actionTipsTextSize;
    }

    @Override
    public int getBtnBackColor() {
        return btnBackColor;
    }

    @Override
    public int getLiveBackgroundColor() {
        return liveBackgroundColor;
    }

    @Override
    public int getTimeoutBigTextSize() {
        return timeoutBigTextSize;
    }

    @Override
    public int getTimeoutNormalTextSize() {
        return timeoutNormalTextSize;
    }

    @Override
    public int getTimeoutTextBigColor() {
        return timeoutTextBigColor;
    }

    @Override
    public int getTimeoutTextMarginBottom() {
        return timeoutTextMarginBottom;
    }

    @Override
    public int getTimeoutTextNormalColor() {
        return timeoutTextNormalColor;
    }

    /**
     * 正常倒计时颜色
     */
    @Override
    public void setTimeoutTextNormalColor(int timeoutTextNormalColor) {
        this.timeoutTextNormalColor = timeoutTextNormalColor;
    }
    /**
     * 倒计时文字底部边距
     */
    @Override
    public void setTimeoutTextMarginBottom(int timeoutTextMarginBottom) {
        this.timeoutTextMarginBottom = timeoutTextMarginBottom;
    }

    /**
     * 按钮背景色，-1 表示不设置
     */
    @Override
    public void setBtnBackColor(int btnBackColor) {
        this.btnBackColor = btnBackColor;
    }
    /**
     * 动态采集时候背景色
     */
    @Override
    public void setLiveBackgroundColor(int backGroundColor) {
        this.liveBackgroundColor = backGroundColor;
    }

    /**
     * 活体界面提示字体大小
     */
    @Override
    public void setActionTipsTextSize(int actionTipsTextSize) {
        this.actionTipsTextSize = actionTipsTextSize;
    }

    /**
     * 活体界面提示字体颜色
     */
    @Override
    public void setActionTipsTextColor(int actionTipsTextColor) {
        this.actionTipsTextColor = actionTipsTextColor;
    }

    /**
     * 大倒计时字体的大小
     */
    @Override
    public void setTimeoutBigTextSize(int timeoutBigTextSize) {
        this.timeoutBigTextSize = timeoutBigTextSize;
    }

    /**
     * 正常倒计时字体大小
     */
    @Override
    public void setTimeoutNormalTextSize(int timeoutNormalTextSize) {
        this.timeoutNormalTextSize = timeoutNormalTextSize;
    }

    /**
     * 大倒计时颜色
     */
    @Override
    public void setTimeoutTextBigColor(int timeoutTextBigColor) {
        this.timeoutTextBigColor = timeoutTextBigColor;
    }


}
