package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Drawable that shows the current frame of an animation. Its clock starts at the given time in
 * seconds, so icons built at the same match time run in step, and advances with act.
 */
public class AirportAnimationDrawable extends BaseDrawable {

	private final Animation<TextureRegion> animation;
	private float stateTimeSeconds;

	public AirportAnimationDrawable(Animation<TextureRegion> animation, float startTimeSeconds) {
		this.animation = animation;
		this.stateTimeSeconds = startTimeSeconds;
		TextureRegion firstFrame = animation.getKeyFrame(0f);
		setMinWidth(firstFrame.getRegionWidth());
		setMinHeight(firstFrame.getRegionHeight());
	}

	public void act(float delta) {
		stateTimeSeconds += delta;
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		batch.draw(animation.getKeyFrame(stateTimeSeconds), x, y, width, height);
	}
}
