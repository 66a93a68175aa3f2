/*
 * Loads a fixed list of raw sounds into the given SoundManager when it is constructed, so each
 * already has a pool sample ID before anything asks to play it. The constructor is
 * package-private, so only code in com.eltator.utils can create it, and it keeps no reference to
 * the manager.
 */
package com.eltator.utils;

import com.eltator.R;

public class SoundManagerRes {

	SoundManagerRes(SoundManager soundManager) {
		// Each addSound starts a SoundPool load, which carries on in the background, and stores
		// the sample ID in the manager's map. Any earlier entry for the same resource is replaced,
		// so building this twice on one manager loads every sound again.
		soundManager.addSound(R.raw.alertlowimemory);
		soundManager.addSound(R.raw.alert);
		soundManager.addSound(R.raw.alien_encounter);
		soundManager.addSound(R.raw.allcargobaysarefull);
		soundManager.addSound(R.raw.begin_game_welcome_aboard_captain);
		soundManager.addSound(R.raw.bottle_encounter_1);
		soundManager.addSound(R.raw.buy_insurance);
		soundManager.addSound(R.raw.buy_new_ship);
		soundManager.addSound(R.raw.caution);
		soundManager.addSound(R.raw.cheatcodeaccepted);
		soundManager.addSound(R.raw.commanderslog);
		soundManager.addSound(R.raw.damagealert);
		soundManager.addSound(R.raw.encounter);
		soundManager.addSound(R.raw.entersearchiparamters);
		soundManager.addSound(R.raw.equipmentsold);
		soundManager.addSound(R.raw.escapepodinstalled);
		soundManager.addSound(R.raw.escapepodrequired);
		soundManager.addSound(R.raw.filedeleted);
		soundManager.addSound(R.raw.fire_mercenary);
		soundManager.addSound(R.raw.fire_on_opponent);
		soundManager.addSound(R.raw.gadgetinstalled);
		soundManager.addSound(R.raw.gameloaded);
		soundManager.addSound(R.raw.gamesaved);
		soundManager.addSound(R.raw.get_gas);
		soundManager.addSound(R.raw.get_loan);
		soundManager.addSound(R.raw.hire_mercenary);
		soundManager.addSound(R.raw.hullcritical);
		soundManager.addSound(R.raw.hyperwarplong);
		soundManager.addSound(R.raw.hyperwarp);
		soundManager.addSound(R.raw.inspectionpassed);
		soundManager.addSound(R.raw.itemsold);
		soundManager.addSound(R.raw.notenoughcredits);
		soundManager.addSound(R.raw.passengersautoeject);
		soundManager.addSound(R.raw.passengersboarded);
		soundManager.addSound(R.raw.passengersdisembarked);
		soundManager.addSound(R.raw.pirateupgradeinstalled);
		soundManager.addSound(R.raw.pleaseconfirm);
		soundManager.addSound(R.raw.police_encounter);
		soundManager.addSound(R.raw.shieldinstalled);
		soundManager.addSound(R.raw.shieldslow);
		soundManager.addSound(R.raw.shipinformation);
		soundManager.addSound(R.raw.stdorbit_3_smaller);
		soundManager.addSound(R.raw.stdorbit_voice);
		soundManager.addSound(R.raw.st_tribble);
		soundManager.addSound(R.raw.systemlocated);
		soundManager.addSound(R.raw.talkingalertsenabled);
		soundManager.addSound(R.raw.transactioncomplete);
		soundManager.addSound(R.raw.warning);
		soundManager.addSound(R.raw.weaponinstalled);
		soundManager.addSound(R.raw.welcomecommander);
		soundManager.addSound(R.raw.wormhole_jump);
		soundManager.addSound(R.raw.wormjumparrive);
		soundManager.addSound(R.raw.you_lose);
		soundManager.addSound(R.raw.you_retire_lavishly);
		soundManager.addSound(R.raw.you_retire_poorly);
		// After this call, playSound finds a map entry for every listed resource and skips loading
		// on demand. Resources missing from this list still load on their first play.
		soundManager.addSound(R.raw.yourhit);
	}
}
