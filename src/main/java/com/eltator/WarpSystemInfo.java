/*
 * Shows details of the system chosen as the warp target, which is held in Globala.warpSystem, and
 * lets the player step through targets and start a jump. onCreate loads the display-name arrays
 * and seeds the shared counter from Globala.warpSystem. The Next and Previous buttons move that
 * counter around the 125 systems, write it back and call updateView, which reads everything it
 * shows from Globala. The WARP button opens the Encounter screen unless the target is the current
 * system.
 */
package com.eltator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.commonview.BayCreditView;
import com.eltator.commonview.TitleBar;
import com.eltator.databeans.SolarSystem;
import com.eltator.tabs.CommanderTabWidget;

public class WarpSystemInfo extends AbstractActivity {
private String techNames[];
private String activity[];
private String systemSize[];
private String specialResources[];
/**
 * Static, so every instance of this screen shares it; onCreate resets it from Globala.warpSystem,
 * and both navigation loops stop when they come back round to that value.
 */
private static int counter;


private static final int DIALOG_DETAILS_ID = 0;
@Override
public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.warp_systeminfo);       

      
      Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Alien-Encounters-Regular.ttf");      
		TextView txt =(TextView)findViewById(R.id.DestinationTextView);
		txt.setTypeface(font);
		TextView txt1 =(TextView)findViewById(R.id.SystemTextView);
		txt1.setTypeface(font);
		
      
      // updateView indexes these arrays directly with SolarSystem and politics fields, so each
      // array needs an entry for every value those fields can hold.
      techNames = this.getResources().getStringArray(R.array.TechLevel);
      activity= this.getResources().getStringArray(R.array.Activity);
      systemSize = this.getResources().getStringArray(R.array.SystemSize);
      specialResources = this.getResources().getStringArray(R.array.SpecialResources);
      
      counter=Globala.warpSystem;
      
      /**
       * Navigate Next button
       */
      Button b1next = (Button) this.findViewById(R.id.ButtonNext);
      b1next.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) {
            	// Advances at least once, then keeps skipping systems whose distance is zero or
            	// beyond the fuel amount. With no reachable system it stops back at the target.
            	do 
            	{
            		counter++;
                 
            		// Indices wrap at 125, so systems run from 0 to 124; from 124, for example,
            		// the next step lands on 0.
            		if(counter >= 125) 
            		{
                     counter = 0;
            		}
            	}
            	while(counter!=Globala.warpSystem && ((Globala.RealDistance(Globala.getCurrentSystemIndex(), counter)<=0)||(Globala.RealDistance(Globala.getCurrentSystemIndex(), counter)> Globala.getFuel())));
            
            	// updateView reads Globala.warpSystem rather than counter, so this write must come
            	// first.
            	Globala.warpSystem=counter;             
            	updateView();
            }            
      });

      /**
       * Navigate Previous button
       */
      Button b1prev = (Button) this.findViewById(R.id.ButtonPrevious);
      b1prev.setOnClickListener(new View.OnClickListener() {
            
          public void onClick(View v) {             	
          		// Mirrors the Next loop backwards, wrapping from 0 to 124 and skipping
          		// zero-distance or out-of-fuel-range systems until it returns to
          		// Globala.warpSystem.
          		do 
          		{      
          			counter--;
               
          			if (counter <0 ) 
          			{
          				counter=124;
          			}
               
          		}while(counter!=Globala.warpSystem && ((Globala.RealDistance(Globala.getCurrentSystemIndex(), counter)<=0)||(Globala.RealDistance(Globala.getCurrentSystemIndex(), counter)> Globala.getFuel())));
          	
          		Globala.warpSystem=counter; 
                     updateView();
          }  	
      });
      
      /**
       * WARP button in warp system info
       */
      Button  bwarp = (Button) this.findViewById(R.id.ButtonWARP);
      bwarp.setOnClickListener(new View.OnClickListener() {
      	    	  
    	public void onClick(View v) {

    		// A jump to the system already occupied is refused with an alert instead of opening
    		// the encounter screen.
    		if(Globala.warpSystem!=Globala.currentSystem) 
    		{
    			Intent intentaa = new Intent(WarpSystemInfo.this,Encounter.class);									
    			startActivity(intentaa);	
    			
    		}
    		else 
    		{
            	Globala.frmAlert(WarpSystemInfo.this,null,R.string.NoJumpToCurSystemString);
            }
    	}
      });
      
      updateView();
      
      
}
/**
 * Set the planet title
 */
