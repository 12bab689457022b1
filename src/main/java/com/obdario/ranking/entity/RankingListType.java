/*
 * Describes a ranking category by name and title, with an optional list of child categories of the
 * same type, so categories can form a tree.
 */
package com.obdario.ranking.entity;

import app.helper.AppHelper;

import java.io.Serializable;
import java.util.List;

public class RankingListType implements Serializable {

    private String name;
    private int show_type;
    private List<RankingListType> subrank;
    private String title;
    private String type;

    /**
     * Sets only name and title; show_type starts at 0, and type and subrank at null, until their
     * setters run.
     */
    public RankingListType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return this.name;
    }

    public int getShow_type() {
        return this.show_type;
    }

    public List<RankingListType> getSubrank() {
        return this.subrank;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSubrank(List<RankingListType> subrank) {
        this.subrank = subrank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only name, title and subrank are passed to the builder; show_type and type never appear
        // in the text.
        StringBuilder builder = AppHelper.newBuilderFrom("RankingListType{name='");
        AppHelper.appendStringCharString(builder, this.name, '\'', ", title='");
        AppHelper.appendStringCharString(builder, this.title, '\'', ", subrank=");
        return AppHelper.appendObjectChar(builder, this.subrank, '}');
    }
}
