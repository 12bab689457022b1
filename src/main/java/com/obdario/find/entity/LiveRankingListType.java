/*
 * Ranking category with a name, a title, two icon strings and an optional list of child categories
 * of the same type, so categories can nest to any depth.
 */
package com.obdario.find.entity;

import java.io.Serializable;
import java.util.List;

public class LiveRankingListType implements Serializable {
    private String icon_default;
    private String icon_index;
    private String name;
    private List<LiveRankingListType> subrank;
    private String title;

    /**
     * Sets only name and title; both icons and subrank stay null until their setters run.
     */
    public LiveRankingListType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getIcon_default() {
        return this.icon_default;
    }

    public String getIcon_index() {
        return this.icon_index;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null when no child list was set, which is the case for an instance built by the
     * constructor and never given children.
     */
    public List<LiveRankingListType> getSubrank() {
        return this.subrank;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon_default(String icon_default) {
        this.icon_default = icon_default;
    }

    public void setIcon_index(String icon_index) {
        this.icon_index = icon_index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubrank(List<LiveRankingListType> subrank) {
        this.subrank = subrank;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
