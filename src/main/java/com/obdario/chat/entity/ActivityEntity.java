package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * An activity notice: the JSON body of a commType 12 message. type "text" shows body.desc,
 * "teletext" shows body.img; a tap opens body.href.
 */
public class ActivityEntity implements Serializable {
    private String type;
    private String title;
    private Body body;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Body getBody() {
        return body;
    }

    public static class Body implements Serializable {
        private String desc;
        private String img;
        private String href;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getHref() {
            return href;
        }
    }
}
