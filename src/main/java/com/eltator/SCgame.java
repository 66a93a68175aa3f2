package com.eltator;

import java.util.Date;

/**
 * A saved-game row: its key, the commander's name, the file that holds the game and its date.
 */
public class SCgame {
	/**
	 * Fields stay null, and key 0, until their setters run.
	 */
	private long key;
	private String name;
	private String filename;
	private Date date;

	public void setKey(long key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Sets only the file name.
	 */
	public void setValues(String filename) {
		this.filename = filename;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
