/*
 * Base for quests that hand every event and description to one current QuestState, plus shared
 * dialog helpers. process skips a null or finished state, and it passes this quest along so the
 * state can replace itself through setCurrentState. The dialogs are shown without blocking, so any
 * state change made in their listeners happens after process has returned.
 */
package com.eltator.quest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class QuestImpl implements Quest {
	
	/**
	 * Set by subclasses in their constructors; getStateDescription calls it without a null check.
	 */
	protected QuestState currentState = null;

	@Override
	public boolean process( Context context, EventEnum event ) {
		boolean bProcessed = false;
		// A DoneQS state ends all event handling, so a finished quest returns false for every
		// event.
		if ( currentState != null && !( currentState instanceof DoneQS ) ) {
			bProcessed = currentState.process( context, this, event );
		}
		return (bProcessed);
	}

	@Override
	public String getStateDescription( Context context, EventEnum event ) {
		return currentState.getStateDescription( context, event );
	}

	@Override
	public void setCurrentState( QuestState newState ) {
		currentState = newState;
	}
	
	protected static void createYesNoDialog( Context context, String message, String title,
											   DialogInterface.OnClickListener yesListener, 
											   DialogInterface.OnClickListener noListener ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the user must answer Yes or No.
		builder.setMessage(message)
			   .setTitle(title)
		       .setCancelable(false)
		       .setPositiveButton("Yes", yesListener)
		       .setNegativeButton("No", noListener);
		
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	protected static void createDismissDialog( Context context, String message, String title ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
			   .setTitle(title)
		       .setCancelable(true)
		       .setNegativeButton("Dismiss", new CancelDialog());
		
		AlertDialog alert = builder.create();
		alert.show();	
	}
	
	
	public static class CancelDialog implements DialogInterface.OnClickListener {
		
		@Override
		public void onClick( DialogInterface dialog, int which ) {
			dialog.cancel();
		}
	}
	
	public static class DoneQS implements QuestState {

		@Override public String getStateDescription( Context context, EventEnum event ) { return (null); }
		@Override public boolean process( Context context, Quest quest, EventEnum event ) { return (false); }
		/**
		 * Saved as Done, the name that a quest which finishes gives it in its StateEnum.
		 */
		@Override public String getQuestState() { return ("Done"); }
		@Override public boolean userInitiation() { return (false); }
	}
}
