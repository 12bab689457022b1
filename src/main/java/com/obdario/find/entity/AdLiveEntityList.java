/*
 * Groups seven AdLiveEntity slots under fixed names such as left_1 and right_5; toString appends
 * all but right_5 through StringBuilder.append, so an empty slot prints as null and a filled one
 * uses AdLiveEntity's own toString.
 */
package com.obdario.find.entity;

import app.helper.AppHelper;

import java.io.Serializable;

public class AdLiveEntityList implements Serializable {
    public AdLiveEntity bottom_6;
    public AdLiveEntity left_1;
    public AdLiveEntity left_2;
    public AdLiveEntity left_23;
    public AdLiveEntity left_3;
    public AdLiveEntity right_4;
    public AdLiveEntity right_5;

    @Override
    public String toString() {
        StringBuilder builder = AppHelper.newBuilderFrom("AdLiveEntityList{bottom_6=").append(this.bottom_6);
        builder.append(", left_1=");
        builder.append(this.left_1);
        builder.append(", left_2=");
        builder.append(this.left_2);
        // left_3 is printed before left_23, unlike the declaration order.
        builder.append(", left_3=");
        builder.append(this.left_3);
        builder.append(", left_23=");
        builder.append(this.left_23);
        builder.append(", right_4=");
        builder.append(this.right_4);
        builder.append(", right_5=");
        return AppHelper.appendObjectChar(builder, this.right_5, '}');
    }
}
