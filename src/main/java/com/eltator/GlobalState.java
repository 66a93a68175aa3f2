/*
 * Snapshots the game's live state, which sits in static fields of Globala, into one serializable
 * object and writes it back later. saveGameState copies each static value into this instance's
 * matching field and returns this same instance, and loadGameState copies the fields back into
 * Globala. Quests are not stored as objects: saving turns each entry of Globala.encounterQuestList
 * into a MementoQuestState, and loading rebuilds each quest by reflection from the class name in
 * that state. Arrays, the ship and lists are shared by reference, not copied, so after either call
 * the snapshot and Globala point at the same objects.
 */
package com.eltator;

import android.util.Log;

import com.eltator.databeans.CrewMember;
import com.eltator.databeans.SolarSystem;
import com.eltator.quest.MementoQuestState;
import com.eltator.quest.Quest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalState implements Serializable {
    
    /**
     * The serial version uid
     */
    private static final long serialVersionUID = 2967288930027178757L;
    
    private boolean insurance = false; /* Does the player have insurance? */
    private boolean transportPassengers = false; /* Is the player transporting passengers? */
    private boolean inspected; /* Whether the player has been through space inspection already */
    private int warpSystem; /* The system the player is currently warping to */
    private boolean bLastMessage;
    private boolean arrivedViaWormhole; /* Whether or not the player arrived via wormhole */
    private boolean tribbleMessage; /* Track whether or not the player has seen the tribble message. */
    private boolean possibleToGoThroughRip; /* Whether or not it is possible to go through the rip */
    private boolean bWaitFinishPlunder;
    private boolean litterWarning; /* The litter warning message */
    private boolean justLootedMary; /* TRUE if the player has just looted the cargo from Marie Celeste */
    private boolean escapePod; /* Whether or not the player has an escape pod */
    
    private boolean didUsePEP = false; /* States about passenger transportation */
    private boolean agreedToGPTA = false;
    
    private boolean canSuperWarp; /* Whether or not the player can superwarp */
    private boolean playerShipNeedsUpdate; /* Update state for Ship */
    private boolean opponentShipNeedsUpdate; /* Update state for Ship */
    private boolean firstEncounter; /* Whether or not the player encountered an encounter yet. */
    private boolean raided;
    
    private int universeimplodes; /* Warp counter for the lite version */
    
    
    private boolean CommanderUnderAttack;
    
    /**
     * Taken from and given back to Globala by reference, so entries added to Globala's list after
     * a save also appear in this object.
     */
    private List<String> commanderLogList;
    
    /**
     * Whether the player has already paid for the newspaper.
     */
    private boolean alreadyPaidForNewspaper = false;
    
    private String commanderName;
    private int pilotSkill,
            fighterSkill,
            traderSkill,
            engineerSkill,
            gameDifficulty;
    
    private int diffculty;
    
    private int credits,
            debt,
            policeRecordScore,
            reputationScore,
            policeKills,
            traderKills,
            pirateKills,
            noClaim;
    
    private int currentSystem, trackedSystem; /* The current system is what system the player is currently in */
    private int days;
    private int gesdb;
    
    private long transporterScore, totalPEPPassengers;
    
    private long totalPassengers, transportRatingTotal;
    
    private int passengersDestination;
    
    private int numberOfPassengers;
    
    /* Special event conditions */
    private int experimentStatus;
    private int fabricRipProbability;
    private int veryRareEncounter;
    private int reactorStatus;
    private int scarabStatus;
    private int wildStatus;
    private int invasionStatus;
    private int dragonflyStatus;
    private int monsterStatus;
    private int jarekStatus;
    private int japoriDiseaseStatus;
    private int newsSpecialEventCount;
    private int monsterHull;
    
    private boolean moonBought;
    private boolean continuous;
    
    /**
     * These initial arrays, and those of the price, solar system and mercenary fields below, are
     * replaced by Globala's arrays on each save, so a saved game holds whatever lengths Globala's
     * arrays have, not the sizes given here.
     */
    private int[] Wormhole = new int[6];
    private int[] NewsEvents = new int[5]; 	/* The specific news events that are occurring in the current system */
    
    /**
     * Every referenced type (Ship, SolarSystem, CrewMember, MementoQuestState and the list
     * contents) must itself be Serializable, or serializing this object throws
     * NotSerializableException.
     */
    private Ship ship;
    
    private int[] ShipPrice = new int[15];  /* Prices of ships to buy */
    private int[] BuyPrice = new int[10];   /* Prices of goods to buy */
    private int[] SellPrice = new int[10];  /* Prices of goods to sell */
    private int[] BuyingPrice = new int[10]; /* Prices of goods that the player can sell in the current system */
    
    private SolarSystem[] solarSystem = new SolarSystem[125];
    private CrewMember[] mercenary = new CrewMember[32];
    
    private boolean gameInitialised;
    
    private boolean encounterWindow;

    /**
     * Filled only by saveGameState from the live quests; it stays null on a fresh instance, which
     * loadGameState treats as no quests to restore.
     */
    private List<MementoQuestState> questStates;
    
    private boolean rygellianFleasMessage;
    
    private boolean alreadyLoggedNews;
    private boolean artifactOnBoard;
    
    // save the current global state object
    public GlobalState saveGameState() {
        
        // No copy is made: this instance's fields are overwritten and the same object is returned,
        // so a caller holding an earlier result sees it change.
        GlobalState globalState = this;
        
        // The lite-version warp counter is saved with the rest, so Implode.logic resumes counting
        // from the same value after a load.
        globalState.universeimplodes = Globala.universeimplodes;
        
        globalState.commanderName = Globala.commanderName;
        globalState.pilotSkill = Globala.pilotSkill;
        globalState.fighterSkill = Globala.fighterSkill;
        globalState.traderSkill = Globala.traderSkill;
        globalState.engineerSkill = Globala.engineerSkill;
        globalState.gameDifficulty = Globala.gameDifficulty;
        globalState.credits = Globala.credits;
        globalState.debt = Globala.debt;
        globalState.policeRecordScore = Globala.policeRecordScore;
        globalState.reputationScore = Globala.reputationScore;
        globalState.policeKills = Globala.policeKills;
        globalState.traderKills = Globala.traderKills;
        globalState.pirateKills = Globala.pirateKills;
        globalState.noClaim = Globala.noClaim;
        globalState.currentSystem = Globala.currentSystem;
        globalState.days = Globala.days;
        globalState.gesdb = Globala.gesdb;
        globalState.experimentStatus = Globala.experimentStatus;
        globalState.fabricRipProbability = Globala.fabricRipProbability;
        globalState.veryRareEncounter = Globala.veryRareEncounter;
        globalState.reactorStatus = Globala.reactorStatus;
        globalState.scarabStatus = Globala.scarabStatus;
        globalState.newsSpecialEventCount = Globala.newsSpecialEventCount;
        globalState.trackedSystem = Globala.trackedSystem;
        globalState.dragonflyStatus = Globala.dragonflyStatus;
        globalState.monsterStatus = Globala.monsterStatus;
        globalState.jarekStatus = Globala.jarekStatus;
        globalState.japoriDiseaseStatus = Globala.japoriDiseaseStatus;
        globalState.wildStatus = Globala.wildStatus;
        globalState.invasionStatus = Globala.invasionStatus;
        
        globalState.justLootedMary = Globala.justLootedMary;
        globalState.escapePod = Globala.escapePod;
        globalState.moonBought = Globala.moonBought;
        globalState.artifactOnBoard = Globala.artifactOnBoard;
        globalState.insurance = Globala.insurance;
        globalState.passengersDestination = Globala.passengersDestination;
        globalState.transportPassengers = Globala.transportPassengers;
        globalState.totalPassengers = Globala.totalPassengers;
        globalState.transporterScore = Globala.transporterScore;
        globalState.totalPEPPassengers = Globala.totalPEPPassengers;
        globalState.transportRatingTotal = Globala.transportRatingTotal;
        globalState.numberOfPassengers = Globala.numberOfPassengers;
        globalState.didUsePEP = Globala.didUsePEP;
        globalState.agreedToGPTA = Globala.agreedToGPTA;
        
        // Array references are shared, not cloned; until this object is serialized, later edits to
        // Globala's arrays, such as prices, also show up here.
        globalState.Wormhole = Globala.Wormhole;
        globalState.NewsEvents = Globala.NewsEvents;
        globalState.ShipPrice = Globala.ShipPrice;
        globalState.BuyPrice = Globala.BuyPrice;
        globalState.SellPrice = Globala.SellPrice;
        globalState.BuyingPrice = Globala.BuyingPrice;
        
        globalState.solarSystem = Globala.solarSystem;
        globalState.mercenary = Globala.mercenary;
        globalState.ship = Globala.ship;
        globalState.monsterHull = Globala.monsterHull;
        
        globalState.warpSystem = Globala.warpSystem;
        globalState.raided = Globala.raided;
        globalState.bWaitFinishPlunder = Globala.bWaitFinishPlunder;
        globalState.continuous = Globala.continuous;
        globalState.possibleToGoThroughRip = Globala.possibleToGoThroughRip;
        globalState.firstEncounter = Globala.firstEncounter;
        globalState.arrivedViaWormhole = Globala.arrivedViaWormhole;
        globalState.inspected = Globala.inspected;
        globalState.bLastMessage = Globala.bLastMessage;
        globalState.tribbleMessage = Globala.tribbleMessage;
        globalState.litterWarning = Globala.litterWarning;
        globalState.canSuperWarp = Globala.canSuperWarp;
        globalState.playerShipNeedsUpdate = Globala.playerShipNeedsUpdate;
        globalState.opponentShipNeedsUpdate = Globala.opponentShipNeedsUpdate;
        
        globalState.alreadyPaidForNewspaper = Globala.alreadyPaidForNewspaper;
        globalState.CommanderUnderAttack =  Globala.CommanderUnderAttack;
        globalState.encounterWindow = Globala.encounterWindow;
        globalState.alreadyLoggedNews = Globala.alreadyLoggedNews;
        
        globalState.rygellianFleasMessage = Globala.rygellianFleasMessage;
        
        globalState.commanderLogList = Globala.commanderLogList;
        
        globalState.gameInitialised = Globala.gameInitialised;
        
        // Each quest contributes its own memento through createSaveState, in list order; the list
        // is rebuilt on every save, so quests removed from Globala since the last save drop out.
        List<Quest> encounterQuestList = Globala.encounterQuestList;
        questStates = new ArrayList<MementoQuestState>(encounterQuestList.size());
        for (Quest quest : encounterQuestList) {
            questStates.add(quest.createSaveState());
        }
        
        return globalState;
    }
    
    // load the current global state object
    public void loadGameState() {
        // Restores fields in the same grouping as saveGameState; a field added to one method has
        // to be added to the other, or it is lost on save or keeps Globala's current value on
        // load.
        Globala.universeimplodes = universeimplodes;
        
        Globala.commanderName = commanderName;
        Globala.pilotSkill = pilotSkill;
        Globala.fighterSkill = fighterSkill;
        Globala.traderSkill = traderSkill;
        Globala.engineerSkill = engineerSkill;
        Globala.gameDifficulty = gameDifficulty;
        Globala.credits = credits;
        Globala.debt = debt;
        Globala.policeRecordScore = policeRecordScore;
        Globala.reputationScore = reputationScore;
        Globala.policeKills = policeKills;
        Globala.traderKills = traderKills;
        Globala.pirateKills = pirateKills;
        Globala.noClaim = noClaim;
        Globala.currentSystem = currentSystem;
        Globala.days = days;
        Globala.gesdb = gesdb;
        Globala.experimentStatus = experimentStatus;
        Globala.fabricRipProbability = fabricRipProbability;
        Globala.veryRareEncounter = veryRareEncounter;
        Globala.reactorStatus = reactorStatus;
        Globala.scarabStatus = scarabStatus;
        Globala.newsSpecialEventCount = newsSpecialEventCount;
        Globala.trackedSystem = trackedSystem;
        Globala.dragonflyStatus = dragonflyStatus;
        Globala.monsterStatus = monsterStatus;
        Globala.jarekStatus = jarekStatus;
        Globala.japoriDiseaseStatus = japoriDiseaseStatus;
        Globala.wildStatus = wildStatus;
        Globala.invasionStatus = invasionStatus;
        
        Globala.justLootedMary = justLootedMary;
        Globala.escapePod = escapePod;
        Globala.moonBought = moonBought;
        Globala.artifactOnBoard = artifactOnBoard;
        Globala.insurance = insurance;
        Globala.passengersDestination = passengersDestination;
        Globala.transportPassengers = transportPassengers;
        Globala.totalPassengers = totalPassengers;
        Globala.transporterScore = transporterScore;
        Globala.totalPEPPassengers = totalPEPPassengers;
        Globala.transportRatingTotal = transportRatingTotal;
        Globala.numberOfPassengers = numberOfPassengers;
        Globala.didUsePEP = didUsePEP;
        Globala.agreedToGPTA = agreedToGPTA;
        
        // After loading, Globala works directly on this object's arrays, ship and lists, so play
        // after a load also changes this instance.
        Globala.Wormhole = Wormhole;
        Globala.NewsEvents = NewsEvents;
        Globala.ShipPrice = ShipPrice;
        Globala.BuyPrice = BuyPrice;
        Globala.SellPrice = SellPrice;
        Globala.BuyingPrice = BuyingPrice;
        
        Globala.solarSystem = solarSystem;
        Globala.mercenary = mercenary;
        Globala.ship = ship;
        Globala.monsterHull = monsterHull;
        
        Globala.warpSystem = warpSystem;
        Globala.raided = raided;
        Globala.bWaitFinishPlunder = bWaitFinishPlunder; 
        Globala.continuous = continuous;
        Globala.possibleToGoThroughRip = possibleToGoThroughRip;
        Globala.firstEncounter = firstEncounter;
        Globala.arrivedViaWormhole = arrivedViaWormhole; 
        Globala.inspected = inspected;
        Globala.bLastMessage = bLastMessage;
        Globala.tribbleMessage = tribbleMessage;
        Globala.litterWarning = litterWarning;
        Globala.canSuperWarp = canSuperWarp;
        Globala.playerShipNeedsUpdate = playerShipNeedsUpdate;
        Globala.opponentShipNeedsUpdate = opponentShipNeedsUpdate;
        
        Globala.alreadyPaidForNewspaper = alreadyPaidForNewspaper;
        Globala.CommanderUnderAttack =  CommanderUnderAttack;
        Globala.encounterWindow = encounterWindow;
        Globala.alreadyLoggedNews = alreadyLoggedNews;
        
        Globala.rygellianFleasMessage = rygellianFleasMessage;
        
        Globala.commanderLogList = commanderLogList;
        
        Globala.gameInitialised = gameInitialised;
        
        // recreate each quest from its saved class name and state
        if ((questStates != null) && !questStates.isEmpty()) {
            // The list is replaced only when saved quests exist; with a null or empty questStates,
            // Globala.encounterQuestList keeps whatever quests it already held.
            Globala.encounterQuestList = new ArrayList<Quest>(questStates.size());
            for (MementoQuestState questState : questStates) {
                try {
                    // Class.forName with newInstance needs each quest class to still resolve by
                    // its stored name and to have an accessible no-argument constructor, or that
                    // quest is skipped.
                    Quest quest = (Quest) Class.forName(questState.getQuestClass()).newInstance();
                    // The quest enters the list before its state is loaded, so a quest whose
                    // loadSaveState throws stays in the list with only the state set before the
                    // exception.
                    Globala.encounterQuestList.add(quest);
                    quest.loadSaveState(questState);
                }
                catch (Exception ex) {
                    // A failure for one quest is logged and the loop moves on to the next, so one
                    // bad entry does not stop the rest from loading.
                    Log.e("GlobalState", "", ex);
                }
            }
        }
    }
}
