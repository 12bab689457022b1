package com.obdario.user.model;

import java.io.Serializable;

/**
 * One entry of the user's invisibility settings: its id, the label shown and status "1" when on.
 */
public class Privacy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String status;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
}
