package com.eltator;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A ship: its type, cargo, equipment (-1 is an empty slot), crew (mercenary indexes, -1 empty,
 * slot 0 the commander), fuel in parsecs and hull.
 */
public class Ship implements Serializable {
	private static final long serialVersionUID = 1L;
	public int Type;
	public int[] Cargo = new int[10];
	public int[] Weapon = new int[3];
	public int[] Shield = new int[3];
	public int[] ShieldStrength = new int[3];
	public int[] Gadget = new int[3];
	public int[] Crew = new int[3];
	public int Fuel;
	public int Hull;
	public int Tribbles;
	public int RygellianFleas;

	public Ship(int type) {
		Type = type;
		// Slots start empty (-1); Cargo and ShieldStrength keep Java's zeroes.
		Arrays.fill(Weapon, -1);
		Arrays.fill(Shield, -1);
		Arrays.fill(Gadget, -1);
		Arrays.fill(Crew, -1);
		// type must index Globala.shipType; the ship starts with full tanks and an undamaged hull.
		Fuel = Globala.shipType[type].FuelTanks;
		Hull = Globala.shipType[type].HullStrength;
	}
}
