/*
 * Builds and refreshes the status icons and fire-call buttons drawn over one airplane during a
 * match. Each refresh reads the airplane and the match into a new icon-state value and compares it
 * with the last one applied. Only when they differ are icons and buttons torn down and placed
 * again for the airplane's macro state. In flight the icons form a centred row, on the ground the
 * layout follows the ground state machine, and a burning airplane gets a button to call either an
 * airport fire engine or the city fire engine. Blinking comes from wall-clock time taken modulo a
 * period, with an offset per object id, so the state changes over time and forces rebuilds.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFireEngine;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportFuelTankLevelGroup;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconStateType;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIcon;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportUtil;

public class AirportMatchObjectInteractionGroupAirplane  extends AirportMatchObjectInteractionGroupBase {

	/**
	 * Tick at which the gas level was first seen as full or medium. Both levels share this field,
	 * and a change of level restarts it, so the gas icon hides about 4 seconds after each change.
	 */
	private int lastStartedShowingFullGasTick;

	/**
	 * Non-null only while the matching button is added to the group. The ON_FIRE_LANDING branch
	 * removes both buttons before creating the other kind, so at most one of the two exists at a
	 * time.
	 */
	private AirportMatchObjectInteractionButton btnOnFireCallFirefightersInternal;
	private AirportMatchObjectInteractionButton btnOnFireCallFirefightersExternal;
	
	/**
	 * Last icon state applied to the group. It is null until the first refresh.
	 */
	private AirportAirplaneIconsState currentIconState;
	/**
	 * Gas state from the previous build, used to detect a change of fuel level. It is written both
	 * here while building and again in the FLYING_BEFORE_LANDING layout.
	 */
	private AirportHudMatchOverlayIconStateType lastGasState;

	public AirportMatchObjectInteractionGroupAirplane(AirportObjectAirplane refAirplane) {
		super(refAirplane, 4, 2, 0.6f);

		// Runs one refresh so the icons exist as soon as the group is created.
		refreshElementsInner();
	}

	@Override
	public void refreshElementsInner() {

		AirportAirplaneIconsState newIconState = this.buildAirplaneIconState();
		// Skips all rebuilding while the new state equals the last one, so icons are not deleted
		// and recreated on every call.
		if (!newIconState.isSameValue(currentIconState)) {
			currentIconState = newIconState;

			switch (this.currentIconState.airplaneState) {
				case FLYING_BEFORE_LANDING:
					this.deleteAllIcons();
					lastGasState = getCurrentFlyingGasState();

					// Counts the icons that will be shown, so the row can be centred before any
					// icon is placed.
					int visibleIconsCount = 0;
					if (currentIconState.showGasIcon) 			    { visibleIconsCount++;  }
					if (currentIconState.hasMultipleTerminals) 	    { visibleIconsCount++;  }
					if (currentIconState.hasFireOnAir) 		        { visibleIconsCount++;  }
					if (currentIconState.isVipWithGem) 	            { visibleIconsCount++;  }
					if (currentIconState.isSpeakingOnMic) 	        { visibleIconsCount++;  }

					if (visibleIconsCount > 0) {
						// Icons are laid out in a row centered around the airplane
						float space = 0.2f;
						float len = (space * visibleIconsCount);
						// The row is always centred at 0.7 of the width. Example with 3 icons: len
						// = 0.6, the start is 0.7 - 0.3 + 0.1 = 0.5, and the icons sit at 0.5, 0.7
						// and 0.9.
						float currentIconFactorX = 0.7f - (len * 0.5f) + 0.1f;

						// Placement order differs from counting order: fire is leftmost, then
						// terminal, gas, VIP and microphone.
						if (currentIconState.hasFireOnAir) 			{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_FLYING_TURBINE_FIRE, null, currentIconFactorX, 1.70f); currentIconFactorX += space;  }
						if (currentIconState.hasMultipleTerminals) 	{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_FLYING_LOCKED_TERMINAL, null, currentIconFactorX, 1.70f); currentIconFactorX += space;  }
						// Passes the fuel level so the gas icon shows the matching state. The
						// other icons pass null and keep their current state.
						if (currentIconState.showGasIcon) 			{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_FLYING_GAS, getCurrentFlyingGasState(), currentIconFactorX, 1.70f); currentIconFactorX += space;  }
						if (currentIconState.isVipWithGem) 			{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_FLYING_VIP_GEM, null, currentIconFactorX, 1.70f); currentIconFactorX += space;  }
						if (currentIconState.isSpeakingOnMic) 		{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_FLYING_SPEAKING_MIC, null, currentIconFactorX, 1.70f); currentIconFactorX += space;  }
					}
					break;

				case FLYING_EXITING_MAP:
					this.deleteAllIcons();
					this.deleteAllButtons();

					// The flag appears only once the fade-out alpha has reached 0.5.
					if (currentIconState.exitingMapShowFlagIcon) {
						showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_EXITINGMAP_FLAG, null, 0.65f, 0.99f);
					}

					break;
				case LANDING:
					this.deleteAllIcons();

					if (currentIconState.hasMultipleTerminals) 	{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_LOCKED_TERMINAL, null, 0.30f, 0.25f);  }
					// Fire, VIP and the plain landing icon share the slot at 0.70, 0.80. Fire wins
					// over VIP, and VIP wins over the plain icon.
					if (currentIconState.hasFireOnAir) 			{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_TURBINE_FIRE, null, 0.70f, 0.80f);  }
					else if (currentIconState.isVipWithGem) 	{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_VIP_GEM, null, 0.70f, 0.80f);  }
					else 										{ showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_LANDING_ICON, null, 0.7f, 0.80f);  }
					break;

				case GROUND_STUFF:
					this.refreshButtonsForGroundStuffState();
					break;

				case TAKING_OFF:
					this.deleteAllIcons();
					// The cash icon appears only while cash is pending.
					if (currentIconState.pendingCashToObtain > 0) {
						showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAKINGOFF_EARNED_CASH, null, 0.8f, 0.1f);
					}
					break;
				case ON_FIRE_LANDING:
					this.deleteAllIcons();
					// A negative y factor places the progress icon below the group's bottom edge.
					if (currentIconState.currentFireValue > 0) {
						showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_ONFIRE_FIRE_PROGRESS, null, 0.5f, -0.12f);
					}

					// Buttons are cleared when none is needed, or when the needed kind differs
					// from the one shown. Example: the internal button is shown and only the city
					// engine is free now, so both are deleted and the external one is created
					// below.
					if (!currentIconState.needsToCreateFireButtonInternal
						&& !currentIconState.needsToCreateFireButtonExternal) {
						this.deleteAllButtons();
					}
					else if ((currentIconState.needsToCreateFireButtonInternal && btnOnFireCallFirefightersExternal != null)
							|| (currentIconState.needsToCreateFireButtonExternal && btnOnFireCallFirefightersInternal != null)) {
						this.deleteAllButtons();
					}

					if (currentIconState.needsToCreateFireButtonInternal) {
						if (btnOnFireCallFirefightersInternal == null) {
							btnOnFireCallFirefightersInternal = this.addButton(-0.13f, -0.27f, AirportHudMatchOverlayButtonType.AIRPLANE_FIRE_CALL_FIREFIGHTERS_INTERNAL);
							// Enlarges the button to 1.51 times its default size; the external
							// button below uses 1.57.
							btnOnFireCallFirefightersInternal.setSize(btnOnFireCallFirefightersInternal.getWidth() * 1.51f, btnOnFireCallFirefightersInternal.getHeight() * 1.51f);
						}
					}
					else if (currentIconState.needsToCreateFireButtonExternal) {
						if (btnOnFireCallFirefightersExternal == null) {
							btnOnFireCallFirefightersExternal = this.addButton(-0.13f, -0.27f, AirportHudMatchOverlayButtonType.AIRPLANE_FIRE_CALL_FIREFIGHTERS_EXTERNAL);
							btnOnFireCallFirefightersExternal.setSize(btnOnFireCallFirefightersExternal.getWidth() * 1.57f, btnOnFireCallFirefightersExternal.getHeight() * 1.57f);
						}
					}
					break;

				// Crashed and exiting airplanes keep no overlay at all.
				case CRASHED:
					this.deleteAllIcons();
					this.deleteAllButtons();
					break;
				case EXITED_WILL_DELETE:
					this.deleteAllIcons();
					this.deleteAllButtons();
					break;
			}
		}
	}
	
	
	/**
	 * Snapshots everything the layouts need. If any read throws, the trace is printed and the
	 * fields set before the failure are kept.
	 */
	private AirportAirplaneIconsState buildAirplaneIconState() {

		AirportAirplaneIconsState newIconState = new AirportAirplaneIconsState();


		try {
			newIconState.hasFireOnAir = this.getRefAirplane().getMaintenanceGroup().willCauseFire;
			newIconState.currentFireValue = this.getRefAirplane().currentFireValue;
			newIconState.currentFlyingGasState = getCurrentFlyingGasState();

			newIconState.isVipWithGem = this.getRefAirplane().airplaneTemplate.type.airplaneType == AirportAirplaneType.VIP;
			newIconState.hasMultipleTerminals = airportGame.currentMatch.hasMultipleTerminals;
			newIconState.isSpeakingOnMic = this.getRefAirplane().isSpeakingOnMicrophone();
			newIconState.pendingCashToObtain = this.getRefAirplane().pendingCashToObtain;

			newIconState.airplaneState = this.getRefAirplane().getMacroState();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		switch (newIconState.airplaneState) {

			case FLYING_EXITING_MAP:

				// The flag depends on how far the exit fade has gone, so it can switch on partway
				// through the exit.
				newIconState.exitingMapShowFlagIcon = this.getRefAirplane().exitingFadeOutAlpha >= 0.5f;
				break;

			case FLYING_BEFORE_LANDING:
				// The gas icon is visible by default; the rules below can hide it, make it blink,
				// or force it back on.
				newIconState.showGasIcon = true;

				// Full fuel: when the level was already full last time, the icon hides once more
				// than 4 seconds of ticks have passed since the level was first seen; otherwise
				// the timer starts now.
				if (newIconState.currentFlyingGasState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_FULL) {
					if (this.lastGasState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_FULL) {
						int secondsFull = AirportUtil.convertSecondsToTicks(4);

						if (this.lastStartedShowingFullGasTick + secondsFull < airportGame.currentMatch.currentTimeTicks) {
							newIconState.showGasIcon = false;
						}
					} else {
						lastStartedShowingFullGasTick = airportGame.currentMatch.currentTimeTicks;
					}
				}
				else if (newIconState.currentFlyingGasState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_MEDIUM) {
					// Medium fuel follows the same 4-second rule and shares the same start tick.
					if (this.lastGasState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_MEDIUM) {
						int secondsFull = AirportUtil.convertSecondsToTicks(4);

						if (this.lastStartedShowingFullGasTick + secondsFull < airportGame.currentMatch.currentTimeTicks) {
							newIconState.showGasIcon = false;
						}
					} else {
						lastStartedShowingFullGasTick = airportGame.currentMatch.currentTimeTicks;
					}
				} else {
					// Low fuel: blink the icon, offset per airplane so they don't blink in sync
					newIconState.showGasIcon = ((System.currentTimeMillis() + refObject.objectId * 37) % 2000) <= 1500;
				}

				// With fewer than 10 flying airplanes that have not finished, full and medium gas
				// icons stay visible and the timeout is ignored. Low and empty levels keep
				// blinking.
				if (airportGame.currentMatch.getCountOfFlyingNonFinishedAirplanes() < 10) {
					if (newIconState.currentFlyingGasState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_FULL
						|| newIconState.currentFlyingGasState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_MEDIUM) {
						newIconState.showGasIcon = true;
					}
				}


				// A recent click on the airplane forces the gas icon on for the configured number
				// of ticks. The bound is inclusive.
				if (this.getRefAirplane().lastClickedToShowExtraIconsTick + AirportConfigConstants.AIRPLANE_CLICK_TO_SHOW_EXTRA_ICONS_TICKS >= airportGame.currentMatch.currentTimeTicks) {
					newIconState.showGasIcon = true;
				}

				// Stored only after the comparisons above, so the next build can tell whether the
				// level changed.
				this.lastGasState = newIconState.currentFlyingGasState;

				break;
				
			case GROUND_STUFF:
				this.buildAirplaneIconStateForGroundStuff(newIconState);
				break;
				
			case ON_FIRE_LANDING:
				// A button is requested only while the airplane is burning, no fire engine is
				// already on its fire, and a free engine exists. The city engine maps to the
				// external button; any other engine maps to the internal one.
				newIconState.needsToCreateFireButtonInternal = false;
				newIconState.needsToCreateFireButtonExternal = false;

				if (newIconState.currentFireValue > 0) {
				
					AirportObjectFireEngine targetFireEngine = airportGame.currentMatch.getFireEngineOnTargetFire(this.getRefAirplane());
					if (targetFireEngine == null) {
						
						AirportObjectFireEngine newFireEngineToAllocate = airportGame.currentMatch.getFreeClosestFireEngine(this.getRefAirplane());
						if (newFireEngineToAllocate != null) {
							
							if (newFireEngineToAllocate == airportGame.currentMatch.cityFireEngine) {
								newIconState.needsToCreateFireButtonExternal = true;
							}
							else {
								newIconState.needsToCreateFireButtonInternal = true;
							}
						}
					}
				}
				
				break;
		}
		
		return newIconState;
	}

	private void buildAirplaneIconStateForGroundStuff(AirportAirplaneIconsState newIconState) {
		// Only the flags of the current ground state are set here; the others keep their default
		// values.
		newIconState.groundState = this.getRefAirplane().groundStateMachine.getState();
		
		switch (newIconState.groundState) {
		
			// The gate layout needs no extra flags; its icons are fixed in the refresh.
			case ATTACHED_TO_GATE:

				break;
				
			case BEFORE_ARRIVING_ON_GATE:
				newIconState.isAirplaneLockedOnGate = airportGame.currentMatch.getTerminalForLockedGate(this.getRefAirplane()) != null;
				newIconState.isAirplaneLockedOnPatio = airportGame.currentMatch.getTerminalForLockedPatioSlot(this.getRefAirplane()) != null;
				if (newIconState.isAirplaneLockedOnPatio) {
					// Blinks the pending-gate icon for about 15 percent of each cycle: visible
					// while (ms + id*13) mod 9531 is at most 1428.
					newIconState.shouldShowPendingGateIcon = ((System.currentTimeMillis() + refObject.objectId * 13) % 9531) <= 1428;
				}
				
				break;
			case PREPARING_TO_TAKEOFF:
				newIconState.shouldShowTakeoffIcon = true;
				newIconState.isIdlePreparingTakeoffManySeconds = this.getRefAirplane().isIdlePreparingToTakeoffForManySeconds();
				
				if (newIconState.isIdlePreparingTakeoffManySeconds) {
					int refreshTime = 400;
					// An airplane left idle too long toggles every 400 ms. Example with id 0 at
					// 1000 ms: 1000 mod 800 = 200, which is below 400, so the delayed variant is
					// shown.
					newIconState.shouldShowTakeoffIcon = ((System.currentTimeMillis() + refObject.objectId * 13) % (refreshTime * 2)) >= refreshTime;
				}
				
				break;
		}
		
	}

	
	/**
	 * Removes both fire buttons and nulls the fields, which lets the null checks in the refresh
	 * create them again.
	 */
	private void deleteAllButtons() {
		if (btnOnFireCallFirefightersInternal != null) {
			btnOnFireCallFirefightersInternal.remove();
			btnOnFireCallFirefightersInternal = null;
		}

		if (btnOnFireCallFirefightersExternal != null) {
			btnOnFireCallFirefightersExternal.remove();
			btnOnFireCallFirefightersExternal = null;
		}
	}
	
	private void refreshButtonsForGroundStuffState() {
		// Ground layouts are always rebuilt from scratch, because the refresh only reaches here
		// when the state has changed.
		this.deleteAllButtons();
		this.deleteAllIcons();
		
		switch (currentIconState.groundState) {
		
			case ATTACHED_TO_GATE:
				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_DISEMBARKING_PASSENGERS_STATUS, null, 0.15f, 0.12f);
				// The disembarking and embarking icons share one position, and both are made
				// visible.
				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_EMBARKING_PASSENGERS_STATUS, null, 0.15f, 0.12f);
				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_MAINTENANCE_STATUS, null, 0.15f, 0.50f);
				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_REFILL_GAS_STATUS, null, 0.15f, 0.88f);
				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_EARNED_CASH, null, 0.80f, 0.10f);
				if (currentIconState.isVipWithGem) {
					showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_VIP_GEM, null, 0.80f, 0.30f);
				}
				
				break;
				
			case BEFORE_ARRIVING_ON_GATE:
				// Locked on a gate: no taxiing icons. Locked only on a patio slot: a blinking
				// pending-gate icon, plus the terminal icon when there are several terminals.
				// Locked on neither: the terminal icon shows without the multiple-terminal check.
				if (currentIconState.isAirplaneLockedOnPatio || currentIconState.isAirplaneLockedOnGate) {
					if (!currentIconState.isAirplaneLockedOnGate) {
						if (currentIconState.shouldShowPendingGateIcon) {
							showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_PENDING_TARGET_GATE, null, 0.70f, 0.70f);
						}
						if (currentIconState.hasMultipleTerminals) {
							showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_LOCKED_TERMINAL, null, 0.10f, 0.10f);
						}
					}
				}
				else {
					showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_LOCKED_TERMINAL, null, 0.10f, 0.10f);
				}

				// The cash icon is shown in every BEFORE_ARRIVING_ON_GATE case.
				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_EARNED_CASH, null, 0.80f, 0.10f);
				if (currentIconState.isVipWithGem) {
					showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_VIP_GEM, null, 0.45f, 0.10f);
				}
				
				break;
				
			case PREPARING_TO_TAKEOFF:
				// The flag is false only during the off phase of the idle blink, so the normal and
				// delayed icons alternate.
				if (currentIconState.shouldShowTakeoffIcon) {
					showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_READY_TO_TAKEOFF, null, 0.70f, 0.70f);
				}
				else {
					showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_READY_TO_TAKEOFF_DELAYED, null, 0.70f, 0.70f);
				}

				showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_TAKINGOFF_EARNED_CASH, null, 0.80f, 0.10f);
				if (currentIconState.isVipWithGem) {
					showAndPositionIcon(AirportHudMatchOverlayIconSlotType.AIRPLANE_GROUND_VIP_GEM, null, 0.45f, 0.10f);
				}
				
				break;
		}
	}
	
	/**
	 * Maps the fuel tank group to a gas icon state. Any group not listed is logged and falls back
	 * to medium.
	 */
	private AirportHudMatchOverlayIconStateType getCurrentFlyingGasState() {
		AirportFuelTankLevelGroup levelGroup = this.getRefAirplane().getFuelTankLevelGroup();
		
		AirportHudMatchOverlayIconStateType gasState;
		switch (levelGroup) {
			case FULL:
				gasState = AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_FULL;
				break;
			case MEDIUM:
				gasState = AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_MEDIUM;
				break;
			case LOW:
				gasState = AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_LOW;
				break;
			case EMPTY:
				gasState = AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_EMPTY;
				break;
			default:
				gasState = AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_MEDIUM;
				Gdx.app.log(getClass().getName(), "getCurrentFlyingGasState: unreachable code: " + levelGroup);
		}
		
		return gasState;
	}

	private AirportObjectAirplane getRefAirplane() {
		// The cast holds because the constructor passes an airplane to the base class as the
		// referenced object.
		return (AirportObjectAirplane) refObject;
	}
	
	
	/**
	 * Factors are fractions of the group's size and mark the icon's centre. Example: width 100,
	 * factor 0.7 and icon width 20 give x = 70 - 10 = 60. A null state leaves the icon's current
	 * state unchanged.
	 */
	private void showAndPositionIcon(AirportHudMatchOverlayIconSlotType refIconType, AirportHudMatchOverlayIconStateType currentIconState, float factorX, float factorY) {
		
		AirportMatchObjectInfoIcon iconObject = buildOrGetIconByType(refIconType);
		if (iconObject != null) {
			if (currentIconState != null) {
				iconObject.setCurrentIconState(currentIconState, false);
			}
			iconObject.setPosition((this.getWidth() * factorX) - (iconObject.getWidth() / 2), (this.getHeight() * factorY) - (iconObject.getHeight() / 2));
			iconObject.setVisible(true);
		}
	}

	/**
	 * Reuses an existing icon of this type, or creates one. Terminal icons need the airplane's
	 * preferred terminal string; without it the method returns null and the caller places nothing.
	 */
	private AirportMatchObjectInfoIcon buildOrGetIconByType(AirportHudMatchOverlayIconSlotType refIconType) {
		AirportMatchObjectInfoIcon iconObject = this.getIconByType(refIconType);

		if (iconObject == null) {
			String specialArg = null;
			if (refIconType == AirportHudMatchOverlayIconSlotType.AIRPLANE_FLYING_LOCKED_TERMINAL
				|| refIconType == AirportHudMatchOverlayIconSlotType.AIRPLANE_TAXIING_LOCKED_TERMINAL) {
				specialArg = this.getRefAirplane().preferredTerminalString;
				if (specialArg == null) {
					return null;
				}
			}

			// The 0.5, 0.5 position is only a starting point; showAndPositionIcon moves the icon
			// right away.
			iconObject = this.addIcon(0.5f, 0.5f, refIconType, specialArg);
		}
		return iconObject;
	}
}
