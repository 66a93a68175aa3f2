/*
 * Holds the tag strings the tab activities give their tabs, plus the intent extra key whose value,
 * one of these tags, selects the tab opened at launch.
 */
package com.eltator.tabs;

public interface TabConstants {
	/**
	 * Tags within one TabHost must differ, since tabs are looked up by tag.
	 */
	String TAB_TAG_COMMANDER = "commander";
	String TAB_TAG_SHIPYARD = "shipyard";
	String TAB_TAG_SELLCARGO = "sellcargo";
	String TAB_TAG_SYSTEMINFO = "systeminfo";
	String TAB_TAG_WARP = "warp";
	String TAB_TAG_STATUS = "commanderstatus";
	String TAB_TAG_QUESTS = "quests";
	String TAB_TAG_CARGO = "cargo";
	String TAB_TAG_SHIPINFO = "shipinfo";
	String TAB_TAG_GPTA = "gpta";
	String TAB_TAG_BUYEQUIP = "buyequip";
	String TAB_TAG_BUYSHIP = "buyship";
	String TAB_TAG_SELLEQUIP = "sellequip";
	String TAB_TAG_PRICES = "prices";
	String TAB_TAG_WARP_SYSTEM = "warpsystem";
	String TAB_TAG_GALACTIC_CHART = "galacticchart";
	//key for passing the currently active tab from one activity to another
	String TAB_TAG_LABEL = "TAB_INDEX";
}
