package com.altarex.airport.screen.others;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Actor that draws an AirportAnimationDrawable in its bounds and advances it each frame.
 */
public class AirportAnimatedActor extends Image {

	private final AirportAnimationDrawable animationDrawable;

	public AirportAnimatedActor(AirportAnimationDrawable animationDrawable) {
		super(animationDrawable);
		this.animationDrawable = animationDrawable;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		animationDrawable.act(delta);
	}
}
