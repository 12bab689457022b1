/*
 * Holds a family's prestige figures as eight strings. There is a current level, icon and value, a
 * next level, icon and value, and a weekly and an overall ranking. Every field starts as an empty
 * string, so an untouched instance reads as '' everywhere rather than null. FamilyDetailInfo holds
 * one of these in its prestige field.
 */
package com.obdario.family.entity;

import java.io.Serializable;

public class PrestigeInfo implements Serializable {

    /**
     * The index_ fields and next_ fields are set independently, and nothing checks that next_level
     * follows index_level or that the values are ordered.
     */
    private String index_level = "";
    private String index_level_icon = "";
    /**
     * Values are text, so working out the distance to the next level means parsing both
     * index_value and next_value first.
     */
    private String index_value = "";
    private String next_level = "";
    private String next_level_icon = "";
    private String next_value = "";
    /**
     * Rankings are strings too, so sorting them as Strings puts "10" before "9".
     */
    private String week_ranking = "";
    private String sum_ranking = "";

    public String getIndex_level() {
        return index_level;
    }

    public void setIndex_level(String index_level) {
        this.index_level = index_level;
    }

    public String getIndex_level_icon() {
        return index_level_icon;
    }

    public void setIndex_level_icon(String index_level_icon) {
        this.index_level_icon = index_level_icon;
    }

    public String getIndex_value() {
        return index_value;
    }

    public void setIndex_value(String index_value) {
        this.index_value = index_value;
    }

    public String getNext_level() {
        return next_level;
    }

    public void setNext_level(String next_level) {
        this.next_level = next_level;
    }

    public String getNext_level_icon() {
        return next_level_icon;
    }

    public void setNext_level_icon(String next_level_icon) {
        this.next_level_icon = next_level_icon;
    }

    public String getNext_value() {
        return next_value;
    }

    public void setNext_value(String next_value) {
        this.next_value = next_value;
    }

    public String getWeek_ranking() {
        return week_ranking;
    }

    public void setWeek_ranking(String week_ranking) {
        this.week_ranking = week_ranking;
    }

    public String getSum_ranking() {
        return sum_ranking;
    }

    public void setSum_ranking(String sum_ranking) {
        this.sum_ranking = sum_ranking;
    }

    /**
     * A fresh instance prints PrestigeInfo{index_level='', ...}. Once a setter has stored null,
     * that field shows as 'null' instead.
     */
    @Override
    public String toString() {
        return "PrestigeInfo{" +
                "index_level='" + index_level + '\'' +
                ", index_level_icon='" + index_level_icon + '\'' +
                ", index_value='" + index_value + '\'' +
                ", next_level='" + next_level + '\'' +
                ", next_level_icon='" + next_level_icon + '\'' +
                ", next_value='" + next_value + '\'' +
                ", week_ranking='" + week_ranking + '\'' +
                ", sum_ranking='" + sum_ranking + '\'' +
                '}';
    }
}
