/*
 * Builds a HUD button as a Group: a Button background and a centred inner icon, both chosen by
 * button type, plus an optional missing-building badge. Touch events only raise a flag. On each
 * draw, the children are drawn first, then the badge check runs on a timer, then the icons are
 * moved to the pressed or unpressed height when flagged. Clicks go to the handler set through
 * setOnClickHandler.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudButtonType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.util.AirportUtil;

public abstract class AirportBottomHudButtonBase extends Group {

	public final AirportHudButtonType buttonType; 
	protected final AirportGame airportGame;
	/**
	 * Index 0 is the up image and index 1 the down image, which is also reused as the checked
	 * image. Types outside the switch give null, and the constructor's get call then throws.
	 */
	private final Array<AtlasRegion> buttonOuterTex;
	private final AtlasRegion buttonInnerTex;
	private final ClickListener clickListener;
	protected final Button buttonBkgImage;
	private final Image buttonInnerIcon;
	private AirportOnClickHandler clickHandler;
	private Image missingBuildingIcon;
	/**
	 * Starts at 0, so the first draw checks at once. updateBuildIconIfNeeded may set it to a
	 * future time to delay the next check.
	 */
	private long lastCheckBuildIconMs;
	
	/**
	 * These factors give the fraction of the group height where each icon's centre sits. At height
	 * 100 the inner icon centre is at 50 unpressed and at 54 when pressed or checked.
	 */
	private final float innerIconFactorYUnpressed = .50f;
	private final float innerIconFactorYPressed = .54f;
	private final float missingBuildFactorYUnpressed = .18f;
	private final float missingBuildFactorYPressed = .22f;
	/**
	 * Starts true, so the first draw replaces the constructor's initial inner icon Y with the
	 * proper unpressed or pressed height.
	 */
	protected boolean isPendingRefreshInnerPositions = true;

	public AirportBottomHudButtonBase(final AirportGame airportGameParam, final AirportHudButtonType buttonTypeParam, 
			final float buttonWidth, final float buttonHeight, final boolean isSelectButton, final AirportPostcardType postcardTypeParam) {
		super();
		airportGame = airportGameParam;
		buttonType = buttonTypeParam;
		buttonOuterTex = getButtonOuterTextureNew();
		buttonInnerTex = getButtonInnerTextureNew(postcardTypeParam);
		
		setSize(buttonWidth, buttonHeight);
		// The group itself takes no hits, so touches reach the background Button and its listener.
		setTouchable(Touchable.childrenOnly);
		// With transform on and the origin centred, any scale or rotation applied to the group
		// pivots around its middle.
		setTransform(true);
		setOrigin(Align.center);
		
		Drawable checkedIfSelectButton = null;
		if (isSelectButton) {
			checkedIfSelectButton = new TextureRegionDrawable(buttonOuterTex.get(1));
		}
		
		// Touch down, drag and up can each change the pressed state that the icon heights follow,
		// so each one flags a refresh before the default handling runs.
		clickListener = new ClickListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				isPendingRefreshInnerPositions = true;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
				isPendingRefreshInnerPositions = true;
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				isPendingRefreshInnerPositions = true;
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// The handler is optional. Clicks made before setOnClickHandler is called are
				// ignored.
				if (clickHandler != null) {
					clickHandler.handleClick();
				}
			}
		};

		// The arguments are the up, down and checked drawables. The checked one is null for
		// non-select buttons.
		buttonBkgImage = new Button(new TextureRegionDrawable(buttonOuterTex.get(0)), new TextureRegionDrawable(buttonOuterTex.get(1)), checkedIfSelectButton);
		buttonBkgImage.setSize(getWidth(), getHeight());
		buttonBkgImage.addListener(clickListener);
		addActor(buttonBkgImage);
		
		// The inner icon keeps its texture proportion inside a box of about 68% by 57% of the
		// button. For a 100 by 100 button and a square texture, the height would be 67.9, which is
		// over 56.6, so both sides become 56.6.
		final float innerIconMaxWidth = buttonWidth * .6793893f;
		final float innerIconMaxHeight = buttonHeight * .56551725f;
		buttonInnerIcon = new Image(buttonInnerTex);
		float innerIconWidth = innerIconMaxWidth;
		float innerIconHeight = innerIconMaxWidth * AirportUtil.getHeightToWidthRatio(buttonInnerTex);
		if (innerIconHeight > innerIconMaxHeight) {
			innerIconHeight = innerIconMaxHeight;
			innerIconWidth = innerIconHeight / AirportUtil.getHeightToWidthRatio(buttonInnerTex);
		}
		buttonInnerIcon.setSize(innerIconWidth, innerIconHeight);
		// Touches pass through the icon to the Button beneath it.
		buttonInnerIcon.setTouchable(Touchable.disabled);
		buttonInnerIcon.setX(getWidth() * .5f - buttonInnerIcon.getWidth() * .5f);
		buttonInnerIcon.setY(getHeight() * .47586206f - buttonInnerIcon.getHeight() * .5f);
		addActor(buttonInnerIcon);
	}

	
	private void refreshInnerIcons() {
		// The flag is cleared before positioning, so only a new touch or selection change triggers
		// the next move.
		isPendingRefreshInnerPositions = false;
		//Inner icon
		if (buttonInnerIcon != null) {
			// A checked select button keeps its icons raised, just like a pressed one.
			if (clickListener.isPressed() || buttonBkgImage.isChecked()) {
				buttonInnerIcon.setY(getHeight() * innerIconFactorYPressed - buttonInnerIcon.getHeight() / 2f);
			} else {
				buttonInnerIcon.setY(getHeight() * innerIconFactorYUnpressed - buttonInnerIcon.getHeight() / 2f);
			}
		}
		
		//Missing building icon
		if (missingBuildingIcon != null) {
			if (clickListener.isPressed() || buttonBkgImage.isChecked()) {
				missingBuildingIcon.setY(getHeight() * missingBuildFactorYPressed - missingBuildingIcon.getHeight() / 2f);
			} else {
				missingBuildingIcon.setY(getHeight() * missingBuildFactorYUnpressed - missingBuildingIcon.getHeight() / 2f);
			}
		}
	}

	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		// Children are drawn before the badge and position updates, so those changes show on the
		// following frame.
		super.draw(batch, parentAlpha);
		updateBuildIconIfNeeded();
		if (isPendingRefreshInnerPositions) {
			refreshInnerIcons();
		}
	}
	
	// Checks every second while the building is missing; once it exists, waits a minute before checking again
	private void updateBuildIconIfNeeded() {
		if (lastCheckBuildIconMs + 1000 <= System.currentTimeMillis()) {
			lastCheckBuildIconMs = System.currentTimeMillis();
			
			if (shouldShowMissingBuildingIcon()) {
				// The badge is created only once. Later checks that still find the building
				// missing leave it as it is.
				if (missingBuildingIcon == null) {
					// The badge is a square of 30% of the button width, centred at 73% across and
					// placed at the unpressed height.
					final float iconSize = getWidth() * .3f;
					missingBuildingIcon = new Image(airportGame.texManager.matchHudBottomIconMissingBuilding);
					missingBuildingIcon.setSize(iconSize, iconSize);
					missingBuildingIcon.setTouchable(Touchable.disabled);
					missingBuildingIcon.setX(buttonBkgImage.getWidth() * .73f - missingBuildingIcon.getWidth() * .5f);
					missingBuildingIcon.setY(buttonBkgImage.getHeight() * missingBuildFactorYUnpressed - missingBuildingIcon.getHeight() * .5f);
					addActor(missingBuildingIcon);
				}
			} else {
				if (missingBuildingIcon != null) {
					missingBuildingIcon.setVisible(false);
					missingBuildingIcon.remove();
					missingBuildingIcon = null;
				}
				// Pushing the stamp one minute ahead means the next check runs when now reaches
				// stamp plus 1000, which is 61 seconds after this check.
				lastCheckBuildIconMs = System.currentTimeMillis() + 1000 * 60;
			}
		}
	}

	/**
	 * Only MAIN_POSTCARDS, MAIN_RESEARCH and MAIN_TOWER can report a missing building, when the
	 * match counts zero of their building type. Every other type returns false.
	 */
	private boolean shouldShowMissingBuildingIcon() {
		boolean missingValue = false;
		
		switch(buttonType) {
			case MAIN_POSTCARDS:
				missingValue = (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.POSTOFFICE) > 0) ? false : true; 
				break;
			case MAIN_RESEARCH:
				missingValue = (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.RESEARCHLAB) > 0) ? false : true;
				break;
			case MAIN_TOWER:
				missingValue = (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.TOWER) > 0) ? false : true;
				break;
			default:
				break;
		}
		return missingValue;
	}

	/**
	 * postcardParam is read only for POSTCARD_USE, so the other types may pass null. Unknown types
	 * are logged and give a null region.
	 */
	private AtlasRegion getButtonInnerTextureNew(final AirportPostcardType postcardParam) {
		AtlasRegion reg;
		
		switch(buttonType) {
			
			case BUILD_CANCEL:
				reg = airportGame.texManager.matchHudBottomBtnInnerCancel;
				break;
				
			case BUILD_AIRSTRIP:
			case BUILD_FIREDEPARTMENT:
			case BUILD_GASTANK:
			case BUILD_POSTOFFICE:
			case BUILD_RESEARCHLAB:
			case BUILD_TOWER:
			case BUILD_TERMINAL:
			case BUILD_BILLBOARD:
				// The texture is chosen by the buildingType carried on the button type.
				reg = airportGame.texManager.getBuildBuildingInnerTexture(buttonType.buildingType);
				break;
				
			case POSTCARD_OPEN_SHOP:
				reg = airportGame.texManager.matchHudBottomPostcardBtnInnerOpenShop;
				break;
				
			case POSTCARD_USE:
				reg = airportGame.texManager.getPostcardTexture(postcardParam);
				break;

			case POSTCARD_BACK:
				reg = airportGame.texManager.matchHudBottomPostcardBtnInnerCancel;
				break;
				
			case MAIN_BUILD:
				reg = airportGame.texManager.matchHudBottomMainBtnInnerBuild;
				break;
				
			case MAIN_EXPANDTERRAIN:
				reg = airportGame.texManager.matchHudBottomMainBtnInnerMap;
				break;
				
			case MAIN_POSTCARDS:
				reg = airportGame.texManager.matchHudBottomMainBtnInnerPostcards;
				break;
				
			case MAIN_RESEARCH:
				reg = airportGame.texManager.matchHudBottomMainBtnInnerResearch;
				break;
				
			case MAIN_TOWER:
				reg = airportGame.texManager.matchHudBottomMainBtnInnerTower;
				break;
				
			default:
				Gdx.app.log(this.getClass().getName(), "getButtonTypeTexture: unknown type: " + buttonType);
				reg = null;
				break;
		}
		return reg;
	}
	
	/**
	 * Cases fall through: the cancel and back buttons get red textures, while every build,
	 * postcard-shop, postcard-use and main button gets blue.
	 */
	private Array<AtlasRegion> getButtonOuterTextureNew() {
		Array<AtlasRegion> reg;
		
		switch(buttonType) {

			case BUILD_CANCEL:
			case POSTCARD_BACK:
				reg = airportGame.texManager.matchHudBottomButtonRed;
				break;
				
			case BUILD_AIRSTRIP:
			case BUILD_FIREDEPARTMENT:
			case BUILD_GASTANK:
			case BUILD_POSTOFFICE:
			case BUILD_RESEARCHLAB:
			case BUILD_TOWER:
			case BUILD_TERMINAL:
			case BUILD_BILLBOARD:
				
			case POSTCARD_OPEN_SHOP:
			case POSTCARD_USE:
				
			case MAIN_BUILD:
				
			case MAIN_EXPANDTERRAIN:
				
			case MAIN_POSTCARDS:
				
			case MAIN_RESEARCH:
				
			case MAIN_TOWER:
				reg = airportGame.texManager.matchHudBottomButtonBlue;
				break;
				
			default:
				Gdx.app.log(this.getClass().getName(), "getButtonTypeTexture: unknown type: " + buttonType);
				reg = null;
				break;
		}
		return reg;
	}

	/**
	 * Replaces any earlier handler. Passing null makes later clicks do nothing.
	 */
	public void setOnClickHandler(final AirportOnClickHandler refClickHandler) {
		this.clickHandler = refClickHandler;
	}


}
