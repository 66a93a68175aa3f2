package com.eltator.databeans;

import java.io.Serializable;

/**
 * A crew member: the commander (index 0) or a mercenary, with skills and the system where he waits.
 */
public class CrewMember implements Serializable {
	/**
	 * Fixed serialVersionUID: older serialized copies still load, with absent fields as 0.
	 */
	private static final long serialVersionUID = 1L;
	public int NameIndex;
	public int Pilot;
	public int Fighter;
	public int Trader;
	public int Engineer;
	public int CurSystem;
}
