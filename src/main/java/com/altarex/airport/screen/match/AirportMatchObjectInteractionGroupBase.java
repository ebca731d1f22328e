/*
 * Overlays a world object with touchable buttons and status icons, as a scene2d Group whose size
 * and button size follow the current screen size. Each button click plays the button sound and
 * forwards its button type to the referenced object's handleButtonClicked. Icons are tracked in a
 * map keyed by slot type, so a subclass can look up, replace or delete them by type. Subclasses
 * implement refreshElementsInner, and refreshElements runs that hook first and then calls
 * refreshStatus on every tracked icon.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.worldobjects.AirportObject;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectGateBus;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIcon;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconAirplaneEarnedCash;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconAirplaneFireProgressNew;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconAirplaneGroundEmbarkDisembark;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconAirplaneGroundFuelRefill;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconAirplaneGroundMaintenanceLevel;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconAirplaneTargetTerminal;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIconBusPassengers;

import java.util.HashMap;
import java.util.Map;

public abstract class AirportMatchObjectInteractionGroupBase extends Group {

	/**
	 * Holds at most one icon per slot type; deleteIcon removes both the map entry and the actor,
	 * keeping the two in step.
	 */
	private final Map<AirportHudMatchOverlayIconSlotType, AirportMatchObjectInfoIcon> iconsMap = new HashMap<AirportHudMatchOverlayIconSlotType, AirportMatchObjectInfoIcon>();
	/**
	 * Button side in pixels: one fifteenth of the smaller screen dimension, scaled by downFactor
	 * and truncated to int, e.g. 1920x1080 with 0.85 gives min(128, 72) * 0.85 = 61.2, so 61.
	 */
	private final int BUTTON_SIZE;

	public final AirportObject refObject;
	protected final AirportGame airportGame;
	public boolean addedToScreen = false;

	public AirportMatchObjectInteractionGroupBase(final AirportObject objRef, final float groupButtonsWidth, final float groupButtonsHeight, final float downFactor) {
		refObject = objRef;
		airportGame = AirportGame.getInstance();

		final AirportScreenMatch currentScreen = airportGame.getCurrentScreenMatch();
		BUTTON_SIZE = (int) (Math.min(currentScreen.getScreenWidth() / 15f, currentScreen.getScreenHeight() / 15f) * downFactor);
		// Group size is measured in button sizes, so positions given as fractions of the group
		// scale with the screen; 61 with 4.5 by 1 gives 274.5 by 61.
		setSize(BUTTON_SIZE * groupButtonsWidth, BUTTON_SIZE * groupButtonsHeight);

		// The group itself ignores touches and only its children can be hit, so empty space
		// between buttons does not swallow input meant for the world below.
		setTouchable(Touchable.childrenOnly);
	}

	public abstract void refreshElementsInner();

	public void refreshElements() {
		// The subclass hook runs first so that icons it adds or rebuilds also get their status
		// refreshed in this same pass.
		refreshElementsInner();

		for (final AirportMatchObjectInfoIcon icon : iconsMap.values()) {
			icon.refreshStatus();
		}
	}

	public AirportMatchObjectInteractionButton addButton(final float posFactorX, final float posFactorY, final AirportHudMatchOverlayButtonType buttonType) {
		// Uses the first two regions of the button type's texture pack; a type with no mapping
		// gets null from getButtonTextures and this line throws a NullPointerException.
		final AirportMatchObjectInteractionButton newButton = new AirportMatchObjectInteractionButton(getButtonTextures(buttonType).get(0), getButtonTextures(buttonType).get(1), BUTTON_SIZE);
		// Position factors place the button's centre, so 0.5 centres it and 0 or 1 puts its centre
		// on the group's edge; e.g. width 274.5, factor 0.2, button 61 gives x = 54.9 - 30.5 =
		// 24.4.
		newButton.setX((getWidth() * posFactorX) - (newButton.getWidth() / 2f));
		newButton.setY((getHeight() * posFactorY) - (newButton.getHeight() / 2f));
		newButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.soundManager.playButtonSound();
				refObject.handleButtonClicked(buttonType);
			}
		});
		addActor(newButton);
		return newButton;
	}

	@SuppressWarnings("UnusedReturnValue")
	public AirportMatchObjectInfoIcon addIcon(final float posFactorX, final float posFactorY, final AirportHudMatchOverlayIconSlotType iconType, final String param) {
		// If buildIconByType returns null, for an unmapped slot or a terminal slot without param,
		// the next line throws a NullPointerException.
		final AirportMatchObjectInfoIcon newIcon = buildIconByType(iconType, param);
		newIcon.setX((getWidth() * posFactorX) - (newIcon.getWidth() / 2f));
		newIcon.setY((getHeight() * posFactorY) - (newIcon.getHeight() / 2f));
		// Putting a second icon for the same slot type replaces the map entry, so later lookups,
		// refreshes and deletes see only the newest one.
		iconsMap.put(iconType, newIcon);
		addActor(newIcon);

		return newIcon;
	}

	private AirportMatchObjectInfoIcon buildIconByType(final AirportHudMatchOverlayIconSlotType iconType, final String param) {
		AirportMatchObjectInfoIcon icon = null;
		// Most icons are drawn at 0.8 of the button size; the earned cash and fire progress icons
		// use the full button size.
		switch (iconType) {
			case AIRPLANE_EXITINGMAP_FLAG:
			case AIRPLANE_FLYING_GAS:
			case AIRPLANE_FLYING_TURBINE_FIRE:
			case AIRPLANE_TAXIING_TURBINE_FIRE:
			case AIRPLANE_FLYING_VIP_GEM:
			case AIRPLANE_GROUND_VIP_GEM:
			case AIRPLANE_LANDING_ICON:
			case AIRPLANE_TAXIING_PENDING_TARGET_GATE:
			case AIRPLANE_FLYING_SPEAKING_MIC:
			case AIRPLANE_TAXIING_VIP_GEM:
			case AIRPLANE_GROUND_READY_TO_TAKEOFF:
			case AIRPLANE_GROUND_READY_TO_TAKEOFF_DELAYED:
				// Plain icons with no data binding, starting in the slot's default state.
				icon = new AirportMatchObjectInfoIcon(iconType, iconType.defaultState, 0.8f * BUTTON_SIZE, 0.8f * BUTTON_SIZE);
				break;
			case AIRPLANE_FLYING_LOCKED_TERMINAL:
			case AIRPLANE_TAXIING_LOCKED_TERMINAL:
				// Terminal icons need param; when it is null no icon is built and null is
				// returned.
				if (param != null) {
					icon = new AirportMatchObjectInfoIconAirplaneTargetTerminal(iconType, iconType.defaultState, (int) (0.8f * BUTTON_SIZE), param);
				}
				break;
			case AIRPLANE_GROUND_DISEMBARKING_PASSENGERS_STATUS:
				// The airplane-specific icons cast refObject, so adding one to a group whose
				// object is not an airplane throws a ClassCastException; BUS_PASSENGERS likewise
				// requires a gate bus.
				icon = new AirportMatchObjectInfoIconAirplaneGroundEmbarkDisembark(iconType, 0.8f * BUTTON_SIZE, (AirportObjectAirplane) refObject, false);
				break;
			case AIRPLANE_GROUND_EARNED_CASH:
				icon = new AirportMatchObjectInfoIconAirplaneEarnedCash(iconType, BUTTON_SIZE, (AirportObjectAirplane) refObject);
				break;
			case AIRPLANE_ONFIRE_FIRE_PROGRESS:
				icon = new AirportMatchObjectInfoIconAirplaneFireProgressNew(iconType, BUTTON_SIZE, (AirportObjectAirplane) refObject);
				break;
			case AIRPLANE_GROUND_EMBARKING_PASSENGERS_STATUS:
				icon = new AirportMatchObjectInfoIconAirplaneGroundEmbarkDisembark(iconType, 0.8f * BUTTON_SIZE, (AirportObjectAirplane) refObject, true);
				break;
			case AIRPLANE_GROUND_MAINTENANCE_STATUS:
				icon = new AirportMatchObjectInfoIconAirplaneGroundMaintenanceLevel(iconType, 0.8f * BUTTON_SIZE, (AirportObjectAirplane) refObject);
				break;
			case AIRPLANE_GROUND_REFILL_GAS_STATUS:
				icon = new AirportMatchObjectInfoIconAirplaneGroundFuelRefill(iconType, 0.8f * BUTTON_SIZE, (AirportObjectAirplane) refObject);
				break;
			case AIRPLANE_TAKINGOFF_EARNED_CASH:
				icon = new AirportMatchObjectInfoIconAirplaneEarnedCash(iconType, BUTTON_SIZE, (AirportObjectAirplane) refObject);
				break;
			case BUS_PASSENGERS:
				icon = new AirportMatchObjectInfoIconBusPassengers(0.8f * BUTTON_SIZE, (AirportObjectGateBus) refObject);
				break;

			default:
				// Unmapped slot types are only logged, and the method returns null.
				Gdx.app.log(getClass().getName(), "buildIconByType: unknown type:  " + iconType);
				break;
		}
		return icon;
	}

	/**
	 * Does nothing when no icon is tracked for the type, so it can be called repeatedly or before
	 * the icon exists.
	 */
	public void deleteIcon(final AirportHudMatchOverlayIconSlotType iconType) {
		final AirportMatchObjectInfoIcon refIcon = getIconByType(iconType);
		if (refIcon != null) {
			iconsMap.remove(iconType);
			removeActor(refIcon);
		}
	}

	protected void deleteAllIcons() {
		// Trying every enum value reaches each tracked icon, since the map is keyed by this enum.
		for (final AirportHudMatchOverlayIconSlotType iconType : AirportHudMatchOverlayIconSlotType.values()) {
			deleteIcon(iconType);
		}
	}

	public AirportMatchObjectInfoIcon getIconByType(final AirportHudMatchOverlayIconSlotType slotType) {
		return iconsMap.get(slotType);
	}

	private Array<TextureAtlas.AtlasRegion> getButtonTextures(final AirportHudMatchOverlayButtonType buttonType) {
		Array<TextureAtlas.AtlasRegion> texturePack = null;
		switch (buttonType) {
			case BUILDING_INFO:
				texturePack = airportGame.texManager.matchHudBuildingBtnInfo;
				break;
			case BUILDING_MOVE:
				texturePack = airportGame.texManager.matchHudBuildingBtnMove;
				break;
			case GHOST_ACCEPT:
				texturePack = airportGame.texManager.matchHudBuildingBtnConfirm;
				break;
			case GHOST_CANCEL:
				texturePack = airportGame.texManager.matchHudBuildingBtnCancel;
				break;
			case GHOST_ROTATE:
				texturePack = airportGame.texManager.matchHudBuildingBtnRotate;
				break;
			case AIRPLANE_FIRE_CALL_FIREFIGHTERS_INTERNAL:
				texturePack = airportGame.texManager.matchWorldNewButtonCallFirefightersFree;
				break;
			case AIRPLANE_FIRE_CALL_FIREFIGHTERS_EXTERNAL:
				texturePack = airportGame.texManager.matchWorldNewButtonCallFirefightersPaid;
				break;
			// Unmapped button types are logged and yield null, which addButton does not tolerate.
			default:
				Gdx.app.log(getClass().getName(), "getButtonTextures: unknown button type: " + buttonType);
				break;
		}

		return texturePack;
	}

}
