package com.eltator.databeans;

/**
 * A shield; Power is the damage it absorbs when fully charged.
 */
public class Shield {
	public String Name;
	public int Power, Price, TechLevel;

	/**
	 * Arguments: name, power, price, tech level, the same order as Weapon.
	 */
	public Shield(String name, int power, int price, int techLevel) {
		Name = name;
		Power = power;
		Price = price;
		TechLevel = techLevel;
	}
}
