package com.eltator.quest.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.eltator.Globala;
import com.eltator.Quests;
import com.eltator.R;
import com.eltator.SystemInfo;
import com.eltator.quest.ArrivalListener;
import com.eltator.quest.BuyShipListener;
import com.eltator.quest.CargoBayListener;
import com.eltator.quest.MementoQuestState;
import com.eltator.quest.Mission;
import com.eltator.quest.Quest;
import com.eltator.quest.QuestImpl;
import com.eltator.quest.QuestState;
import com.eltator.utils.DNSoundManager;

import java.text.MessageFormat;

/**
 * Quest for ferrying passengers, driven by a state object in currentState; listener calls are
 * forwarded only when the current state implements that listener.
 */
public class PassengerMission extends QuestImpl implements ArrivalListener,
		CargoBayListener, BuyShipListener, Mission {

	private PassengerMissionState missionState;

	public PassengerMission() {
		// init() must run first: it resets the static agreedToGPTA to false, so the GPTA check
		// below always sees false and a new mission always starts in PassengerMissionInit.
		init();
		// entry point of the Quest. Mission starts in the GPTA state if the
		// player has agreed to GPTA, otherwise in the init state.
		if (PassengerMissionState.agreedToGPTA)
			this.currentState = new AgreedToGPTA();
		else
			// start the quest.
			this.currentState = new PassengerMissionInit();

	}
	private void init() {
		missionState = new PassengerMissionState();
		// -1 indicates that there is no destination.
		missionState.passengersDestination = -1;
		// 0 indicates that there are no passengers.
		missionState.numberOfPassengers = 0;
		// Set to false. agreedToGPTA is a static member and so initial value
		// needs to be set.
		PassengerMissionState.agreedToGPTA = false;
	}

	@Override
	public MementoQuestState createSaveState () {
		missionState.questClass = getClass().getName();
		missionState.questSaveState = currentState.getQuestState();
		return this.missionState;
	}

	@Override
	public void loadSaveState(MementoQuestState state) {
		this.missionState = (PassengerMissionState) state;
		// The saved string must match a StateEnum name exactly, or valueOf throws
		// IllegalArgumentException; a null string throws NullPointerException.
		StateEnum fromState = StateEnum.valueOf(state.getQuestSaveState());
		switch (fromState) {
		case PassengerMissionInit:
			currentState = new PassengerMissionInit();
			break;
		case TransportingPassengers:
			currentState = new TransportingPassengers();
			break;
		// Covers AgreeToGPTA, the only remaining enum value.
		default: // AgreeToGPTA state.
			currentState = new AgreedToGPTA();
		}

	}

	@Override
	public void initialiseOnArrival(Context context) {
		if (currentState instanceof ArrivalListener) {
			((ArrivalListener) currentState).initialiseOnArrival(context);
		}
	}

	@Override
	public boolean canBuyShip(Context context) {
		// With no listener state, ship purchase is allowed.
		boolean canBuy = true;
		if (currentState instanceof BuyShipListener) {
			canBuy = ((BuyShipListener) currentState).canBuyShip(context);
		}
		return canBuy;
	}

	@Override
	public int cargoBayfilled() {
		// With no listener state, passengers use no cargo bays.
		int cargo = 0;
		if (currentState instanceof CargoBayListener) {
			cargo = ((CargoBayListener) currentState).cargoBayfilled();
		}
		return cargo;
	}

	enum StateEnum {
		AgreeToGPTA, PassengerMissionInit, TransportingPassengers;

	}

	/**
	 * State where the player is ready for mission offers when at a new planet.
	 * 
	 */
	class PassengerMissionInit implements QuestState, ArrivalListener {
		// dialog message - passed to next state for display.
		private String messageState = "";
		// indicates whether passengers need to be boarded.
		private boolean passengersToCarry = false;

		/**
		 * Creating this state always clears any previous destination and passenger count, so
		 * returning here after delivery or ejection drops the old mission.
		 */
		PassengerMissionInit() {
			// make sure that no prior passenger mission values hang around.
			missionState.passengersDestination = -1;
			missionState.numberOfPassengers = 0;
		}

		public String getStateDescription(Context context,
				Quest.EventEnum quEvent) {
			String retStr = null;
			if (context instanceof SystemInfo && passengersToCarry)
				retStr = messageState;
			return retStr;
		}

		@Override
		public String getQuestState() {
			return StateEnum.PassengerMissionInit.toString();
		}

		@Override
		public boolean userInitiation() {
			// user needs to initiate this process via Status-Quest menu item.
			return true;
		}

		@Override
		public void initialiseOnArrival(Context context) {
			// check if it is okay to transport passengers
			passengersToCarry = false;
			// Nothing is offered, and no old passenger count is kept, when the game-state
			// conditions fail.
			missionState.numberOfPassengers = 0;
			if (okayToTransportPassengers()) {
				// if shields are not present, then the player can't take
				// passengers on board.
				if (Globala.ship.Shield[0] < 0) {
					messageState = "According to GPTA rules, your ship must have a shield installed to transport passengers.";
				} else {
					// The count can be zero, in which case no offer is made and passengersToCarry
					// stays false.
					missionState.numberOfPassengers = getNumOfPassengers();
					missionState.passengersDestination = getPassengerPlanet();
					if (missionState.numberOfPassengers == 0) {
						messageState = "At this time, there are no passengers to transport. Please check again on your next visit.";
					} else {
						// getPassengerPlanet never returns -1, so this branch does not run with
						// the code shown.
						if (missionState.passengersDestination == -1)
							// no destination chosen yet; pick one.
							missionState.passengersDestination = getPassengerPlanet();
						int travelDistance = Globala.RealDistance(
								missionState.passengersDestination,
								Globala.currentSystem);
						// Only set when a non-zero offer with a destination exists; process()
						// relies on this flag to show the dialog.
						passengersToCarry = true;
						messageState = MessageFormat.format("Will you transport {0} passengers\n"
								+ "to {1} ({2} parsecs away)\n"
								+ "for a fee of {3} credits?",
								missionState.numberOfPassengers,
								Globala.getSolarSystemName(missionState.passengersDestination),
								travelDistance, Globala.calculateTravelFee(missionState.numberOfPassengers));
					}
				}
			}
		}

		public boolean process(Context context,Quest mainQuest,
				Quest.EventEnum quEvent) {

			// Re-rolls the offer on each visit until one is accepted, so the passenger count and
			// destination may change between calls.
			if (!passengersToCarry) {
				initialiseOnArrival(context);
			}
			if (context instanceof SystemInfo) {
				// free cargo bays available for passengers.
				int emptyCargoBays =  Globala.totalCargoBays() - Globala.filledCargoBays();
				// Each passenger needs 3 empty bays, e.g. 4 passengers need 12.
				int numOfPassengers = missionState.numberOfPassengers;
				// The infestation check comes before the bay check, so an infested ship sees only
				// that alert.
				if (Globala.shipIsInfected()) {
					// cannot take passengers if there are insectoids on ship.
					String message = "Your ship is infested and has been denied access to the passenger transport area. Once you remove the infestation you will be allowed access to the passenger area.";
					Globala.frmAlert(context, message, null);
					Globala.showUserNotice(Globala.aNoticeMode.aAlert);
				}else if (emptyCargoBays < numOfPassengers*3) {
					String message = MessageFormat
							.format("You do not have enough empty cargo bays. GPTA rules state {0} cargo bays per passenger. You need {1} empty cargo bays to transport {2} passengers.",
									3, numOfPassengers
											* 3,
									numOfPassengers);
					Globala.frmAlert(context, message, null);
				} else if (passengersToCarry) {
					String title = "Ferry Passengers";
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(messageState + "\n(All GPTA rules apply)")
							.setCancelable(false).setTitle(title)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										// Boarding pays 10% of the fee now; delivery pays a
										// further 80% in TransportingPassengers.
										public void onClick(
												DialogInterface dialog, int id) {
											// do not charge the entire fee to
											// player just yet.
											Globala.credits = (int) (Globala.credits + Globala
													.calculateTravelFee(missionState.numberOfPassengers) * 0.1);
											// show the destination planet with
											// a symbol on the galaxy chart.
											Globala.trackedSystem = missionState.passengersDestination;
											Globala.frmAlert(context, null,
													R.string.PassengersHaveBoarded);
											DNSoundManager
													.getInstance()
													.playSpeech(
															R.raw.passengersboarded);
											// change to the next state
											currentState = new TransportingPassengers();
											// close the dialog.
											dialog.cancel();
										}
									})
							.setNegativeButton("No", new CancelDialog());
					builder.create().show();
					
				}
			}
			// continue processing if we return false
			return false;
			
		}

		/**
		 * Return true if all conditions are met for offering passengers.
		 * 
		 * @return
		 */
		private boolean okayToTransportPassengers() {
			return ((Globala.days > 10)
					&& (Globala.credits >= 5000)
					&& Globala.policeRecordScore >= -5);
		}

		// an even number of passengers, possibly none.
		private int getNumOfPassengers() {
			// GetRandom(5) * 2 gives an even count; with 0..4 this means 0 to 8 passengers.
			return Globala.GetRandom(5) * 2;
		}

		// randomly find a planet that is sufficient distance away but not too
		// far away.
		private int getPassengerPlanet() {
			// Example: difficulty 2 gives a window of 27 to 42 parsecs.
			final int minDistance = (15 + ((Globala.gameDifficulty + 1) * 4));
			final int maxDistance = (30 + ((Globala.gameDifficulty + 1) * 4));
			int planetNum;
			int distanceToPlanet;
			// try to find a planet that is between the min and max distances
			for (int i = 0; i < 125; i++) {

				// Draws planets 1 to 124 at random, up to 125 tries.
				planetNum = Globala.GetRandom(124) + 1;
				distanceToPlanet = Globala.RealDistance(planetNum,Globala.currentSystem);

				if (( distanceToPlanet >= minDistance)
						&& ( distanceToPlanet <= maxDistance)) {
					return planetNum;
				}
			}
			// The fallback ignores the distance window and may pick planet 0.
			planetNum = Globala.GetRandom(124);
			return planetNum;
		}
	}

	/**
	 * State where the player must agree to the GPTA terms before passengers
	 * are offered.
	 * 
	 */
	class AgreedToGPTA implements QuestState {

		@Override
		public String getStateDescription(Context context,
				Quest.EventEnum quEvent) {
			return null;
		}

		@Override
		public boolean process(Context context,Quest mainQuest,Quest.EventEnum quEvent) {
			if (context instanceof SystemInfo) {
				if (!PassengerMissionState.agreedToGPTA) {
					String message = "You must agree to Galactic Passenger Transport Association (GPTA) terms and conditions. The full agreement can be found under Commander Status - GPTA Agreement.";
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(message)
							.setCancelable(false)
							.setTitle("GPTA Terms")
							.setPositiveButton("Agree",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
												dialog.cancel();
												// The flag is static, so agreement is shared by all
												// instances and is not stored in the saved state
												// fields.
												PassengerMissionState.agreedToGPTA = true;
												currentState = new PassengerMissionInit();
												}
											})
									.setNegativeButton("Cancel",
											new CancelDialog());
							builder.create().show();
					Globala.showUserNotice(Globala.aNoticeMode.aAlert);
						
				} else {
					// Already agreed, so go straight to the offer state.
					currentState = new PassengerMissionInit();
				}

			}
			
			return false;
		}

		@Override
		public String getQuestState() {
			return StateEnum.AgreeToGPTA.toString();
		}

		@Override
		public boolean userInitiation() {
			return true;
		}

	}

	/**
	 * Passengers have boarded. Now they need transport to a contracted planet.
	 * 
	 */
	class TransportingPassengers implements QuestState, ArrivalListener,
			CargoBayListener, BuyShipListener {

		// the message to show on Destination planet. Showing it once in a state
		// is enough.
		private String messageState;

		public TransportingPassengers() {
			StringBuilder sMsg = new StringBuilder();
			sMsg.append("Deliver your passengers to ").append(
					Globala
							.getSolarSystemName(missionState.passengersDestination))
					.append(".\n");
			messageState = sMsg.toString();
		}

		@Override
		public void initialiseOnArrival(Context context) {
			if (Globala.currentSystem == missionState.passengersDestination) {
				// do not remit 10% of travel fee
				Globala.credits = (int) (Globala.credits + Globala.calculateTravelFee(missionState.numberOfPassengers) * 0.8);
				// don't need to show where the passengers are - show nothing
				// until a new mission is assigned.
				Globala.trackedSystem = -1;
				// Replacing the state clears the destination and passenger count, so the payout
				// above must be computed first.
				currentState = new PassengerMissionInit();
				Globala.frmAlert(context,null,R.string.PassengersHaveDisembarked);
				DNSoundManager.getInstance().playSpeech(R.raw.passengersdisembarked);
			}
		}

		@Override
		public String getStateDescription(Context context,
				Quest.EventEnum quEvent) {
			if (context instanceof Quests)
				return messageState;
			else
				return null;
		}

		@Override
		public boolean process(Context context,Quest mainQuest,Quest.EventEnum quEvent) {
			// hull must be good i.e. >= 90% while transporting passengers. If
			// not then passengers eject using the Personal Escape Pod
			if ((Globala.getShipHull() / Globala.getShipHullMax()) < 0.9) {
				passengersUsePEP(context);
			}
			// do not stop processing.
			return false;
		}

	

		@Override
		public String getQuestState() {
			return StateEnum.TransportingPassengers.toString();
		}

		@Override
		public boolean userInitiation() {
			return true;
		}

		@Override
		public int cargoBayfilled() {
			// Passengers occupy 3 cargo bays each while on board.
			return missionState.numberOfPassengers * 3;
		}

		private void passengersUsePEP(Context context) {
			Globala.frmAlert(context,null,
					R.string.PassengersUsedPEP);
			DNSoundManager.getInstance().playSpeech(R.raw.passengersautoeject);
			// 150 credits per passenger, e.g. 6 passengers cost 900.
			int rescueFee = missionState.numberOfPassengers * 150;
			// Any shortfall beyond current credits is added to debt and credits drop to 0.
			if (Globala.credits > rescueFee)
				Globala.credits -= rescueFee;
			else {
				Globala.debt += rescueFee - Globala.credits;
				Globala.credits = 0;
			}

			
			currentState = new PassengerMissionInit();

		}

		@Override
		public boolean canBuyShip(Context context) {
			
			// Always refuses while passengers are aboard.
			Globala.frmAlert(context,null,R.string.CantSellShipWithPassengers);
			Globala.showUserNotice(Globala.aNoticeMode.aAlert);
			return false;
		}

	}
}