private void setPlanet()
{
	TitleBar titleBar = (TitleBar) this.findViewById(R.id.WarpTitleBar);
	      
	// TitleBar only applies setter values inside init, so init must follow these calls; FINISH
	// makes the close button finish this activity.
	titleBar.setTitleText("System: " + Globala.solarSystemName[Globala.warpSystem]);
        
    titleBar.setIntentClass(TitleBar.FINISH);
      
    titleBar.init(this, null);
		
}

/**
 * Update the screen view with the current info of the planet
 */
private void updateView() { 
	setPlanet();
       
       ((BayCreditView)findViewById(R.id.BayCreditView)).refresh();
       
       // Every field below is looked up through this index; government name and pirate and police
       // strength come from Globala.p, indexed by the system's Politics value.
       int index = Globala.warpSystem;
       SolarSystem solarSystem=Globala.solarSystem[index]; 
       
     	  TextView t1=(TextView)findViewById(R.id.TextViewSize02);
     	  t1.setText(systemSize[solarSystem.Size]);
         
         TextView t11=(TextView)findViewById(R.id.TextViewTech04);
         t11.setText(techNames[solarSystem.TechLevel]);
         
         TextView t12=(TextView)findViewById(R.id.TextViewGoverment06);
         t12.setText(String.valueOf(Globala.p[solarSystem.Politics].Name));
         
         TextView t13=(TextView)findViewById(R.id.TextViewPirate12);
         t13.setText(activity[Globala.p[solarSystem.Politics].StrengthPirates]);
              
         TextView t14=(TextView)findViewById(R.id.TextViewPolice10);
         t14.setText(activity[Globala.p[solarSystem.Politics].StrengthPolice]);
              
         TextView t15=(TextView)findViewById(R.id.TextViewSpecialResources);
         t15.setText(String.valueOf(specialResources[solarSystem.SpecialResources]));
         
         TextView t16=(TextView)findViewById(R.id.TextViewDistance08);
         // The distance runs from Globala.currentSystem to the target and is shown in parsecs.
         t16.setText(String.valueOf(Globala.RealDistance(Globala.currentSystem,index)) + " parsec");
       
}

@Override
protected Dialog onCreateDialog(int id) {
    Dialog dialog;

    switch(id) {
   
    
    case DIALOG_DETAILS_ID:
    {
        // The amounts are fixed at zero; only DIALOG_DETAILS_ID builds a dialog, and any other id
        // returns null.
        String message="Mercenaries: 0 cr.\nInsurance: 0 cr.\nInterest: 0 cr.\nWormhole Tax: 0 cr.\n\nTotal: 0 cr.";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
               .setCancelable(false)
               .setTitle("Specification")
              
               .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                   }
               });
         dialog = builder.create();
     
      
        break;
      
      
    }

    default:
         dialog = null;
    }
    return dialog;
}



/**
 * Open ShortRange data screen 
 */
public void shortRangeOnClick(View view) 
{
	 Intent bb1 = new Intent(this,CommanderTabWidget.class);
	 // The TAB_INDEX extra tells CommanderTabWidget which tab to open; TitleBar sends its tab tag
	 // under the same key.
	 bb1.putExtra("TAB_INDEX", "warp");
     startActivity(bb1);
}

/**
 * Open trading prices screen 
 */
public void pricesOnClick(View view) 
{
	 startActivity(new Intent(this,Prices.class));
}

}
