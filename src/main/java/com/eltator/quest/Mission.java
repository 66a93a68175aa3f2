package com.eltator.quest;

/**
 * Marker interface for quests that are offered as missions.
 */
public interface Mission {
}
