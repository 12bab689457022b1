package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A gift or car animation package from gift./anim_list.php: type "gift" or "car", the zip to
 * download and its time stamp.
 */
public class LiveAnimBean implements Serializable {
    public String id;
    public String type;
    public String anim_zip;
    public String time;
}
