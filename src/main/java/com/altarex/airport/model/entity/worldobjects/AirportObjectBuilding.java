/*
 * Represents one placed airport building in a match. It sizes itself from its type and rotation,
 * keeps per-module upgrade levels, and draws either a timed build animation or its static texture
 * with animated overlays for billboards and research labs. New buildings are placed from a
 * bottom-left tile and record their creation tick. Saved buildings go through buildBuildingOnLoad,
 * which parses JSON, hands off to type-specific factories or the basic constructor, then restores
 * position and levels with loadRawDataIntoBuilding. Each tick refreshes the HUD button group and
 * may spawn research bubbles. Module upgrades swap the cached texture and flag the match to
 * recompute airplane flow. Match state, textures and translations come from the shared airportGame
 * and currentMatch objects.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.AirportGhostHandler;
import com.altarex.airport.model.entity.buildinglevels.AirportBuildingInternalModulesLevels;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBuildingBaseParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraAirstripParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraFireDeptParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraTerminalParamsRaw;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportDirectionType;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBuildingInfo;
import com.altarex.airport.screen.match.panel.AirportHudHelperBuildModuleInfo;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportUtil;

/**
 * Base building object; types needing extra saved data are built by the separate factories called
 * from buildBuildingOnLoad, while fuel tank, post office, research lab and billboard use this
 * class directly.
 */
public class AirportObjectBuilding extends AirportObject {

	/**
	 * Tint for the shared loading icon drawn in the interstitial slot of a billboard while no
	 * interstitial is reported available.
	 */
	private static final Color COLOR_INTERSTITIAL_LOADING = Color.valueOf("793bdc");
	/**
	 * Tint for the shared loading icon drawn in the video slot of a billboard while no rewarded
	 * video is reported available.
	 */
	private static final Color COLOR_VIDEO_LOADING = Color.valueOf("a4353f");

	public final AirportBuildingType buildingType;
	public AirportBuildingRotation rotation;
	/**
	 * Footprint in tiles for the current rotation; recomputed together with the world size
	 * whenever the building is moved or rotated.
	 */
	protected int buildingWidthTiles, buildingHeightTiles;

	/**
	 * Module levels, one entry per module, with index 0 as the main building; the array length is
	 * fixed by buildModulesInitialLevels for the type.
	 */
	public final AirportBuildingInternalModulesLevels currentModuleLevels;
	/**
	 * Set back to 0 whenever a module level is raised in setModuleLevelToNewLevel.
	 */
	protected long lastBuildingTextureUpdateMs;
	/**
	 * Match tick at which the building was placed; stays 0 for buildings loaded from a save, and
	 * isDrawingBuildingAnim treats 0 as "no build animation".
	 */
	protected int buildingCreatedTick = 0;

	/**
	 * Wall-clock time of the last bubble roll; starting at 0 lets the first roll happen on the
	 * first eligible tick.
	 */
	private long lastTickCheckGenerateResearchBubbleMs;
	/**
	 * Lazily fetched static texture for the current type and module levels, replaced when a module
	 * level rises.
	 */
	protected TextureAtlas.AtlasRegion buildingTexture;
	/**
	 * Guards the texture pack reference so startUseOfTexturePack and finishedUseOfTexturePack are
	 * each called once per animation run.
	 */
	private boolean isBuildAnimationLoaded = false;
	private Array<TextureAtlas.AtlasRegion> buildAnimFrames;
	private Animation<TextureRegion> buildAnimationController;

	//constructors
	public AirportObjectBuilding(final int refObjectId, final AirportBuildingType refBuildingType, final int refTileColBL, final int refTileLineBL, final AirportBuildingRotation refRotation, final boolean isLoadingFromRaw) {
		// Every building is a real building object drawn on the building-floor z layer.
		super(AirportObjectType.BUILDING_REAL, AirportZOrderType.Z3_BUILDING_FLOOR, refObjectId);

		this.buildingType = refBuildingType;
		this.rotation = refRotation;
		// The initial levels depend on the type; for a type missing from buildModulesInitialLevels
		// the array passed here is null.
		this.currentModuleLevels = new AirportBuildingInternalModulesLevels(buildModulesInitialLevels(buildingType));
		// Only freshly placed buildings record a creation tick; loaded ones keep 0 so their build
		// animation does not replay.
		if (!isLoadingFromRaw) {
			buildingCreatedTick = currentMatch.currentTimeTicks;
		}

		// Width and height in tiles come from the type and rotation together, so a rotated
		// building can have its dimensions swapped.
		this.buildingWidthTiles = AirportGhostHandler.getBuildingTilesFromTypeAndRotation(this.buildingType, this.rotation, true);
		this.buildingHeightTiles = AirportGhostHandler.getBuildingTilesFromTypeAndRotation(this.buildingType, this.rotation, false);

		// One tile is 100 world units, so a footprint of 2 by 3 tiles gives a 200 by 300 world
		// size.
		float newWidth = this.buildingWidthTiles * 100;
		float newHeight = this.buildingHeightTiles * 100;
		this.setWorldSize(newWidth, newHeight);

		// Loaded buildings skip this because loadRawDataIntoBuilding sets their saved center
		// position afterwards.
		if (!isLoadingFromRaw) {
			//the corners are in the bottom left corner of each tile in the 4 corners
			float leftmostPosX = AirportUtil.convertTileToWorldCenterX(refTileLineBL, refTileColBL) - 50;

			// Subtracting 50 (half a tile) turns the tile center into its bottom-left corner.
			// Example: tile center x 250, width 2 tiles gives left 200, right 400 and building
			// center x 300; y works the same way with the height.
			float rightmostPosX = leftmostPosX + this.buildingWidthTiles * 100;
			float bottommostPosY = AirportUtil.convertTileToWorldCenterY(refTileLineBL, refTileColBL) - 50;
			float topmostPosY = bottommostPosY + this.buildingHeightTiles * 100;
			this.setNextUpdateWorldCenterPos((leftmostPosX + rightmostPosX) / 2, (bottommostPosY + topmostPosY) / 2);
		}
	}

