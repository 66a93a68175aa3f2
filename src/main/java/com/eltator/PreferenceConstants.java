/*
 * Collects the string keys under which the game's settings are stored, so every class that reads
 * or writes a setting uses the same key. Interface fields are implicitly public static final, so
 * they can be used by name directly.
 */
package com.eltator;

/**
 * Interface to easily access all preference keys.
 * 
 */
public interface PreferenceConstants
{
    String ENABLEGAMESOUND = "EnableGameSound";

    String ALWAYSBUYNEWS = "AlwaysBuyNews";

    String HULLREPAIRONARRIVAL = "HullRepairOnArrival";

    String FULLTANKONARRIVAL = "FullTankOnArrival";

    String AUTOLOADSAVEGAME = "AutoLoadSaveGame";

    String RESERVEMONEYTOWARP = "ReserveMoneyToWarp";

    String LOANREMINDERS = "LoanReminders";

    String TESTMISSION = "EnableMissionTest";

    String TESTENCOUNTER = "EnableEncounterTest";

    String ENABLEMUSIC = "EnableMusic";
    
    String ENABLEVIBRATION = "EnableVibration";

    String ENCOUNTERTEXTCOLOR = "EncounterTextColor";

    String TESTMODE = "TestMode";

    String ENABLETALKINGALERTS = "EnableTalkingAlerts";
    
    String LEFTHANDLAYOUT = "LeftHandLayout";
}
