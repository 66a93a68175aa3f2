/*
 * Shows the details of the system the player is currently at and offers the actions available
 * there: news, hiring, a local special event, passenger transport, the commander log and a
 * bulletin board. onCreate loads the label arrays, hides three optional buttons, shows the
 * bulletin board button if any quest has bulletin text, optionally pays for news, fills the screen
 * through updateView and then lets every quest react. Nearly all game state is read from and
 * written to static fields of Globala, not to fields of this activity. Accepting a special event
 * runs specialEventFormHandleEvent, which charges the price, applies the effect chosen by the
 * event index, usually clears the event from the system and redraws the screen.
 */
package com.eltator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.databeans.SolarSystem;
import com.eltator.quest.Quest;
import com.eltator.utils.DNSoundManager;

import java.text.MessageFormat;
import java.util.Iterator;

public class SystemInfo extends AbstractActivity implements View.OnClickListener {
	/**
	 * Label table indexed by solar.TechLevel in updateView; it must be loaded before updateView
	 * runs.
	 */
	private String[] techNames;
	/**
	 * Shared label table indexed by both the pirate strength and the police strength of the
	 * system's politics entry.
	 */
	private String[] activity;
	private String[] systemSize;
	private String[] specialResources;
	/**
	 * Request id passed to showDialog and matched in onCreateDialog; any other id is handed to
	 * Implode.
	 */
	private static final int DIALOG_NEWSPAPER_ID = 0;
	/**
	 * b1 is news, b2 is hiring and b3 is the special event; onClick tells them apart by comparing
	 * the clicked view by reference.
	 */
	private Button b1;
	private Button b2;
	private Button b3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systeminfo);
		
		// These four arrays are filled before updateView at the end of onCreate, which indexes
		// into them.
		techNames = getResources().getStringArray(R.array.TechLevel);
		activity = getResources().getStringArray(R.array.Activity);
		systemSize = getResources().getStringArray(R.array.SystemSize);
		specialResources = getResources().getStringArray(R.array.SpecialResources);
		
		b1 = (Button)this.findViewById(R.id.ButtonsystemNews05);
        b1.setOnClickListener(this);
        // Starts hidden; updateView only ever makes these buttons visible, so each stays hidden
        // unless its condition holds.
        b1.setVisibility(View.INVISIBLE);
        
        b2 = (Button)this.findViewById(R.id.systemHireButton06);
        b2.setOnClickListener(this);
        b2.setVisibility(View.INVISIBLE);
        
        b3 = (Button)this.findViewById(R.id.systemSpecialButton07);
        b3.setOnClickListener(this);
        b3.setVisibility(View.INVISIBLE);
       
        // Unlike the three buttons above, this one is not hidden here; updateView only sets it
        // visible.
        Button b = (Button) this.findViewById(R.id.systemPassengerButton);
        b.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showPassengerAction();
			}
		});
        
        Button bcommanderlog = (Button) this.findViewById(R.id.logButton01);
        bcommanderlog.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent commanderlog = new Intent(SystemInfo.this,
						CommanderLog.class);
				startActivity(commanderlog);
			}
		});
		
		//check for bulletin board events
		Iterator<Quest> iterator = Globala.encounterQuestList.iterator();
		// One quest with non-empty bulletin text is enough, so the loop stops at the first match.
		while (iterator.hasNext()) {
			Quest q = iterator.next();
			String s = q.getStateDescription(this, Quest.EventEnum.BulletinBoard);
			if (s != null && s.length() > 0){
				((Button)this.findViewById(R.id.bbButton)).setVisibility(View.VISIBLE);
				break;
			}
		}    

		//handles auto-buying newspapers on system entry
		if (Globala.autoBuyNews) {
			// The news fee is (gameDifficulty + 1) * 3, e.g. difficulty 2 gives 9 credits; the
			// same formula appears in onClick, showNewsView and the purchase dialog. The boolean
			// result is not checked here.
			Globala.payForNewsPaper((Globala.gameDifficulty + 1) * 3);
		}
		
		// Runs after the optional news payment and before the quests are processed.
		updateView();
		
		// The same iterator variable is reset for a second, complete pass in which every quest
		// receives the SystemInfo event.
		iterator = Globala.encounterQuestList.iterator();
		while (iterator.hasNext()) {
			Quest q = iterator.next();
			q.process(this, Quest.EventEnum.SystemInfo);
		}
		// An arrival is counted here, on the screen it opens, where the implode dialog can show.
		if (Globala.implodeCountDue) {
			// The flag is cleared before Implode.logic, so a later onCreate, such as one after the
			// activity is recreated, does not count the same arrival again.
			Globala.implodeCountDue = false;
			Implode.logic(this);
		}
	}
	
	/**
	 * Fills every label from the current system's SolarSystem record, using its fields as indexes
	 * into the string arrays and the Globala tables.
	 */
	private void updateView() {

		int which = Globala.currentSystem;

		SolarSystem solar = Globala.solarSystem[which];
		TextView t2 = (TextView) findViewById(R.id.TextViewName);
		t2.setText( Globala.solarSystemName[solar.NameIndex]);
		
		TextView t1 = (TextView) findViewById(R.id.TextViewSize02);
		t1.setText(systemSize[solar.Size]);

		TextView t11 = (TextView) findViewById(R.id.TextViewTech04);
		t11.setText(techNames[solar.TechLevel]);

		TextView t12 = (TextView) findViewById(R.id.TextViewGoverment06);
		// The politics entry chosen by solar.Politics supplies the government name and, below, the
		// pirate and police strengths.
		t12.setText(String.valueOf(Globala.p[solar.Politics].Name));

		TextView t13 = (TextView) findViewById(R.id.TextViewPirate12);
		t13.setText(activity[Globala.p[solar.Politics].StrengthPirates]);

		TextView t14 = (TextView) findViewById(R.id.TextViewPolice10);
		t14.setText(activity[Globala.p[solar.Politics].StrengthPolice]);

		TextView t15 = (TextView) findViewById(R.id.TextViewDiastance08);
		// This label is filled with the special resources text, indexed by solar.SpecialResources.
		t15.setText(String.valueOf(specialResources[solar.SpecialResources]));
		
		// Every branch below only turns buttons visible and never hides them, so a button shown
		// once stays shown until the activity is rebuilt or a click handler hides it.
		if (which == Globala.currentSystem) {
			TextView t16 = (TextView) findViewById(R.id.TextViewNewsHeadline);
			t16.setText(Globala.getCurrentSystemStatus());
		
			if( Globala.IsNewsExist() )
			{
				b1 = (Button) this.findViewById(R.id.ButtonsystemNews05);
				b1.setVisibility(View.VISIBLE);
			}
			// IsHireExist returns an int, and the hire button appears only when it is above zero.
			if( Globala.IsHireExist() > 0 )
			{				
				b2 = (Button) this.findViewById(R.id.systemHireButton06);
				b2.setVisibility(View.VISIBLE);
			}
			
			if( Globala.IsSpecialExist() )
			{
				b3 = (Button) this.findViewById(R.id.systemSpecialButton07);
				b3.setVisibility(View.VISIBLE);
			}
			
			// After a transport is accepted, showPassengers sets transportPassengers, so the
			// button is not shown again while passengers are aboard.
			if (Globala.okayToTransportPassengers() && !Globala.transportPassengers) {
				Button b = (Button) this.findViewById(R.id.systemPassengerButton);
				b.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onClick(View v) {
		if( v == b1 ){
			// First press without enough spendable credits shows a toast. For example, at
			// difficulty 1 the fee is 6, so toSpend of 5 is refused. When the player can afford
			// it, a confirmation dialog opens, and once the paper is paid for the news opens
			// directly.
			if (!Globala.alreadyPaidForNewspaper && Globala.toSpend() < ((Globala.gameDifficulty + 1) * 3) ) {
				cannotAffordNews();
			} else if (!Globala.alreadyPaidForNewspaper) {
        		// showDialog creates the dialog through onCreateDialog on its first use for this
        		// id.
        		this.showDialog(DIALOG_NEWSPAPER_ID);
        	} else { 
				this.showNewsView();
			}		
		}
		if( v == b2 ) {
			
			Intent pros = new Intent(this, Personnel.class);
			this.startActivity(pros);
			
		}
		if( v == b3 ) {
			// A Special of -1 means the system has no event, and the button then hides itself
			// instead of opening anything.
			if (Globala.solarSystem[Globala.currentSystem].Special > -1) {
				this.showSpecialEvent();
			} else {
				b3.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void bbButtonOnClick(View v){
		//show the lite dialog first
		if (!Implode.displayLiteDialog(this)) {
			Intent bulletinBoard = new Intent(this,BulletinBoard.class);	        	
			this.startActivity(bulletinBoard);   
		}
	}
	
	private void showNewsView() {
		// Both the dialog's Yes button and the already-paid branch pass through here, and
		// SystemNews starts only when payForNewsPaper returns true.
		if (Globala.payForNewsPaper((Globala.gameDifficulty + 1) * 3) ) {
	    	Intent intent_settings = new Intent(SystemInfo.this, SystemNews.class);
			startActivity(intent_settings);
		} 
	}
	
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
	
	    switch(id) {
	    	case DIALOG_NEWSPAPER_ID:
	    		// The price in the message is computed from gameDifficulty when the dialog is
	    		// built.
	    		String parampaper = MessageFormat.format("The Local Electronic News (LEN) costs {0} Credits. Do you want to purchase and download a copy?",(Globala.gameDifficulty + 1) * 3); 
	    		AlertDialog.Builder builderpaper = new AlertDialog.Builder(this);
	    		builderpaper.setMessage(parampaper)
	    		       .setCancelable(false)
	    		       .setTitle("Purchase News?")
	    		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		    		   showNewsView();
	    		               dialog.cancel();
	    		           }
	    		       })
	    		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		                dialog.cancel();
	    		           }
	    		       });
	    		dialog = builderpaper.create();
	    		break;
	        default:
	        	// Any id other than the newspaper id is built by Implode, which lets Implode's
	        	// dialogs be shown from this activity.
	        	dialog = Implode.onCreateDialog(this, id);
	            break;
	    }
	    return dialog;
	}

	private void cannotAffordNews() {
		String message = "Cant Afford Paper";
    	frmAlert(message);
	}
	
	/**
	 * Shows the text exactly as given in a long toast. FrmAlert below does the same but adds an
	 * "Alert: " prefix.
	 */
	private void frmAlert(String text) {
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(this, text, duration);
		toast.show();
	}
	
	
	private void showSpecialEvent() { 
	
		// The event record is looked up by the current system's Special value, which
		// showSpecialEvent assumes is not -1; onClick checks this before calling.
		String title = Globala.specialEvent[Globala.solarSystem[Globala.currentSystem].Special].Title;
		String text = getResources().getString(Globala.specialEvent[Globala.solarSystem[Globala.currentSystem].Special].QuestStringID);
		
		// A message-only event runs its handler straight after the alert without asking. Otherwise
		// only Yes runs the handler, and No leaves Special unchanged, so the button can be pressed
		// again.
		if (Globala.specialEvent[Globala.solarSystem[Globala.currentSystem].Special].JustAMessage) {
			Globala.frmAlert(this, text, null);
			specialEventFormHandleEvent();
		} else {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(text)
	               .setCancelable(false)
	               .setTitle(title)
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                       dialog.cancel();
	                       specialEventFormHandleEvent();
	                   }
	               })
	               .setNegativeButton("No  ", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                   }
	               });
	        builder.create().show();
		}
		
		// Reset in both branches, including before the Yes/No dialog is answered.
		Globala.bLastMessage = false;
    }
	
	/**
	 * Used by showPassengers; it differs from frmAlert only by the "Alert: " prefix.
	 */
	private void FrmAlert(String s) {
		CharSequence text = "Alert: " + s;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(this, text, duration);
		toast.show();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		// Back sends the whole task to the background instead of finishing this activity, and
		// returning true consumes the key.
		moveTaskToBack(false); // puts the app into the background
		return true;
	}
	
	return super.onKeyDown(keyCode, event);
}
	
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
	
	// A long press on Back is handled the same way as a short press.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		moveTaskToBack(false); // puts the app into the background
		
		return true;
	}
	
	return super.onKeyLongPress(keyCode, event);
}
	
	/**
	 * Applies the current system's special event. It first checks that the player can afford it,
	 * then charges the price and acts on the event index, clears or keeps the event, and redraws
	 * the screen.
	 */
	private void specialEventFormHandleEvent() {
		
		
		// When this is false, the event is cleared from the current system at the end. True keeps
		// the current Special, either because the case set a new Special itself or because a
		// requirement failed. In a failed case the price has already been deducted.
		Boolean bRemoveEvent = false;
		
        int currentSpecial = Globala.solarSystem[Globala.currentSystem].Special;
        
		//check if enough funds are available
        if (Globala.toSpend() < Globala.specialEvent[currentSpecial].Price) {
        	Globala.frmAlert(this, null, R.string.NotEnoughForEventString);
        	DNSoundManager.getInstance().playSound(R.raw.notenoughcredits);
	        return;
		}
        
        //ok deduct funds and act on the event
        Globala.credits=Globala.credits-Globala.specialEvent[currentSpecial].Price;
       
        int iSlot;  
        
    	switch ( currentSpecial)
    	{
    	case 0:
    		//special case to allow quest to past
    		Globala.solarSystem[124].Special = 15;
    		bRemoveEvent = true;
    		break;
    	
    	case 1:
    		// Magellan
    		Globala.dragonflyStatus++;
    		break;
    			
    	case 2:
    		// Morgan
    		Globala.dragonflyStatus++;
    		break;
    			
    	case 3:
    		// Langor
    		Globala.dragonflyStatus++;			
    		break;
    			
    	case 4:
    		// monsterStatus is reset only when it equals 2. In either outcome this system's
    		// Special ends up as -1, through this line or through the final clear.
    		if( Globala.monsterStatus == 2 )
    		{
    			
    			Globala.solarSystem[Globala.currentSystem].Special = -1;
    			Globala.monsterStatus=0;
    		}
    		break;
    	
    	case 5:
    		// pay experimental solution
    		Globala.japoriDiseaseStatus = 2;
    		Globala.IncreaseRandomSkill();
    		Globala.IncreaseRandomSkill();
    		break;
    			
    	case 6:
    		Globala.imgn=2;
    		Intent endgame = new Intent(this, EndGame.class);
    		this.startActivity(endgame);
    		break;
    			
    	case 7:
    		Globala.frmAlert(this, null, R.string.MoonBoughtString );
			Globala.moonBought = true;
			// Same as the default value, so the event is cleared at the end.
			bRemoveEvent = false;
    		break;
    			
    	case 8:
    		Globala.frmAlert(this, null, R.string.SkillIncreaseString );
    		Globala.IncreaseRandomSkill();
    		break;
    			
    	case 9:
    		Globala.frmAlert(this, null, R.string.YouHaveATribbleString );
    		Globala.ship.Tribbles = 1;
    		break;
    			
    	case 10:
    	    Globala.frmAlert(this, null, R.string.CleanRecordString );
    		Globala.policeRecordScore = 0;
    		Globala.RecalculateSellPrices();
    		break;
    			
    	case 11:
    	    Globala.frmAlert(this,   null,  R.string.BeamOverTribblesString );
    		// The credit gain is half the tribble count rounded down by the shift, e.g. 7 tribbles
    		// give 3 credits.
    		Globala.credits += Globala.ship.Tribbles>>1;
    		Globala.ship.Tribbles = 0;
    		break;
    			
    	case 12:
    		Globala.monsterStatus=1;
			// Clears event 12 from all 125 systems, so it can't be offered anywhere else.
			for(int i=0;i<125;i++)
			{
				if( Globala.solarSystem[i].Special == 12 )
					Globala.solarSystem[i].Special=-1;
			}
    		break;	
    			
    	case 13:
    		Globala.dragonflyStatus=1;
			// Same sweep for event 13 across all 125 systems.
			for(int i=0;i<125;i++)
			{
				if( Globala.solarSystem[i].Special == 13 )
					Globala.solarSystem[i].Special=-1;
			}

    		break;	
    	
    	case 14:
    		// three units of a random cargo
    		int i=Globala.GetRandom(10);
			Globala.ship.Cargo[i] += 3;
			Globala.BuyingPrice[i] += Globala.specialEvent[currentSpecial].Price;
    		break;	
    	
    	case 15:
    		// buy quantum shield
    		iSlot = Globala.GetFirstEmptySlot( Globala.shipType[Globala.ship.Type].ShieldSlots, Globala.ship.Shield );
    		// A negative slot from GetFirstEmptySlot means every shield slot is taken, so the
    		// event is kept.
    		if( iSlot < 0 )
    		{
    			Globala.frmAlert(this, null, R.string.NotEnoughSlotsString );
    			bRemoveEvent = true;
    		}
    		else
    		{
    		 Globala.frmAlert(this, null, R.string.QuantumShieldAlert );
    		 Globala.ship.Shield[iSlot]=2; 
    		 // The new shield starts at the full power of shield type 2.
    		 Globala.ship.ShieldStrength[iSlot] = Globala.shieldtype[2].Power;
    		}
    		break;	
    			
    	case 16:
    		// buy antidote
    		if( Globala.filledCargoBays() > Globala.totalCargoBays() - 10 )
    		{
    			Globala.frmAlert(this, null, R.string.NotEnoughBaysString );
    			bRemoveEvent = true;
    		}
    		else
    		{
    		 Globala.frmAlert(this, null, R.string.AntidoteString );
    		 Globala.japoriDiseaseStatus = 1;
    		}
    		
    		break;	
    	
    	case 18:
    		// Artifact Delivery
    		Globala.artifactOnBoard = false;
    		Globala.frmAlert(this, "Artifact delivered! Congratulations.", null);
    		break;	
    	
    	case 19:
    		// Artifact Pickup
    		Globala.artifactOnBoard = true;
    		Globala.frmAlert(this, "Artifact onboard!", null);
    		break;	
    	case 20:
    		// take Jarek on board
    		if(Globala.ship.Crew[Globala.shipType[Globala.ship.Type].CrewQuarters-1] >= 0 )
    		{
    			Globala.frmAlert(this, null, R.string.NoQuartersForWildJarekString );
    			Globala.showUserNotice( Globala.aNoticeMode.aAlert );
    			bRemoveEvent = true;
    		}
    		else
    		{
    		 Globala.frmAlert(this, null, R.string.PassengerTakenOnBoardAlert );
    		 Globala.jarekStatus = 1;
    		}
    		break;	
    		
    	case 21:
    		// invasion
			Globala.invasionStatus = 1; 	
    		break;	
    	
    	case 23:
    		iSlot = Globala.GetFirstEmptySlot( Globala.shipType[Globala.ship.Type].GadgetSlots, Globala.ship.Gadget );
    		if( iSlot < 0 )
    		{
    		 Globala.frmAlert(this, null, R.string.NotEnoughSlotsString);
    		 bRemoveEvent = true;
    		}
    		else
    		{
    		 Globala.frmAlert(this, null, R.string.FuelCompactorString );
    		 Globala.ship.Gadget[iSlot] = 5;
    		 Globala.ship.Fuel = Globala.GetFuelTanks();
    		}
    		break;	
    		
    	case 24:
    		Globala.experimentStatus = 1;
    		break;
    	
    	case 25:
    		// take wild on board
    		if( Globala.ship.Crew[Globala.shipType[Globala.ship.Type].CrewQuarters-1] >= 0 )
    		{
    			Globala.frmAlert(this,null, R.string.PersonnelNoQuarters );
    			Globala.showUserNotice( Globala.aNoticeMode.aAlert );
    			bRemoveEvent = true;
    		}
    		else if( ! Globala.HasWeapon(Globala.ship,1, false ))
    		{
    		 Globala.frmAlert(this,null, R.string.WildWontGoString );
    		 Globala.showUserNotice( Globala.aNoticeMode.aAlert );
    		 bRemoveEvent = true;
    		}
    		else if( (Globala.reactorStatus > 0) && (Globala.reactorStatus < 21) ) 
    		{
    		 Globala.frmAlert(this,null, R.string.WildWontGoWithReactorString );
    		 Globala.showUserNotice( Globala.aNoticeMode.aAlert );
    		 bRemoveEvent = true;
    		}
    		else
    		{
    		 Globala.frmAlert(this,null, R.string.PassengerTakenOnBoardAlert );
    		 Globala.wildStatus = 1;
    		}
    		break;
    		
    	case 26:
    		// take Reactor on board
    		if( Globala.filledCargoBays() > Globala.totalCargoBays() - 15 )
    		{
    			Globala.frmAlert(this,null, R.string.NotEnoughBaysString );
    			bRemoveEvent = true;
    		}
    		else
    		{
    		 // Taking the reactor resets wildStatus from 1 to 0 and shows the matching message
    		 // before the reactor message.
    		 if( Globala.wildStatus == 1 )
      		 {
      			Globala.wildStatus = 0;
      			Globala.frmAlert(this,null, R.string.WildWontGoWithReactorString );
      		 }
      		 Globala.frmAlert(this,null, R.string.ReactorOnBoardString );
      		 Globala.reactorStatus = 1;
    		}
    		break;
    	
    	case 27:
    		// buy Talbots Laser 
    		iSlot = Globala.GetFirstEmptySlot(  Globala.shipType[ Globala.ship.Type ].WeaponSlots, Globala.ship.Weapon);

    		if( iSlot < 0 )
    		{
    		 Globala.frmAlert(this,null, R.string.NotEnoughSlotsString );
    		 bRemoveEvent = true;
    		}
    		else
    		{
    		 Globala.frmAlert(this,null, R.string.TalbotLaserAlert );
    		 Globala.ship.Weapon[iSlot]=3; 
    		}
      		break;
    		
    	
    	case 28:
    		// take scarab on board
    		Globala.scarabStatus = 1;
    		break;
    	
    	case 29:
    		// repair scarab
    		Globala.frmAlert(this,null, R.string.HullUpgradeAlert );
    		// This case and cases 32, 33 and 35 set bRemoveEvent to true, so the Special they
    		// assign, or the current one here, stays on the system.
    		Globala.ship.Hull += 50;
    		Globala.scarabStatus = 3;
    		bRemoveEvent = true;
    		break;
    	
    	case 30:
    		// scuff fleas
    		Globala.frmAlert(this,null, R.string.YouHaveRyFleasAlert );
    		Globala.showUserNotice( Globala.aNoticeMode.aAlert );
			Globala.ship.RygellianFleas = 10;
    		break;
    		
    	case 31:
    		// exterminate fleas
    		Globala.frmAlert(this,null, R.string.ExterminatedRyFleasAlert );
        	Globala.ship.RygellianFleas=0;
    		break;
    	
    	case 32:
    		// scarab go
    		Globala.scarabStatus = 2;
    		// Replaces this system's event with the repair event 29, which the final clear would
    		// otherwise wipe.
    		Globala.solarSystem[Globala.currentSystem].Special=29;
			bRemoveEvent = true;
    		break;
    			
    	case 33:
    		// Reactor
			Globala.solarSystem[Globala.currentSystem].Special=27;
			Globala.reactorStatus=21;
			bRemoveEvent = true;
    		break;
    			
    	case 34:
    		// Jarek
			Globala.jarekStatus = 2;
			Globala.RecalculateBuyPrices( Globala.currentSystem );
    		break;
    		
    	case 35:	
    		// invasion
    		Globala.solarSystem[35].Special=23;
			Globala.invasionStatus=0;
			bRemoveEvent = true;
	    	break;
    	case 36:
    		// experiment
    		Globala.experimentStatus=13;
    		Globala.canSuperWarp = true;
    		Globala.frmAlert(this,  "Experiment successfully stopped! Congratulations.",  null);
    		break;
    			
    	case 38:
    		// Wild offer
    		Globala.wildStatus = 2;
    		Globala.mercenary[30].CurSystem = 54;
    		Globala.mercenary[30].Pilot = 5;
    		Globala.mercenary[30].Fighter = 5;
    		Globala.mercenary[30].Trader = 5;
    		Globala.mercenary[30].Engineer = 5;

    		// boost the skill the player's crew is weakest at
    		switch (Globala.NthLowestSkill(Globala.ship, 1))
    		{
    		case 1:
    			Globala.mercenary[30].Pilot = 10;
    			break;
    		case 2:
    			Globala.mercenary[30].Fighter = 10;
    			break;
    		case 3:
    			Globala.mercenary[30].Trader = 10;
    			break;
    		case 4:
    			Globala.mercenary[30].Engineer = 10;
    			break;
    		default:
    			break;
    		}
    		switch (Globala.NthLowestSkill(Globala.ship, 2))
    		{
    		case 1:
    			Globala.mercenary[30].Pilot = 8;
    			break;
    		case 2:
    			Globala.mercenary[30].Fighter = 8;
    			break;
    		case 3:
    			Globala.mercenary[30].Trader = 8;
    			break;
    		case 4:
    			Globala.mercenary[30].Engineer = 8;
    			break;
    		default:
    			break;
    		}

    		// A negative police record is raised to 0, and a positive one is kept.
    		if (Globala.policeRecordScore < 0) 
    		{
    			Globala.policeRecordScore = 0;
    		}
    		break;
    			
    	default:
    		break;
    	}
    	               
    	// Clears the event unless a case asked to keep the current Special.
    	if (bRemoveEvent == false)
    	{
    		Globala.solarSystem[Globala.currentSystem].Special = -1;
    	}

    	// Redraws the screen because credits, the event and status fields may have changed.
    	updateView();   
	}
	
	/**
	 * Access requires the agreement, a ship without infestation and 3 free bays per passenger,
	 * e.g. 4 passengers need 12 empty bays.
	 */
	private void showPassengerAction(){
		if (Globala.agreedToGPTA) {
			if (Globala.shipIsInfected()) {
                frmAlert("Your ship is infested and has been denied access to the passenger transport area. Once you remove the infestation you will be allowed access to the passenger area.");
                Globala.showUserNotice(Globala.aNoticeMode.aAlert);
            } else if ( Globala.totalCargoBays() - Globala.filledCargoBays() >= (Globala.numberOfPassengers * 3)) {
            	showPassengers();
            } else {
				String param2 = "You do not have enough empty cargo bays. " +
				"GPTA rules state {0} cargo bays per passenger. You need {1} empty cargo bays to transport {2} passengers.";
				param2 = MessageFormat.format(param2, 3, (Globala.numberOfPassengers * 3),Globala.numberOfPassengers);
				String text = param2;
	        	frmAlert(text);
            }
		} else {
	
			String title = "GPTA Terms";
			
			String param2 = "You must agree to Galactic Passenger Transport " +
			"Association (GPTA) terms and conditions. " +
			"The full agreement can be found under Commander Status - GPTA Agreement.";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(param2)
			       .setCancelable(false)
			       .setTitle(title)
			       .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               dialog.cancel();
			               Globala.agreedToGPTA = true;
			               // After agreeing, the method calls itself again, so the infestation and
			               // bay checks run straight away without a second button press.
			               showPassengerAction();
			           }
			       })
			       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			builder.create().show();
			// Runs as soon as the dialog is shown, without waiting for the player's answer.
			Globala.showUserNotice(Globala.aNoticeMode.aAlert);
		}
	}
	
	private void showPassengers() {
		String title = "Ferry Passengers";
		
		//setup the passengers
		if(Globala.passengersDestination == -1){
			// The destination is picked only while it is still -1, so reopening the offer keeps
			// the same destination.
			Globala.passengersDestination = Globala.getPassengerPlanet();
		}
		//get number of passengers  
		if (Globala.numberOfPassengers == 0) {
			 FrmAlert("At this time, there are no passengers to transport. Please check again on your next visit.");
             Globala.showUserNotice(Globala.aNoticeMode.aAlert);
		} else if (Globala.ship.Shield[0] < 0) {
			FrmAlert("According to GPTA rules, your ship must have a shield installed to transport passengers.");
            Globala.showUserNotice(Globala.aNoticeMode.aAlert);
		} else {
			int travelDistance = Globala.RealDistance(Globala.passengersDestination, Globala.currentSystem); 
			String params = "Will you transport {0} passengers\n" +
			"to {1} ({2} parsecs away)\n" +
			"for a fee of {3} credits?\n(All GPTA rules apply)";
			params = MessageFormat.format(params, Globala.numberOfPassengers, Globala.getSolarSystemName(Globala.passengersDestination), travelDistance, Globala.calculateTravelFee());
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(params)
			       .setCancelable(false)
			       .setTitle(title)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               // Ten percent of the fee is paid on acceptance, e.g. a fee of 250 adds
			               // 25 credits. calculateTravelFee is called again here instead of
			               // reusing the value shown in the message.
			               Globala.credits += Globala.calculateTravelFee() * 0.10;
			               Globala.transportPassengers = true;
			               findViewById(R.id.systemPassengerButton).setVisibility(View.INVISIBLE);
			               // Tracks the destination system so the trip can be followed.
			               Globala.trackedSystem = Globala.passengersDestination;
			               Globala.frmAlert(SystemInfo.this, null, R.string.PassengersHaveBoarded);
			               DNSoundManager.getInstance().playSpeech(R.raw.passengersboarded);
			               Globala.didUsePEP = false;
			               
			               dialog.cancel();
			           }
			       })
			       .setNegativeButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			builder.create().show();
			Globala.playTransportAnnouncement();
		}
		// Reset on every path, including the no-passenger and no-shield alerts.
		Globala.bLastMessage = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused and resumed along with the activity's pause and resume.
		DNSoundManager.getInstance().pauseMusic();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DNSoundManager.getInstance().resumeMusic();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//checks if the game has been correctly initialised
		Globala.checkGameInitialised(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
