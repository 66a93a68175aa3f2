/*
 * Contract between the game and a quest: events arrive through process, text comes through
 * getStateDescription, the current QuestState can be replaced, and progress is saved and restored
 * as a MementoQuestState.
 */
package com.eltator.quest;

import android.content.Context;

import java.io.Serializable;

public interface Quest extends Serializable {
	
	public enum EventEnum {
		News,
		ActiveQuestDescription,
		Encounter,
		SystemInfo,
		SystemArrival,
		CargoBay,
		SpecialCargo,
		ShipDestroyed,
		EncouterTrigger,
		BuyingShip,
		BulletinBoard,
		EncounterArrival
	}

	MementoQuestState createSaveState();

	void loadSaveState(MementoQuestState state);

	void setCurrentState(QuestState s);

	boolean process(Context context, Quest.EventEnum event);

	String getStateDescription(Context c, Quest.EventEnum event);

}
