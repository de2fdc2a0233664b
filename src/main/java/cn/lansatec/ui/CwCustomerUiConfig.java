/*
 * A mutable settings holder for the text, font sizes, colors and a few privacy-related flags used
 * by a sequence of screens: a navigation bar, a guide page, action prompts, and success, failure
 * and init-failure results. The constructor fills in defaults. Colors are hex strings, sizes are
 * floats, and most texts are read once from Android string resources through the application
 * context. Callers build an instance, override what they need through the setters, and then hand
 * it to whatever code reads the getters. The setters only store values and nothing here derives
 * one field from another.
 */
package cn.lansatec.ui;

import android.content.Context;

import cn.lansatec.libproject.R;
import cn.lansatec.libproject.config.CwBaseUiConfig;

/**
 * Adds the screen-specific fields on top of the superclass. Every accessor here reads or writes
 * only its own field, so changing one value never changes another.
 */
public class CwCustomerUiConfig extends CwBaseUiConfig {

    /**
     * Defaults to "#3476FF", the same string given to guideAgreementNameFontColor,
     * failExitBtnContentFontColor and initFailExitBtnContentFontColor. Those are separate copies,
     * so setting a new theme color leaves them at the old value unless each is set too.
     */
    private String themeColor;
    /**
     * Defaults to "#ffffff" in lower case, while the other default colors are upper case. Both
     * forms are plain #RRGGBB hex strings.
     */
    private String navBgColor;
    /**
     * No default is assigned, so it stays null until setBackgroundImg is called. The reader
     * decides what the string means and what to do when it is null.
     */
    private String backgroundImg;
    // 是否自定义协议隐私页面
    private boolean usePrivacyPage;
    /**
     * Left at the int default 0 unless set. It is independent of privacyAgreeType and
     * usePrivacyPage, and nothing here checks that they agree.
     */
    private int privacyAgreeConfigType;
    /**
     * The name and content start as null. Only the setters give them values, because the
     * constructor loads no resource for them.
     */
    private String privacyAgreeName;
    private String privacyAgreeContent;
    // 自定义隐私页面需要的配置
    private String privacyPageConf;
    /**
     * A second int flag that also starts at 0. No code here maps its values to behaviour, so the
     * reader of the config decides what each one means.
     */
    private int privacyAgreeType;

    /**
     * Defaults to 18. The unit of every font size in this class is set by the code that applies
     * it, not here.
     */
    private float navTitleFontSize;
    private String navTitle;
    private String navTitleFontColor;

    /**
     * Not given a default, unlike navTitle, so a reader gets null unless a caller supplies a name.
     */
    private String businessName;

    /**
     * Each of the three guide tips has its own size, text and color. The default sizes are 15, 23
     * and 19, all in "#181818".
     */
    private float guideTips1FontSize;
    private String guideTips1;
    private String guideTips1FontColor;
    private float guideTips2FontSize;
    /**
     * The only text field set to a string literal instead of a resource in the constructor.
     * Setting it is the only way to give the second guide tip content.
     */
    private String guideTips2;
    private String guideTips2FontColor;
    private float guideTips3FontSize;
    private String guideTips3;
    private String guideTips3FontColor;
    /**
     * One size and one color cover all three detection tips. Changing the size or color therefore
     * restyles all three at once.
     */
    private float guideDetectionTipsFontSize;
    private String guideDetectionTips1;
    private String guideDetectionTips2;
    private String guideDetectionTips3;
    private String guideDetectionTipsFontColor;
    /**
     * The text before the agreement and the agreement name are kept apart so each can have its own
     * style. Both default to size 14, but the name uses the theme's hex value while the leading
     * text uses "#181818".
     */
    private float guideAgreementBeforeFontSize;
    private String guideAgreementBefore;
    private String guideAgreementBeforeFontColor;
    private float guideAgreementNameFontSize;
    private String guideAgreementName;
    private String guideAgreementNameFontColor;
    /**
     * The button label defaults to size 18 in "#FFFFFF". Its text comes from
     * R.string.cw_live_start_tips_04.
     */
    private float guideBtnContentFontSize;
    private String guideBtnContent;
    private String guideBtnContentFontColor;

