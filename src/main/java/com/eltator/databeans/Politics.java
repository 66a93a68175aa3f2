package com.eltator.databeans;

/**
 * A system's government. Strengths index the Activity array; an illegal trade item may not be
 * traded where it is not allowed.
 */
public class Politics {
	public String Name;
	public int StrengthPolice, StrengthPirates, StrengthTraders;
	public boolean DrugsOK, FirearmsOK;

	/**
	 * Callers must keep the order police, pirates, traders, then the drugs and firearms flags;
	 * swapped ints still compile.
	 */
	public Politics(String name, int police, int pirates, int traders, boolean drugsOK, boolean firearmsOK) {
		Name = name;
		StrengthPolice = police;
		StrengthPirates = pirates;
		StrengthTraders = traders;
		DrugsOK = drugsOK;
		FirearmsOK = firearmsOK;
	}
}
