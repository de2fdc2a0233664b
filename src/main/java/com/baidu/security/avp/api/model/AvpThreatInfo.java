/*
 * Holds one detected threat: a name, a numeric rating, five string lists for privacy, risk, style,
 * action and behavior details, and an advice text. Each list starts out empty, but the setters
 * store whatever is passed, including null. For that reason toString checks every list and string
 * and prints an empty string in place of null. The getters return the stored lists themselves, so
 * a caller that modifies a returned list changes this object.
 */
package com.baidu.security.avp.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 恶意代码检测结果返回的检出项
 * 允许有空值
 *
 */
public class AvpThreatInfo implements Serializable {

    // 样本名，病毒名
    private String name;
    // 风险值，危害等级
    private int rating;
    // 隐私权限，如读取信息等
    private List<String> privacies = new ArrayList<String>();
    // 风险内容，如资费陷阱等
    private List<String> risks = new ArrayList<String>();
    // 风格描述，如网络传播、间谍软件等
    private List<String> styles = new ArrayList<String>();
    // 行为描述，如开机自启、自动订购等
    private List<String> actions = new ArrayList<String>();
    // 行为签名
    private List<String> behaviors = new ArrayList<String>();
    // 建议描述，如使用安全的Wi-Fi环境等
    private String description;

    public List<String> getActions() {
        return actions;
    }

    public List<String> getBehaviors() {
        return behaviors;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public List<String> getPrivacies() {
        return privacies;
    }

    public int getRating() {
        return rating;
    }

    public List<String> getRisks() {
        return risks;
    }

    public List<String> getStyles() {
        return styles;
    }

    /**
     * Keeps a reference to the given list rather than a copy; the other list setters behave the
     * same way.
     */
    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setBehaviors(List<String> behaviors) {
        this.behaviors = behaviors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivacies(List<String> privacies) {
        this.privacies = privacies;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRisks(List<String> risks) {
        this.risks = risks;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    @Override
    public String toString() {
        // For example, with name null, rating 5 and empty lists, this prints name='', rating=5,
        // privacies=[] and so on, with no null text.
        return "AvpThreatInfo{" +
                "name='" + (name == null ? "" : name) + '\'' +
                ", rating=" + rating +
                ", privacies=" + (privacies == null ? "" : privacies.toString()) +
                ", risks=" + (risks == null ? "" : risks.toString()) +
                ", styles=" + (styles == null ? "" : styles.toString()) +
                ", actions=" + (actions == null ? "" : actions.toString()) +
                ", behaviors=" + (behaviors == null ? "" : behaviors.toString()) +
                ", description='" + (description == null ? "" : description) + '\'' +
                '}';
    }
}