    /**
     * One size (default 22) and one color apply to every action prompt string below.
     */
    private float actionTipsFontSize;
    /**
     * Read and written through getActionTipsPrepare and setActionTipsPrepare, whose names differ
     * from this field's name.
     */
    private String actionPrepare;
    private String actionTipsBlinkEye;
    private String actionTipsOpenMouth;
    private String actionTipsHeadLeft;
    private String actionTipsHeadRight;
    private String actionTipsShake;
    private String actionTipsUpDown;
    private String actionTipsMove;
    /**
     * Its default text comes from R.string.cw_live_tips_not_center, so editing that resource
     * changes this prompt too.
     */
    private String actionTipsLight;
    private String actionTipsFontColor;

    /**
     * The success text defaults to size 22 and its button to size 18. The two colors are "#181818"
     * and "#FFFFFF".
     */
    private float successTipsFontSize;
    private String successTips;
    private String successTipsFontColor;
    private float successBtnContentFontSize;
    private String successBtnContent;
    private String successBtnContentFontColor;

    /**
     * The face, timeout and network failure titles all share this one size and failTitleFontColor.
     * Which title is shown is decided by the reader of the config.
     */
    private float failTitleFontSize;
    private String failTitle;
    private String timeoutFailTitle;
    private String networkFailTitle;
    private String failTitleFontColor;
    /**
     * Defaults to size 16 in "#5C6268", the same color as the detection tips.
     */
    private float failTipsFontSize;
    private String failTipsFontColor;
    private String failTips;
    /**
     * The retry button defaults to size 18 in "#FFFFFF", matching the guide and success buttons.
     */
    private float failRetryBtnContentFontSize;
    private String failRetryBtnContent;
    private String failRetryBtnContentFontColor;
    /**
     * The exit button defaults to size 18 in the theme's hex value, so it differs in color from
     * the retry button next to it.
     */
    private float failExitBtnContentFontSize;
    private String failExitBtnContent;
    private String failExitBtnContentFontColor;

    // 初始化失败的文案配置
    private float initFailTipsFontSize;
    /**
     * The init-failure texts have their own size and color fields, separate from the fail* group.
     * Restyling one failure screen leaves the other unchanged.
     */
    private String initFailTipsFontColor;
    private String initFailTips;
    /**
     * The init-failure retry and exit labels start from the same resources as the normal failure
     * buttons. They are still separate fields, so setting one pair leaves the other as it was.
     */
    private float initFailRetryBtnContentFontSize;
    private String initFailRetryBtnContent;
    private String initFailRetryBtnContentFontColor;
    private float initFailExitBtnContentFontSize;
    private String initFailExitBtnContent;
    private String initFailExitBtnContentFontColor;

    // 协议url
    private String guideAgreementUrl;

    /**
     * Holds the application context, not the one passed in, so keeping this config around does not
     * also keep an Activity alive. It is used only inside the constructor to resolve strings, and
     * no getter exposes it.
     */
    private Context context;


