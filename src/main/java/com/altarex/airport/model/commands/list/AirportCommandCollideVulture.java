/*
 * Resolves an airplane hitting a vulture. The vulture is marked dead and removed, and the airplane
 * loses maintenance and plays an explosion animation. If the airplane's maintenance group then
 * says it will catch fire, the fire warning plays and its microphone timing is recorded. A hint is
 * queued at the end.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;

public class AirportCommandCollideVulture extends AirportCommandBase {

	private final AirportObjectVulture refVulture;
	private final AirportObjectAirplane refAirplane;

	public AirportCommandCollideVulture(final AirportObjectVulture refVulture, final AirportObjectAirplane refAirplane) {
		super(AirportCommandType.COLLIDE_VULTURE, null);
		this.refVulture = refVulture;
		this.refAirplane = refAirplane;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {

		//validations
		if (refAirplane == null //
				|| refAirplane.deleted //
				|| refVulture == null //
				|| refVulture.isDead //
				|| refVulture.deleted) {
			return responseExceptionInvalidParamsOrState();
		}

		// The vulture is marked dead before removal, so the validation above rejects any repeated
		// collision with the same vulture.
		refVulture.isDead = true;
		currentMatch.removeWorldObject(refVulture);

		//play sound
		airportGame.soundManager.playSoundVultureCollision();

		//receive penalty: reduced maintenance, and add explosion animation
		refAirplane.reduceMaintenanceDueToVultureCollision();
		refAirplane.startVultureExplosionAnim();

		//possibly start fire accident
		if (refAirplane.getMaintenanceGroup().willCauseFire) {
			refAirplane.lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneFireProblem(true);
			refAirplane.lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
		}

		//hint
		airportGame.hintManager.addHintVultureCollision();

		return responseSuccess();

	}

}
