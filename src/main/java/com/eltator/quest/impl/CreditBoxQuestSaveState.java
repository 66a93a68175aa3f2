/*
 * Memento for CreditBoxQuest holding the quest's class name and state name, both fixed at
 * construction; loadSaveState reads the state name back through getQuestSaveState.
 */
package com.eltator.quest.impl;

import com.eltator.quest.MementoQuestState;

public class CreditBoxQuestSaveState implements MementoQuestState {

	private static final long serialVersionUID = -3472567896570699720L;

	private String questClass;
	private String questSaveState;
	
	public CreditBoxQuestSaveState( String questClass, String questSaveState ) {
		this.questClass = questClass;
		this.questSaveState = questSaveState;
	}

	@Override
	public String getQuestClass() {
		return questClass;
	}

	@Override
	public String getQuestSaveState() {
		return this.questSaveState;
	}
}
