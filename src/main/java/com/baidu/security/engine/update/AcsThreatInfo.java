/*
 * Serializable record of one threat verdict: a name, an integer rating, and five string lists for
 * privacies, risks, styles, actions and behaviors. Getters return the stored list itself and
 * setters replace the reference. A caller that changes a returned list therefore changes this
 * object too.
 */
package com.baidu.security.engine.update;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcsThreatInfo implements Serializable {
    private String name;
    private int rating;
    /**
     * Each list starts empty, so a fresh object never has a null list. A setter may still store
     * null, and toString then prints that list as an empty string.
     */
    private List<String> privacies = new ArrayList<>();
    private List<String> risks = new ArrayList<>();
    private List<String> styles = new ArrayList<>();
    private List<String> actions = new ArrayList<>();
    private List<String> behaviors = new ArrayList<>();

    public List<String> getBehaviors() {
        return this.behaviors;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBehaviors(List<String> behaviors) {
        this.behaviors = behaviors;
    }

    public String getName() {
        return this.name;
    }

    public void setPrivacies(List<String> privacies) {
        this.privacies = privacies;
    }

    public int getRating() {
        return this.rating;
    }

    public void setRisks(List<String> risks) {
        this.risks = risks;
    }

    public List<String> getPrivacies() {
        return this.privacies;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    public List<String> getRisks() {
        return this.risks;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public List<String> getStyles() {
        return this.styles;
    }

    public List<String> getActions() {
        return this.actions;
    }

    @Override
    public String toString() {
        // A null name or list prints as empty text rather than the word null. A non-null list
        // prints through List.toString, for example [a, b].
        return "AcsThreatInfo{name='" + (this.name == null ? "" : this.name) + '\'' + ", rating=" + this.rating + ", privacies=" + (this.privacies == null ? "" : this.privacies.toString()) + ", risks=" + (this.risks == null ? "" : this.risks.toString()) + ", styles=" + (this.styles == null ? "" : this.styles.toString()) + ", actions=" + (this.actions == null ? "" : this.actions.toString()) + ", behaviors=" + (this.behaviors == null ? "" : this.behaviors.toString()) + '}';
    }
}
