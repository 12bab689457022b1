/*
 * Serializable bean with six private string fields and one public value field; all start null, and
 * the class declares no constructor. LiveListEntity holds one of these and prints it through this
 * class's toString.
 */
package com.obdario.find.entity;

import app.helper.AppHelper;

import java.io.Serializable;

public class XingguanEntity implements Serializable {
    private String bigicon;
    private String content;
    private String icon;
    private String level;
    private String name;
    private String title;
    /**
     * Public, unlike the other fields, so it can be read or changed directly as well as through
     * getValue and setValue.
     */
    public String value;

    public String getBigicon() {
        return this.bigicon;
    }

    public String getContent() {
        return this.content;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    public void setBigicon(String bigicon) {
        this.bigicon = bigicon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Fields print in the order level, name, icon, title, bigicon, content, value; each call
        // hands AppHelper the value, a quote character and the next label, and the last call
        // closes with a brace.
        StringBuilder builder = AppHelper.newBuilderFrom("XingguanEntity{level='");
        AppHelper.appendStringCharString(builder, this.level, '\'', ", name='");
        AppHelper.appendStringCharString(builder, this.name, '\'', ", icon='");
        AppHelper.appendStringCharString(builder, this.icon, '\'', ", title='");
        AppHelper.appendStringCharString(builder, this.title, '\'', ", bigicon='");
        AppHelper.appendStringCharString(builder, this.bigicon, '\'', ", content='");
        AppHelper.appendStringCharString(builder, this.content, '\'', ", value='");
        return AppHelper.appendStringChars(builder, this.value, '\'', '}');
    }
}
