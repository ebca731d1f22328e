/*
 * Draws a wide maintenance progress icon for an airplane on the ground. It has a background frame
 * from the green progress-bar sequence, a repair icon at 20% of the width and a wrench image at
 * 67% that rocks back and forth forever. The wrench shows only while the airplane reports a
 * mechanic working, checked again on every draw. refreshStatus hides the icon once the scaled
 * maintenance progress reaches 0.999 and otherwise keeps the background frame in step with that
 * progress.
 */
package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.util.AirportUtil;

public class AirportMatchObjectInfoIconAirplaneGroundMaintenanceLevel extends AirportMatchObjectInfoIcon {

    /**
     * Added first, so the progress background stays behind the repair icon and the wrench.
     */
    private final Group bkgElemGroup;
    private final Image foregroundIconFire;
    private final Image progressFixIcon;

    /**
     * Starts at -1 so the first refreshStatus call always builds a background frame.
     */
    private int lastBuiltFrameIndex = -1;
    protected final AirportObjectAirplane refAirplane;


    public AirportMatchObjectInfoIconAirplaneGroundMaintenanceLevel(final AirportHudMatchOverlayIconSlotType iconType, final float totalIconHeight, final AirportObjectAirplane refAirplaneParam) {
        super(iconType, iconType.defaultState, 2.6f * totalIconHeight, 1.0f * totalIconHeight);

        refAirplane = refAirplaneParam;

        bkgElemGroup = new Group();
        bkgElemGroup.setSize(getWidth(), getHeight());
        addActor(bkgElemGroup);

        { //init background icons
            TextureAtlas.AtlasRegion smallIconTex = airportGame.texManager.matchWorldNewAirplaneProgressBarIconRepair;

            // Fits the repair icon into a square of side 0.6 × height while keeping its aspect
            // ratio.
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

        final TextureAtlas.AtlasRegion wrenchTex = airportGame.texManager.matchHudNewProgressRepairWrench;
        // The wrench is 58% of the icon height, with its width kept to the texture's aspect ratio.
        float texHeight = getHeight() * 0.58f;
        float texWidth = texHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewProgressRepairWrench);

        progressFixIcon = new Image(wrenchTex);
        progressFixIcon.setSize(texWidth, texHeight);
        // Rotation pivots around the wrench's center, so the swing below rocks it in place instead
        // of around its corner.
        progressFixIcon.setOrigin(Align.center);
        progressFixIcon.setX(0.67f * getWidth() - texWidth * 0.5f);
        progressFixIcon.setY(getHeight() * 0.5f - texHeight * 0.5f);
        addActor(progressFixIcon);

        // Starting from 0, the wrench turns to 30° over 0.5 s and then to -30° over 0.25 s,
        // repeating forever. The 60° return swing is twice as fast as the forward swing after the
        // first turn.
        progressFixIcon.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.rotateTo(30f, 0.5f),
                                Actions.rotateTo(-30f, 0.25f)
                        )
                )
        );

        boolean hasMechanicWorking = refAirplane.hasMechanicWorking();
        // The wrench and its running action exist from the start; only visibility follows the
        // mechanic state.
        progressFixIcon.setVisible(hasMechanicWorking);

        refreshStatus();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        boolean hasMechanicWorking = refAirplane.hasMechanicWorking();
        // The new visibility takes effect on the next frame, because the children have already
        // been drawn.
        progressFixIcon.setVisible(hasMechanicWorking);
    }

    @Override
    public void refreshStatus() {

        setVisible(getShouldBeVisible());

        if(isVisible()) {

            final int numFrames = airportGame.texManager.matchWorldNewAirplaneProgressBarGreenBkg.size;
            // With 10 frames, a raw maintenance progress of 0.8 scales to 0.6 and gives frame 6;
            // the clamping below keeps the index within 0 to numFrames - 1.
            int currentFrameIndex = (int)(numFrames * getCurrentProgressFactor());

            if(currentFrameIndex < 0) {
                currentFrameIndex = 0;
            }

            if(currentFrameIndex >= numFrames) {
                currentFrameIndex = numFrames - 1;
            }

            // Avoids creating a new Image on calls where the frame has not changed.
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
        // Values from 0.99 up are not scaled, so this compares the raw maintenance progress with
        // 0.999.
        return getCurrentProgressFactor() < 0.999f;
    }

    protected float getCurrentProgressFactor() {
        float progressFactor;

        progressFactor = refAirplane.getProgressFactorGroundMaintenance();

        // Below 0.75 progress shows at 70% (0.5 gives 0.35), and up to 0.99 it shows at 75% (0.9
        // gives 0.675). At 0.99 the bar jumps to the full value.
        if(progressFactor < 0.75f) {
            progressFactor *= 0.7f;
        } else if(progressFactor < 0.99f) {
            progressFactor *= 0.75f;
        }

        return progressFactor;
    }

}
