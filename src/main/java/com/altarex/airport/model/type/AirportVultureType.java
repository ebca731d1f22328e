/*
 * Three vulture tiers, each fixing speed, lifetime, hit points, collision chance and cash reward.
 */
package com.altarex.airport.model.type;

public enum AirportVultureType {
	
	TYPE_1(1f, 30f, 50, 22, 10), 
	TYPE_2(1.2f, 45f, 70, 26, 20), 
	TYPE_3(1.6f, 15f, 90, 40, 40);
	
	public final float vultureSpeed;
	/**
	 * TYPE_3 is the fastest but lasts the shortest time, 15 seconds against 30 and 45.
	 */
	public final float vultureDurationSeconds;
	public final int vultureInitialHitPoints;
	public final int collisionChancePercent;
	public final int killEarnedCash;

	AirportVultureType(float speedMultiplier, float vultureDurationSecondsParam, int initialHPParam, int collisionChancePercentParam, int killEarnedCash) {
		// The multiplier scales a base of 100, so TYPE_2 moves at 120 and TYPE_3 at 160.
		vultureSpeed = 100f * speedMultiplier;
		vultureDurationSeconds = vultureDurationSecondsParam;
		vultureInitialHitPoints = initialHPParam;
		collisionChancePercent = collisionChancePercentParam;
		this.killEarnedCash = killEarnedCash;
	}
}
