/*
 * Serializable holder for one ad slot: public strings for its id, type, image, link, end time and
 * colours, plus a list of per-user rows. Both classes build their debug text by handing AppHelper
 * each field value together with a quote character and the label text for the next field; act_list
 * is passed as an object with a closing brace.
 */
package com.obdario.find.entity;

import app.helper.AppHelper;

import java.io.Serializable;
import java.util.List;

public class AdLiveEntity implements Serializable {
    public String act_endtime;
    public List<AdLiveItem> act_list;
    public String act_lasttime_timecolor;
    public String act_timecolor;
    public String act_type;
    public String act_url;
    public String position;
    public String act_id;
    public String act_img;

    /**
     * Non-static inner class, so each item keeps a reference to its enclosing AdLiveEntity, and
     * Java serialization of an item also writes that enclosing entity.
     */
    public class AdLiveItem implements Serializable {
        public String nickname;
        public String nickname_color;
        public String num1;
        public String num1_color;
        public String num2;
        public String num2_color;
        public String userid;

        @Override
        public String toString() {
            StringBuilder builder = AppHelper.newBuilderFrom("AdLiveItem{userid='");
            AppHelper.appendStringCharString(builder, this.userid, '\'', ", nickname='");
            AppHelper.appendStringCharString(builder, this.nickname, '\'', ", nickname_color='");
            AppHelper.appendStringCharString(builder, this.nickname_color, '\'', ", num1='");
            AppHelper.appendStringCharString(builder, this.num1, '\'', ", num1_color='");
            AppHelper.appendStringCharString(builder, this.num1_color, '\'', ", num2='");
            AppHelper.appendStringCharString(builder, this.num2, '\'', ", num2_color='");
            return AppHelper.appendStringChars(builder, this.num2_color, '\'', '}');
        }
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, starting with act_id and
        // ending with act_list.
        StringBuilder builder = AppHelper.newBuilderFrom("AdLiveEntity{act_id='");
        AppHelper.appendStringCharString(builder, this.act_id, '\'', ", act_type='");
        AppHelper.appendStringCharString(builder, this.act_type, '\'', ", act_img='");
        AppHelper.appendStringCharString(builder, this.act_img, '\'', ", act_url='");
        AppHelper.appendStringCharString(builder, this.act_url, '\'', ", act_endtime='");
        AppHelper.appendStringCharString(builder, this.act_endtime, '\'', ", act_timecolor='");
        AppHelper.appendStringCharString(builder, this.act_timecolor, '\'', ", act_lasttime_timecolor='");
        AppHelper.appendStringCharString(builder, this.act_lasttime_timecolor, '\'', ", position='");
        AppHelper.appendStringCharString(builder, this.position, '\'', ", act_list=");
        return AppHelper.appendObjectChar(builder, this.act_list, '}');
    }
}
