package com.obdario.model.net.entry;

import java.io.Serializable;

/**
 * An image on the server: its id, the thumbnail URL and the full-size URL.
 */
public class NetWorkImageInfoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public long m_id = 0;
	public String m_icoNetWorkUrl = null;
	public String m_imageNetWorkUrl = null;
}
