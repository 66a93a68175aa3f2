package com.eltator.quest;

import android.content.Context;

import java.io.Serializable;

/**
 * Serializable, so any fields a state holds must be serializable too.
 */
public interface QuestState extends Serializable {
	/**
	 * Allow the Quest to change it's state.
	 * @param context
	 * @param event
	 * @return true the work was processed
	 */
	boolean process(Context context, Quest mainQuest, Quest.EventEnum event);
	
	/**
	 * Provides descriptive text for the current quest for various 
	 * Quest.EventEnum types
	 * @param event
	 * @return
	 */
	String getStateDescription(Context context, Quest.EventEnum event);

	/**
	 * The name returned here is what loadSaveState is given back to rebuild the state.
	 */
	String getQuestState();
	
	/**
	 * True when the player acts on the quest from the cargo screen.
	 */
	boolean userInitiation();
}
