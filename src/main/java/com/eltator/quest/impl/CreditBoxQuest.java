/*
 * Runs a one-off encounter with a small black object as a chain of states. EncounterBoxQS waits
 * for an encounter trigger and, if a rare roll succeeds and the player accepts two prompts, moves
 * to ThorianBoxQS. There, a SystemInfo event brings an offer to sell, and declining it moves to
 * InspectBoxQS, where the player may gamble with the object. Selling or gambling ends in DoneQS.
 * State changes happen in dialog listeners after process has returned, through
 * mainQuest.setCurrentState, and each state's StateEnum name is what createSaveState stores and
 * loadSaveState maps back.
 */
package com.eltator.quest.impl;

import android.content.Context;
import android.content.DialogInterface;

import com.eltator.Cargo;
import com.eltator.Globala;
import com.eltator.R;
import com.eltator.quest.MementoQuestState;
import com.eltator.quest.Quest;
import com.eltator.quest.QuestImpl;
import com.eltator.quest.QuestState;

public class CreditBoxQuest extends QuestImpl {
	
	/**
	 * Used as the title of every dialog this quest shows.
	 */
	final static String QUEST_NAME = "Black Box Encounter";
	final static String questDisplayString = "Small black object";
	
	/**
	 * A new quest starts waiting for the encounter.
	 */
	public CreditBoxQuest() {
		currentState = new EncounterBoxQS();
	}
	
	
	@Override
	public MementoQuestState createSaveState() {
		// Needs currentState to be non-null, which the constructor and loadSaveState provide.
		return new CreditBoxQuestSaveState( getClass().getName(), currentState.getQuestState() );
	}

	@Override
	public void loadSaveState(MementoQuestState state) {
		// valueOf throws IllegalArgumentException for a name not in StateEnum, which leaves
		// currentState unchanged.
		StateEnum stateEnum = StateEnum.valueOf( state.getQuestSaveState() );
		switch( stateEnum ) {
			case Encounter:
				currentState = new EncounterBoxQS();
				break;
				
			case Thorian:
				currentState = new ThorianBoxQS();
				break;
				
			case Inspect:
				currentState = new InspectBoxQS();
				break;
				
			case Done:
				currentState = new DoneQS();
				break;
		}
	}

	
	/**
	 * These names must match what each state's getQuestState returns, because loadSaveState parses
	 * them back with valueOf.
	 */
	enum StateEnum {
		Encounter,
		Thorian,
		Inspect,
		Done,
	}
	
	/**
	 * Final interactive state: on a SpecialCargo event the player is asked whether to gamble with
	 * the object.
	 */
	static class InspectBoxQS implements QuestState {
	
		@Override
		public String getQuestState() {
			return StateEnum.Inspect.toString();
		}
		
		@Override
		public boolean userInitiation() {
			return true;
		}
		
		@Override
		public String getStateDescription( Context context, EventEnum event ) {
			// Only a Cargo context gets the object text; any other context gets null.
			return context instanceof Cargo ? questDisplayString : null;
		}
		
		@Override
		public boolean process( final Context context, final Quest mainQuest, EventEnum event ) {
			boolean bSuccess = false;
			switch( event ) {
				case SpecialCargo:
					String message = context.getString( R.string.InspectBox );
					createYesNoDialog( context, message, QUEST_NAME, 
							new DialogInterface.OnClickListener() {
				           public void onClick( final DialogInterface dialog, int id ) {
				        	   			boolean bLose = false;
			        				   	// Multiplies current credits by the roll minus 4: with
			        				   	// 1000 credits, a roll of 6 wins 2000, and a roll of 4
			        				   	// wins 0, which is still reported as WON.
			        				   	long winnings = ( Globala.GetRandom(8) - 4 ) * Globala.credits;
			        				   	// Any negative result is replaced by a loss of half the
			        				   	// credits, so a roll of 1 with 1000 credits loses 500
			        				   	// rather than 3000.
			        				   	if ( winnings < 0 ) {
			        				   		winnings = (Globala.credits / 2) * -1;
			        				   		bLose = true;
			        				   	}
			       						Globala.credits += winnings;
			       						if ( Globala.credits < -1 ) {
			       							Globala.credits = 0;
			       						}
			       						
			       						String sEvent = (!bLose) ? " WON " : " LOST ";
			       						String message = context.getString( R.string.GambledDisplay, sEvent, winnings );
			       						createDismissDialog( context, message, QUEST_NAME );
			        			   
			        			   // Gambling ends the quest whatever the outcome; the No listener
			        			   // keeps this state, so the next SpecialCargo event asks again.
			        			   mainQuest.setCurrentState( new DoneQS() );
				           }
				       }, 
				       new DialogInterface.OnClickListener() {
				           public void onClick( final DialogInterface dialog, int id ) {
				        	   String message = context.getString(R.string.PutBoxBackInInventory);
				        	   createDismissDialog( context, message, QUEST_NAME );
				           }
				       });
					// True means a dialog was shown; the outcome is decided later in the
					// listeners.
					bSuccess = true;
					break;
			}
			
			return (bSuccess);
		}	
	}

	
	/**
	 * Reached after the detailed scan; a SystemInfo event brings the sale offer, and refusing it
	 * moves to InspectBoxQS.
	 */
	static class ThorianBoxQS implements QuestState {
		
