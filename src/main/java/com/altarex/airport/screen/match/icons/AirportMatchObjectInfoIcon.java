/*
 * A non-touchable overlay icon for world objects that shows one image chosen from the pairing of a
 * slot type and a state. setCurrentIconState swaps that image only when the state changes or a
 * rebuild is forced. It removes the previous image first, then places the new one at z-index 0 so
 * children added by subclasses stay drawn above it. Slot types that map to no texture leave the
 * group without a base image. Subclasses such as the earned-cash and fire-progress icons add their
 * own children and override refreshStatus to update them.
 */
package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconStateType;

public class AirportMatchObjectInfoIcon extends Group {

    /**
     * Null before the first state is applied and whenever the current slot and state map to no
     * texture.
     */
    private Image currentIcon;
    private AirportHudMatchOverlayIconStateType currentState;

    /**
     * Fixed per instance; it selects the branch in getIconTexture, and for most types the state is
     * ignored.
     */
    private final AirportHudMatchOverlayIconSlotType iconType;

    /**
     * Protected so subclasses can reach texManager and the current match from their constructors.
     */
    protected final AirportGame airportGame;

    /**
     * The size is set before the state so the first image takes the final size. A null state falls
     * back to iconType.defaultState. Forcing makes the first build happen even when the resolved
     * state is null, which would otherwise equal the unset currentState and be skipped.
     */
    public AirportMatchObjectInfoIcon(AirportHudMatchOverlayIconSlotType iconType, AirportHudMatchOverlayIconStateType currentStateParam, float iconWidth, float iconHeight) {
        super();
        this.iconType = iconType;
        this.airportGame = AirportGame.getInstance();
        setSize(iconWidth, iconHeight);
        setTouchable(Touchable.disabled);
        setCurrentIconState(currentStateParam == null ? iconType.defaultState : currentStateParam, true);
    }

    /**
     * A no-op in the base class; subclasses override it to update their own children from the
     * object they track.
     */
    public void refreshStatus() {
        //override me
    }

    public void setCurrentIconState(AirportHudMatchOverlayIconStateType newState, boolean forceNewState) {
        // Passing the current state again without force keeps the existing image. For example,
        // switching from the low-gas state to the empty-gas state rebuilds it once, and repeating
        // the empty state does nothing.
        if(currentState != newState || forceNewState) {
            currentState = newState;
            disposeCurrentIcon();

            // If no texture matches, currentIcon stays null after disposal, so the group then
            // shows only children added by subclasses.
            TextureRegion texRegion = getIconTexture(iconType, newState);
            if(texRegion != null) {
                currentIcon = new Image(texRegion);
                currentIcon.setSize(getWidth(), getHeight());
                addActor(currentIcon);
                // A new image is appended after any subclass children, so moving it to index 0
                // puts it back underneath them on later state changes.
                currentIcon.setZIndex(0);
            }
        }
    }

    private TextureRegion getIconTexture(AirportHudMatchOverlayIconSlotType iconType, AirportHudMatchOverlayIconStateType iconState) {

        TextureAtlas.AtlasRegion region = null;

        // The six slot types listed first return null without logging. The gas slot is the only
        // one that depends on the state. Any slot type not listed is logged and also yields null.
        switch (iconType) {
            case AIRPLANE_GROUND_DISEMBARKING_PASSENGERS_STATUS:
            case AIRPLANE_GROUND_EMBARKING_PASSENGERS_STATUS:
            case AIRPLANE_GROUND_MAINTENANCE_STATUS:
            case AIRPLANE_GROUND_REFILL_GAS_STATUS:
            case BUS_PASSENGERS:
            case AIRPLANE_ONFIRE_FIRE_PROGRESS:
                 break;

            case AIRPLANE_GROUND_READY_TO_TAKEOFF:
                region = airportGame.texManager.matchWorldNewAirplaneIconTakeoff;
                break;
            case AIRPLANE_GROUND_READY_TO_TAKEOFF_DELAYED:
                region = airportGame.texManager.matchWorldNewAirplaneIconTakeoffDelayed;
                break;

            case AIRPLANE_FLYING_GAS:
                // Each of the four gas states has its own texture; any other state is logged and
                // yields null.
                if(iconState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_EMPTY) {
                    region = airportGame.texManager.matchWorldNewAirplaneIconFuelEmpty;
                } else if(iconState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_LOW) {
                    region = airportGame.texManager.matchWorldNewAirplaneIconFuelLow;
                } else if(iconState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_MEDIUM) {
                    region = airportGame.texManager.matchWorldNewAirplaneIconFuelMedium;
                } else if(iconState == AirportHudMatchOverlayIconStateType.AIRPLANE_FLYING_GAS_FULL) {
                    region = airportGame.texManager.matchWorldNewAirplaneIconFuelFull;
                } else {
                    Gdx.app.log(this.getClass().getName(), "getIconTexture: unknown icon/state: " + iconType + " / " + iconState);
                }
                break;

            case AIRPLANE_TAXIING_PENDING_TARGET_GATE:
                region = airportGame.texManager.matchWorldNewAirplaneIconSendToGate;
                break;

            case AIRPLANE_FLYING_VIP_GEM:
            case AIRPLANE_TAXIING_VIP_GEM:
            case AIRPLANE_GROUND_VIP_GEM:
                region = airportGame.texManager.matchWorldNewAirplaneIconGem;
                break;

            case AIRPLANE_GROUND_EARNED_CASH:
                region = airportGame.texManager.matchWorldNewAirplaneIconCashAccumulatedBeforeReady;
                break;

            case AIRPLANE_TAKINGOFF_EARNED_CASH:
                region = airportGame.texManager.matchWorldNewAirplaneIconCashAccumulatedAfterReady;
                break;

            case AIRPLANE_EXITINGMAP_FLAG:
                region = airportGame.texManager.matchWorldNewAirplaneIconExitingAirport;
                break;

            case AIRPLANE_FLYING_LOCKED_TERMINAL:
            case AIRPLANE_TAXIING_LOCKED_TERMINAL:
                region = airportGame.texManager.matchWorldNewAirplaneIconDestinationTerminal;
                break;

            case AIRPLANE_FLYING_SPEAKING_MIC:
                region = airportGame.texManager.matchWorldNewAirplaneIconMicrophone;
                break;

            case AIRPLANE_FLYING_TURBINE_FIRE:
            case AIRPLANE_TAXIING_TURBINE_FIRE:
                region = airportGame.texManager.matchWorldNewAirplaneIconFire;
                break;


            case AIRPLANE_LANDING_ICON:
                region = airportGame.texManager.matchWorldNewAirplaneIconLanding;
                break;


            default:
                Gdx.app.log(this.getClass().getName(), "getIconTexture: unknown icon/state: " + iconType + " / " + iconState);
        }

        return region;
    }

    /**
     * Only detaches the Image from this group and clears the reference; the texture region comes
     * from texManager and is not released here.
     */
    private void disposeCurrentIcon() {
        if(currentIcon != null) {
            removeActor(currentIcon);
            currentIcon = null;
        }
    }

}
