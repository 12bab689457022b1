/*
 * Holds six strings and two int values in a Serializable object; the strings are set to null
 * explicitly, which matches the language default, and the ints start at 0.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveQMengInfo implements Serializable {

    private String buyurl = null;
    private String isbind = null;
    private String isopen = null;
    private String remark = null;
    private String spraynum = null;
    private String unittxt = null;
    /**
     * indexvalue and maxvalue are plain ints whose setters accept any value, negatives included,
     * and nothing here ties indexvalue to maxvalue; both read 0 on a fresh instance.
     */
    private int indexvalue = 0;
    private int maxvalue = 0;

    public String getBuyurl() {
        return buyurl;
    }

    public int getIndexvalue() {
        return indexvalue;
    }

    public String getIsbind() {
        return isbind;
    }

    public String getIsopen() {
        return isopen;
    }

    public int getMaxvalue() {
        return maxvalue;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpraynum() {
        return spraynum;
    }

    public String getUnittxt() {
        return unittxt;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    public void setIndexvalue(int indexvalue) {
        this.indexvalue = indexvalue;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public void setMaxvalue(int maxvalue) {
        this.maxvalue = maxvalue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpraynum(String spraynum) {
        this.spraynum = spraynum;
    }

    public void setUnittxt(String unittxt) {
        this.unittxt = unittxt;
    }

    @Override
    public String toString() {
        // Quotes the six strings but prints the two ints bare, so a null string shows as 'null' in
        // quotes while the ints always show a number.
        return "LiveQMengInfo{" + "buyurl='" + buyurl + '\'' + ", isbind='" + isbind + '\'' + ", isopen='" + isopen + '\'' + ", remark='" + remark + '\'' + ", spraynum='" + spraynum + '\'' + ", unittxt='"
                + unittxt + '\'' + ", indexvalue=" + indexvalue + ", maxvalue=" + maxvalue + '}';
    }
}
