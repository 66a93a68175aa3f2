/*
 * Copies four boolean settings from the default shared preferences into Globala fields, reading
 * them once in the constructor and then following changes through the listener it registers. When
 * TestMode is on at construction, or is switched on later, credits, days and the very rare
 * encounter chance are overwritten with fixed values.
 */
package com.eltator.businessbeans;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltator.Globala;

public class IndividualPilot  implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	public IndividualPilot(Context context) 
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.registerOnSharedPreferenceChangeListener(this);	
		Globala.autoFuel = sp.getBoolean("FullTankOnArrival", true);
		Globala.autoRepair = sp.getBoolean("HullRepairOnArrival", true);
		Globala.autoBuyNews = sp.getBoolean("AlwaysBuyNews", false);
		Globala.remindLoans = sp.getBoolean("LoanReminders", false);
		if(sp.getBoolean("TestMode",false))
		{
			testMode();
		}
	}

	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key)
	{
		if("FullTankOnArrival".equals(key))
		{
			// The fallback here is false, unlike the constructor's fallback of true for this key
			// and for hull repair.
			Globala.autoFuel  = sharedPreferences.getBoolean(key, false);
		}
		else if("HullRepairOnArrival".equals(key))
		{
			Globala.autoRepair  = sharedPreferences.getBoolean(key, false);
		}
		else if("AlwaysBuyNews".equals(key))
		{
			Globala.autoBuyNews  = sharedPreferences.getBoolean(key, false);
		}
		else if("LoanReminders".equals(key))
		{
			Globala.remindLoans  = sharedPreferences.getBoolean(key, false);
		}
		else if("TestMode".equals(key))
		{
			// Switching TestMode off does nothing, so the values set by testMode remain.
			if(sharedPreferences.getBoolean("TestMode",false))
			{
				testMode();
			}
		}
	}
	
	private void testMode(){
		Globala.credits=99999;
		Globala.days=20;
		Globala.chanceOfVeryRareEncounter=500;
	}
}
