/*
 * Holds the fixed settings of one tutorial step (panel texts and height factor, an optional
 * button, an optional hand animation and a delay in seconds) together with mutable progress fields
 * that start cleared. All configuration fields are final and set once by the constructor; only the
 * start time, the state and the two completion flags can change afterwards.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportButtonType;
import com.altarex.airport.model.type.AirportTutorialHandAnimType;
import com.altarex.airport.model.type.AirportTutorialStepState;
import com.altarex.airport.model.type.AirportTutorialStepType;

public class AirportTutorialStepData {

	public final int stepNum;
	public final AirportTutorialStepType stepType;
	
	//panels
	public final float panelHeightFactor;
	public final String panelTitle;
	public final String fullscreenPanelTextBody;
	public final String fullscreenPanelSubtitle;
	public final String bottomPanelTextBody;
	
	//button config
	public final boolean hasButton;
	public final AirportButtonType buttonType;
	public final String buttonLabel;
	
	//hand config
	public final boolean hasHandAnimation;
	public final AirportTutorialHandAnimType handAnimType;
	
	//time
	public final int secondsDelay;
	
	//generic
	public long stepStartedMs;
	/**
	 * Progress state: stepStartedMs keeps the Java default of 0 until set, and each new step
	 * begins at NOT_STARTED.
	 */
	public AirportTutorialStepState stepState = AirportTutorialStepState.NOT_STARTED;

	
	/**
	 * Both flags start false and are set to false again explicitly in the constructor.
	 */
	public boolean hasCompletedNeededAction;
	public boolean hasClosedFullScreenPanel;

	
	/**
	 * Values are stored as given with no cross-checks, so hasButton false can still come with a
	 * button type and label, and hasHand false with a hand animation type.
	 */
	public AirportTutorialStepData(int newStepNum, AirportTutorialStepType newStepType, float newPanelHeightFactor,
			String newPanelTitle, String newfullscreenPanelTextBody, String newfullscreenPanelSubtitle, String newBottomPanelBody,
			boolean newHasButton, AirportButtonType newButtonType, String newButtonLabel,
			boolean newHasHand, AirportTutorialHandAnimType newHandAnimType,
			int newSecondsDelay
				) {
		stepNum = newStepNum;
		stepType = newStepType;
		
		panelHeightFactor = newPanelHeightFactor;
		panelTitle = newPanelTitle;
		fullscreenPanelTextBody = newfullscreenPanelTextBody;
		fullscreenPanelSubtitle = newfullscreenPanelSubtitle;
		bottomPanelTextBody = newBottomPanelBody;
		
		hasButton = newHasButton;
		buttonType = newButtonType;
		buttonLabel = newButtonLabel;
		
		hasHandAnimation = newHasHand;
		handAnimType = newHandAnimType;
		
		secondsDelay = newSecondsDelay;
		
		hasCompletedNeededAction = false;
		hasClosedFullScreenPanel = false;
	}
}
