package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One cell of the media menu: icon, name, action id and a "new" badge.
 */
public class MediaMenuInfo implements Serializable {
    public int m_resourceID;
    public String m_MediaName;
    public int m_MidiaId;
    public boolean m_IsShow;

    public MediaMenuInfo(int resourceID, String mediaName, int midiaId, boolean isShow) {
        this.m_resourceID = resourceID;
        this.m_MediaName = mediaName;
        this.m_MidiaId = midiaId;
        this.m_IsShow = isShow;
    }
}
