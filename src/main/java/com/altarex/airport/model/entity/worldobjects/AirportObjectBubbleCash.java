/*
 * Shows a short-lived floating bubble with a cash amount, using a different texture for positive
 * and negative transactions. The constructor fixes a start point, either given directly or derived
 * from the HUD top bar, and a random end point above it. Each tick, tickUpdateObjectInner moves
 * the centre linearly between the two points by elapsed ticks, and once the end tick is reached
 * the object removes itself from the match. drawObjectInner renders the bubble and the number at
 * the animated centre, and the object has no button group and does nothing on clicks.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;

public class AirportObjectBubbleCash extends AirportObject {

    private final float startPosX;
    private final float startPosY;
    private final float endPosX;
    private final float endPosY;
    private final int startTimeTick;
    private final int endTimeTicks;
    private final int cashValueInt;
    private final String cashValueString;
    private final AirportCashTransactionType transactionType;


    public AirportObjectBubbleCash(int startTimeTick, int cashValue, AirportCashTransactionType transactionType, float bubblePosX, float bubblePosY) {
        super(AirportObjectType.BUBBLE_CASH, AirportZOrderType.Z99_BUBBLE, -1);

        this.startTimeTick = startTimeTick;
        // The lifetime is fixed at creation, and tickUpdateObjectInner compares the match clock
        // against this end tick.
        this.endTimeTicks = startTimeTick + AirportConfigConstants.ANIM_TIME_FOR_CASH_BUBBLE_TICKS;
        this.cashValueInt = cashValue;
        this.cashValueString = cashValue + "";
        this.transactionType = transactionType;

        // sentinel position: place the bubble below the HUD top bar, converted to world coordinates
        if (bubblePosX == -999999) {
            AirportScreenMatch screenMatch = airportGame.getCurrentScreenMatch();
            // With no current match screen, the sentinel coordinates become the start position
            // unchanged.
            if (screenMatch != null) {

                // A point a tenth of the screen width across and twice the top bar's height up is
                // projected through the stage camera, then unprojected through the match camera,
                // giving the matching world position.
                Vector3 tempProjectCoords = new Vector3();
                tempProjectCoords.set(screenMatch.getScreenWidth() * 0.1f, screenMatch.hud.topBar.getHeight() * 2, 0);
                screenMatch.mainStage.getCamera().project(tempProjectCoords);
                screenMatch.cameraMatch.unproject(tempProjectCoords);

                bubblePosX = tempProjectCoords.x;
                bubblePosY = tempProjectCoords.y;
            }
        }
        this.startPosX = bubblePosX;
        this.startPosY = bubblePosY;

        // MathUtils.random() returns a value in [0, 1), so the end point drifts up to 50 units
        // left or right, while the rise is a fixed 200 units.
        this.endPosX = startPosX + ((MathUtils.random() - 0.5f) * 100);
        this.endPosY = startPosY + 200;

        setWorldSize(90, 60);

        // Places the bubble at its start point before any tick has moved it.
        setNextUpdateWorldCenterPos(startPosX, startPosY);
    }

    @Override
    protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
        return null;
    }

    @Override
    public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {

    }

    @Override
    public void updateButtonGroupPosition() {

    }


    @Override
    protected void drawObjectInner(SpriteBatch batch, final AirportZOrderType layerToDrawZOrder) {
        TextureAtlas.AtlasRegion bubbleTex;
        if (transactionType.isPositive) {
            bubbleTex = airportGame.texManager.matchWorldNewBubbleMoneyPositive;
        } else {
            bubbleTex = airportGame.texManager.matchWorldNewBubbleMoneyNegative;
        }

        // The bubble is drawn at 60% of the object height with its bottom 30% of the height below
        // the centre, so it is vertically centred on the animated position; a 60-unit height gives
        // a 36-unit-tall image.
        batch.draw(bubbleTex,
                animWorldPosCenterX - (worldWidth * 0.5f),
                animWorldPosCenterY - (worldHeight * 0.3f),
                worldWidth, worldHeight * 0.6f);


        // The shared font is switched to black for the number and set back to white after drawing.
        airportGame.texManager.fontSmallRegular.setColor(0, 0, 0, 1);
        // Shorter numbers are nudged right to stay centred: with width 90, values up to 9 shift
        // 6.3 units, values up to 99 shift 2.7 units, and longer values do not shift.
        float rightShift = 0;
        if (cashValueInt <= 9) {
            rightShift = worldWidth * 0.07f;
        } else if (cashValueInt <= 99) {
            rightShift = worldWidth * 0.03f;
        }
        airportGame.texManager.fontSmallRegular.draw(batch, cashValueString, animWorldPosCenterX - worldWidth * 0.03f + rightShift, animWorldPosCenterY + worldHeight * 0.14f);
        airportGame.texManager.fontSmallRegular.setColor(1, 1, 1, 1);

    }

    @Override
    protected void tickUpdateObjectInner() {
        // Removal happens at or after the end tick instead of a move, so the factor below stays
        // under 1 whenever it is used.
        if (currentMatch.currentTimeTicks >= endTimeTicks) {
            currentMatch.removeWorldObject(this);
        } else {
            // Elapsed share of the lifetime, computed in float: a start of 100, an end of 160 and
            // a current tick of 130 give 0.5, which puts the centre halfway between start and end.
            float completionFactor = (currentMatch.currentTimeTicks * 1f - startTimeTick * 1f) / (endTimeTicks * 1f - startTimeTick * 1f);

            float newCenterX = startPosX + (endPosX - startPosX) * completionFactor;
            float newCenterY = startPosY + (endPosY - startPosY) * completionFactor;

            setNextUpdateWorldCenterPos(newCenterX, newCenterY);
        }


    }
}
