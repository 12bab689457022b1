/*
 * Holds one item record as a flat set of strings in a Serializable object, with a getter and
 * setter per field and a toString that prints every field. The field initializers make a fresh
 * instance report empty strings instead of null, except isSelect, which reads "0". Setters store
 * any value unchanged, including null, so that default holds only until a setter is called.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the derived one
 * and copies serialized earlier no longer deserialize.
 */
public class LiveCar implements Serializable {

    /**
     * 座驾ID
     */
    private String id = "";
    /**
     * 座驾名称
     */
    private String carname = "";
    /**
     * 价格
     */
    private String gold = "";
    /**
     * 金币单位
     */
    private String goldtxt = "";
    /**
     * 座驾图片
     */
    private String pic = "";
    /**
     * 座驾图片
     */
    private String pic_small = "";
    /**
     * 座驾描述
     */
    private String text = "";
    /**
     * 持续时间
     */
    private String timelong = "";
    /**
     * 选择判断
     */
    private String isSelect = "0";

    /**
     * The fields from here down carry no description, and like those above they start as empty
     * strings, so callers can test them with isEmpty() without a null check until a setter stores
     * null.
     */
    private String endtime             = "";
    private String isshow              = "";
    private String gifttype            = "";
    private String product_id          = "";
    private String product_pic         = "";
    /**
     * pric and market_price are kept as text; any comparison or sum must parse them first, and the
     * empty default makes Double.parseDouble throw NumberFormatException.
     */
    private String pric                = "";
    private String market_price        = "";
    private String pic_tag             = "";
    private String pay_modes           = "";
    private String title               = "";

    public String getCarname() {
        return carname;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getGifttype() {
        return gifttype;
    }

    public String getGold() {
        return gold;
    }

    public String getGoldtxt() {
        return goldtxt;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "0" on a fresh instance; only setIsSelect changes it, storing whatever string it
     * receives.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_small() {
        return pic_small;
    }

    public String getPic_tag() {
        return pic_tag;
    }

    public String getPric() {
        return pric;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_pic() {
        return product_pic;
    }

    public String getText() {
        return text;
    }

    public String getTimelong() {
        return timelong;
    }

    public String getTitle() {
        return title;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setGifttype(String gifttype) {
        this.gifttype = gifttype;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setGoldtxt(String goldtxt) {
        this.goldtxt = goldtxt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public void setPic_tag(String pic_tag) {
        this.pic_tag = pic_tag;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_pic(String product_pic) {
        this.product_pic = product_pic;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists all nineteen fields in declaration order, each quoted, so a field added to the class
     * must also be added here by hand to appear in logs, and a null stored by a setter prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "LiveCar{" + "id='" + id + '\'' + ", carname='" + carname + '\'' + ", gold='" + gold + '\'' + ", goldtxt='" + goldtxt + '\'' + ", pic='" + pic + '\'' + ", pic_small='" + pic_small + '\'' + ", text='"
                + text + '\'' + ", timelong='" + timelong + '\'' + ", isSelect='" + isSelect + '\'' + ", endtime='" + endtime + '\'' + ", isshow='" + isshow + '\'' + ", gifttype='" + gifttype + '\''
                + ", product_id='" + product_id + '\'' + ", product_pic='" + product_pic + '\'' + ", pric='" + pric + '\'' + ", market_price='" + market_price + '\'' + ", pic_tag='" + pic_tag + '\''
                + ", pay_modes='" + pay_modes + '\'' + ", title='" + title + '\'' + '}';
    }
}
