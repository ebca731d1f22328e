/*
 * Shows an airplane's fire progress as a red background frame. The frame is picked from a sequence
 * by the airplane's landing-fire progress factor. A fire symbol sits on the left, and two looping
 * arrow animations share one spot on the right; only one is visible, the decrease arrows while a
 * firefighter is acting and the increase arrows otherwise. refreshStatus rebuilds the background
 * only when the chosen frame changes, while draw re-checks the firefighter state on every frame.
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

public class AirportMatchObjectInfoIconAirplaneFireProgressNew extends AirportMatchObjectInfoIcon {

    public static final int TOTAL_ICONS = 5;

    /**
     * Starts at -1 so the first refreshStatus always builds a background, since every valid index
     * is 0 or more.
     */
    private int lastBuiltFrameIndex = -1;

    protected final AirportObjectAirplane refAirplane;

    /**
     * Holds just the current background frame. It is added before the other children, so the frame
     * draws beneath the fire symbol and the arrows.
     */
    private final Group bkgElemGroup;
    private final Image foregroundIconFire;
    private final AirportAnimatedActor progressAnimatedActorIncrease;
    private final AirportAnimatedActor progressAnimatedActorDecrease;

    public AirportMatchObjectInfoIconAirplaneFireProgressNew(AirportHudMatchOverlayIconSlotType iconType, float totalIconHeight, AirportObjectAirplane refAirplaneParam) {
        super(iconType, iconType.defaultState, 2.5f * totalIconHeight, 1f * totalIconHeight);
        this.refAirplane = refAirplaneParam;

        bkgElemGroup = new Group();
        bkgElemGroup.setSize(getWidth(), getHeight());
        addActor(bkgElemGroup);

        TextureAtlas.AtlasRegion smallIconTex = airportGame.texManager.matchWorldNewAirplaneProgressBarIconFire;
        // Fits the symbol in a square 60% of the icon height. For example, with a height of 40 and
        // a ratio of 1.5, a width of 24 gives a height of 36, which exceeds 24, so the height is
        // capped at 24 and the width becomes 16.
        float smallIconWidth = 0.60f * getHeight();
        float smallIconHeight = smallIconWidth * AirportUtil.getHeightToWidthRatio(smallIconTex);
        if(smallIconHeight > smallIconWidth) {
            smallIconHeight = 0.60f * getHeight();
            smallIconWidth = smallIconHeight / AirportUtil.getHeightToWidthRatio(smallIconTex);
        }
        foregroundIconFire = new Image(smallIconTex);
        foregroundIconFire.setSize(smallIconWidth , smallIconHeight);
        // The symbol is centred at 20% of the icon width and centred vertically.
        foregroundIconFire.setX(getWidth() * 0.2f - foregroundIconFire.getWidth() * 0.5f);
        foregroundIconFire.setY(getHeight() * 0.5f - foregroundIconFire.getHeight() * 0.5f);
        addActor(foregroundIconFire);


        // Each arrow frame lasts 0.15 seconds and the sequence loops.
        Animation<TextureRegion> progressArrowsIncreaseAnim = new Animation<TextureRegion>(0.15f, airportGame.texManager.matchHudNewProgressIncreaseAnim, Animation.PlayMode.LOOP);
        Animation<TextureRegion> progressArrowsDecreaseAnim = new Animation<TextureRegion>(0.15f, airportGame.texManager.matchHudNewProgressDecreaseAnim, Animation.PlayMode.LOOP);
        float arrowsHeight = getHeight();
        // Both arrow actors use the full icon height, with a width taken from the first increase
        // frame's proportions.
        float arrowsWidth = arrowsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewProgressIncreaseAnim.first());

        progressAnimatedActorIncrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsIncreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
        progressAnimatedActorIncrease.setSize(arrowsWidth, arrowsHeight);
        // Both actors are centred at 67% of the width with y left at 0, so they overlap exactly
        // and only visibility tells them apart.
        progressAnimatedActorIncrease.setX(getWidth() * 0.67f - arrowsWidth * 0.5f);
        addActor(progressAnimatedActorIncrease);

        progressAnimatedActorDecrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsDecreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
        progressAnimatedActorDecrease.setSize(arrowsWidth, arrowsHeight);
        progressAnimatedActorDecrease.setX(getWidth() * 0.67f - arrowsWidth * 0.5f);
        addActor(progressAnimatedActorDecrease);

        // Visibility is set here so it is already correct for the first frame drawn.
        boolean hasFireEngine = refAirplane.hasFirefighterActing();
        progressAnimatedActorIncrease.setVisible(!hasFireEngine);
        progressAnimatedActorDecrease.setVisible(hasFireEngine);

        refreshStatus();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The update runs after the children have drawn, so a change in the firefighter state
        // becomes visible on the following frame.
        boolean hasFireEngine = refAirplane.hasFirefighterActing();
        progressAnimatedActorIncrease.setVisible(!hasFireEngine);
        progressAnimatedActorDecrease.setVisible(hasFireEngine);
    }

    @Override
    public void refreshStatus() {
        // Unlike the cash icon, this icon is never hidden by its own status.
        setVisible(true);

        int numFrames = airportGame.texManager.matchWorldNewAirplaneProgressBarRedBkg.size;
        // The progress factor is scaled to a frame index and clamped. For example, with 10 frames
        // a factor of 0.47 gives 4, a factor of 1.0 gives 10, which is clamped to 9, and a
        // negative factor gives 0.
        int currentFrameIndex = (int) (1f * numFrames * refAirplane.getProgressFactorLandingFire());
        if(currentFrameIndex < 0) {
            currentFrameIndex = 0;
        }
        if(currentFrameIndex >= numFrames) {
            currentFrameIndex = numFrames - 1;
        }

        if(currentFrameIndex != lastBuiltFrameIndex) {
            lastBuiltFrameIndex = currentFrameIndex;

            // Clearing removes the previous frame before the new one is added, so the group never
            // holds two frames.
            bkgElemGroup.clear();
            Image currentBkgImage = new Image(airportGame.texManager.matchWorldNewAirplaneProgressBarRedBkg.get(lastBuiltFrameIndex));
            currentBkgImage.setSize(getWidth(), getHeight());
            bkgElemGroup.addActor(currentBkgImage);
        }
    }
}