    /**
     * Sets every styled default first and then resolves the resource texts. Fields with no
     * assignment here keep Java defaults: null for strings, false for usePrivacyPage and 0 for the
     * int flags.
     */
    public CwCustomerUiConfig(Context context){
        // Colors are stored as hex strings in #RRGGBB form. Nothing here parses them, so a
        // malformed value only fails wherever it is later parsed.
        this.themeColor = "#3476FF";
        // The size defaults below are plain float literals. For example, a navigation title left
        // untouched is read back as 18.0f.
        this.navTitleFontSize = 18;
        this.navTitleFontColor = "#181818";
        this.navBgColor = "#ffffff";

        // The guide-page defaults run from size 15 to 23. The detection tips use "#5C6268", and
        // the guide button text uses "#FFFFFF".
        this.guideTips1FontSize = 15;
        this.guideTips1FontColor = "#181818";
        this.guideTips2FontSize = 23;
        this.guideTips2FontColor = "#181818";
        this.guideTips3FontSize = 19;
        this.guideTips3FontColor = "#181818";
        this.guideDetectionTipsFontSize = 13;
        this.guideDetectionTipsFontColor = "#5C6268";
        this.guideAgreementBeforeFontSize = 14;
        this.guideAgreementBeforeFontColor = "#181818";
        this.guideAgreementNameFontSize = 14;
        this.guideAgreementNameFontColor = "#3476FF";
        this.guideBtnContentFontSize = 18;
        this.guideBtnContentFontColor = "#FFFFFF";

        // Only one size and one color exist for the whole action-prompt set, so these two lines
        // style every prompt.
        this.actionTipsFontSize = 22;
        this.actionTipsFontColor = "#181818";

        // The success texts and buttons default the same way as the failure buttons further down:
        // text in "#181818", button labels in "#FFFFFF".
        this.successTipsFontSize = 22;
        this.successTipsFontColor = "#181818";
        this.successBtnContentFontSize = 18;
        this.successBtnContentFontColor = "#FFFFFF";

        // The title is 22 and the tips 16. The retry label is "#FFFFFF" and the exit label uses
        // the theme's hex value.
        this.failTitleFontSize = 22;
        this.failTitleFontColor = "#181818";
        this.failTipsFontSize = 16;
        this.failTipsFontColor = "#5C6268";
        this.failRetryBtnContentFontSize = 18;
        this.failRetryBtnContentFontColor = "#FFFFFF";
        this.failExitBtnContentFontSize = 18;
        this.failExitBtnContentFontColor = "#3476FF";

        // The init-failure defaults repeat the failure-screen button values. The tips text is 22,
        // larger than failTipsFontSize.
        this.initFailTipsFontSize = 22;
        this.initFailTipsFontColor = "#181818";
        this.initFailRetryBtnContentFontSize = 18;
        this.initFailRetryBtnContentFontColor = "#FFFFFF";
        this.initFailExitBtnContentFontSize = 18;
        this.initFailExitBtnContentFontColor = "#3476FF";

        // A null context throws a NullPointerException here, and the object is not constructed.
        // This assignment must come before the string lookups, because they all go through
        // this.context.
        this.context = context.getApplicationContext();

        // Each string is resolved once, with the resource configuration current at construction
        // time. A later locale change does not update values already stored here.
        this.guideTips1 = this.context.getResources().getString(R.string.cw_live_start_tips_01);
        this.navTitle = this.context.getResources().getString(R.string.cw_live_title);
        // An empty literal, not a resource lookup, so guideTips2 has no localized default.
        this.guideTips2 = "";
        this.guideTips3 = this.context.getResources().getString(R.string.cw_live_start_tips_03);
        this.guideDetectionTips1 = this.context.getResources().getString(R.string.cw_live_start_guide_detection_tips1);
        this.guideDetectionTips2 = this.context.getResources().getString(R.string.cw_live_start_guide_detection_tips2);
        this.guideDetectionTips3 = this.context.getResources().getString(R.string.cw_live_start_guide_detection_tips3);
        this.guideAgreementBefore = this.context.getResources().getString(R.string.cw_live_start_agreement_tips);
        this.guideAgreementName = this.context.getResources().getString(R.string.cw_live_start_agreement_title);
        this.guideBtnContent = this.context.getResources().getString(R.string.cw_live_start_tips_04);

        // Loads the preparation prompt and the action prompts from their resources one by one.
        // Each can then be replaced on its own through its setter.
        this.actionPrepare = this.context.getResources().getString(R.string.cw_live_action_ready);
        this.actionTipsBlinkEye = this.context.getResources().getString(R.string.cw_live_action_blink_eye);
        this.actionTipsOpenMouth = this.context.getResources().getString(R.string.cw_live_action_open_mouth);
        this.actionTipsHeadLeft = this.context.getResources().getString(R.string.cw_live_action_head_left);
        this.actionTipsHeadRight = this.context.getResources().getString(R.string.cw_live_action_head_right);
        this.actionTipsShake = this.context.getResources().getString(R.string.cw_live_action_head_shake);
        this.actionTipsUpDown = this.context.getResources().getString(R.string.cw_live_action_head_up_down);
        this.actionTipsMove = this.context.getResources().getString(R.string.cw_live_action_phone_forward_backward);
        // Uses R.string.cw_live_tips_not_center as the default for the light prompt.
        this.actionTipsLight = this.context.getResources().getString(R.string.cw_live_tips_not_center);

        // The success text and its button label come from separate resources:
        // cw_live_result_success and cw_live_result_ok.
        this.successTips = this.context.getResources().getString(R.string.cw_live_result_success);
        this.successBtnContent = this.context.getResources().getString(R.string.cw_live_result_ok);

        // Three distinct failure titles are loaded from three resources, so a reader can pick one
        // by failure cause without any lookup of its own.
        this.failTitle = this.context.getResources().getString(R.string.cw_live_result_fail_face);
        // R.string.cw_live_result_fail_timeout provides the default that getTimeoutFailTitle
        // returns.
        this.timeoutFailTitle =  this.context.getResources().getString(R.string.cw_live_result_fail_timeout);
        this.networkFailTitle = this.context.getResources().getString(R.string.cw_live_result_fail_network);
        // The failure tips use R.string.cw_live_result_fail_tips_03.
        this.failTips = this.context.getResources().getString(R.string.cw_live_result_fail_tips_03);
        this.failRetryBtnContent = this.context.getResources().getString(R.string.cw_live_result_retry);
        this.failExitBtnContent = this.context.getResources().getString(R.string.cw_live_result_exit);

        // The init-failure message has its own resource, cw_live_result_fail_init, unlike the
        // button labels below, which share resources with the failure screen.
        this.initFailTips = this.context.getResources().getString(R.string.cw_live_result_fail_init);
        // This reuses cw_live_result_retry and cw_live_result_exit, the same keys as
        // failRetryBtnContent and failExitBtnContent.
        this.initFailRetryBtnContent = this.context.getResources().getString(R.string.cw_live_result_retry);
        this.initFailExitBtnContent = this.context.getResources().getString(R.string.cw_live_result_exit);
    }