		@Override
		public String getQuestState() {
			return StateEnum.Thorian.toString();
		}
		
		@Override
		public boolean userInitiation() {
			return true;
		}
		
		@Override
		public String getStateDescription( Context context, EventEnum event ) {
			String sDescription = null;
			switch( event ) {
				case SpecialCargo:
					sDescription = questDisplayString;
					break;
			}
			return (sDescription);
		}
		
		@Override
		public boolean process( final Context context, final Quest mainQuest, EventEnum event ) {
			boolean bSuccess = false;
			switch( event ) {
				case SystemInfo:
					// The price is read from the app's integer resources, not set in code.
					final int creditsForBox = context.getResources().getInteger( R.integer.ThorianCreditsForBox );
					String message = context.getString( R.string.ThorianOffer, creditsForBox );
					createYesNoDialog( context, message, QUEST_NAME, 
							new DialogInterface.OnClickListener() {
                               public void onClick( final DialogInterface dialog, int id ) {
                                   // Selling pays the fixed price and ends the quest.
                                   Globala.credits += creditsForBox;
                                   mainQuest.setCurrentState( new DoneQS() );
                                   dialog.cancel();
                               }
                           }, 
                           new DialogInterface.OnClickListener() {
                               public void onClick( final DialogInterface dialog, int id ) {
                                   // Declining moves to the gamble state rather than ending the
                                   // quest.
                                   QuestState questState = new InspectBoxQS();
                                   mainQuest.setCurrentState( questState );
                                   createDismissDialog( context, context.getString( R.string.KeepObject ), QUEST_NAME );
                               }
                           }
					);
					
					bSuccess = true;
					break;
					
				case SpecialCargo:
					// Shows a dialog but leaves bSuccess false, so the caller sees this event as
					// unprocessed.
					createDismissDialog( context, context.getString( R.string.ThorianExamineLater ), QUEST_NAME );
					
				default:
					break;
			}
			
			return (bSuccess);
		}	
	}

	
	/**
	 * Start state: it reacts only to an EncouterTrigger event and reports no description.
	 */
	static class EncounterBoxQS implements QuestState {

		@Override
		public String getQuestState() {
			return StateEnum.Encounter.toString();
		}

		@Override
		public boolean userInitiation() {
			return false;
		}

		@Override
		public String getStateDescription( Context context, EventEnum event ) {
			return null;
		}

		@Override
		public boolean process( final Context context, final Quest mainQuest, EventEnum event ) {
			boolean bEncountered = false;

			if ( event == EventEnum.EncouterTrigger ) {
				// Either the test flag with a GetRandom(10) roll, or a day past 10 with a
				// GetRandom(1000) roll, must come in under chanceOfVeryRareEncounter.
				boolean bRare = Globala.enableEncounterTest && Globala.GetRandom(10) < Globala.chanceOfVeryRareEncounter;
				bRare = bRare || ( Globala.days > 10 && Globala.GetRandom(1000) < Globala.chanceOfVeryRareEncounter );
	
				if ( bRare ) {
					String message = context.getString( R.string.EncounterBox );
					// Two Yes answers are needed: the first opens a detailed-scan prompt, and only
					// its Yes moves to ThorianBoxQS; No at either stage leaves this state, so the
					// encounter can trigger again.
					createYesNoDialog( context, message, QUEST_NAME, 
									new DialogInterface.OnClickListener() {
		                               public void onClick( final DialogInterface dialog, int id ) {
		                                   String message = context.getString(R.string.DetailedScan);
		                                   createYesNoDialog( context, message, QUEST_NAME, 
		                                		   new DialogInterface.OnClickListener() {
		                                               public void onClick( final DialogInterface dialog, int id ) {
		                                            	   mainQuest.setCurrentState( new ThorianBoxQS() );
		                                                   dialog.cancel();
		                                               }
		                                           }, 
		                                           new CancelDialog()
	                                    );
		                                   // Closes the first dialog once the second has been
		                                   // created.
		                                   dialog.cancel();
		                               }
		                           }, 
		                           new CancelDialog()
               		);
					// True only when the encounter dialog was shown.
					bEncountered = true;
				}
			}
			return (bEncountered);
		}
	}
}
