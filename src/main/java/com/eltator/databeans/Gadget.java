/*
 * Holds a gadget's name, price and tech level, set once by the constructor.
 */
package com.eltator.databeans;

/**
 * A gadget.
 */
public class Gadget {
	public String Name;
	public int Price, TechLevel;

	public Gadget(String name, int price, int techLevel) {
		Name = name;
		Price = price;
		TechLevel = techLevel;
	}
}
