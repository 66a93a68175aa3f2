package com.eltator.databeans;

/**
 * A trade good. A system buys it from tech level TechUsage and sells it from TechProduction; the
 * price grows by PriceInc a tech level, doubles under DoublePriceStatus and falls or rises with
 * the system's special resources.
 */
public class TradeItem {
	public String Name;
	public int TechProduction, TechUsage, PriceLowTech, PriceInc, Variance, DoublePriceStatus, CheapResource, ExpensiveResource;
	public boolean Illegal;

	/**
	 * TechProduction comes before TechUsage, and CheapResource before ExpensiveResource; a swapped
	 * pair of ints compiles and silently changes where and at what price the good trades.
	 */
	public TradeItem(String name, int techProduction, int techUsage, int priceLowTech, int priceInc, int variance,
			int doublePriceStatus, int cheapResource, int expensiveResource, boolean illegal) {
		Name = name;
		TechProduction = techProduction;
		TechUsage = techUsage;
		PriceLowTech = priceLowTech;
		PriceInc = priceInc;
		Variance = variance;
		DoublePriceStatus = doublePriceStatus;
		CheapResource = cheapResource;
		ExpensiveResource = expensiveResource;
		Illegal = illegal;
	}
}
