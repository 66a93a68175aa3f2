/*
 * Offers a repeatable package-delivery job on the bulletin board and pays for it in two parts.
 * PackageMission owns a PackageMissionState that carries the offered destination and fee; its
 * inner DisplayQS and MissionAccepted states read that object and change the outer currentState
 * directly. DisplayQS rolls a new offer on each EncounterArrival event, and on acceptance it pays
 * 10% and tracks the destination. MissionAccepted pays the other 90% on arrival there, or drops
 * the job when the ship is destroyed, and both paths return to DisplayQS, which clears the offer.
 */
package com.eltator.quest.impl;

import android.content.Context;
import android.content.DialogInterface;

import com.eltator.Globala;
import com.eltator.quest.MementoQuestState;
import com.eltator.quest.Mission;
import com.eltator.quest.Quest;
import com.eltator.quest.QuestImpl;
import com.eltator.quest.QuestState;

public class PackageMission extends QuestImpl implements Mission {
	
	final static String QUEST_NAME = "Package Delivery";
	/**
	 * Base unit for calculateTravelFee.
	 */
	private static int TRANSPORT_PACKAGE_FEE = 100;
	/**
	 * Shared with both inner states, and returned itself as the memento rather than a copy.
	 */
	private PackageMissionState missionState;

	
	/**
	 * DisplayQS is built while missionState is still null, so its reset is skipped;
	 * generateMission needs missionState, so it runs last.
	 */
	public PackageMission() {
		currentState = new DisplayQS();
		missionState = new PackageMissionState( getClass().getName(), currentState.getQuestState() );
		generateMission();
	}
	
	
	@Override
	public MementoQuestState createSaveState() {
		// Refreshes the state name in the live object before returning it, so later changes to the
		// offer also show in the returned object.
		missionState.questSaveState = currentState.getQuestState();
		return missionState;
	}

	@Override
	public void loadSaveState(MementoQuestState state) {
		// DisplayQS clears the offer it finds, so it is built before the loaded one is put in place.
		currentState = new DisplayQS();
		// Any other MementoQuestState type fails this cast with ClassCastException.
		missionState = (PackageMissionState) state;
		StateEnum stateEnum = StateEnum.valueOf( state.getQuestSaveState() );
		switch( stateEnum ) {
			case Display:
				break;
				
			case MissionAccepted:
				// MissionAccepted builds its text from missionState in its constructor, so it must
				// come after the loaded state is in place.
				currentState = new MissionAccepted();
				break;
		}
	}

	
	enum StateEnum {
		Display,
		MissionAccepted,
	}

	
	/**
	 * Returns whether an offer was rolled; before day 6 without the test flag, the previous
	 * destination and fee are kept.
	 */
	public boolean generateMission() {
		boolean bVisible = false;
		if ( missionVisible() ) {
			missionState.currentDestination = PackageMission.getDestinationPlanet();
			missionState.currentFee = PackageMission.calculateTravelFee();
			bVisible = true;
		}
		return (bVisible);
	}
	
	private static boolean missionAllowed() {
		// Accepting needs more than 5 days and at least 5000 credits, unless the mission test flag
		// is set.
		return ( ( Globala.days > 5 && Globala.credits >= 5000 ) ) || Globala.enableMissionTest;
	}
	
	private static boolean missionVisible() {
		return ( Globala.days > 5 ) || Globala.enableMissionTest;
	}
	
	/*
	 *  Find a planet whose distance from the current planet lies in a 15-wide band
	 *  that moves further out with the game difficulty; falls back to a random planet
	 */
	protected static int getDestinationPlanet() {
		// With difficulty 2, nDist is 15 + 3*4 = 27, so a planet at distance 27 to 42 inclusive is
		// accepted.
		int nDist = 15 + ( Globala.gameDifficulty + 1 ) * 4;
		int nTemp;
		// Up to 125 tries with GetRandom(124) + 1; the fallback below uses GetRandom(124) without
		// the +1 and ignores distance.
		for ( int i = 0; i < 125; ++i ) {
			nTemp = Globala.GetRandom(124) + 1;
			int d = Globala.RealDistance( nTemp, Globala.currentSystem );
			if ( d >= nDist && d <= nDist + 15 )
				return (nTemp);
		}
		nTemp = Globala.GetRandom(124);
		return (nTemp);
	}
	