    /**
     * Returns null unless setGuideAgreementUrl was called, since the constructor assigns no URL.
     */
    public String getGuideAgreementUrl() {
        return guideAgreementUrl;
    }

    /**
     * Stores the string as given. The URL's format is not checked here.
     */
    public void setGuideAgreementUrl(String guideAgreementUrl) {
        this.guideAgreementUrl = guideAgreementUrl;
    }

    public String getInitFailTips() {
        return initFailTips;
    }

    /**
     * Replaces the resource-loaded default for the init-failure message. Passing null stores null.
     */
    public void setInitFailTips(String initFailTips) {
        this.initFailTips = initFailTips;
    }

    public String getInitFailTipsFontColor() {
        return initFailTipsFontColor;
    }

    /**
     * Accepts any string. Only the code that later parses the color can reject a bad value.
     */
    public void setInitFailTipsFontColor(String initFailTipsFontColor) {
        this.initFailTipsFontColor = initFailTipsFontColor;
    }

    public float getInitFailTipsFontSize() {
        return initFailTipsFontSize;
    }

    /**
     * Any float is kept, including zero or negative values. Limits, if any, belong to the
     * consumer.
     */
    public void setInitFailTipsFontSize(float initFailTipsFontSize) {
        this.initFailTipsFontSize = initFailTipsFontSize;
    }

    public String getInitFailRetryBtnContent() {
        return initFailRetryBtnContent;
    }

    public void setInitFailRetryBtnContent(String initFailRetryBtnContent) {
        this.initFailRetryBtnContent = initFailRetryBtnContent;
    }

    public String getInitFailRetryBtnContentFontColor() {
        return initFailRetryBtnContentFontColor;
    }

    public void setInitFailRetryBtnContentFontColor(String initFailRetryBtnContentFontColor) {
        this.initFailRetryBtnContentFontColor = initFailRetryBtnContentFontColor;
    }

    public float getInitFailRetryBtnContentFontSize() {
        return initFailRetryBtnContentFontSize;
    }

    public void setInitFailRetryBtnContentFontSize(float initFailRetryBtnContentFontSize) {
        this.initFailRetryBtnContentFontSize = initFailRetryBtnContentFontSize;
    }

    public String getInitFailExitBtnContent() {
        return initFailExitBtnContent;
    }

