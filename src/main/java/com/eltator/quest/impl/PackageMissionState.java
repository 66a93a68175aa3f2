/*
 * Mutable memento for PackageMission: besides the class and state names, it carries the offered
 * destination index and fee, which the mission updates in place through package-private fields.
 */
package com.eltator.quest.impl;

import com.eltator.quest.MementoQuestState;

public class PackageMissionState implements MementoQuestState {
	private static final long serialVersionUID = -3394492486183639137L;

	String questClass;
	String questSaveState;
	int currentDestination;
	int currentFee;
	
	
	public PackageMissionState( String questClass, String questSaveState ) {
		this.questClass = questClass;
		this.questSaveState = questSaveState;
	}
	
	public String getQuestClass() {
		return questClass;
	}

	public String getQuestSaveState() {
		return questSaveState;
	}

}
