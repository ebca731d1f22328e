package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupGhost;

public class AirportObjectBuildingGhost extends AirportObject {
    
    public AirportObjectBuildingGhost () {
        super(AirportObjectType.BUILDING_GHOST, AirportZOrderType.Z9_BUILDING_GHOST, -1);
    }
    
    @Override
    protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
        currentMatch.ghostHandler.drawGhost(batch);
    }

    @Override
    protected void tickUpdateObjectInner() {
        // Re-reading the handler's center every tick is what keeps this object's world position in
        // step with the ghost instead of a fixed spot.
        setNextUpdateWorldCenterPos(currentMatch.ghostHandler.getCenterPositionX(),  currentMatch.ghostHandler.getCenterPositionY());
    }

    @Override
    public boolean isObjectInterceptsTile(int refLine, int refCol) {
        // Tile queries hit this object only on the tiles the handler reports as covered by the
        // visible ghost.
        return currentMatch.ghostHandler.isGhostVisibleOnTilePosition(refLine, refCol);
    }

    @Override
    protected boolean isObjectVisibleAndInsideScreen() {
        // Visibility depends only on whether the ghost is shown, not on the screen bounds used by
        // other objects.
        return currentMatch.ghostHandler.isGhostVisible();
    }

    @Override
    protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
        return new AirportMatchObjectInteractionGroupGhost(this);
    }

    @Override
    public void updateButtonGroupPosition() {
        currentMatch.ghostHandler.updateButtonGroupPosition();
    }
    
    @Override
    public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
        switch (buttonType) {
            case GHOST_ACCEPT : currentMatch.ghostHandler.handleButtonClickAccept(); break;
            case GHOST_CANCEL : currentMatch.ghostHandler.handleButtonClickCancel(); break;
            case GHOST_ROTATE : currentMatch.ghostHandler.handleButtonClickRotate(); break;
            default :
                // Any button type other than the three ghost buttons is logged and otherwise
                // ignored.
                Gdx.app.log(getClass().getName(), "handleButtonClicked: unknown button type: " + buttonType);
        }
    }
    
}
