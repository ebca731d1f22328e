/*
 * Collects the named regions that the building panel draws from the HUD_BUILDING_PANEL pack.
 * loadTexturePack makes sure the atlas is present and then looks up each field by its region name;
 * unloadTexturePack disposes the atlas and sets every field back to null. Single-image fields use
 * findRegion and stay null when a name is absent. Array fields use findRegions, which gives every
 * region sharing a name, ordered by index, and an empty array when none match.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataBuildingPanels extends AirportTexturePackLoadData {

	/**
	 * Array fields hold every region stored under one name, ordered by region index, so any code
	 * that picks an entry by position depends on that order in the pack.
	 */
	public Array<AtlasRegion> buildingPanelActionButton;
	public AtlasRegion buildingPanelCoin;
	public AtlasRegion buildingPanelGem;
	public AtlasRegion buildingPanelModuleButtonSelectedBkg;
	public Array<AtlasRegion> buildingPanelModuleButtonBuild;
	public Array<AtlasRegion> buildingPanelModuleButtonInfo;
	public Array<AtlasRegion> buildingPanelModuleButtonLocked;
	
	public AtlasRegion buildingPanelTowerBasic;
	public AtlasRegion buildingPanelTowerAdvanced;
	public AtlasRegion buildingPanelTowerAdvancedSniper;
	public AtlasRegion buildingPanelTowerAdvancedAntenna;
	
	public AtlasRegion buildingPanelResearchSlotBkg;
	public AtlasRegion buildingPanelResearchSlotLeftSquare;
	public Array<AtlasRegion> buildingPanelResearchSlotRightBtn;
	public AtlasRegion buildingPanelPostOfficeBuyGemsIcon;
	public AtlasRegion buildingPanelResearchSingleTechBkg;
	
	public AtlasRegion buildingPanelScrollHandleOuterCenter;
	public AtlasRegion buildingPanelScrollHandleOuterTop;
	public AtlasRegion buildingPanelScrollHandleInnerKnob;
	
	public AtlasRegion buildingPanelRightArrow;
	
	public AtlasRegion towerIconSmall;
	public AtlasRegion towerIconBig;
	public AtlasRegion towerIconVip;
	
	public AtlasRegion fuelPriceIcon;
	
	public AtlasRegion buildingPanelTechLocked;
	
	/**
	 * These toggle fields are arrays from findRegions, while billboardToggleOff and
	 * billboardToggleOn below are single regions from findRegion.
	 */
	public Array<AtlasRegion> toggleButtonOff;
	public Array<AtlasRegion> toggleButtonOn;
	
	public AtlasRegion billboardBannerIcon;
	public AtlasRegion billboardInterstitialIcon;
	public AtlasRegion billboardVideoIcon;
	public AtlasRegion billboardToggleOff;
	public AtlasRegion billboardToggleOn;
	public Array<AtlasRegion> billboardActionButton;
	
	
	/**
	 * Fields stay null until the first incrementUseCount triggers loadTexturePack.
	 */
	public AirportTexturePackLoadDataBuildingPanels() {
		super(AirportTexturePackType.HUD_BUILDING_PANEL);
	}

	
	@Override
	protected void loadTexturePack() {
		// Must come first: every lookup below reads textureAtlas, which is null before the first
		// load and after an unload.
		loadTextureAtlasIfNeeded();
		// Region names must match the pack exactly; a wrong name gives null from findRegion, or an
		// empty array from findRegions, with no error at load time.
		buildingPanelActionButton = this.textureAtlas.findRegions("buildnew_action_button");
		buildingPanelCoin = this.textureAtlas.findRegion("buildnew_coin");
		buildingPanelGem = this.textureAtlas.findRegion("buildnew_gem");
		buildingPanelModuleButtonSelectedBkg = this.textureAtlas.findRegion("buildnew_module_button_active");
		buildingPanelModuleButtonBuild = this.textureAtlas.findRegions("buildnew_module_button_build");
		buildingPanelModuleButtonInfo = this.textureAtlas.findRegions("buildnew_module_button_info");
		buildingPanelModuleButtonLocked = this.textureAtlas.findRegions("buildnew_module_button_lockednew");
		buildingPanelTowerBasic = this.textureAtlas.findRegion("buildnew_tower_basic");
		buildingPanelTowerAdvanced = this.textureAtlas.findRegion("buildnew_tower_advanced");
		buildingPanelTowerAdvancedSniper = this.textureAtlas.findRegion("buildnew_tower_adv_sniper");
		buildingPanelTowerAdvancedAntenna = this.textureAtlas.findRegion("buildnew_tower_adv_antenna");
		buildingPanelResearchSlotBkg = this.textureAtlas.findRegion("buildpanel_research_slot_bkg");
		buildingPanelResearchSlotLeftSquare = this.textureAtlas.findRegion("buildpanel_research_bkg_for_icon");
		buildingPanelResearchSlotRightBtn = this.textureAtlas.findRegions("buildpanel_research_btn_right");
		buildingPanelPostOfficeBuyGemsIcon = this.textureAtlas.findRegion("buildpanel_postoffice_icon_buy_gems");
		buildingPanelResearchSingleTechBkg = this.textureAtlas.findRegion("buildpanel_research_selected_tech_rect");
		buildingPanelScrollHandleOuterCenter = this.textureAtlas.findRegion("buildpanel_scroll_handle_outer_center");
		buildingPanelScrollHandleOuterTop = this.textureAtlas.findRegion("buildpanel_scroll_handle_outer_top");
		buildingPanelScrollHandleInnerKnob = this.textureAtlas.findRegion("buildpanel_scroll_handle_inner");
		buildingPanelRightArrow = this.textureAtlas.findRegion("buildpanel_buildingpanel_go_to_lab_arrow");
		towerIconSmall = this.textureAtlas.findRegion("buildpanel_airplane_icon_small");
		towerIconBig = this.textureAtlas.findRegion("buildpanel_airplane_icon_big");
		towerIconVip = this.textureAtlas.findRegion("buildpanel_airplane_icon_vip");
		fuelPriceIcon = this.textureAtlas.findRegion("buildpanel_fuel_icon");
		buildingPanelTechLocked = this.textureAtlas.findRegion("buildpanel_tech_locked");
		toggleButtonOff = this.textureAtlas.findRegions("buildpanel_toggle_off");
		toggleButtonOn = this.textureAtlas.findRegions("buildpanel_toggle_on");
		billboardBannerIcon = this.textureAtlas.findRegion("billboardpanel_banner_icon");
		billboardInterstitialIcon = this.textureAtlas.findRegion("billboardpanel_interstitial_icon");
		billboardVideoIcon = this.textureAtlas.findRegion("billboardpanel_video_icon");
		billboardToggleOff = this.textureAtlas.findRegion("billboardpanel_toggle_off");
		billboardToggleOn = this.textureAtlas.findRegion("billboardpanel_toggle_on");
		billboardActionButton = this.textureAtlas.findRegions("billboardpanel_button");
	}

	@Override
	protected void unloadTexturePack() {
		// Disposing frees the textures behind all regions at once, since the regions share the
		// atlas pages; the reference is then cleared so a later load reads the pack again.
		this.textureAtlas.dispose();
		this.textureAtlas = null;
		
		// Each field is set to null so nothing keeps drawing regions whose textures were just
		// disposed; a field added to loadTexturePack needs a matching line here.
		buildingPanelActionButton = null;
		buildingPanelCoin = null;
		buildingPanelGem = null;
		buildingPanelModuleButtonSelectedBkg = null;
		buildingPanelModuleButtonBuild = null;
		buildingPanelModuleButtonInfo = null;
		buildingPanelModuleButtonLocked = null;
		buildingPanelTowerBasic = null;
		buildingPanelTowerAdvanced = null;
		buildingPanelTowerAdvancedSniper = null;
		buildingPanelTowerAdvancedAntenna = null;
		buildingPanelResearchSlotBkg = null;
		buildingPanelResearchSlotLeftSquare = null;
		buildingPanelResearchSlotRightBtn = null;
		buildingPanelPostOfficeBuyGemsIcon = null;
		buildingPanelResearchSingleTechBkg = null;
		buildingPanelScrollHandleOuterCenter = null;
		buildingPanelScrollHandleOuterTop = null;
		buildingPanelScrollHandleInnerKnob = null;
		buildingPanelRightArrow = null;
		towerIconSmall = null;
		towerIconBig = null;
		towerIconVip = null;
		fuelPriceIcon = null;
		buildingPanelTechLocked = null;
		toggleButtonOff = null;
		toggleButtonOn = null;
		
		billboardBannerIcon = null;
		billboardInterstitialIcon = null;
		billboardVideoIcon = null;
		billboardToggleOff = null;
		billboardToggleOn = null;
		billboardActionButton = null;
	}

}
