/*
 * Draws and runs a control tower whose installed modules decide what it can do. Module levels feed
 * three places: the per-airplane-type flow capacity, the sprites drawn on top of the base floor,
 * and vulture handling during ticks. On each tick it checks for vultures at a throttled interval
 * and locks a random vulture within range. It then aims the sniper at that vulture and eases the
 * sniper's current angle toward the aim angle. A shot is queued only once the cannon is nearly
 * aligned, and the draw code replays a muzzle animation from the recorded shot time.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.list.AirportCommandShootVulture;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBuildingBaseParamsRaw;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectBuildingTower extends AirportObjectBuilding {

    private TextureAtlas.AtlasRegion buildingTowerTex;
    /**
     * Built lazily by getShotFiredAnim, so texture frames are read only when a shot is first
     * drawn.
     */
    private Animation<TextureAtlas.AtlasRegion> shotFiredAnim;
    
    /**
     * Reused scratch list for vulture searches so each check does not allocate a new list.
     */
    private final List<AirportObjectVulture> searchVulturesHelper = new ArrayList<>();
    
    /**
     * Angle the cannon is drawn at, eased toward targetSniperRotationDegrees each tick and kept
     * roughly in 0..360.
     */
    private float currentSniperRotationDegrees = 0;
    private float targetSniperRotationDegrees = 0;
    private int lastCheckVulturesTick;
    /**
     * Match time in seconds when the last shot animation started; 0 means no animation is playing.
     */
    private float lastShotFiredAnimStart;
    
    /**
     * Overwritten on every vulture check, so it may become null; the aim angle then keeps its last
     * value.
     */
    private AirportObjectVulture currentSniperLockedVulture = null;
    
    public AirportObjectBuildingTower(int refObjectId, int posTileColLeft, int posTileLineBottom, AirportBuildingRotation  rotationParam, boolean isLoadingFromRaw) {
        super(refObjectId, AirportBuildingType.TOWER, posTileColLeft, posTileLineBottom, rotationParam, isLoadingFromRaw);
    }
    
 
    /**
     * Capacity adds up per module. A plain tower gives small 2, big 0, VIP 0. An advanced tower
     * with both antenna and sniper gives small 2+2+1+1=6, big 0+1+1+1=3, VIP 0+0+1+1=2. Any other
     * type returns 0.
     */
    public int getTotalFlowForType (AirportAirplaneType airplaneType) {
        int totalSmallFlow = 2;
        int totalBigFlow = 0;
        int totalVipFlow = 0;
        
        if (isAdvancedTower ()) {
            totalSmallFlow += 2;
            totalBigFlow += 1;
            totalVipFlow += 0;
        }
        
        if (hasAntenna ()) {
            totalSmallFlow += 1;
            totalBigFlow += 1;
            totalVipFlow += 1;
        }
        
        if (hasSniper ()) {
            totalSmallFlow += 1;
            totalBigFlow += 1;
            totalVipFlow += 1;
        }
        
        int totalFlow = 0;
        switch (airplaneType) {
            case SMALL : totalFlow = totalSmallFlow; break;
            case BIG : totalFlow = totalBigFlow; break;
            case VIP : totalFlow = totalVipFlow; break;
            default :
        }
        
        return totalFlow;
    }
    
    @Override
    protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
        // While the construction animation is drawn, it replaces all tower sprites.
        final boolean isUnderConstructionAnimation = drawBuildingAnimationIfApplicable(batch,  layerToDrawZOrder);
        if (isUnderConstructionAnimation) {
            return;
        }
        
        
        // SpriteBatch draws in call order, so the antenna and sniper appear over the floor and the
        // sniper over the antenna.
        updateTowerTexturesIfNeeded();
        drawTowerBaseFloor(batch);
        drawTowerAntennaIfApplicable(batch);
        drawTowerSniperIfApplicable(batch);
    }

    private void drawTowerSniperIfApplicable (SpriteBatch batch) {
        if (!hasSniper()) {
            return;
        }
        
        // Sprite sizes scale with the larger building side. For a 200-unit side: base 46, cannon
        // 78.2, explosion 50.6.
        float buildingMaxSize = Math.max(worldWidth, worldHeight);
        float sniperBaseSize = buildingMaxSize * 0.23f;
        float sniperCannonSize = sniperBaseSize * 1.7f;
        float explosionSize = sniperBaseSize * 1.1f;
        
        
        // The sniper sits at a fixed offset from the building center that does not rotate with the
        // building.
        float sniperCenterPosX = getSniperPositionCenter(true);
        float sniperCenterPosY = getSniperPositionCenter(false);
        
        batch.draw(airportGame.texManager.matchWorldNewBuildingTowerSniperBase, 
            sniperCenterPosX - (sniperBaseSize / 2f), 
            sniperCenterPosY - (sniperBaseSize / 2f), 
            sniperBaseSize / 2f,
            sniperBaseSize / 2f,
            sniperBaseSize,
            sniperBaseSize, 
            1f, 1f,
            rotation.angleDegrees - 90, 
            false);
        
        batch.draw(airportGame.texManager.matchWorldNewBuildingTowerSniperCannon, 
            sniperCenterPosX - (sniperCannonSize / 2f), 
            sniperCenterPosY - (sniperCannonSize / 2f), 
            sniperCannonSize / 2f,
            sniperCannonSize / 2f,
            sniperCannonSize,
            sniperCannonSize, 
            1f, 1f,
            currentSniperRotationDegrees + 180f, 
            false);
        
        // Once the animation has finished, or none was started, the start time is reset to 0 and
        // no muzzle flash is drawn.
        if (lastShotFiredAnimStart <= 0f || getShotFiredAnim().isAnimationFinished(airportGame.currentMatch.totalMatchTimeSeconds - lastShotFiredAnimStart)) {
            lastShotFiredAnimStart = 0;
            return;
        }
        
        TextureAtlas.AtlasRegion animFrame = getShotFiredAnim ().getKeyFrame(airportGame.currentMatch.totalMatchTimeSeconds - lastShotFiredAnimStart);
        // The muzzle flash is placed 0.81 cannon sizes out from the sniper center. Subtracting cos
        // and sin of angle+180 equals adding them at the aim angle, so the flash lands toward the
        // target.
        batch.draw(animFrame,
            (sniperCenterPosX  - (explosionSize / 2f)) - (0.81f*sniperCannonSize * MathUtils.cosDeg(currentSniperRotationDegrees + 180f)),
            (sniperCenterPosY  - (explosionSize / 2f)) - (0.81f*sniperCannonSize * MathUtils.sinDeg(currentSniperRotationDegrees + 180f)),
            explosionSize / 2f,
            explosionSize / 2f,
            explosionSize,
            explosionSize, 
            1f, 1f,
            currentSniperRotationDegrees + 180f, 
            false);
        
    }
    
    private Animation<TextureAtlas.AtlasRegion> getShotFiredAnim () {
        if (shotFiredAnim == null) {
            // 0.2 seconds per frame in NORMAL mode, so the animation plays once and then reports
            // finished.
            shotFiredAnim = new Animation<>(0.2f, airportGame.texManager.matchWorldNewBuildingTowerCannonShooting, Animation.PlayMode.NORMAL);
        }
        return shotFiredAnim;
    }
    
    private float getSniperPositionCenter (boolean isX) {
        float buildingMaxSize = Math.max(worldWidth, worldHeight);
        // For a 200-unit building, the sniper center is 40 units left of and 84 units above the
        // animated center.
        return isX ? animWorldPosCenterX - 0.20f * buildingMaxSize : animWorldPosCenterY + 0.42f * buildingMaxSize;
    }
    
    private void drawTowerAntennaIfApplicable (SpriteBatch batch) {
        if (!hasAntenna()) {
            return;
        }
        
        float buildingMaxSize = Math.max(worldWidth, worldHeight);
        // The antenna is 18.5% of the larger building side and sits at the building center.
        float antennaSize = buildingMaxSize * 0.185f;
        
        float antennaCenterPosX = animWorldPosCenterX;
        float antennaCenterPosY = animWorldPosCenterY;
        
        batch.draw(airportGame.texManager.matchWorldNewBuildingTowerAntennaBase, 
            antennaCenterPosX - (antennaSize / 2f), 
            antennaCenterPosY - (antennaSize / 2f), 
            antennaSize / 2f,
            antennaSize / 2f,
            antennaSize,
            antennaSize, 
            1f, 1f,
            rotation.angleDegrees - 90, 
            false);
        
        float totalTimeSecs = currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer;
        // Only the fractional second is used, so the antenna turns once per second. For example,
        // 12.25 s gives 90°.
        float antennaRotationDegrees = 360f * (totalTimeSecs - (int) totalTimeSecs);
        
        batch.draw(airportGame.texManager.matchWorldNewBuildingTowerAntennaRotate, 
            antennaCenterPosX - (antennaSize / 2f), 
            antennaCenterPosY - (antennaSize / 2f), 
            antennaSize / 2f,
            antennaSize / 2f,
            antennaSize,
            antennaSize, 
            1f, 1f,
            antennaRotationDegrees, 
            false);
    }
    
    private void drawTowerBaseFloor (SpriteBatch batch) {
        // The floor sprite is square at the larger side, so the building rotation does not stretch
        // it.
        int drawSize = Math.max(worldWidth, worldHeight);
        batch.draw(buildingTowerTex, 
            animWorldPosCenterX - drawSize/2f, 
            animWorldPosCenterY - drawSize/2f, 
            drawSize / 2f, 
            drawSize / 2f, 
            drawSize, 
            drawSize, 
            1f, 1f,
            rotation.angleDegrees - 90, 
            false);
    }
    
    private void updateTowerTexturesIfNeeded () {
        // The texture is re-read from module levels at most once every 2000 ms, so an upgrade may
        // take up to two seconds to show.
        if (lastBuildingTextureUpdateMs + 2000L > System.currentTimeMillis()) { 
            return;
        }
        
        lastBuildingTextureUpdateMs = System.currentTimeMillis();
        buildingTowerTex = airportGame.texManager.getBuildingTextureFromType(AirportBuildingType.TOWER,  currentModuleLevels);
    }
    
    private boolean hasSniper () {
        // The sniper is module slot 2 and the antenna is slot 1; any level of 1 or more counts as
        // installed.
        return currentModuleLevels.moduleLevel[2] >= 1;
    }

    private boolean hasAntenna () {
        return currentModuleLevels.moduleLevel[1] >= 1;
    }

    private boolean isAdvancedTower () {
        return getMainBuildingModuleLevel() >= 2;
    }
    
    @Override
    protected void tickUpdateObjectInner() {
        // Vulture checks run first so a newly locked target updates the aim angle in the same
        // tick, before the cannon moves.
        super.tickUpdateObjectInner();
        updateKillVulturesIfApplicable();
        updateChangeSniperTargetAngleIfApplicable();
        updateChangeSniperCurrentAngleToTarget();
    }
    
    
    private void updateChangeSniperCurrentAngleToTarget () {
    
        // One wrap per call is enough for angles that have left 0..360 by less than a full turn.
        if (targetSniperRotationDegrees > 360f) {
            targetSniperRotationDegrees -= 360f;
        }
        if (targetSniperRotationDegrees < 0f) {
            targetSniperRotationDegrees += 360f;
        }
        
        if (currentSniperRotationDegrees > 360f) {
            currentSniperRotationDegrees -= 360f;
        }
        if (currentSniperRotationDegrees < 0f) {
            currentSniperRotationDegrees += 360f;
        }
        
        // Within 11° the angle snaps onto the target. Because the difference here is not wrapped,
        // 355 against 5 is left to the stepping below.
        if (Math.abs(currentSniperRotationDegrees - targetSniperRotationDegrees) < 11f) {
            currentSniperRotationDegrees = targetSniperRotationDegrees;
            return;
        }
        
        
        // The difference is wrapped into -180..180 so the cannon turns the short way. For example,
        // current 350 and target 10 gives -340, which becomes +20, so the cannon steps up by 6 to
        // 356.
        float smallestDistance = targetSniperRotationDegrees - currentSniperRotationDegrees;
        if (smallestDistance < -180f) {
            smallestDistance += 360f;
        }
        if (smallestDistance > 180f) {
            smallestDistance -= 360f;
        }
        
        // The step grows with the gap: 6° up to 50°, 15° up to 100°, and 25° beyond that.
        float angleMoveStep = 6f;
        if (Math.abs(smallestDistance) > 100f) {
            angleMoveStep = 25f;
        } else if (Math.abs(smallestDistance) > 50f) {
            angleMoveStep = 15f;
        } 
        
        if (smallestDistance > 0) {
            currentSniperRotationDegrees += angleMoveStep;
        } else {
            currentSniperRotationDegrees -= angleMoveStep;
        }
        
    }
    
    private void updateChangeSniperTargetAngleIfApplicable () {
        // With no live locked vulture, the aim angle stays where it was.
        if (currentSniperLockedVulture == null || currentSniperLockedVulture.isDead || currentSniperLockedVulture.deleted) {
            return;
        }
        
        targetSniperRotationDegrees = AirportUtil.getDirectionAngleFromSegment(getSniperPositionCenter(true), getSniperPositionCenter(false), currentSniperLockedVulture.animWorldPosCenterX, currentSniperLockedVulture.animWorldPosCenterY);
    }
    
    private void updateKillVulturesIfApplicable () {
        // The check runs only once the current tick exceeds the last check by more than the
        // interval. For example, after a check at tick 100, the next runs at tick 101 plus the
        // interval.
        if (lastCheckVulturesTick + AirportConfigConstants.TICKS_PER_VULTURE_KILL_CHECK >= currentMatch.currentTimeTicks) { 
            return;
        }
        
        // The timestamp is stored before the view-mode exit, so the throttle also applies when
        // viewing an airport.
        lastCheckVulturesTick = currentMatch.currentTimeTicks;
        
        if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            return;
        }
        
        if (!hasSniper() && !hasAntenna()) {
            // no sniper or antenna, nothing to detect
            return;
        }
        
        
        // The search radius is 3 tiles with only an antenna and 5 tiles with a sniper.
        int searchRadiusTiles = 3;
        if (hasSniper()) {
            searchRadiusTiles += 2;
        }
        
        currentSniperLockedVulture = getRandomNearbyVulture(searchRadiusTiles);
        if (currentSniperLockedVulture == null) {
            return;
        }
        
        currentSniperLockedVulture.startDetectedAnimation();
        // An antenna without a sniper only marks the vulture and plays the detection sound.
        if (!hasSniper()) {
            airportGame.soundManager.playSoundTowerDetectVulture();
            return;
        }
        
        // If the cannon is more than 11° off, no shot is taken. A later check retries, possibly on
        // a different random vulture.
        boolean isSniperRotatingToTarget = Math.abs(this.currentSniperRotationDegrees - this.targetSniperRotationDegrees) > 11;
        if (isSniperRotatingToTarget) {
            return;
        }
        
        
        lastShotFiredAnimStart = currentMatch.totalMatchTimeSeconds;
        // MathUtils.random(100) returns 0..100 inclusive, so on 25 of 101 values only the shot
        // sound plays; otherwise a shoot command is queued for the vulture. Either way the muzzle
        // animation starts.
        if (MathUtils.random(100) > 75) {
            airportGame.soundManager.playSoundTowerSniperShot(false);
        } else {
            airportGame.commandManager.addCommand(new AirportCommandShootVulture(currentSniperLockedVulture, false));
        }
        
    }
    
    private AirportObjectVulture getRandomNearbyVulture (int searchRadiusTiles) {
        // The radius is converted at 100 world units per tile, so 5 tiles becomes 500 units.
        int searchRadiusWorld =  searchRadiusTiles * 100;
        searchVulturesHelper.clear();
        currentMatch.addRandomNearbyVulturesToList(searchVulturesHelper, searchRadiusWorld, animWorldPosCenterX, animWorldPosCenterY);
        
        if (searchVulturesHelper.size() == 0) {
            return null;
        }
        
        // The index is picked uniformly from 0..size-1.
        AirportObjectVulture vulture = searchVulturesHelper.get(MathUtils.random(searchVulturesHelper.size() - 1));
        
        // The list is cleared again so the scratch list holds no vulture references between
        // checks.
        searchVulturesHelper.clear();
        return vulture;
    }
    
    
    /**
     * Constructs the tower with placeholder tile position 0,0 and the raw-loading flag set, then
     * loadRawDataIntoBuilding applies the saved position, angle and building parameters.
     */
    public static AirportObjectBuildingTower buildTowerFromRaw(
            int objectId, 
            float objectPosX, 
            float objectPosY, 
            float objectAngle,
            AirportObjectBuildingBaseParamsRaw buildingBaseRawParams) {
        
            AirportBuildingRotation rotationType = AirportBuildingRotation.fromName(buildingBaseRawParams.rotationTypeName);
            
            AirportObjectBuildingTower newBuilding = new AirportObjectBuildingTower(objectId, 0, 0, rotationType, true);
                        
            newBuilding.loadRawDataIntoBuilding(objectPosX, objectPosY, objectAngle, buildingBaseRawParams);
            return newBuilding;
    } 
    
    
}
