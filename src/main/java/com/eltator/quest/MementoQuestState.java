/*
 * Serializable snapshot exposing a quest class string and a saved state string.
 */
package com.eltator.quest;

import java.io.Serializable;

public interface MementoQuestState extends Serializable {

	String getQuestClass();
	
	String getQuestSaveState();

}