    public void setInitFailExitBtnContent(String initFailExitBtnContent) {
        this.initFailExitBtnContent = initFailExitBtnContent;
    }

    public String getInitFailExitBtnContentFontColor() {
        return initFailExitBtnContentFontColor;
    }

    public void setInitFailExitBtnContentFontColor(String initFailExitBtnContentFontColor) {
        this.initFailExitBtnContentFontColor = initFailExitBtnContentFontColor;
    }

    public float getInitFailExitBtnContentFontSize() {
        return initFailExitBtnContentFontSize;
    }

    public void setInitFailExitBtnContentFontSize(float initFailExitBtnContentFontSize) {
        this.initFailExitBtnContentFontSize = initFailExitBtnContentFontSize;
    }

    public String getPrivacyAgreeContent() {
        return privacyAgreeContent;
    }

    public void setPrivacyAgreeContent(String privacyAgreeContent) {
        this.privacyAgreeContent = privacyAgreeContent;
    }

    /**
     * Returns the raw string given to setPrivacyPageConf, or null. Its format is not interpreted
     * in this class.
     */
    public String getPrivacyPageConf() {
        return privacyPageConf;
    }

    public void setPrivacyPageConf(String privacyPageConf) {
        this.privacyPageConf = privacyPageConf;
    }

    /**
     * Returns 0 until setPrivacyAgreeType is called.
     */
    public int getPrivacyAgreeType() {
        return privacyAgreeType;
    }

    public void setPrivacyAgreeType(int privacyAgreeType) {
        this.privacyAgreeType = privacyAgreeType;
    }

    /**
     * False by default, because the constructor never assigns it.
     */
    public boolean isUsePrivacyPage() {
        return usePrivacyPage;
    }

    public void setUsePrivacyPage(boolean usePrivacyPage) {
        this.usePrivacyPage = usePrivacyPage;
    }

    /**
     * Returns 0 until setPrivacyAgreeConfigType is called.
     */
    public int getPrivacyAgreeConfigType() {
        return privacyAgreeConfigType;
    }

    public void setPrivacyAgreeConfigType(int privacyAgreeConfigType) {
        this.privacyAgreeConfigType = privacyAgreeConfigType;
    }

    public String getPrivacyAgreeName() {
        return privacyAgreeName;
    }

    public void setPrivacyAgreeName(String privacyAgreeName) {
        this.privacyAgreeName = privacyAgreeName;
    }

    /**
     * Returns the string resolved from R.string.cw_live_start_tips_01 at construction, or whatever
     * was set since.
     */
    public String getGuideTips1() {
        return guideTips1;
    }

    public void setGuideTips1(String guideTips1) {
        this.guideTips1 = guideTips1;
    }

    public String getGuideTips2() {
        return guideTips2;
    }

    /**
     * The only way to give the second guide tip content, since its default is an empty literal.
     */
    public void setGuideTips2(String guideTips2) {
        this.guideTips2 = guideTips2;
    }

    public String getGuideTips3() {
        return guideTips3;
    }

    public void setGuideTips3(String guideTips3) {
        this.guideTips3 = guideTips3;
    }

    public String getGuideDetectionTips1() {
        return guideDetectionTips1;
    }

    public void setGuideDetectionTips1(String guideDetectionTips1) {
        this.guideDetectionTips1 = guideDetectionTips1;
    }

    public String getGuideDetectionTips2() {
        return guideDetectionTips2;
    }

    public void setGuideDetectionTips2(String guideDetectionTips2) {
        this.guideDetectionTips2 = guideDetectionTips2;
    }

    public String getGuideDetectionTips3() {
        return guideDetectionTips3;
    }

    public void setGuideDetectionTips3(String guideDetectionTips3) {
        this.guideDetectionTips3 = guideDetectionTips3;
    }

    public String getGuideAgreementBefore() {
        return guideAgreementBefore;
    }

    public void setGuideAgreementBefore(String guideAgreementBefore) {
        this.guideAgreementBefore = guideAgreementBefore;
    }

    public String getGuideAgreementName() {
        return guideAgreementName;
    }