	/**
	 * Returns the starting level of each module, index 0 being the main building at level 1; the
	 * array length sets how many modules the type has.
	 */
	private static int[] buildModulesInitialLevels(final AirportBuildingType refBuildingType) {
		int[] resultArray;
		switch(refBuildingType) {
			case AIRSTRIP:
			case FUELTANK:
			case POSTOFFICE:
			case RESEARCHLAB:
			case BILLBOARD: {
				resultArray = new int[]{ 1 };
			} break;

			case TERMINAL: {
				//one randomly chosen gate starts built, the other empty
				int leftTerminalLevel;
				int rightTerminalLevel;
				// A terminal starts with exactly one of its two gate modules built, picked at
				// random.
				if (MathUtils.randomBoolean()) {
					leftTerminalLevel = 1;
					rightTerminalLevel = 0;
				} else {
					leftTerminalLevel = 0;
					rightTerminalLevel = 1;
				}
				resultArray = new int[]{ 1, leftTerminalLevel, rightTerminalLevel };
			} break;

			case TOWER: {
				resultArray = new int[]{ 1, 0, 0 };
			} break;

			case FIREDEPARTMENT: {
				resultArray = new int[]{ 1, 0 };
			} break;

			default: {
				// Any other building type gets no module array at all.
				resultArray = null;
			}
		}
		return resultArray;
	}

