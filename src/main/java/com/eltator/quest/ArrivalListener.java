package com.eltator.quest;

import android.content.Context;

/**
 * Implemented by objects that need to set up state each time the player lands.
 */
public interface ArrivalListener {
	/**
	 * Called when the player arrives at a system.
	 * 
	 * @param context
	 */
	void initialiseOnArrival(Context context);
}