    public void setGuideAgreementName(String guideAgreementName) {
        this.guideAgreementName = guideAgreementName;
    }

    public String getGuideBtnContent() {
        return guideBtnContent;
    }

    public void setGuideBtnContent(String guideBtnContent) {
        this.guideBtnContent = guideBtnContent;
    }

    /**
     * Reads the actionPrepare field. The accessor name and the field name differ, so search for
     * both when renaming.
     */
    public String getActionTipsPrepare() {
        return actionPrepare;
    }

    /**
     * Writes the actionPrepare field.
     */
    public void setActionTipsPrepare(String actionTipsPrepare) {
        this.actionPrepare = actionTipsPrepare;
    }

    public String getActionTipsBlinkEye() {
        return actionTipsBlinkEye;
    }

    public void setActionTipsBlinkEye(String actionTipsBlinkEye) {
        this.actionTipsBlinkEye = actionTipsBlinkEye;
    }

    public String getActionTipsOpenMouth() {
        return actionTipsOpenMouth;
    }

    public void setActionTipsOpenMouth(String actionTipsOpenMouth) {
        this.actionTipsOpenMouth = actionTipsOpenMouth;
    }

    public String getActionTipsHeadLeft() {
        return actionTipsHeadLeft;
    }

    public void setActionTipsHeadLeft(String actionTipsHeadLeft) {
        this.actionTipsHeadLeft = actionTipsHeadLeft;
    }

    public String getActionTipsHeadRight() {
        return actionTipsHeadRight;
    }

    public void setActionTipsHeadRight(String actionTipsHeadRight) {
        this.actionTipsHeadRight = actionTipsHeadRight;
    }

    public String getActionTipsShake() {
        return actionTipsShake;
    }

    public void setActionTipsShake(String actionTipsShake) {
        this.actionTipsShake = actionTipsShake;
    }

    public String getActionTipsUpDown() {
        return actionTipsUpDown;
    }

    public void setActionTipsUpDown(String actionTipsUpDown) {
        this.actionTipsUpDown = actionTipsUpDown;
    }

    public String getActionTipsMove() {
        return actionTipsMove;
    }

    public void setActionTipsMove(String actionTipsMove) {
        this.actionTipsMove = actionTipsMove;
    }

    /**
     * Returns the text loaded from R.string.cw_live_tips_not_center unless it has been replaced.
     */
    public String getActionTipsLight() {
        return actionTipsLight;
    }

    public void setActionTipsLight(String actionTipsLight) {
        this.actionTipsLight = actionTipsLight;
    }

    public String getSuccessTips() {
        return successTips;
    }

    public void setSuccessTips(String successTips) {
        this.successTips = successTips;
    }

    public String getSuccessBtnContent() {
        return successBtnContent;
    }

    public void setSuccessBtnContent(String successBtnContent) {
        this.successBtnContent = successBtnContent;
    }

    /**
     * Returns the face-failure title. The timeout and network titles have their own getters below.
     */
    public String getFailTitle() {
        return failTitle;
    }

    public void setFailTitle(String failTitle) {
        this.failTitle = failTitle;
    }

    public String getFailTips() {
        return failTips;
    }

    public void setFailTips(String failTips) {
        this.failTips = failTips;
    }

    public String getFailRetryBtnContent() {
        return failRetryBtnContent;
    }

    public void setFailRetryBtnContent(String failRetryBtnContent) {
        this.failRetryBtnContent = failRetryBtnContent;
    }

    public String getFailExitBtnContent() {
        return failExitBtnContent;
    }

    public void setFailExitBtnContent(String failExitBtnContent) {
        this.failExitBtnContent = failExitBtnContent;
    }

    public float getFailTitleFontSize() {
        return failTitleFontSize;
    }

    public void setFailTitleFontSize(float failTitleFontSize) {
        this.failTitleFontSize = failTitleFontSize;
    }

    public float getFailTipsFontSize() {
        return failTipsFontSize;
    }

    public void setFailTipsFontSize(float failTipsFontSize) {
        this.failTipsFontSize = failTipsFontSize;
    }

    public float getFailRetryBtnContentFontSize() {
        return failRetryBtnContentFontSize;
    }

