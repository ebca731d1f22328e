/*
 * Draws a wide progress-bar icon for an airplane's ground boarding or unloading, chosen by
 * isEmbark. A background group holds one frame from the green progress-bar sequence, picked by
 * refreshStatus from the airplane's embark or disembark progress. On top sit a fixed passengers
 * icon and two looping arrow animations, an increase one and a decrease one, stacked in the same
 * place. At most one arrow shows: the one matching the direction, and only while
 * hasAttachedBusOrFinger finds a bus or finger at the airplane's locked gate. draw checks that on
 * every frame, and refreshStatus hides the whole icon when the phase is not current.
 */
package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.screen.others.AirportAnimatedActor;
import com.altarex.airport.screen.others.AirportAnimationDrawable;
import com.altarex.airport.util.AirportUtil;

public class AirportMatchObjectInfoIconAirplaneGroundEmbarkDisembark extends AirportMatchObjectInfoIcon {

    /**
     * Added to the icon first, so the single background frame it holds draws beneath the
     * passengers icon and the arrows added after it.
     */
    private final Group bkgElemGroup;
    private final Image foregroundIcon;
    private final AirportAnimatedActor progressAnimatedActorIncrease;
    private final AirportAnimatedActor progressAnimatedActorDecrease;


    /**
     * -1 matches no frame index, so the first refreshStatus call always builds a background image.
     */
    private int lastBuiltFrameIndex = -1;
    protected final AirportObjectAirplane refAirplane;
    /**
     * Chosen once in the constructor; it decides which progress factor, which arrow and which
     * visibility rule apply.
     */
    private final boolean isEmbark;

    public AirportMatchObjectInfoIconAirplaneGroundEmbarkDisembark(final AirportHudMatchOverlayIconSlotType iconType, final float totalIconHeight, final AirportObjectAirplane refAirplaneParam, boolean isEmbarkParam) {
        // The icon is 2.6 times as wide as it is tall, and every child below is placed as a
        // fraction of that size.
        super(iconType, iconType.defaultState, 2.6f * totalIconHeight, 1.0f * totalIconHeight);

        refAirplane = refAirplaneParam;
        this.isEmbark = isEmbarkParam;

        bkgElemGroup = new Group();
        bkgElemGroup.setSize(getWidth(), getHeight());
        addActor(bkgElemGroup);

        { //init background icons
            TextureAtlas.AtlasRegion smallIconTex = airportGame.texManager.matchWorldNewAirplaneProgressBarIconPassengers;

            // Fits the icon into a square of side 0.6 × height while keeping its aspect ratio:
            // with height 100 and a ratio of 1.5, width 60 gives height 90, which is taller than
            // wide, so height drops to 60 and width becomes 40.
            float smallIconWidth = 0.6f * getHeight();
            float smallIconHeight = smallIconWidth * AirportUtil.getHeightToWidthRatio(smallIconTex);

            if(smallIconHeight > smallIconWidth) {
                smallIconHeight = 0.6f * getHeight();
                smallIconWidth = smallIconHeight / AirportUtil.getHeightToWidthRatio(smallIconTex);
            }

            foregroundIcon = new Image(smallIconTex);
            foregroundIcon.setSize(smallIconWidth, smallIconHeight);
            // Centers the icon horizontally at 20% of the width and vertically in the middle.
            foregroundIcon.setX(getWidth() * 0.2f - foregroundIcon.getWidth() * 0.5f);
            foregroundIcon.setY(getHeight() * 0.5f - foregroundIcon.getHeight() * 0.5f);
            addActor(foregroundIcon);
        }

        // Both animations loop at 0.2 seconds per frame.
        final Animation<TextureRegion> progressArrowsIncreaseAnim = new Animation<TextureRegion>(0.2f, airportGame.texManager.matchHudNewProgressIncreaseAnim, Animation.PlayMode.LOOP);
        final Animation<TextureRegion> progressArrowsDecreaseAnim = new Animation<TextureRegion>(0.2f, airportGame.texManager.matchHudNewProgressDecreaseAnim, Animation.PlayMode.LOOP);

        final float arrowsHeight = getHeight();
        // Full icon height, with the width taken from the first increase frame's aspect ratio; the
        // decrease arrows reuse this size.
        final float arrowsWidth = arrowsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewProgressIncreaseAnim.first());

        progressAnimatedActorIncrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsIncreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
        progressAnimatedActorIncrease.setSize(arrowsWidth, arrowsHeight);
        // Centered at 67% of the width with y left at 0. Both arrow actors sit in the same spot,
        // which is why visibility must keep at most one of them shown.
        progressAnimatedActorIncrease.setX(0.67f * getWidth() - 0.5f * arrowsWidth);
        addActor(progressAnimatedActorIncrease);

        progressAnimatedActorDecrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsDecreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
        progressAnimatedActorDecrease.setSize(arrowsWidth, arrowsHeight);
        progressAnimatedActorDecrease.setX(0.67f * getWidth() - 0.5f * arrowsWidth);
        addActor(progressAnimatedActorDecrease);


        // Sets the first state so the arrows are right before the first draw, which repeats this
        // check.
        boolean hasAttachedBusOrFinger = hasAttachedBusOrFinger();
        progressAnimatedActorIncrease.setVisible(hasAttachedBusOrFinger && isEmbark);
        progressAnimatedActorDecrease.setVisible(hasAttachedBusOrFinger && !isEmbark);

        refreshStatus();

    }

    private boolean hasAttachedBusOrFinger() {
        // A null terminal means the airplane is not locked at any gate, so there is nothing
        // attached. Otherwise the airplane's gate index is looked up and that gate is asked about
        // a finger or bus.
        final AirportObjectBuildingTerminal terminalForLockedGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane);
        boolean hasAttached;
        if(terminalForLockedGate == null) {
            hasAttached = false;
        } else {
            int gateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(refAirplane);
            hasAttached = terminalForLockedGate.hasAttachedFingerOrBus(gateIndex);
        }

        return hasAttached;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children are drawn before visibility is updated, so an arrow that appears or disappears
        // changes on the following frame.
        super.draw(batch, parentAlpha);
        boolean hasAttachedBusOrFinger = hasAttachedBusOrFinger();
        progressAnimatedActorIncrease.setVisible(hasAttachedBusOrFinger && isEmbark);
        progressAnimatedActorDecrease.setVisible(hasAttachedBusOrFinger && !isEmbark);
    }

    @Override
    public void refreshStatus() {

        // Hides the whole icon outside its phase; a hidden icon keeps its old background and skips
        // the frame work.
        setVisible(getShouldBeVisible());

        if(isVisible()) {

            final int numFrames = airportGame.texManager.matchWorldNewAirplaneProgressBarGreenBkg.size;
            // Maps progress onto the frame list and clamps it: with 10 frames, progress 0.37 gives
            // frame 3, and progress 1.0 gives 10, which is clamped to 9.
            int currentFrameIndex = (int)(numFrames * getCurrentProgressFactor());

            if(currentFrameIndex < 0) {
                currentFrameIndex = 0;
            }

            if(currentFrameIndex >= numFrames) {
                currentFrameIndex = numFrames - 1;
            }

            // The background image is rebuilt only when the frame changes, not on every call.
            if(currentFrameIndex != lastBuiltFrameIndex) {
                lastBuiltFrameIndex = currentFrameIndex;
                bkgElemGroup.clear();

                Image currentBkgImage = new Image(airportGame.texManager.matchWorldNewAirplaneProgressBarGreenBkg.get(lastBuiltFrameIndex));
                currentBkgImage.setSize(getWidth(), getHeight());
                bkgElemGroup.addActor(currentBkgImage);
            }

        }
    }

    protected boolean getShouldBeVisible() {
        // While disembarking, the icon shows as long as disembark progress is below 0.999. While
        // embarking, it shows only once disembark progress has reached 0.999 and embark progress
        // is still below it.
        return (!isEmbark || !(refAirplane.getProgressFactorGroundDisembark() < 0.999f)) && getCurrentProgressFactor() < 0.999f;
    }

    protected float getCurrentProgressFactor() {
        float progressFactor;

        if (isEmbark) {
            progressFactor = refAirplane.getProgressFactorGroundEmbark();
        } else {
            progressFactor = refAirplane.getProgressFactorGroundDisembark();
        }


        return progressFactor;
    }

}
