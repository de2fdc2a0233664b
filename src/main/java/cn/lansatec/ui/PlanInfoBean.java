/*
 * Holds a nested tree of plain mutable holders: the outer object carries a code, a message, a
 * success flag and one DataBean. That DataBean holds one PlanDetailBean, which holds one
 * AuthPageConfBean, which holds one PrivacyPageConfBean. Each class has only private fields with a
 * getter and a setter for each field, so there is no shared state or call order beyond setting a
 * value before reading it. Nothing is checked, converted or computed, so every rule about what a
 * value may hold lies with the code that fills or reads these objects.
 */
package cn.lansatec.ui;

import java.util.List;

/**
 * Uses the implicit no-argument constructor, so a new instance starts with null strings and data,
 * and with success false, until the setters run.
 */
public class PlanInfoBean {
    private String code;
    /**
     * Stays null until setData is called, so a caller that chains getData().getPlanDetail() must
     * check each level for null first.
     */
    private DataBean data;
    private String message;
    /**
     * A primitive, so an unset flag reads as false rather than null; nothing ties it to code or
     * message, and a caller can set it without them.
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the given reference itself, so later changes made through that DataBean are visible
     * through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it can be created with new PlanInfoBean.DataBean() without an outer
     * instance; all its fields start at null or 0.
     */
    public static class DataBean {
        private String actionScene;
        private String appId;
        private String code;
        /**
         * Plain int with no range check; an unset value reads as 0, which cannot be told apart
         * from an explicit 0.
         */
        private int compareSource;
        /**
         * A long with no unit or conversion applied here; an unset value reads as 0L.
         */
        private long createTime;
        private String createUserId;
        private String detectStrategy;
        private String id;
        /**
         * Typed as Object, so any value or null can be stored, and a reader must test its runtime
         * type before casting.
         */
        private Object inputType;
        private String language;
        private long lastUpdateTime;
        private String lastUpdateUserId;
        /**
         * The only link to the next level of the tree; it stays null unless setPlanDetail is
         * called.
         */
        private PlanDetailBean planDetail;
        private String riskBackgroundDb;
        /**
         * Like the other int fields, these accept any int; no method maps them to a fixed set of
         * values.
         */
        private int scene;
        private int state;
        /**
         * Holds the list passed to setActionList as is; it is null until set, and may be empty.
         */
        private List<String> actionList;

        public List<String> getActionList() {
            return actionList;
        }

        public String getActionScene() {
            return actionScene;
        }

        public String getAppId() {
            return appId;
        }

        public String getCode() {
            return code;
        }