    public void setFailRetryBtnContentFontSize(float failRetryBtnContentFontSize) {
        this.failRetryBtnContentFontSize = failRetryBtnContentFontSize;
    }

    public float getFailExitBtnContentFontSize() {
        return failExitBtnContentFontSize;
    }

    public void setFailExitBtnContentFontSize(float failExitBtnContentFontSize) {
        this.failExitBtnContentFontSize = failExitBtnContentFontSize;
    }

    public String getGuideAgreementBeforeFontColor() {
        return guideAgreementBeforeFontColor;
    }

    public void setGuideAgreementBeforeFontColor(String guideAgreementBeforeFontColor) {
        this.guideAgreementBeforeFontColor = guideAgreementBeforeFontColor;
    }

    public String getGuideAgreementNameFontColor() {
        return guideAgreementNameFontColor;
    }

    public void setGuideAgreementNameFontColor(String guideAgreementNameFontColor) {
        this.guideAgreementNameFontColor = guideAgreementNameFontColor;
    }

    public String getGuideBtnContentFontColor() {
        return guideBtnContentFontColor;
    }

    public void setGuideBtnContentFontColor(String guideBtnContentFontColor) {
        this.guideBtnContentFontColor = guideBtnContentFontColor;
    }

    public String getActionTipsFontColor() {
        return actionTipsFontColor;
    }

    public void setActionTipsFontColor(String actionTipsFontColor) {
        this.actionTipsFontColor = actionTipsFontColor;
    }

    public String getSuccessTipsFontColor() {
        return successTipsFontColor;
    }

    public void setSuccessTipsFontColor(String successTipsFontColor) {
        this.successTipsFontColor = successTipsFontColor;
    }

    public String getSuccessBtnContentFontColor() {
        return successBtnContentFontColor;
    }

    public void setSuccessBtnContentFontColor(String successBtnContentFontColor) {
        this.successBtnContentFontColor = successBtnContentFontColor;
    }

    public String getFailTitleFontColor() {
        return failTitleFontColor;
    }

    public void setFailTitleFontColor(String failTitleFontColor) {
        this.failTitleFontColor = failTitleFontColor;
    }

    public String getFailTipsFontColor() {
        return failTipsFontColor;
    }

    public void setFailTipsFontColor(String failTipsFontColor) {
        this.failTipsFontColor = failTipsFontColor;
    }

    public String getFailRetryBtnContentFontColor() {
        return failRetryBtnContentFontColor;
    }

    public void setFailRetryBtnContentFontColor(String failRetryBtnContentFontColor) {
        this.failRetryBtnContentFontColor = failRetryBtnContentFontColor;
    }

    public String getFailExitBtnContentFontColor() {
        return failExitBtnContentFontColor;
    }

    public void setFailExitBtnContentFontColor(String failExitBtnContentFontColor) {
        this.failExitBtnContentFontColor = failExitBtnContentFontColor;
    }

    public float getActionTipsFontSize() {
        return actionTipsFontSize;
    }

    public void setActionTipsFontSize(float actionTipsFontSize) {
        this.actionTipsFontSize = actionTipsFontSize;
    }

    public float getSuccessTipsFontSize() {
        return successTipsFontSize;
    }

    public void setSuccessTipsFontSize(float successTipsFontSize) {
        this.successTipsFontSize = successTipsFontSize;
    }

    public float getSuccessBtnContentFontSize() {
        return successBtnContentFontSize;
    }

    public void setSuccessBtnContentFontSize(float successBtnContentFontSize) {
        this.successBtnContentFontSize = successBtnContentFontSize;
    }

    /**
     * Returns only this field. The other fields that default to the same hex string are read
     * through their own getters.
     */
    public String getThemeColor() {
        return themeColor;
    }

    /**
     * Changes only the theme value and does not update the agreement-name or exit-button colors
     * that started with the same string.
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Returns the float as stored, 18 by default. No unit conversion happens here.
     */
    public float getNavTitleFontSize() {
        return navTitleFontSize;
    }

    public void setNavTitleFontSize(float navTitleFontSize) {
        this.navTitleFontSize = navTitleFontSize;
    }

