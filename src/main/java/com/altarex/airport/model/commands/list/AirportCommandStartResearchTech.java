/*
 * Starts research of one technology, but only while the match is still running, no other
 * technology is being researched, this one is not yet researched and its prerequisites are met.
 * The modified price is checked against current cash and then charged. The cash bubble is placed
 * on the research lab nearest the camera when one can be found. Once research starts, an analytics
 * event is sent when the count of researched technologies is 5, 10, 15, 20, 25 or 30, and a start
 * sound plays. Checks that fail before the charge return without changing cash or research state.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportCommandStartResearchTech extends AirportCommandBase{

	private AirportTechnologyType techType;
	
	public AirportCommandStartResearchTech(final AirportTechnologyType techType, final AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.RESEARCH_TECH, responseCallbackParam);
		this.techType = techType;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		//check if match has finished already
		if(currentMatch.finished != null) return responseExceptionInvalidParamsOrState();

		//invalid params
		if(techType == null) return responseExceptionInvalidParamsOrState();

		//check if a tech is already being researched
		if(airportGame.currentMatch.getCurrentTechBeingResearched() != null){
			// Only one technology can be in research at a time. This is returned as a normal
			// error, unlike the invalid-state responses used for bad parameters or an already
			// researched or locked technology.
			return responseNormalError(AirportCommandResponseType.ERROR_A_TECH_IS_ALREADY_BEING_RESEARCHED);
		}

		//check if can start the tech
		//already researched
		if(airportGame.technologyManager.isTechResearched(techType)) return responseExceptionInvalidParamsOrState();

		//check prerequisites
		if(!airportGame.technologyManager.arePrerequisitesMet(techType)) return responseExceptionInvalidParamsOrState();

		//check price is available
		final float finalTechPrice = airportGame.technologyManager.getTechPriceModified(techType);
		// This early check on the modified price returns before any bubble position is worked out.
		// decreaseCashByType is still asked to charge afterwards and can fail on its own.
		if(finalTechPrice > airportGame.currentMatch.currentCash){
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
		}
		
		AirportScreenMatch screenMatch = airportGame.getCurrentScreenMatch();
		// Default bubble position. It is replaced only when a match screen exists and a research
		// lab is found nearest to that screen's camera position.
		int bubbleX = -999999;
		int bubbleY = -999999;
		if(screenMatch != null){
			AirportObjectBuilding refResearchLab = airportGame.currentMatch.getNearestBuildingToPosition(screenMatch.cameraMatch.position.x, screenMatch.cameraMatch.position.y, AirportBuildingType.RESEARCHLAB);
			if(refResearchLab != null){
				bubbleX = (int) refResearchLab.getNextUpdateWorldPosCenterX();
				bubbleY = (int) refResearchLab.getNextUpdateWorldPosCenterY();
			}
		}
		

		//try to spend the cash
		if(!airportGame.currentMatch.decreaseCashByType(finalTechPrice, AirportCashTransactionType.NEG_RESEARCH_TECH, bubbleX, bubbleY)) {
			// The charge itself can still fail after the early check; research is then not
			// started.
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
		}

		
		//start the research
		airportGame.technologyManager.setTechResearchStarted(techType);
		
		//send analytics events for research milestones
		final int countOfResearchedTechs = airportGame.technologyManager.getListOfResearchedTechs().size();
		// The list is measured after setTechResearchStarted has run. Any count other than 5, 10,
		// 15, 20, 25 or 30 sends no event, so each milestone fires only when its exact size is
		// seen here.
		if(countOfResearchedTechs == 5){
			airportGame.sendEvent(AirportAnalyticsEventType.RESEARCHED_5_TECHS);
		}
		else if(countOfResearchedTechs == 10){
			airportGame.sendEvent(AirportAnalyticsEventType.RESEARCHED_10_TECHS);
		}
		else if(countOfResearchedTechs == 15){
			airportGame.sendEvent(AirportAnalyticsEventType.RESEARCHED_15_TECHS);
		}
		else if(countOfResearchedTechs == 20){
			airportGame.sendEvent(AirportAnalyticsEventType.RESEARCHED_20_TECHS);
		}
		else if(countOfResearchedTechs == 25){
			airportGame.sendEvent(AirportAnalyticsEventType.RESEARCHED_25_TECHS);
		}
		else if(countOfResearchedTechs == 30){
			airportGame.sendEvent(AirportAnalyticsEventType.RESEARCHED_30_TECHS);
		}

		//success
		airportGame.soundManager.playSoundResearchStart();
		// Success is returned only after cash has been charged, research started and the sound
		// played.
		return responseSuccess();
	}

}