	//interaction
	@Override
	protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
		return new AirportMatchObjectInteractionGroupBuildingInfo(this);
	}

	@Override
	public void updateButtonGroupPosition() {
		// The button group is anchored above the building in world space, then projected by the
		// match camera into screen coordinates.
		tempScreenToCameraCoords.x = getWorldPositionForButtonGroupCenterX();
		tempScreenToCameraCoords.y = getWorldPositionForButtonGroupCenterY();
		this.getScreenMatch().cameraMatch.project(tempScreenToCameraCoords);

		float hudX = tempScreenToCameraCoords.x;
		float hudY = tempScreenToCameraCoords.y;
		// Offsets by half the group's size so the projected point becomes the group's center
		// rather than its corner.
		this.getButtonGroup().setPosition(hudX - this.getButtonGroup().getWidth() * 0.5f, hudY - this.getButtonGroup().getHeight() * 0.5f);
	}

	protected float getWorldPositionForButtonGroupCenterY() {
		// 0.5 of the height would be the top edge, so 0.55 puts the anchor just above it; with
		// height 200 it sits 110 units above the center.
		return this.getNextUpdateWorldPosCenterY() + this.worldHeight * 0.55f;
	}

	protected float getWorldPositionForButtonGroupCenterX() {
		return this.getNextUpdateWorldPosCenterX();
	}

	@Override
	public void handleButtonClicked(final AirportHudMatchOverlayButtonType refButtonType) {
		// Only the info and move buttons do anything; any other button type is just logged.
		if (refButtonType == AirportHudMatchOverlayButtonType.BUILDING_INFO) {
			this.handleClickedInfoButton();
		} else if (refButtonType == AirportHudMatchOverlayButtonType.BUILDING_MOVE) {
			this.handleClickedMoveBuilding();
		} else {
			Gdx.app.log(this.getClass().getName(), "handleButtonClicked: button: " + refButtonType);
		}
	}

	private void handleClickedMoveBuilding() {
		// The ghost is reset first so no earlier ghost state leaks in; the source building, type,
		// current drawn position and rotation are then set on the blank ghost.
		airportGame.currentMatch.ghostHandler.resetGhost();
		airportGame.currentMatch.ghostHandler.setSourceMoveBuilding(this);
		airportGame.currentMatch.ghostHandler.setBuildingType(this.buildingType, false);
		airportGame.currentMatch.ghostHandler.setPosition(this.animWorldPosCenterX, this.animWorldPosCenterY);
		airportGame.currentMatch.ghostHandler.setRotation(this.rotation);
	}

	//drawer
	@Override
	protected void drawObjectInner(final SpriteBatch refBatch, final AirportZOrderType refLayerZOrderBeingDrawn) {
		// While the build animation is running it replaces the static texture and both overlays
		// for this frame.
		if (!this.drawBuildingAnimationIfApplicable(refBatch, refLayerZOrderBeingDrawn)) {
			//draw building in normal way
			this.initializeTexturesCacheIfNeeded();

			// Textures are drawn as a square the size of the larger side so they can be rotated
			// about the center; a 200 by 300 building draws into a 300 by 300 square centered on
			// it.
			final int drawSize = Math.max(worldWidth, worldHeight);

			// The origin sits at the square's center, and the -90 offset aligns the texture with
			// the rotation's angle.
			refBatch.draw(buildingTexture,
				this.animWorldPosCenterX - drawSize * 0.5f,
				this.animWorldPosCenterY - drawSize * 0.5f,
				drawSize * 0.5f,
				0.5f * drawSize,
				drawSize, drawSize,
				1f, 1f,
				this.rotation.angleDegrees - 90,
				false);

			// Overlays are drawn after the building so they appear on top of it; each one returns
			// at once for other building types.
			this.drawResearchLabCogIfApplicable(refBatch);
			this.drawBillboardIconsIfApplicable(refBatch);
		}
	}

	protected boolean drawBuildingAnimationIfApplicable(final SpriteBatch refBatch, final AirportZOrderType refLayerZOrderBeingDrawn) {
		boolean isDrawingBuildingAnim;
		// Outside the animation window the texture pack is released, so a pack is held only while
		// the animation is actually playing.
		if (isDrawingBuildingAnim()) {
			isDrawingBuildingAnim = true;
			this.drawBuildAnimation(refBatch);
		} else {
			isDrawingBuildingAnim = false;
			this.unloadBuildAnimationIfNeeded();
		}
		return isDrawingBuildingAnim;
	}

	private void unloadBuildAnimationIfNeeded() {
		if (isBuildAnimationLoaded) {
			isBuildAnimationLoaded = false;

			// Releases the reference taken in loadBuildAnimationIfNeeded and drops the frames so
			// they are reloaded if the animation is needed again.
			airportGame.texManager.finishedUseOfTexturePack(this.getBuildAnimationDataPackType());
			buildAnimFrames = null;
			buildAnimationController = null;
		}
	}

	private void drawBuildAnimation(final SpriteBatch refBatch) {
		this.loadBuildAnimationIfNeeded();

		// Animation time is derived from match ticks elapsed since placement, not wall-clock time,
		// so it follows the match clock.
		float elapsedAnimTimeSeconds = AirportUtil.convertTicksToSeconds(currentMatch.currentTimeTicks - buildingCreatedTick);
		// With PlayMode.NORMAL, a time past the end keeps returning the last frame.
		TextureRegion frameTex = buildAnimationController.getKeyFrame(elapsedAnimTimeSeconds);

		// Uses the same square, center origin and -90 rotation offset as the static draw so the
		// animation lines up with the finished building.
		int drawSize = Math.max(worldWidth, worldHeight);
		refBatch.draw(frameTex,
			this.animWorldPosCenterX - drawSize * 0.5f,
			this.animWorldPosCenterY - drawSize * 0.5f,
			drawSize * 0.5f,
			drawSize * 0.5f,
			drawSize, drawSize,
			1f, 1f,
			this.rotation.angleDegrees - 90,
			false);
	}

	private void loadBuildAnimationIfNeeded() {
		if (!isBuildAnimationLoaded) {
			isBuildAnimationLoaded = true;
			// The pack is marked in use before its data is read; unloadBuildAnimationIfNeeded
			// releases it.
			airportGame.texManager.startUseOfTexturePack(this.getBuildAnimationDataPackType());
			buildAnimFrames = airportGame.texManager.getBuildAnimDataPack(this.getBuildAnimationDataPackType()).buildAnim;

			// Each frame lasts the total animation time divided by the frame count; for example, 2
			// seconds over 20 frames gives 0.1 seconds per frame, so the last frame lines up with
			// the end of the window.
			float animLengthPerFrame = AirportUtil.convertTicksToSeconds(AirportConfigConstants.BUILDING_ANIM_TIME_TICKS) / buildAnimFrames.size;
			buildAnimationController = new Animation<>(animLengthPerFrame, buildAnimFrames, Animation.PlayMode.NORMAL);
		}
	}

	private boolean isDrawingBuildingAnim() {
		// True while the current tick is at most creation tick plus the animation length. Example:
		// created at 100 with a length of 60, it plays through tick 160. Loaded buildings (tick 0)
		// and types without an animation pack never animate.
		return buildingCreatedTick > 0
			&& buildingCreatedTick + AirportConfigConstants.BUILDING_ANIM_TIME_TICKS + 1 > currentMatch.currentTimeTicks
			&& this.getBuildAnimationDataPackType() != null;
	}

	/**
	 * Maps each building type to its build animation pack; any other type gets null, which turns
	 * the animation off.
	 */
	private AirportTexturePackType getBuildAnimationDataPackType() {
		AirportTexturePackType resultType;
		switch(this.buildingType) {
			case AIRSTRIP: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_AIRSTRIP;
			} break;
			case FUELTANK: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_FUEL_TANK;
			} break;
			case POSTOFFICE: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_POST_OFFICE;
			} break;
			case RESEARCHLAB: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_RESEARCH_LAB;
			} break;
			case BILLBOARD: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_BILLBOARD;
			} break;
			case TERMINAL: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_TERMINAL;
			} break;
			case TOWER: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_TOWER;
			} break;
			case FIREDEPARTMENT: {
				resultType = AirportTexturePackType.HUD_BUILD_ANIM_FIRE_DEPARTMENT;
			} break;
			default: {
				resultType = null;
			} break;
		}
		return resultType;
	}

	private void initializeTexturesCacheIfNeeded() {
		// Fetched on first draw and kept until a module upgrade replaces it.
		if (buildingTexture == null) {
			buildingTexture = airportGame.texManager.getBuildingTextureFromType(buildingType, currentModuleLevels);
		}
	}

	//updater
	@Override
	protected void tickUpdateObjectInner() {
		// Runs every match tick, keeping the button group in step with the building's state.
		this.getButtonGroup().refreshElements();
		this.createResearchBubbleIfNeeded();
	}

	private void createResearchBubbleIfNeeded() {
		// Bubbles only appear for a research lab while some technology is being researched.
		if (this.buildingType == AirportBuildingType.RESEARCHLAB && airportGame.currentMatch.getCurrentTechBeingResearched() != null) {
			// Rolls at most once every 234 ms of wall-clock time, independent of the match tick
			// rate.
			if (lastTickCheckGenerateResearchBubbleMs + 234 <= System.currentTimeMillis()) {
				//check to create a new bubble
				lastTickCheckGenerateResearchBubbleMs = System.currentTimeMillis();
				float chanceOfBubbleThousandth = 350f;
				// Scales the base 350/1000 chance by 5 - 4m, where m is the global research time
				// modifier: m = 1 keeps 350, m = 0.75 gives 700, and m = 1.25 gives 0, so bubbles
				// stop.
				chanceOfBubbleThousandth *= 5f - 4f * airportGame.currentMatch.getGlobalResearchTimeModifier();
				// MathUtils.random(1000) returns an integer from 0 to 1000 inclusive, compared
				// against the per-thousand chance.
				boolean success = MathUtils.random(1000) <= chanceOfBubbleThousandth;
				if (success) {
					int buildingSize = Math.max(worldWidth, worldHeight);
					float randomSign = 1f;
					if (MathUtils.randomBoolean()) { randomSign = -1.0f; }
					// The bubble is placed 0.24 of the building size diagonally from the center,
					// toward the bottom-left when the sign is 1 and the top-right when it is -1;
					// it is queued in the match rather than added immediately.
					airportGame.currentMatch.addResearchBubbleDeferred(animWorldPosCenterX - buildingSize * randomSign * 0.24f, animWorldPosCenterY - buildingSize * randomSign * 0.24f);
				}
			}
		}
	}

	//utils
	private void drawBillboardIconsIfApplicable(final SpriteBatch refBatch) {
		if (this.buildingType == AirportBuildingType.BILLBOARD) {
			// (int)t / 2 is integer division, so this equals the fractional part of t/2 and the
			// icon makes one full clockwise turn every 2 seconds. Example: t = 3.5 gives 1.75 - 1
			// = 0.75, which is -270 degrees.
			float animRotationDegrees = -360 * (airportGame.currentMatch.totalMatchTimeSeconds / 2 - (int)airportGame.currentMatch.totalMatchTimeSeconds / 2);

			// Cached ad availability picks, for each of two slots, either the real icon or a
			// tinted spinning loading icon.
			boolean isInterstitialAvailable = airportGame.isInterstitialAvailableCached();
			boolean isVideoAvailable = airportGame.isRewardedVideoAvailableCached();

			final int buildingSize = Math.max(worldWidth, worldHeight);
			// Sizes are fractions of the larger building side, truncated to whole units.
			final int interstitialIconSize = (int) (buildingSize * 0.42f);
			final int videoIconSize = (int) (buildingSize * 0.29f);

			final int loadingSize = (int) (buildingSize * 0.3f);

			// Slot positions are fractions of the drawn square measured from its bottom-left
			// corner; here 30% across and 70% up.
			final float firstCogFactorX = 0.30f;
			final float firstCogFactorY = 0.70f;
			if (isVideoAvailable) {
				// Example: size 200 and center x 500 gives a 58-unit icon at 500 - 100 + 60 - 29 =
				// 431, centering the icon on the slot point.
				refBatch.draw(airportGame.texManager.matchWorldNewBuildingBillboardIconVideo,
					this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * firstCogFactorX - videoIconSize * 0.5f,
					this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * firstCogFactorY - videoIconSize * 0.5f,
					videoIconSize * 0.5f,
					videoIconSize * 0.5f,
					videoIconSize, videoIconSize,
					1f, 1f,
					-90,
					false);
			} else {
				// The batch tint is set only for the loading icon and reset to white right after,
				// so later draws are not tinted.
				refBatch.setColor(COLOR_VIDEO_LOADING);
				refBatch.draw(airportGame.texManager.matchWorldNewBuildingBillboardIconLoading,
					this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * firstCogFactorX - loadingSize * 0.5f,
					this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * firstCogFactorY - loadingSize * 0.5f,
					loadingSize * 0.5f,
					loadingSize * 0.5f,
					loadingSize, loadingSize,
					1f, 1f,
					animRotationDegrees,
					false);
				refBatch.setColor(Color.WHITE);
			}

			// The second slot, for the interstitial, sits at 73% across and 75% up.
			final float secondCogFactorX = 0.73f;
			final float secondCogFactorY = 0.75f;

			if (isInterstitialAvailable) {
				refBatch.draw(airportGame.texManager.matchWorldNewBuildingBillboardIconInterstitial,
					this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * secondCogFactorX - interstitialIconSize * 0.5f,
					this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * secondCogFactorY - interstitialIconSize * 0.5f,
					interstitialIconSize * 0.5f,
					interstitialIconSize * 0.5f,
					interstitialIconSize, interstitialIconSize,
					1f, 1f,
					-90,
					false);
			} else {
				// Same tint-then-reset pattern as the video slot; the extra 123 degrees keeps the
				// two spinners out of phase.
				refBatch.setColor(COLOR_INTERSTITIAL_LOADING);
				refBatch.draw(airportGame.texManager.matchWorldNewBuildingBillboardIconLoading,
					this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * secondCogFactorX - loadingSize * 0.5f,
					this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * secondCogFactorY - loadingSize * 0.5f,
					loadingSize * 0.5f,
					loadingSize * 0.5f,
					loadingSize, loadingSize,
					1f, 1f,
					animRotationDegrees + 123,
					false);
				refBatch.setColor(Color.WHITE);

				// When no interstitial is available, an extra icon at full interstitial size is
				// drawn over the loading spinner.
				refBatch.draw(airportGame.texManager.matchWorldNewBuildingBillboardIconAngle,
					this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * secondCogFactorX - interstitialIconSize * 0.5f,
					this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * secondCogFactorY - interstitialIconSize * 0.5f,
					interstitialIconSize * 0.5f,
					interstitialIconSize * 0.5f,
					interstitialIconSize, interstitialIconSize,
					1f, 1f,
					-90,
					false);
			}

		}
	}

	private void drawResearchLabCogIfApplicable(final SpriteBatch refBatch) {
		if (this.buildingType == AirportBuildingType.RESEARCHLAB) {
			// Rotates 0 to 135 degrees within each second of match time, then starts again; for
			// example, t = 10.4 gives 54 degrees.
			float animRotationDegrees = 135 * (airportGame.currentMatch.totalMatchTimeSeconds - (int)airportGame.currentMatch.totalMatchTimeSeconds);

			// The cogs stand still when nothing is being researched, except in VIEW_AIRPORT mode,
			// where they keep turning.
			if (airportGame.currentMatch.getCurrentTechBeingResearched() == null && airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT) {
				animRotationDegrees = 0f;
			}

			final int buildingSize = Math.max(worldWidth, worldHeight);
			// Both cogs share one size, 45% of the larger building side.
			final int cogSize = (int) (buildingSize * 0.45f);

			final float firstCogFactorX = 0.225f;
			final float firstCogFactorY = 0.270f;
			refBatch.draw(airportGame.texManager.matchWorldNewResearchLabCog,
				this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * firstCogFactorX - cogSize * 0.5f,
				this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * firstCogFactorY - cogSize * 0.5f,
				cogSize * 0.5f,
				cogSize * 0.5f,
				cogSize, cogSize,
				1f, 1f,
				animRotationDegrees,
				false);

			// The second cog turns in the opposite direction with a 123 degree offset, so the two
			// do not move in step.
			final float secondCogFactorX = 0.73f;
			final float secondCogFactorY = 0.76f;
			refBatch.draw(airportGame.texManager.matchWorldNewResearchLabCog,
				this.animWorldPosCenterX - buildingSize * 0.5f + buildingSize * secondCogFactorX - cogSize * 0.5f,
				this.animWorldPosCenterY - buildingSize * 0.5f + buildingSize * secondCogFactorY - cogSize * 0.5f,
				cogSize * 0.5f,
				cogSize * 0.5f,
				cogSize, cogSize,
				1f, 1f,
				-animRotationDegrees + 123,
				false);

		}
	}

	/**
	 * Returns how far the point (refX, refY) lies inside the building from the side in
	 * refDirection, or 999999 when that side is not an entry point for this building. Lower values
	 * mean a usable, closer entry. Non-airstrip, non-terminal types always return 0.
	 */
	public int getEntryPointDistanceToDirection(final float refX, final float refY, final AirportAirstripSide lastLandingSide, final AirportDirectionType refDirection) {
		float leftmostPosX = this.getNextUpdateWorldPosCenterX() - worldWidth * 0.5f;
		float rightmostPosX = this.getNextUpdateWorldPosCenterX() + worldWidth * 0.5f;
		float bottommostPosY = this.getNextUpdateWorldPosCenterY() - worldHeight * 0.5f;
		float topmostPosY = this.getNextUpdateWorldPosCenterY() + worldHeight * 0.5f;

		//great distance by default (means no entry point for this AirportDirectionType)
		int distToEntryPoint = 999999;
		// Starts with the distance to the requested edge; directions not matched keep the 999999
		// sentinel.
		switch (refDirection) {
			case BOTTOM: {
				// Example: center y 500 and height 200 give a bottom edge of 400, so refY 450
				// yields 50.
				distToEntryPoint = (int) (refY - bottommostPosY);
			} break;
			case LEFT: {
				distToEntryPoint = (int) (refX - leftmostPosX);
			} break;
			case RIGHT: {
				distToEntryPoint = (int) (rightmostPosX - refX);
			} break;
			case TOP: {
				distToEntryPoint = (int) (topmostPosY - refY);
			} break;
		}

		boolean isRefPointNearRight = false;
		boolean isRefPointNearTop = false;
		// Splits the building into halves around its center; points exactly on the center line
		// count as right or top.
		if (refX >= this.getNextUpdateWorldPosCenterX()) { isRefPointNearRight = true; }
		if (refY >= this.getNextUpdateWorldPosCenterY()) { isRefPointNearTop = true; }

		entryPointCheck:
		switch (this.buildingType) {
			// An airstrip allows only one exit side, chosen by where the last plane landed from;
			// with no landing side, every side keeps its edge distance.
			case AIRSTRIP: {
				airstripRotationCheck:
				switch (this.rotation) {
					// At 0 and 180 degrees the airstrip runs horizontally, so a landing from
					// bottom-left must exit RIGHT and one from top-right must exit LEFT.
					case ROTATION_0:
					case ROTATION_180: {

						if (lastLandingSide == AirportAirstripSide.FROM_BOTTOM_LEFT) {
							if (refDirection != AirportDirectionType.RIGHT) { distToEntryPoint = 999999; }
						} else if (lastLandingSide == AirportAirstripSide.FROM_TOP_RIGHT) {
							if (refDirection != AirportDirectionType.LEFT) { distToEntryPoint = 999999; }
						} else if (lastLandingSide == null) {
							//don't care
						} else {
							// A landing side other than the two handled values or null breaks to
							// the log below and returns 0.
							break airstripRotationCheck;
						}

					} break entryPointCheck;
					// At 90 and 270 degrees the airstrip runs vertically, so the exits become TOP
					// and BOTTOM.
					case ROTATION_90:
					case ROTATION_270: {

						if (lastLandingSide == AirportAirstripSide.FROM_BOTTOM_LEFT) {
							if (refDirection != AirportDirectionType.TOP) { distToEntryPoint = 999999; }
						} else if (lastLandingSide == AirportAirstripSide.FROM_TOP_RIGHT) {
							if (refDirection != AirportDirectionType.BOTTOM) { distToEntryPoint = 999999; }
						} else if (lastLandingSide == null) {
							//don't care
						} else {
							break airstripRotationCheck;
						}

					} break entryPointCheck;

				}
				// Reached only when a rotation case breaks out of airstripRotationCheck or the
				// rotation matches no case; handled cases leave through break entryPointCheck.
				Gdx.app.log(this.getClass().getName(), "getEntryPointDistanceToDirection: unreachable code AIRSTRIP");
				distToEntryPoint = 0;
			} break;

			// A terminal is entered from the long side facing the point: top or bottom half when
			// horizontal, right or left half when vertical.
			case TERMINAL: {
				switch (rotation) {
					case ROTATION_0:
					case ROTATION_180: {
						if (isRefPointNearTop) {
							//top or bottom
							if (refDirection != AirportDirectionType.TOP) { distToEntryPoint = 999999; }
						} else {
							if (refDirection != AirportDirectionType.BOTTOM) { distToEntryPoint = 999999; }
						}
					} break;
					case ROTATION_90:
					case ROTATION_270: {
						if (isRefPointNearRight) {
							if (refDirection != AirportDirectionType.RIGHT) { distToEntryPoint = 999999; }
						} else {
							if (refDirection != AirportDirectionType.LEFT) { distToEntryPoint = 999999; }
						}
					} break;
					default: {
						Gdx.app.log(this.getClass().getName(), "getEntryPointDistanceToDirection: unreachable code TERMINAL");
						distToEntryPoint = 0;
					} break;
				}
			} break;

			// These types accept any direction with distance 0, so the caller treats every side as
			// an immediate entry.
			case FUELTANK:
			case POSTOFFICE:
			case RESEARCHLAB:
			case BILLBOARD:
			case TOWER:
			case FIREDEPARTMENT: {
				distToEntryPoint = 0;
			} break;

			default: {
				Gdx.app.log(this.getClass().getName(), "getEntryPointDistanceToDirection: unreachable code unknown building " + this.buildingType);
				distToEntryPoint = 0;
			} break;
		}

		return distToEntryPoint;
	}

	public int getDailyMaintenanceCost() {
		// Maintenance comes from the match's tax table for this type at the current module levels.
		return airportGame.currentMatch.getBuildingDailyTaxFor(buildingType, this.currentModuleLevels);
	}

	private AirportScreenMatch screenMatchCache;
	/**
	 * The screen is looked up once and kept for this object's lifetime.
	 */
	private AirportScreenMatch getScreenMatch() {
		if (screenMatchCache == null) { screenMatchCache = airportGame.getCurrentScreenMatch(); }
		return screenMatchCache;
	}

	public void handleClickedInfoButton() {
		this.getScreenMatch().hud.showPanelBuildingInfo(this);
	}

	/**
	 * Raises a module to refLevelNum. An invalid index or a negative level is logged and ignored;
	 * a level equal to or below the current one is ignored silently; any higher level, including a
	 * jump of several, is applied.
	 */
	public void setModuleLevelToNewLevel(final int refModuleIndex, final int refLevelNum) {
		if (refModuleIndex < 0 || refModuleIndex >= currentModuleLevels.moduleLevel.length) {
			Gdx.app.log(this.getClass().getName(), "setModuleLevelToNewLevel: invalid refModuleIndex [" + refModuleIndex + "] ");
		} else if (refLevelNum < 0) {
			Gdx.app.log(this.getClass().getName(), "setModuleLevelToNewLevel: invalid refLevelNum : negative");
		} else if (refLevelNum > currentModuleLevels.moduleLevel[refModuleIndex]) {
			if (refLevelNum > currentModuleLevels.moduleLevel[refModuleIndex] + 1) {
				//to many levels up at once
			}
			currentModuleLevels.moduleLevel[refModuleIndex] = refLevelNum;
			// The texture is looked up from type plus levels, so it is refreshed here, and the
			// match is told to recompute airplane flow on its next pass.
			buildingTexture = airportGame.texManager.getBuildingTextureFromType(buildingType, currentModuleLevels);
			airportGame.currentMatch.isPendingRecalculateAirplaneFlow = true;
			lastBuildingTextureUpdateMs = 0L;
		}
	}

	public int getMainBuildingModuleLevel() {
		// Module 0 is always the main building.
		return currentModuleLevels.moduleLevel[0];
	}

	@Override
	protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(final Json refJsonMapper) {
		// The saved record holds the type and rotation enum names, the module level array, and the
		// result of buildBuildingCustomParams.
		return new AirportObjectBuildingBaseParamsRaw(refJsonMapper, buildingType.name(), rotation.name(), currentModuleLevels.moduleLevel, buildBuildingCustomParams());
	}

	/**
	 * Returns the extra per-type save data; buildings created by this class save none.
	 */
	protected AirportObjectBuildingExtraParamsRaw buildBuildingCustomParams() {
		return null;
	}

	/**
	 * Rebuilds a building from its saved JSON. Any parse failure is logged and yields null.
	 * Airstrip, terminal and fire department parse a second JSON string held in
	 * buildingCustomParams before calling their factories.
	 */
	public static AirportObjectBuilding buildBuildingOnLoad(final int objectId, final float objectPosX, final float objectPosY, final float objectAngle, final int currentTimeTicks, final String customDataJson, final Json refJsonMapper) {
		AirportObjectBuilding resultBuilding;

		AirportObjectBuildingBaseParamsRaw buildingBaseRawParams;
		try {
			buildingBaseRawParams = refJsonMapper.fromJson(AirportObjectBuildingBaseParamsRaw.class, customDataJson);
		} catch (final Exception e) {
			AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_BUILDING_BASE", e);
			return null;
		}

		AirportBuildingType buildBuildingType = AirportBuildingType.fromName(buildingBaseRawParams.buildingTypeName);
		switch(buildBuildingType) {
			case AIRSTRIP: {
				AirportObjectBuildingExtraAirstripParamsRaw buildingAirstripRaw;
				try {
					buildingAirstripRaw = refJsonMapper.fromJson(AirportObjectBuildingExtraAirstripParamsRaw.class, buildingBaseRawParams.buildingCustomParams);
				} catch (final Exception e) {
					AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_BUILDING_SPECIFIC_AIRSTRIP", e);
					return null;
				}

				resultBuilding = AirportObjectBuildingAirstrip.buildAirstripFromRaw(objectId, objectPosX, objectPosY, objectAngle, buildingBaseRawParams, buildingAirstripRaw);
			} break;
			case FUELTANK:
			case POSTOFFICE:
			case RESEARCHLAB:
			case BILLBOARD: {
				// Buildings with no extra data share the basic path through this class's
				// constructor.
				resultBuilding = buildBasicBuildingsFromRaw(buildBuildingType, objectId, objectPosX, objectPosY, objectAngle, buildingBaseRawParams);
			} break;
			case TERMINAL: {
				AirportObjectBuildingExtraTerminalParamsRaw buildingSpecificRaw;
				try {
					buildingSpecificRaw = refJsonMapper.fromJson(AirportObjectBuildingExtraTerminalParamsRaw.class, buildingBaseRawParams.buildingCustomParams);
				} catch (final Exception e) {
					AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_BUILDING_SPECIFIC_TERMINAL", e);
					return null;
				}

				// Terminal and fire department factories also receive the current match tick;
				// airstrip and tower do not.
				resultBuilding = AirportObjectBuildingTerminal.buildTerminalFromRaw(objectId, objectPosX, objectPosY, objectAngle, buildingBaseRawParams, buildingSpecificRaw, currentTimeTicks);
			} break;
			case TOWER: {
				resultBuilding = AirportObjectBuildingTower.buildTowerFromRaw(objectId, objectPosX, objectPosY, objectAngle, buildingBaseRawParams);
			} break;
			case FIREDEPARTMENT: {
				AirportObjectBuildingExtraFireDeptParamsRaw buildingFireDeptRaw;
				try {
					buildingFireDeptRaw = refJsonMapper.fromJson(AirportObjectBuildingExtraFireDeptParamsRaw.class, buildingBaseRawParams.buildingCustomParams);
				} catch (final Exception e) {
					AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_BUILDING_SPECIFIC_FIREDEPT", e);
					return null;
				}

				resultBuilding = AirportObjectBuildingFireDepartment.buildFireDeptFromRaw(objectId, objectPosX, objectPosY, objectAngle, buildingBaseRawParams, buildingFireDeptRaw, currentTimeTicks);

			} break;

			default: {
				Gdx.app.log(AirportObjectBuilding.class.getName(), "buildBuildingOnLoad: unreachable code");
				resultBuilding = null;
			}
		}
		return resultBuilding;
	}

	private static AirportObjectBuilding buildBasicBuildingsFromRaw(final AirportBuildingType buildBuildingType, final int objectId, final float objectPosX, final float objectPosY, final float objectAngle, final AirportObjectBuildingBaseParamsRaw refBuildingBaseRawParams) {
		// Re-reads the type from the raw record; it comes from the same field as
		// buildBuildingType, so both match.
		AirportBuildingType buildingTypeParam = AirportBuildingType.fromName(refBuildingBaseRawParams.buildingTypeName);
		AirportBuildingRotation rotationType = AirportBuildingRotation.fromName(refBuildingBaseRawParams.rotationTypeName);
		// Tile 0,0 is ignored because isLoadingFromRaw skips placement and leaves the creation
		// tick at 0, so no build animation plays.
		AirportObjectBuilding newBuilding = new AirportObjectBuilding(objectId, buildingTypeParam, 0, 0, rotationType, true);
		newBuilding.loadRawDataIntoBuilding(objectPosX, objectPosY, objectAngle, refBuildingBaseRawParams);
		return newBuilding;
	}

	protected void loadRawDataIntoBuilding(final float objectPosX, final float objectPosY, final float objectAngle, final AirportObjectBuildingBaseParamsRaw refBuildingBaseRawParams) {
		// Restores the saved center and angle directly instead of deriving them from tiles.
		this.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
		this.setNextUpdateDirectionAngle(objectAngle);
		// The saved array must not be longer than the type's module count; a shorter one leaves
		// the remaining modules at their initial levels.
		for (int i = 0; i < refBuildingBaseRawParams.currentModuleLevels.length; i++) {
			currentModuleLevels.moduleLevel[i] = refBuildingBaseRawParams.currentModuleLevels[i];
		}
	}

	/**
	 * Builds HUD data describing an upgrade of one module to its next level.
	 */
	public AirportHudHelperBuildModuleInfo createBuildModuleInfo(final int moduleIndex) {
		int moduleMaxLevel = currentMatch.getModuleMaxLevel(this.buildingType, moduleIndex);
		int currentModuleLevel = this.currentModuleLevels.moduleLevel[moduleIndex];
		// The next level is capped at the maximum: current 2 with max 3 gives 3, and current 3
		// also gives 3 with isMaximumLevel true.
		int nextModuleLevel = Math.min(currentModuleLevel + 1, moduleMaxLevel);

		boolean isMaximumLevel;
		if (currentModuleLevel == moduleMaxLevel) {
			isMaximumLevel = true;
		} else {
			isMaximumLevel = false;
		}

		AirportTechnologyType neededTech = currentMatch.getTechNeededForModuleUpgrade(buildingType, moduleIndex, nextModuleLevel);

		// The same query returns the prerequisite module index when passed true and its required
		// level when passed false; a negative index means there is no prerequisite.
		int preRequisiteModuleIndex = currentMatch.getModuleNeededForModuleUpgrade(buildingType, moduleIndex, nextModuleLevel, true);
		int preRequisiteModuleLevelValue = currentMatch.getModuleNeededForModuleUpgrade(buildingType, moduleIndex, nextModuleLevel, false);

		boolean hasNeededTech;
		if (neededTech == null) {
			hasNeededTech = true;
		} else {
			hasNeededTech = airportGame.technologyManager.isTechResearched(neededTech);
		}

		boolean prerequisiteMet;
		if (preRequisiteModuleIndex < 0) {
			prerequisiteMet = true;
		} else {
			if (this.currentModuleLevels.moduleLevel[preRequisiteModuleIndex] >= preRequisiteModuleLevelValue) {
				prerequisiteMet = true;
			} else {
				prerequisiteMet = false;
			}
		}

		// A clone holds the hypothetical upgraded levels so cost and tax can be compared without
		// touching the real levels.
		AirportBuildingInternalModulesLevels newBuildingLevels = this.currentModuleLevels.clone();
		newBuildingLevels.moduleLevel[moduleIndex] = nextModuleLevel;

		String moduleTitle = airportGame.currentMatch.getBuildingPanelModuleName(buildingType, moduleIndex, nextModuleLevel);
		String[] infoBullets = airportGame.translationManager.getBuildingPanelBullets(buildingType, moduleIndex, nextModuleLevel);
		String buttonActionString = airportGame.translationManager.getBuildBottomPanelBuildButton();
		// The upgrade cost compares current against upgraded levels; the two tax calls give
		// maintenance before and after the upgrade.
		int buildOrUpgradeCost = airportGame.currentMatch.getBaseBuildingUpgradeCostFor(buildingType, currentModuleLevels, newBuildingLevels);
		int oldMaintenanceCost = airportGame.currentMatch.getBuildingDailyTaxFor(buildingType, this.currentModuleLevels);
		int newMaintenanceCost = airportGame.currentMatch.getBuildingDailyTaxFor(buildingType, newBuildingLevels);

		// Later checks overwrite earlier ones, so a missing prerequisite wins over missing tech,
		// which wins over already maxed; null means the upgrade is open.
		String resultString = null;
		if(isMaximumLevel) { resultString = airportGame.translationManager.getBuildingPanelModuleAlreadyFullyUpgraded(); }
		if (!hasNeededTech) { resultString = airportGame.translationManager.getBuildingPanelMissingTech(neededTech); }
		if (!prerequisiteMet) { resultString = airportGame.translationManager.getBuildingPanelMissingPrereqModule(airportGame.currentMatch.getBuildingPanelModuleName(buildingType, preRequisiteModuleIndex, preRequisiteModuleLevelValue)); }
		return new AirportHudHelperBuildModuleInfo(moduleIndex,
			neededTech, hasNeededTech,
			preRequisiteModuleIndex, preRequisiteModuleLevelValue, prerequisiteMet,
			currentModuleLevel, isMaximumLevel, buildOrUpgradeCost,
			oldMaintenanceCost, newMaintenanceCost,
			resultString,
			buttonActionString,
			infoBullets,
			moduleTitle);
	}

	public void moveBuildingToNewPositionAndRotation(final int destLine, final int destCol, final AirportBuildingRotation newRotation) {
		// Moving uses the same corner-to-center math as the constructor, after recomputing the
		// footprint and world size for the new rotation.
		this.rotation = newRotation;

		this.buildingWidthTiles = AirportGhostHandler.getBuildingTilesFromTypeAndRotation(this.buildingType, this.rotation, true);
		this.buildingHeightTiles = AirportGhostHandler.getBuildingTilesFromTypeAndRotation(this.buildingType, this.rotation, false);

		float newWidth = this.buildingWidthTiles * 100;
		float newHeight = this.buildingHeightTiles * 100;
		this.setWorldSize(newWidth, newHeight);

		//the corners are in the bottom left corner of each tile in the 4 corners
		float leftmostPosX = AirportUtil.convertTileToWorldCenterX(destLine, destCol) - 50;

		float rightmostPosX = leftmostPosX + this.buildingWidthTiles * 100;
		float bottommostPosY = AirportUtil.convertTileToWorldCenterY(destLine, destCol) - 50;
		float topmostPosY = bottommostPosY + this.buildingHeightTiles * 100;
		this.setNextUpdateWorldCenterPos((leftmostPosX + rightmostPosX) / 2, (bottommostPosY + topmostPosY) / 2);
	}

	public int getBottomLine() {
		return this.getWorldTileLine() - buildingHeightTiles / 2;
	}

	public int getLeftCol() {
		// Same idea horizontally: a 3-tile-wide building centered on column 5 returns 4.
		return this.getWorldTileCol() - buildingWidthTiles / 2;
	}
}