    public String getNavTitleFontColor() {
        return navTitleFontColor;
    }

    public void setNavTitleFontColor(String navTitleFontColor) {
        this.navTitleFontColor = navTitleFontColor;
    }

    public float getGuideTips1FontSize() {
        return guideTips1FontSize;
    }

    public void setGuideTips1FontSize(float guideTips1FontSize) {
        this.guideTips1FontSize = guideTips1FontSize;
    }

    public String getGuideTips1FontColor() {
        return guideTips1FontColor;
    }

    public void setGuideTips1FontColor(String guideTips1FontColor) {
        this.guideTips1FontColor = guideTips1FontColor;
    }

    public float getGuideTips2FontSize() {
        return guideTips2FontSize;
    }

    public void setGuideTips2FontSize(float guideTips2FontSize) {
        this.guideTips2FontSize = guideTips2FontSize;
    }

    public String getGuideTips2FontColor() {
        return guideTips2FontColor;
    }

    public void setGuideTips2FontColor(String guideTips2FontColor) {
        this.guideTips2FontColor = guideTips2FontColor;
    }

    public float getGuideTips3FontSize() {
        return guideTips3FontSize;
    }

    public void setGuideTips3FontSize(float guideTips3FontSize) {
        this.guideTips3FontSize = guideTips3FontSize;
    }

    public String getGuideTips3FontColor() {
        return guideTips3FontColor;
    }

    public void setGuideTips3FontColor(String guideTips3FontColor) {
        this.guideTips3FontColor = guideTips3FontColor;
    }

    public float getGuideDetectionTipsFontSize() {
        return guideDetectionTipsFontSize;
    }

    public void setGuideDetectionTipsFontSize(float guideDetectionTipsFontSize) {
        this.guideDetectionTipsFontSize = guideDetectionTipsFontSize;
    }

    public String getGuideDetectionTipsFontColor() {
        return guideDetectionTipsFontColor;
    }

    public void setGuideDetectionTipsFontColor(String guideDetectionTipsFontColor) {
        this.guideDetectionTipsFontColor = guideDetectionTipsFontColor;
    }

    public float getGuideAgreementBeforeFontSize() {
        return guideAgreementBeforeFontSize;
    }

    public void setGuideAgreementBeforeFontSize(float guideAgreementBeforeFontSize) {
        this.guideAgreementBeforeFontSize = guideAgreementBeforeFontSize;
    }

    public float getGuideAgreementNameFontSize() {
        return guideAgreementNameFontSize;
    }

    public void setGuideAgreementNameFontSize(float guideAgreementNameFontSize) {
        this.guideAgreementNameFontSize = guideAgreementNameFontSize;
    }

    public float getGuideBtnContentFontSize() {
        return guideBtnContentFontSize;
    }

    public void setGuideBtnContentFontSize(float guideBtnContentFontSize) {
        this.guideBtnContentFontSize = guideBtnContentFontSize;
    }

    /**
     * Returns the string resolved from R.string.cw_live_title, unless it has been replaced.
     */
    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    /**
     * Returns "#ffffff" unless it has been replaced, in lower case as assigned.
     */
    public String getNavBgColor() {
        return navBgColor;
    }

    public void setNavBgColor(String navBgColor) {
        this.navBgColor = navBgColor;
    }

    /**
     * Returns null unless a business name has been set.
     */
    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * Returns null until setBackgroundImg is called.
     */
    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    /**
     * Returns the timeout title resolved from R.string.cw_live_result_fail_timeout or a later
     * replacement. Its size and color come from the shared failTitle fields.
     */
    public String getTimeoutFailTitle() {
        return timeoutFailTitle;
    }

    public void setTimeoutFailTitle(String timeoutFailTitle) {
        this.timeoutFailTitle = timeoutFailTitle;
    }

    /**
     * Returns the network title resolved from R.string.cw_live_result_fail_network or a later
     * replacement.
     */
    public String getNetworkFailTitle() {
        return networkFailTitle;
    }

    /**
     * Replaces only the network title. The face and timeout titles keep their own values.
     */
    public void setNetworkFailTitle(String networkFailTitle) {
        this.networkFailTitle = networkFailTitle;
    }
}
