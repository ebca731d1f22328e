/*
 * Spends one owned postcard of a given type to start its effect during a running match. The
 * postcard info and owned count are checked first, and a permanent postcard already in effect is
 * refused. The count is lowered only after the postcard manager reports that the effect has
 * started.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.type.AirportPostcardType;

public class AirportCommandUsePostcard extends AirportCommandBase{

	private final AirportPostcardType postcardType;	

	public AirportCommandUsePostcard(final AirportPostcardType postcardType, final AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.USE_POSTCARD, responseCallbackParam);
		this.postcardType = postcardType;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		//check if match has finished already
		if(currentMatch.finished != null) return responseExceptionInvalidParamsOrState();

		//invalid params
		if(postcardType == null) return responseExceptionInvalidParamsOrState();

		AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(postcardType);
		if(postcardInfo == null){
			Gdx.app.log(this.getClass().getName(), "executeInner: NULL postcard info??");
			return responseExceptionInvalidParamsOrState();
		}

		//cant use postcard because dont' have it
		if(airportGame.postcardManager.getCountOfOwnedPostcards(postcardType) <= 0){
			// A count of zero or below means none are owned, so nothing is started or spent.
			Gdx.app.log(this.getClass().getName(), "executeInner: doesnt have the postcard!!");
			return responseExceptionInvalidParamsOrState();
		}
		
		
		//trying to use permanent postcard that is already active
		if(postcardInfo.isPermanent() && airportGame.postcardManager.isPostcardInEffect(postcardType)){
			// Only permanent postcards are refused while already in effect. A postcard that is not
			// permanent goes on to startPostcardEffect even if one of its type is active.
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_PERMANENT_ALREADY_ACTIVE);
		}
		
		//make the postcard start its effect and spend the postcard only if it's effect started correctly
		if(!airportGame.postcardManager.startPostcardEffect(postcardInfo)){
			Gdx.app.log(this.getClass().getName(), "executeInner: failed to start postcard effect, won't spend postcard");
			// The effect is started before the count is lowered, so a failed start keeps the
			// postcard in stock and returns an error instead of spending it.
			return responseNormalError(AirportCommandResponseType.EXCEPTION_FAILED_TO_START_POSTCARD_EFFECT);
		}

		//remove the postcard
		airportGame.postcardManager.decreasePostcardCount(postcardType);

		//success
		return responseSuccess();
	}

}
