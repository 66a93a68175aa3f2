package com.eltator.quest;

/**
 * The returned count overrides the normal cargo bay fill level.
 */
public interface CargoBayListener {
	/**
	 * Some object may decide that the cargo bay
	 * effectively is full and the user can't buy any items.
	 * @return Force the cargo bay to remain at this number
	 */
	int cargoBayfilled();
}
