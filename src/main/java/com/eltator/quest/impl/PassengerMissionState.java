package com.eltator.quest.impl;

import com.eltator.quest.MementoQuestState;

/**
 * Saved form of the passenger mission; restored by PassengerMission.loadSaveState.
 */
public class PassengerMissionState implements MementoQuestState {
	/**
	 * Static, so it is not written by Java serialization and is lost across a save and reload.
	 */
	static boolean agreedToGPTA;

	  /**
	   * Changing this makes saves written under the old value fail to deserialize.
	   */
	  private static final long serialVersionUID = -915135272790089830L;
	// number of passengers in this mission.
	int numberOfPassengers;
	// the planet to which the passengers need to be dropped off.
	int passengersDestination;
	// name of class implementing the quest.
	String questClass;
	// state of the quest when it was saved.
	String questSaveState;
	
	@Override
	public String getQuestClass() {
		return questClass;
	}

	@Override
	public String getQuestSaveState() {
		return questSaveState;
	}

}
