/*
 * Applies one shot to a vulture, with no response callback, and rewards a kill. It rejects
 * finished matches and vultures that are null, dead or deleted. It then deals random damage,
 * multiplied for manual shots, and plays the shot sound. If the vulture died, it removes it,
 * credits its modified kill value and increments the match's kill counter.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;
import com.altarex.airport.model.type.AirportCashTransactionType;

public class AirportCommandShootVulture extends AirportCommandBase {
	
	private final AirportObjectVulture refVulture;
	private final boolean isManualShoot;
	
	public AirportCommandShootVulture(AirportObjectVulture refVulture, boolean isManualShoot) {
		super(AirportCommandType.SHOOT_VULTURE, null);
		this.refVulture = refVulture;
		this.isManualShoot = isManualShoot;
	}
	
	@Override
	protected AirportCommandAsyncResponse executeInner() {
		
		if (currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}
		
		if (refVulture == null || refVulture.isDead || refVulture.deleted) {
			return responseExceptionInvalidParamsOrState();
		}

		// random(0.8, 1.5) times 48, truncated, gives 38 to 71 damage; for example 1.0 gives 48,
		// and a manual shot multiplies that by five to 240.
		int hitpointsLost = (int) (MathUtils.random(0.8f, 1.5f) * 48.0f); 
		if (isManualShoot) {
			hitpointsLost *= 5;
		}
		refVulture.removeHitPoints(hitpointsLost);
		airportGame.soundManager.playSoundTowerSniperShot(true);

		if (refVulture.isDead) {
			currentMatch.removeWorldObject(refVulture);
			
			float killVultureValue = refVulture.vultureType.killEarnedCash;
			killVultureValue = killVultureValue * airportGame.currentMatch.getGlobalPriceModifiersForVultureKillRevenue();
			airportGame.currentMatch.increaseCashByType(killVultureValue, AirportCashTransactionType.POS_KILL_VULTURE, refVulture.getNextUpdateWorldPosCenterX(), refVulture.getNextUpdateWorldPosCenterY());
			
			airportGame.currentMatch.countOfVulturesKilled++;
		}
		
		return responseSuccess();
	}
}
