package com.eltator.databeans;

/**
 * A weapon; Power is the damage of one shot. A TechLevel above the last tech level is never sold.
 */
public class Weapon {
	public String Name;
	public int Power, Price, TechLevel;

	/**
	 * Arguments: name, power, price, tech level, as in Shield.
	 */
	public Weapon(String name, int power, int price, int techLevel) {
		Name = name;
		Power = power;
		Price = price;
		TechLevel = techLevel;
	}
}