        public int getCompareSource() {
            return compareSource;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getDetectStrategy() {
            return detectStrategy;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns whatever object was stored, with no cast or copy, so the caller's type check
         * decides how it is used.
         */
        public Object getInputType() {
            return inputType;
        }

        public String getLanguage() {
            return language;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getLastUpdateUserId() {
            return lastUpdateUserId;
        }

        public PlanDetailBean getPlanDetail() {
            return planDetail;
        }

        public String getRiskBackgroundDb() {
            return riskBackgroundDb;
        }

        public int getScene() {
            return scene;
        }

        public int getState() {
            return state;
        }

        /**
         * Keeps the caller's list reference, so adding to or removing from that list later also
         * changes what getActionList returns, and the reverse holds too.
         */
        public void setActionList(List<String> actionList) {
            this.actionList = actionList;
        }

        public void setActionScene(String actionScene) {
            this.actionScene = actionScene;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCompareSource(int compareSource) {
            this.compareSource = compareSource;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setDetectStrategy(String detectStrategy) {
            this.detectStrategy = detectStrategy;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Accepts any object, including null, and overwrites the previous value without any check.
         */
        public void setInputType(Object inputType) {
            this.inputType = inputType;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLastUpdateUserId(String lastUpdateUserId) {
            this.lastUpdateUserId = lastUpdateUserId;
        }

        public void setPlanDetail(PlanDetailBean planDetail) {
            this.planDetail = planDetail;
        }

        public void setRiskBackgroundDb(String riskBackgroundDb) {
            this.riskBackgroundDb = riskBackgroundDb;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Nested one level below DataBean and also static, so it can be built alone and attached
         * with setPlanDetail.
         */
        public static class PlanDetailBean {
            private AuthPageConfBean authPageConf;
            /**
             * The need fields are ints, not booleans; nothing here limits them to 0 and 1, so a
             * reader has to decide how to treat values such as 2 or -1.
             */
            private int needAuth;
            private int needPromtAnime;
            private int needResultPage;
            private int needUploadVideo;
            private int needVoicePrompts;
            private String themeColor;
            private String title;

            public AuthPageConfBean getAuthPageConf() {
                return authPageConf;
            }

            /**
             * Returns the stored int unchanged, and 0 when it was never set.
             */
            public int getNeedAuth() {
                return needAuth;
            }

            public int getNeedPromtAnime() {
                return needPromtAnime;
            }

            public int getNeedResultPage() {
                return needResultPage;
            }

            public int getNeedUploadVideo() {
                return needUploadVideo;
            }

            public int getNeedVoicePrompts() {
                return needVoicePrompts;
            }

            public String getThemeColor() {
                return themeColor;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Replaces the whole child object at once; passing null removes the link to the
             * authorisation page settings.
             */
            public void setAuthPageConf(AuthPageConfBean authPageConf) {
                this.authPageConf = authPageConf;
            }

            public void setNeedAuth(int needAuth) {
                this.needAuth = needAuth;
            }

            public void setNeedPromtAnime(int needPromtAnime) {
                this.needPromtAnime = needPromtAnime;
            }

            public void setNeedResultPage(int needResultPage) {
                this.needResultPage = needResultPage;
            }

            public void setNeedUploadVideo(int needUploadVideo) {
                this.needUploadVideo = needUploadVideo;
            }

            public void setNeedVoicePrompts(int needVoicePrompts) {
                this.needVoicePrompts = needVoicePrompts;
            }

            public void setThemeColor(String themeColor) {
                this.themeColor = themeColor;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Third level of the tree; its single object field points to the privacy settings, and
             * the rest are strings plus one int flag.
             */
            public static class AuthPageConfBean {
                private String backgroundImg;
                private String buttonName;
                private String operPrompt;
                /**
                 * Null until setPrivacyPageConf runs, so code reading privacy content through this
                 * object must handle a missing child.
                 */
                private PrivacyPageConfBean privacyPageConf;
                private String tradDesc;
                private String tradName;
                /**
                 * An int flag like the need fields in PlanDetailBean, read back exactly as stored,
                 * with 0 when unset.
                 */
                private int usePrivacyPage;

                public String getBackgroundImg() {
                    return backgroundImg;
                }

                public String getButtonName() {
                    return buttonName;
                }

                public String getOperPrompt() {
                    return operPrompt;
                }

                /**
                 * Gives back the same child instance that was stored, so changes made through it
                 * affect this tree directly.
                 */
                public PrivacyPageConfBean getPrivacyPageConf() {
                    return privacyPageConf;
                }

                public String getTradDesc() {
                    return tradDesc;
                }

                public String getTradName() {
                    return tradName;
                }

                public int getUsePrivacyPage() {
                    return usePrivacyPage;
                }

                public void setBackgroundImg(String backgroundImg) {
                    this.backgroundImg = backgroundImg;
                }

                public void setButtonName(String buttonName) {
                    this.buttonName = buttonName;
                }

                public void setOperPrompt(String operPrompt) {
                    this.operPrompt = operPrompt;
                }

                /**
                 * Stores the reference as given; the same PrivacyPageConfBean can be shared by
                 * more than one AuthPageConfBean.
                 */
                public void setPrivacyPageConf(PrivacyPageConfBean privacyPageConf) {
                    this.privacyPageConf = privacyPageConf;
                }

                public void setTradDesc(String tradDesc) {
                    this.tradDesc = tradDesc;
                }

                public void setTradName(String tradName) {
                    this.tradName = tradName;
                }

                public void setUsePrivacyPage(int usePrivacyPage) {
                    this.usePrivacyPage = usePrivacyPage;
                }

                /**
                 * Deepest level: only strings and ints, with no further nesting, so the tree stops
                 * here.
                 */
                public static class PrivacyPageConfBean {
                    private String businessName;
                    /**
                     * Both int type fields accept any value and default to 0; nothing here relates
                     * them to the content fields below.
                     */
                    private int privacyAgreeConfigType;
                    private String privacyAgreeContent;
                    private String privacyAgreeHtml;
                    private String privacyAgreeName;
                    /**
                     * Unset, this reads as 0 just like privacyAgreeConfigType, so the two fields
                     * cannot show whether they were set.
                     */
                    private int privacyAgreeType;

                    public String getBusinessName() {
                        return businessName;
                    }

                    public int getPrivacyAgreeConfigType() {
                        return privacyAgreeConfigType;
                    }

                    public String getPrivacyAgreeContent() {
                        return privacyAgreeContent;
                    }

                    public String getPrivacyAgreeHtml() {
                        return privacyAgreeHtml;
                    }

                    public String getPrivacyAgreeName() {
                        return privacyAgreeName;
                    }

                    public int getPrivacyAgreeType() {
                        return privacyAgreeType;
                    }

                    public void setBusinessName(String businessName) {
                        this.businessName = businessName;
                    }

                    public void setPrivacyAgreeConfigType(int privacyAgreeConfigType) {
                        this.privacyAgreeConfigType = privacyAgreeConfigType;
                    }

                    public void setPrivacyAgreeContent(String privacyAgreeContent) {
                        this.privacyAgreeContent = privacyAgreeContent;
                    }

                    /**
                     * Stores the text as given, with no escaping, parsing or length check, so any
                     * markup is kept unchanged.
                     */
                    public void setPrivacyAgreeHtml(String privacyAgreeHtml) {
                        this.privacyAgreeHtml = privacyAgreeHtml;
                    }

                    public void setPrivacyAgreeName(String privacyAgreeName) {
                        this.privacyAgreeName = privacyAgreeName;
                    }

                    public void setPrivacyAgreeType(int privacyAgreeType) {
                        this.privacyAgreeType = privacyAgreeType;
                    }
                }
            }
        }
    }
}
