/*
 * A one-shot heart animation at a given world position: it starts one second after creation, plays
 * its frames once in match time, then removes itself from the match during a tick. Drawing and the
 * removal check measure elapsed time from the same start value.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectLostLifeAnimation extends AirportObject {

	private final float startTimeSeconds;
	private final Animation<TextureRegion> animation;

	public AirportObjectLostLifeAnimation(float posX, float posY) {
		super(AirportObjectType.ANIM_LOST_LIFE, AirportZOrderType.Z99_BUBBLE, -1);
		// Match time is whole seconds plus the fractional accumulator; adding 1 delays the start
		// by one second.
		this.startTimeSeconds = currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer + 1;
		this.animation = new Animation<>(0.25f, airportGame.texManager.getHeartAnimTextures(startTimeSeconds + 5), Animation.PlayMode.NORMAL);
		float width = 110;
		// Height keeps the first frame's aspect ratio, e.g. a ratio of 1.5 gives 110 by 165.
		float height = width * AirportUtil.getHeightToWidthRatio(animation.getKeyFrame(0f));

		setWorldSize(width, height);
		setNextUpdateWorldCenterPos(posX, posY);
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
	protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		float currentTotalTimeSecs = currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer;
		if (currentTotalTimeSecs < startTimeSeconds) {
			return;
		} else {
			try {
				TextureRegion textureRegion = animation.getKeyFrame(currentTotalTimeSecs - startTimeSeconds);
				batch.draw(textureRegion, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth, worldHeight);
			} catch (Exception e) {
				airportGame.runtimeManager.reportFirebaseError("HEART_ANIM_TEXTURE_ERROR", e);
			}
		}
	}

	@Override
	protected void tickUpdateObjectInner() {
		float currentTotalTimeSec = currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer;
		// At 0.25 seconds per frame in NORMAL mode, it is finished once elapsed time passes frame
		// count times 0.25, e.g. 2 seconds for 8 frames; a negative elapsed time before the start
		// does not count as finished.
		boolean animFinished = animation.isAnimationFinished(currentTotalTimeSec - startTimeSeconds);
		if (animFinished) {
			currentMatch.removeWorldObject(this);
		}
	}

}
