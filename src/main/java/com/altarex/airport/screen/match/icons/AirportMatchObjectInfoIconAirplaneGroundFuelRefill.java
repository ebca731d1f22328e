/*
 * Draws a wide refuelling progress icon for an airplane on the ground. The layout matches the
 * other ground progress icons: a background frame from the green progress-bar sequence, a fuel
 * icon at 20% of the width and looping increase arrows at 67%. The arrows show whenever the
 * airplane's fuel level is below 1, and draw re-checks this each frame. refreshStatus hides the
 * icon once the scaled fuel progress reaches 0.999; otherwise it swaps the background frame when
 * the scaled progress moves to a new frame.
 */
package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.screen.others.AirportAnimatedActor;
import com.altarex.airport.screen.others.AirportAnimationDrawable;
import com.altarex.airport.util.AirportUtil;

public class AirportMatchObjectInfoIconAirplaneGroundFuelRefill extends AirportMatchObjectInfoIcon {

    /**
     * Added to the icon first, so the background frame drawn from it stays behind the fuel icon
     * and the arrows.
     */
    private final Group bkgElemGroup;
    private final Image foregroundIconFire;
    private final AirportAnimatedActor progressAnimatedActorIncrease;

    /**
     * -1 matches no frame, so the first refreshStatus call always creates a background image.
     */
    private int lastBuiltFrameIndex = -1;
    protected final AirportObjectAirplane refAirplane;

    public AirportMatchObjectInfoIconAirplaneGroundFuelRefill(final AirportHudMatchOverlayIconSlotType iconType, final float totalIconHeight, final AirportObjectAirplane refAirplaneParam) {
        super(iconType, iconType.defaultState, 2.6f * totalIconHeight, 1.0f * totalIconHeight);

        refAirplane = refAirplaneParam;

        bkgElemGroup = new Group();
        bkgElemGroup.setSize(getWidth(), getHeight());
        addActor(bkgElemGroup);

        { //init background icons
            TextureAtlas.AtlasRegion smallIconTex = airportGame.texManager.matchWorldNewAirplaneProgressBarIconFuel;

            // Keeps the fuel icon inside a square of side 0.6 × height, scaling down the width for
            // tall images.
            float smallIconWidth = 0.6f * getHeight();
            float smallIconHeight = smallIconWidth * AirportUtil.getHeightToWidthRatio(smallIconTex);

            if(smallIconHeight > smallIconWidth) {
                smallIconHeight = 0.6f * getHeight();
                smallIconWidth = smallIconHeight / AirportUtil.getHeightToWidthRatio(smallIconTex);
            }

            foregroundIconFire = new Image(smallIconTex);
            foregroundIconFire.setSize(smallIconWidth, smallIconHeight);
            foregroundIconFire.setX(getWidth() * 0.2f - foregroundIconFire.getWidth() * 0.5f);
            foregroundIconFire.setY(getHeight() * 0.5f - foregroundIconFire.getHeight() * 0.5f);
            addActor(foregroundIconFire);
        }

        final Animation<TextureRegion> progressArrowsIncreaseAnim = new Animation<TextureRegion>(0.2f, airportGame.texManager.matchHudNewProgressIncreaseAnim, Animation.PlayMode.LOOP);

        final float arrowsHeight = getHeight();
        // Sets the arrow width from the first frame's aspect ratio at full icon height.
        final float arrowsWidth = arrowsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewProgressIncreaseAnim.first());

        progressAnimatedActorIncrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsIncreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
        progressAnimatedActorIncrease.setSize(arrowsWidth, arrowsHeight);
        progressAnimatedActorIncrease.setX(0.67f * getWidth() - 0.5f * arrowsWidth);
        addActor(progressAnimatedActorIncrease);


        // The arrows run while the tank is not full, whether or not the icon itself is visible.
        progressAnimatedActorIncrease.setVisible(refAirplane.getProgressFactorGroundFuelLevel() < 1f);

        refreshStatus();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Updated after the children have drawn, so the change shows on the next frame.
        progressAnimatedActorIncrease.setVisible(refAirplane.getProgressFactorGroundFuelLevel() < 1f);
    }

    @Override
    public void refreshStatus() {

        setVisible(getShouldBeVisible());

        if(isVisible()) {

            final int numFrames = airportGame.texManager.matchWorldNewAirplaneProgressBarGreenBkg.size;
            // Uses the scaled factor from getCurrentProgressFactor, so with 10 frames a raw fuel
            // level of 0.5 becomes 0.3 and shows frame 3.
            int currentFrameIndex = (int)(numFrames * getCurrentProgressFactor());

            if(currentFrameIndex < 0) {
                currentFrameIndex = 0;
            }

            // Guards the top end: a factor of 1.0 would give index numFrames, which is one past
            // the last frame.
            if(currentFrameIndex >= numFrames) {
                currentFrameIndex = numFrames - 1;
            }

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
        // Scaling leaves values of 0.99 and above unchanged, so the icon hides exactly when the
        // raw fuel level reaches 0.999.
        return getCurrentProgressFactor() < 0.999f;
    }

    protected float getCurrentProgressFactor() {
        float progressFactor;

        progressFactor = refAirplane.getProgressFactorGroundFuelLevel();

        // Slows the visible bar below 0.99 and then jumps it to the raw value: 0.74 shows as
        // 0.444, 0.75 as 0.6, 0.98 as 0.784, and 0.99 as 0.99.
        if(progressFactor < 0.75f) {
            progressFactor *= 0.6f;
        } else if(progressFactor < 0.99f) {
            progressFactor *= 0.8f;
        }

        return progressFactor;
    }

}
