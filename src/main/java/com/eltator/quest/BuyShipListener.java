package com.eltator.quest;

import android.content.Context;

/**
 * Lets another object (e.g. a quest) decide whether the player may buy a ship.
 */
public interface BuyShipListener {
	/**
	 * Return false to stop the purchase.
	 */
	boolean canBuyShip(Context c);
}