	protected static int calculateTravelFee() {
		// With difficulty 2 the base is 100 + 3*100 = 400, multiplied by a GetRandom(4) roll; a
		// roll of 0 gives a fee of 0, which DisplayQS's description treats as no offer.
		return ((TRANSPORT_PACKAGE_FEE + ( (5 - Globala.gameDifficulty) * TRANSPORT_PACKAGE_FEE ) ) * Globala.GetRandom(4));
	}
		
	protected String getQuestAccepted() {
		String message = String.format(
				"Transport a package to the %s system for a fee of %s credits.", 
				Globala.solarSystemName[missionState.currentDestination], missionState.currentFee);
		return (message);
	}

	
	/**
	 * Inner class: it changes the enclosing quest's currentState directly instead of calling
	 * mainQuest.setCurrentState.
	 */
	class MissionAccepted implements QuestState {
		String quest = null;
		
		MissionAccepted() {
			// The text is fixed when the state is built, so it reflects the offer at the moment of
			// acceptance.
			quest = getQuestAccepted();
		}
		
		@Override
		public String getStateDescription( Context context, EventEnum event ) {
			String stateDescription = null;
			switch( event ) {
				case SpecialCargo:
					stateDescription = quest;
					break;
			}
			return (stateDescription);
		}

		@Override
		public boolean process( Context context, final Quest mainQuest, EventEnum event ) {
			switch( event ) {
				case ShipDestroyed:
					// Losing the ship drops the job without the remaining payment and stops
					// tracking the destination; the DisplayQS constructor clears the offer.
					currentState = new DisplayQS();
					Globala.trackedSystem = -1;
					break;
					
				case EncounterArrival:
					if ( Globala.currentSystem == missionState.currentDestination ) {
						Globala.frmAlert(context, "Package delivered. Thanks.", null);
						// Add the rest of the package fee to the player's credits
						Globala.credits += missionState.currentFee * 0.9;
						currentState = new DisplayQS();
						Globala.trackedSystem = -1;
					}
					break;
			}
			// Reports every event as unprocessed, even a delivery.
			return false;
		}

		@Override
		public String getQuestState() {
			return StateEnum.MissionAccepted.toString();
		}

		@Override
		public boolean userInitiation() {
			return false;
		}
	}
	
	/**
	 * Resets the offer to a fee of 0 and a destination of -1 whenever it is built while
	 * missionState exists.
	 */
	class DisplayQS implements QuestState {
	
		DisplayQS() {
			if ( missionState != null ) {
				missionState.currentFee = 0;
				missionState.currentDestination = -1;
			}
		}
		
		@Override
		public String getStateDescription( Context context, EventEnum event ) {
			String stateDescription = null;
			switch( event ) {
				case BulletinBoard:
					// The offer appears only while missions are visible and a positive fee has
					// been rolled.
					if ( PackageMission.missionVisible() && missionState.currentFee > 0 ) {
						stateDescription = getQuestAccepted();
					}
					break;
			}
			return (stateDescription);
		}
	
		@Override
		public boolean process( final Context context, final Quest mainQuest, EventEnum event ) {
			switch( event ) {
				case BulletinBoard:
					// A visible offer can still be refused here when credits are short, which
					// opens a notice instead of the yes/no prompt.
					if ( missionAllowed() ) {
						createYesNoDialog( context, getQuestAccepted() + "\n\nYou will be paid 10% now and the rest on arrival.\n\nDo you wish to accept?", 
									QUEST_NAME, new DialogInterface.OnClickListener() {
				               public void onClick( final DialogInterface dialog, int id ) {
				                   Globala.credits += missionState.currentFee * 0.1;
				                   currentState = new MissionAccepted();
				                   // Both ways out of MissionAccepted reset this tracking to -1.
				                   Globala.trackedSystem = missionState.currentDestination;
				                   dialog.cancel();
				               }
				           }, new CancelDialog()
	                    );
					}
					else {
						createDismissDialog( context, "Unfortunately, you must have over 5000 credits, before you can accept these missions.", QUEST_NAME );
					}
					break;
					
				case EncounterArrival:
					// Rolls a fresh offer on every arrival while no job is accepted, replacing any
					// offer that was not taken.
					generateMission();
					break;
			}
			return false;
		}
	
		@Override
		public String getQuestState() {
			return StateEnum.Display.toString();
		}
	
		@Override
		public boolean userInitiation() {
			return false;
		}
	}
}
