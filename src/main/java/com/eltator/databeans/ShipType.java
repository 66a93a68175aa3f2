/*
 * Holds one ship model's fixed figures as public fields, filled by the constructor in parameter
 * order. Ship copies FuelTanks and HullStrength into a new ship. ShipYard charges CostOfFuel per
 * parsec and RepairCosts per hull point.
 */
package com.eltator.databeans;

/**
 * A ship model that can be flown or bought.
 */
public class ShipType {
	public String Name;
	public int Size, CargoBays, WeaponSlots, ShieldSlots, GadgetSlots, CrewQuarters, FuelTanks, MinTechLevel, CostOfFuel, Price, HullStrength, RepairCosts;

	public ShipType(String name, int size, int cargoBays, int weaponSlots, int shieldSlots, int gadgetSlots, int crewQuarters,
			int fuelTanks, int minTechLevel, int costOfFuel, int price, int hullStrength, int repairCosts) {
		Name = name;
		Size = size;
		CargoBays = cargoBays;
		WeaponSlots = weaponSlots;
		ShieldSlots = shieldSlots;
		GadgetSlots = gadgetSlots;
		CrewQuarters = crewQuarters;
		FuelTanks = fuelTanks;
		MinTechLevel = minTechLevel;
		CostOfFuel = costOfFuel;
		Price = price;
		HullStrength = hullStrength;
		RepairCosts = repairCosts;
	}
}
