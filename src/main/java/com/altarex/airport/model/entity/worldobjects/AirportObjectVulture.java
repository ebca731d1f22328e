/*
 * Models a flying vulture in a match: each tick it turns toward its heading, moves toward a
 * destination near the outer map border, resizes and tints itself, leaves the map after its end
 * tick and may queue a collision command against a nearby airplane. Movement is split between
 * targetAngle, set by updateNextPosition, and the direction angle, which updateMoveAngle eases
 * toward it on the following tick. startDetectedAnimation opens a tick window that, from the next
 * size check on, slows, enlarges and tints the vulture, and makes drawing add a wandering sniper
 * aim. Drawing uses two layers: a ground shadow and a body raised by the fixed height. Saved state
 * round-trips through the custom params raw object.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.commands.list.AirportCommandCollideVulture;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectVultureCustomParamsRaw;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportVultureType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectVulture extends AirportObject {

	/**
	 * Caps turning at 480 / 20 = 24 degrees per update in updateMoveAngle.
	 */
	private static final float BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND = 480f;

	/**
	 * The sniper aim offset is steered back toward a random target within plus or minus this
	 * distance once it strays more than 35% of it from the vulture.
	 */
	private static final float SNIPER_MAX_DISTANCE = 100f;
	private static final float SNIPER_MAX_SPEED_PER_SECOND = 150f;

	private static final float VULTURE_BASE_SIZE = 40f;

	public boolean isDead = false;
	/**
	 * Starts at 0, so the first check runs once the match clock passes the check interval.
	 */
	private int lastCheckForCollisionTick;

	/**
	 * Destination in world units; the constructor sets it to the start position, so the first
	 * updateNextPosition counts as arrived and picks a real border destination.
	 */
	private int currentDestX;
	private int currentDestY;
	public final AirportVultureType vultureType;
	private float vultureSpeed;
	private float targetAngle;
	private Animation<TextureRegion> flyingAnimation;

	private final int vultureStartTick;
	private final int vultureEndTick;
	private boolean isExiting;
	private long lastCheckVultureSizeTechMs;
	private boolean isPaintedRed;
	private boolean biggerVulturesPostcardActive;

	/**
	 * Zero means never detected; isCurrentlyDetected relies on this.
	 */
	private int lastDetectedTick;

	private int vultureHitPoints;

	//sniper animation properties
	private long lastUpdateSniperSpeedMs;
	/**
	 * Offset of the sniper aim from the vulture centre, moved by the speeds below with frame delta
	 * time.
	 */
	private float sniperDetectDeltaX;
	private float sniperDetectDeltaY;
	private float sniperDetectSpeedX;
	private float sniperDetectSpeedY;

	public AirportObjectVulture(int objectIdParam, int currentPosX, int currentPosY, AirportVultureType vultureTypeParam, int currentHitPoints, int startTick, int endTick) {
		super(AirportObjectType.FLYING_VULTURE, AirportZOrderType.Z20_AIRPLANE_FLYING_SHADOW, objectIdParam);
		setWorldSize(VULTURE_BASE_SIZE, VULTURE_BASE_SIZE);
		setNextUpdateWorldCenterPos(currentPosX, currentPosY);
		currentDestX = currentPosX;
		currentDestY = currentPosY;
		vultureType = vultureTypeParam;
		vultureSpeed = vultureType.vultureSpeed;
		vultureStartTick = startTick;
		vultureEndTick = endTick;
		vultureHitPoints = currentHitPoints;
	}

	@Override
	public void tickUpdateObjectInner() {

		// Registers the body layer next to the shadow layer given to the super constructor, so
		// drawObjectInner is called once for each.
		addDrawLayerIfNeeded(AirportZOrderType.Z21_AIRPLANE_FLYING_BODY); //body and head

		// Runs before updateNextPosition, so the turn uses the targetAngle set on the previous
		// tick and the heading lags one tick behind.
		updateMoveAngle();
		updateNextPosition();
		updateVultureSizeAndColorIfNeeded();
		updateExitingVultureIfNeeded();
		updateCheckForCollision();

	}

	private void updateCheckForCollision() {
		// Uses a strict comparison, so checks are spaced more than
		// VULTURE_COLLISION_TICKS_PER_CHECK ticks apart.
		if ((lastCheckForCollisionTick + AirportConfigConstants.VULTURE_COLLISION_TICKS_PER_CHECK) < currentMatch.currentTimeTicks) {
			lastCheckForCollisionTick = currentMatch.currentTimeTicks;
			// No collisions in view mode or on the first eight days (index 0 to 7).
			if (airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT && currentMatch.getCurrentDayIndex() > 7) {

				// MathUtils.random(100) returns 0 to 100 inclusive, so a chance of 20 passes on 21
				// of 101 outcomes.
				if (MathUtils.random(100) <= vultureType.collisionChancePercent) {
					AirportObjectAirplane collisionAirplane = getCollisionRangeAirplane();
					// Only airplanes above 30% of their flying height are eligible, and the
					// airplane must also be within 50 Manhattan units of the vulture centre.
					if (collisionAirplane != null && collisionAirplane.currentRealHeightFactor > 0.3f) {
						float manhattanDistance = AirportUtil.calculateManhattanDistance(collisionAirplane.animWorldPosCenterX, collisionAirplane.animWorldPosCenterY, animWorldPosCenterX, animWorldPosCenterY);
						if (manhattanDistance < 50f) {
							//armar un comando para colision
							airportGame.commandManager.addCommand(new AirportCommandCollideVulture(this, collisionAirplane));
						}
					}
				}
			}
		}
	}

	private AirportObjectAirplane getCollisionRangeAirplane() {
		// Looks up an airplane at the vulture's truncated integer centre; the cast assumes the
		// lookup by AIRPLANE type returns only airplanes or null.
		return (AirportObjectAirplane) airportGame.currentMatch.getObjectByPosition((int) animWorldPosCenterX, (int) animWorldPosCenterY, AirportObjectType.AIRPLANE);
	}

	private void updateNextPosition() {
		// Arrival means within 100 units on both axes; on arrival the vulture does not move this
		// tick and only picks a new destination.
		if (hasArrivedAtDestination()) {
			rebuildCurrentDestination();
		} else {
			float currentAngle = AirportUtil.getDirectionAngleFromSegment(getLastUpdateWorldPosCenterX(), getLastUpdateWorldPosCenterY(), currentDestX, currentDestY);
			targetAngle = currentAngle;

			float vultureBiggerSpeedModifier = 1f;
			float vultureDetectedSpeedModifier = 1f;
			if (isPaintedRed) {
				if (biggerVulturesPostcardActive) vultureBiggerSpeedModifier = 0.8f;
				if (isCurrentlyDetected()) vultureDetectedSpeedModifier = 0.5f;
			}

			// Per-update step is speed times modifiers times 0.05; for example speed 100 with the
			// postcard active and a live detection gives 100 * 0.8 * 0.5 * 0.05 = 2 units. The
			// modifiers apply only while isPaintedRed, which is refreshed every 1200 ms, so a new
			// detection slows the vulture only after the next size check.
			float totalToMoveAbs = vultureSpeed * vultureBiggerSpeedModifier * vultureDetectedSpeedModifier * 0.05f;

			float nextX = getLastUpdateWorldPosCenterX() + AirportUtil.convertAngleToFactorX(currentAngle) * totalToMoveAbs;
			float nextY = getLastUpdateWorldPosCenterY() + AirportUtil.convertAngleToFactorY(currentAngle) * totalToMoveAbs;

			setNextUpdateWorldCenterPos(nextX, nextY);

		}
	}

	private boolean isCurrentlyDetected() {
		// The window is inclusive: detected at tick T, it stays detected up to tick T +
		// KILL_VULTURE_DETECT_PERIOD_TICKS.
		return lastDetectedTick > 0 && (lastDetectedTick + AirportConfigConstants.KILL_VULTURE_DETECT_PERIOD_TICKS) >= currentMatch.currentTimeTicks;
	}

	private void updateExitingVultureIfNeeded() {

		if (currentMatch.currentTimeTicks >= vultureEndTick) {

			// Runs once: a fresh border destination is chosen, then its offset from the current
			// position is scaled by 20, so an offset of (30, -50) puts the exit point 600 units
			// right and 1000 units down.
			if (!isExiting) {
				rebuildCurrentDestination();
				float deltaX = currentDestX - animWorldPosCenterX;
				float deltaY = currentDestY - animWorldPosCenterY;

				float deltaToMakeBig = 20;
				currentDestX = (int) (animWorldPosCenterX + deltaToMakeBig * deltaX);
				currentDestY = (int) (animWorldPosCenterY + deltaToMakeBig * deltaY);

				isExiting = true;
			}

			if (isExiting) {
				// The object is removed only once its centre leaves the outer border; until then
				// it keeps flying toward the stretched destination.
				if (currentMatch.isPositionOutsideOuterBorder(animWorldPosCenterX, animWorldPosCenterY)) {
					//destroy and remove
					currentMatch.removeWorldObject(this);
				}
			}

		}

	}

	private void updateVultureSizeAndColorIfNeeded() {

		// Timed by wall-clock milliseconds, not match ticks, so it runs every 1200 ms regardless
		// of game speed.
		if (lastCheckVultureSizeTechMs + 1200 <= System.currentTimeMillis()) {

			lastCheckVultureSizeTechMs = System.currentTimeMillis();

			biggerVulturesPostcardActive = airportGame.postcardManager.isPostcardInEffect(AirportPostcardType.PERMANENT_MAKE_VULTURES_BIGGER);

			float vultureSizeIncreaseFactor = 1f;
			// Reset each check so the tint ends when neither the postcard nor a detection applies.
			isPaintedRed = false;
			if (biggerVulturesPostcardActive) {
				vultureSizeIncreaseFactor *= 1.25f;
				isPaintedRed = true;
			}

			if (isCurrentlyDetected()) {
				vultureSizeIncreaseFactor *= 1.2f;
				isPaintedRed = true;
			}

			// Factors multiply: with both active the side is 40 * 1.25 * 1.2 = 60 units. The
			// result is always square.
			setWorldSize(VULTURE_BASE_SIZE * vultureSizeIncreaseFactor, VULTURE_BASE_SIZE * vultureSizeIncreaseFactor);

		}
	}

	private void rebuildCurrentDestination() {

		// Takes the middle tile's X as the centre on both axes, so the map tiles are treated as a
		// square grid whose centre has equal X and Y.
		float worldCenterPosXY = currentMatch.mapTiles[currentMatch.mapTiles.length / 2][currentMatch.mapTiles.length / 2].animWorldPosCenterX;

		boolean isLeftHalf = animWorldPosCenterX < worldCenterPosXY;
		boolean isBottomHalf = animWorldPosCenterY < worldCenterPosXY;

		// The vulture moves to an adjacent quadrant, flipping either the horizontal or the
		// vertical half with equal odds, never the diagonal one.
		boolean isDestMoveHorizontal = MathUtils.randomBoolean();
		boolean isDestLeftHalf;
		boolean isDestBottomHalf;
		if (isDestMoveHorizontal) {
			isDestLeftHalf = !isLeftHalf;
			isDestBottomHalf = isBottomHalf;
		} else {
			isDestLeftHalf = isLeftHalf;
			isDestBottomHalf = !isBottomHalf;
		}

		int destPosCenterCol;
		if (isDestLeftHalf) destPosCenterCol = currentMatch.getMapOuterBottomLeftWorldLineOrCol();
		else destPosCenterCol = currentMatch.getMapOuterTopRightWorldLineOrCol();

		int destPosCenterLine;
		if (isDestBottomHalf) destPosCenterLine = currentMatch.getMapOuterBottomLeftWorldLineOrCol();
		else destPosCenterLine = currentMatch.getMapOuterTopRightWorldLineOrCol();

		// X and Y each draw their own jitter of -2 to 2 tiles, so they come from slightly
		// different tiles around the chosen corner; line is passed before column.
		currentDestX = (int) AirportUtil.convertTileToWorldCenterX(destPosCenterLine + MathUtils.random(-2, 2), destPosCenterCol + MathUtils.random(-2, 2));
		currentDestY = (int) AirportUtil.convertTileToWorldCenterY(destPosCenterLine + MathUtils.random(-2, 2), destPosCenterCol + MathUtils.random(-2, 2));

	}

	private boolean isCurrentDestinationAcceptable() {
		if ((Math.abs(getLastUpdateWorldPosCenterX() - currentDestX) > 100 || Math.abs(getLastUpdateWorldPosCenterY() - currentDestY) > 100)
				&& (Math.abs(getLastUpdateWorldPosCenterX() - currentDestX) <= 300 || Math.abs(getLastUpdateWorldPosCenterY() - currentDestY) <= 300)) {

			//destination must stay away from the map center on both axes
			int centerTileOrCol = (currentMatch.getMapOuterBottomLeftWorldLineOrCol() + currentMatch.getMapOuterTopRightWorldLineOrCol()) / 2;
			int centerXorY = (int) AirportUtil.convertTileToWorldCenterX(centerTileOrCol, centerTileOrCol);

			return Math.abs(centerXorY - currentDestX) >= currentMatch.getInnerSizeTiles() / 2 * 100
					&& Math.abs(centerXorY - currentDestY) >= currentMatch.getInnerSizeTiles() / 2 * 100;
		}
		return false;
	}

	private boolean hasArrivedAtDestination() {
		return Math.abs(getLastUpdateWorldPosCenterX() - currentDestX) <= 100 && Math.abs(getLastUpdateWorldPosCenterY() - currentDestY) <= 100;
	}

	@Override
	public void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {

		// The looping animation is keyed on total match time, so all vultures of one type flap in
		// step.
		TextureRegion currentFrame = getFlyingAnimation().getKeyFrame(airportGame.currentMatch.totalMatchTimeSeconds);
		// The shadow stays at the ground position; the body and aim are shifted up by this fixed
		// 40-unit height.
		float shadowHeight = getHeightOnY();

		if (layerToDrawZOrder == AirportZOrderType.Z20_AIRPLANE_FLYING_SHADOW) {

			// Dark, 30% opaque tint turns the same frame into a shadow; both draws rotate around
			// the centre by the direction angle minus 180 degrees.
			batch.setColor(0.1f, 0.1f, 0.1f, 0.3f);
			batch.draw(
					currentFrame,
					animWorldPosCenterX - worldWidth / 2,
					animWorldPosCenterY - worldHeight / 2,
					worldWidth / 2,
					worldHeight / 2,
					worldWidth,
					worldHeight,
					1.0f,
					1.0f,
					animDirectionAngle - 180f,
					false
			);

		} else {

			if (isPaintedRed) {
				batch.setColor(1f, 0.6f, 0.6f, 1f);
			} else {
				batch.setColor(1f, 1f, 1f, 1f);
			}
			batch.draw(
					currentFrame,
					animWorldPosCenterX - worldWidth / 2,
					animWorldPosCenterY - worldHeight / 2 + shadowHeight,
					worldWidth / 2,
					worldHeight / 2,
					worldWidth,
					worldHeight,
					1.0f,
					1.0f,
					animDirectionAngle - 180f,
					false
			);

			// Resets the tint so the sniper aim and later objects are drawn untinted.
			batch.setColor(1f, 1f, 1f, 1f);

			if (isCurrentlyDetected()) {

				updateSniperAimChangeSpeed();
				updateSniperAimPositionAndSize();

				// The aim is 1.3 times the vulture width and grows another 10% while its offset is
				// within 22 units of the centre on both axes.
				float sniperAimSize = worldWidth * 1.3f;

				if (Math.abs(sniperDetectDeltaY) <= 22f && Math.abs(sniperDetectDeltaX) <= 22f) {
					sniperAimSize *= 1.1f;
				}

				batch.draw(airportGame.texManager.matchWorldNewSniperAim,
						animWorldPosCenterX - sniperAimSize / 2f + sniperDetectDeltaX,
						animWorldPosCenterY - sniperAimSize / 2f + shadowHeight + sniperDetectDeltaY,
						sniperAimSize,
						sniperAimSize
				);

			}

		}

	}

	private Animation<TextureRegion> getFlyingAnimation() {
		if (flyingAnimation == null) {

			// Built lazily on first draw, when the texture manager is reached through airportGame.
			flyingAnimation = new Animation<>(0.15f, airportGame.texManager.getVultureAnimTexture(vultureType));
			flyingAnimation.setPlayMode(Animation.PlayMode.LOOP);

			int texWidth = flyingAnimation.getKeyFrame(0f).getRegionWidth();
			int texHeight = flyingAnimation.getKeyFrame(0f).getRegionHeight();

			float objectWidth, objectHeight;

			// Fits the first frame into 40 units on its longer side keeping the aspect ratio; a 64
			// x 32 frame gives 40 x 20.
			if (texWidth > texHeight) {
				objectWidth = 40f;
				objectHeight = 40f * (texHeight / (float) texWidth);
			} else {
				objectHeight = 40f;
				objectWidth = 40f * (texWidth / (float) texHeight);
			}

			setWorldSize(objectWidth, objectHeight);

		}
		return flyingAnimation;
	}

	private void updateSniperAimChangeSpeed() {
		// A new aim velocity is chosen at most every 400 wall-clock ms; position still moves every
		// frame.
		if (lastUpdateSniperSpeedMs + 400 <= System.currentTimeMillis()) {
			lastUpdateSniperSpeedMs = System.currentTimeMillis();

			if (!currentMatch.isMatchPaused()) {

				// Near the centre (within 35 units) the aim gets a random speed in [-150, 150) per
				// second.
				if (Math.abs(sniperDetectDeltaX) <= 0.35f * SNIPER_MAX_DISTANCE) {
					sniperDetectSpeedX = MathUtils.random(2 * SNIPER_MAX_SPEED_PER_SECOND) - SNIPER_MAX_SPEED_PER_SECOND;
				} else {
					float randTargetX = MathUtils.random(2 * SNIPER_MAX_DISTANCE) - SNIPER_MAX_DISTANCE;
					float deltaTargetToCurrentPosX = randTargetX - sniperDetectDeltaX;
					// Farther out it heads toward a random target in [-100, 100): offset 50 and
					// target -30 give (-80 / 200) * 150 = -60 units per second.
					sniperDetectSpeedX = (deltaTargetToCurrentPosX / (2 * SNIPER_MAX_DISTANCE)) * SNIPER_MAX_SPEED_PER_SECOND;
				}

				if (Math.abs(sniperDetectDeltaY) <= 0.35f * SNIPER_MAX_DISTANCE) {
					sniperDetectSpeedY = MathUtils.random(2 * SNIPER_MAX_SPEED_PER_SECOND) - SNIPER_MAX_SPEED_PER_SECOND;
				} else {
					float randTargetY = MathUtils.random(2 * SNIPER_MAX_DISTANCE) - SNIPER_MAX_DISTANCE;
					float deltaTargetToCurrentPosY = randTargetY - sniperDetectDeltaY;
					sniperDetectSpeedY = (deltaTargetToCurrentPosY / (2 * SNIPER_MAX_DISTANCE)) * SNIPER_MAX_SPEED_PER_SECOND;
				}

			}

		}
	}

	private void updateSniperAimPositionAndSize() {
		if (!currentMatch.isMatchPaused()) {
			// Integrates per frame with the graphics delta time, which keeps aim motion smooth
			// between the tick-based updates.
			sniperDetectDeltaX += sniperDetectSpeedX * Gdx.graphics.getDeltaTime();
			sniperDetectDeltaY += sniperDetectSpeedY * Gdx.graphics.getDeltaTime();
		}
	}

	@Override
	public void updateButtonGroupPosition() {

	}

	@Override
	protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
		return null;
	}

	@Override
	public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {

	}

	@Override
	public boolean hasHeight() {
		return true;
	}

	@Override
	public float getHeightOnY() {
		return 40f;
	}

	public void startDetectedAnimation() {
		// Opens the detection window read by isCurrentlyDetected; calling again restarts it from
		// the current tick.
		lastDetectedTick = currentMatch.currentTimeTicks;
	}

	private void updateMoveAngle() {

		// Within 1 degree the angle snaps to the target, avoiding endless tiny corrections.
		if (Math.abs(getLastUpdateDirectionAngle() - targetAngle) <= 1f) {
			//just reset to exact target angle and don't do anything
			setNextUpdateDirectionAngle(targetAngle);
		} else {
			//1. get delta to target
			float deltaAngleToDest = targetAngle - getLastUpdateDirectionAngle();

			// Adding 36000 keeps the modulo non-negative for any delta above -36000, then values
			// from 180 upward are shifted down, giving the shortest turn in [-180, 180); from 350
			// to target 10, delta -340 becomes +20.
			float deltaAngleConstrained = ((deltaAngleToDest + 36000f) % 360f);
			if (deltaAngleConstrained >= 180f) {
				deltaAngleConstrained -= 360f;
			}
			deltaAngleToDest = deltaAngleConstrained;

			//2. check if the delta to dest is higher than time to change angle
			if (Math.abs(deltaAngleToDest) > (1 / 20f) * BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND) {
				if (deltaAngleToDest < 0f) {
					deltaAngleToDest = -1 * (1 / 20f) * BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND;
				} else {
					deltaAngleToDest = (1 / 20f) * BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND;
				}
			}

			//3. apply delta angle
			float newAngle = getLastUpdateDirectionAngle() + deltaAngleToDest;

			//4. check for arriving to dest angle and adjust
			if (Math.abs(newAngle - targetAngle) < 1f) {
				newAngle = targetAngle;
			}
			setNextUpdateDirectionAngle(newAngle);
		}

	}

	/**
	 * Returns null when the custom JSON cannot be parsed, after logging it, so callers must handle
	 * a missing vulture.
	 */
	public static AirportObjectVulture buildFlyingVultureOnLoad(int objectId, float objectPosX, float objectPosY, float objectAngle, String customDataJson, Json jsonMapper) {

		AirportObjectVultureCustomParamsRaw customRawParams;

		try {
			customRawParams = jsonMapper.fromJson(AirportObjectVultureCustomParamsRaw.class, customDataJson);
		} catch (Exception e) {
			AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_VULTURE", e);
			return null;
		}

		AirportObjectVulture vulture = new AirportObjectVulture(objectId, (int) objectPosX, (int) objectPosY, customRawParams.vultureTypeParam, customRawParams.currentHitPoints, customRawParams.startTick, customRawParams.endTick);
		// The constructor only receives truncated integer positions; this restores the exact saved
		// float position, while the destination stays at the truncated point.
		vulture.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
		vulture.setNextUpdateDirectionAngle(objectAngle);

		return vulture;

	}

	@Override
	protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
		// Saves current hit points, so damage taken survives a save and reload.
		return new AirportObjectVultureCustomParamsRaw(vultureType, vultureHitPoints, vultureStartTick, vultureEndTick);
	}

	public void removeHitPoints(int hitpointsLost) {
		// Hit points are not clamped, so they can go negative and are saved that way.
		vultureHitPoints -= hitpointsLost;
		// The vulture dies when its hit points reach zero or below.
		if (vultureHitPoints <= 0) isDead = true;
	}

}
