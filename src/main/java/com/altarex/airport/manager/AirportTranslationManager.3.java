package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.util.AirportUtil;

/**
 * Supplies UI text in the language held by airportGame.langType, with EN and PT branches. Nothing
 * is cached; every getter reads the language again on each call.
 */
public class AirportTranslationManager {
    private final AirportGame airportGame;

        /**
         * English postcard titles. Temporary and permanent variants of one effect share a title.
         * Second-tier permanent types get a "Strong" prefix to set them apart from tier 1.
         */
        private String getPostcardName_EN(final AirportPostcardType postcardType) {
        String postcardName = null;
        switch (postcardType) {
            case TEMPORARY_QUICK_REFILL_FUEL: postcardName = "Refill All Airplanes"; break;
            case TEMPORARY_QUICK_PUT_OUT_FIRE: postcardName = "Put Out All Fires"; break;
            case TEMPORARY_QUICK_BUY_HARDCORE_LIFE: postcardName = "Buy 1 Extra Life"; break;
            case TEMPORARY_SLOWER_AIRPLANES: postcardName = "Slower Airplanes"; break;
            case TEMPORARY_REDUCE_AIRFLOW: postcardName = "Reduce Airflow"; break;

            case TEMPORARY_EXTRA_SAFETY_BONUS: case PERMANENT_EXTRA_SAFETY_BONUS_1: postcardName = "Extra Safety Bonus"; break;
            case PERMANENT_EXTRA_SAFETY_BONUS_2: postcardName = "Strong Extra Safety Bonus"; break;

            case TEMPORARY_FASTER_FIREFIGHTERS: case PERMANENT_FASTER_FIREFIGHTERS: postcardName = "Faster Firefighters"; break;
            case TEMPORARY_FASTER_GROUND_SPEED: case PERMANENT_FASTER_GROUND_SPEED: postcardName = "Faster Ground Speed"; break;
            case TEMPORARY_FASTER_MECHANICS: case PERMANENT_FASTER_MECHANICS: postcardName = "Faster Mechanics"; break;
            case TEMPORARY_FASTER_EMBARK_DISEMBARK: case PERMANENT_FASTER_EMBARK_DISEMBARK: postcardName = "Faster Embark and Disembark"; break;

            case TEMPORARY_CHEAPER_FUEL: case PERMANENT_CHEAPER_FUEL_1: postcardName = "Cheaper Fuel"; break;
            case PERMANENT_CHEAPER_FUEL_2: postcardName = "Strong Cheaper Fuel"; break;

            case PERMANENT_FASTER_RESEARCH: postcardName = "Faster Research"; break;
            case PERMANENT_CHEAPER_RESEARCH_1: postcardName = "Cheaper Research"; break;
            case PERMANENT_CHEAPER_RESEARCH_2: postcardName = "Strong Cheaper Research"; break;

            case PERMANENT_CHEAPER_BUILDINGS: postcardName = "Cheaper Buildings"; break;
            case PERMANENT_CHEAPER_TERRAIN: postcardName = "Cheaper Terrain"; break;

            case TEMPORARY_EXTRA_INCOME_FROM_PASSENGERS: case PERMANENT_EXTRA_INCOME_FROM_PASSENGERS: postcardName = "Extra Income from Passengers"; break;
            case PERMANENT_EXTRA_INCOME_FROM_VULTURES: postcardName = "Extra Income from Vultures"; break;

            case TEMPORARY_MORE_BIG_AIRPLANES: case PERMANENT_MORE_BIG_AIRPLANES_1: postcardName = "More Big Airplanes"; break;
            case PERMANENT_MORE_BIG_AIRPLANES_2: postcardName = "Strong More Big Airplanes"; break;

            case TEMPORARY_MORE_SMALL_AIRPLANES: case PERMANENT_MORE_SMALL_AIRPLANES_1: postcardName = "More Small Airplanes"; break;
            case PERMANENT_MORE_SMALL_AIRPLANES_2: postcardName = "Strong More Small Airplanes"; break;

            case TEMPORARY_MORE_VIP_AIRPLANES: case PERMANENT_MORE_VIP_AIRPLANES_1: postcardName = "More VIP Airplanes"; break;
            case PERMANENT_MORE_VIP_AIRPLANES_2: postcardName = "Strong More VIP Airplanes"; break;

            case PERMANENT_MAKE_VULTURES_BIGGER: postcardName = "Enlarge Vultures"; break;

            // Logs and returns the enum constant name, so the caller never receives null from this
            // method.
            default: {
                Gdx.app.log(this.getClass().getName(), "getPostcardName: ERROR unreacahable code");
                postcardName = postcardType.name();
                break;
            }
        }

        return postcardName;
    }


    /**
     * Picks the description builder for the current language. The language is read on each call,
     * so a change applies to the next call. Returns null for any language other than EN and PT.
     */
    public String getPostcardDescription(final AirportPostcardInfo postcardInfo) {
        String postcardDescription = null;
        switch (airportGame.langType) {
            case EN: postcardDescription = this.getPostcardDescription_EN(postcardInfo); break;
            case PT: postcardDescription = this.getPostcardDescription_PT(postcardInfo); break;
        }
        return postcardDescription;
    }
        /**
         * Builds the Portuguese description the same way as the English one: same inputs, same
         * grouping of types, same name fallback.
         */
        private String getPostcardDescription_PT(final AirportPostcardInfo postcardInfo) {
            final int durationSeconds = postcardInfo.effectTemporaryDurationSeconds;
            final String durationString = this.getPostcardInfoDuration(durationSeconds, postcardInfo.isBoost(), false);
            // Empty for permanent postcards. Otherwise the phrase ends in a space so the next word
            // can follow it directly.
            final String lastsString = postcardInfo.isPermanent() ? "" : "temporariamente for "+durationString+" ";

            final int effectValue = postcardInfo.effectValue;

            String descriptionString = null;
            switch (postcardInfo.postcardType) {
                case TEMPORARY_QUICK_REFILL_FUEL: descriptionString = "Reabastece instantaneamente todos os avi\u00f5es!"; break;
                case TEMPORARY_QUICK_PUT_OUT_FIRE: descriptionString = "Apaga instantaneamente todos os inc\u00eandios!"; break;
                case TEMPORARY_QUICK_BUY_HARDCORE_LIFE: descriptionString = "Adiciona uma vida!"; break;
                case TEMPORARY_SLOWER_AIRPLANES: descriptionString = "Faz os avi\u00f5es voarem mais lentamente e gastarem menos combust\u00edvel "+lastsString+"para ajudar voc\u00ea a recuperar o controle do fluxo a\u00e9reo."; break;
                case TEMPORARY_REDUCE_AIRFLOW: descriptionString = "Reduz "+lastsString+"a entrada de novos avi\u00f5es em "+effectValue+"%. Ajuda voc\u00ea a recuperar o controle do fluxo a\u00e9reo."; break;

                case TEMPORARY_EXTRA_SAFETY_BONUS: case PERMANENT_EXTRA_SAFETY_BONUS_1: case PERMANENT_EXTRA_SAFETY_BONUS_2: descriptionString = "Adiciona "+effectValue+"% "+lastsString+" ao b\u00f4nus de seguran\u00e7a. Quanto maior o b\u00f4nus, maior ser\u00e1 o fluxo a\u00e9reo e a receita por passageiro."; break;

                case TEMPORARY_FASTER_FIREFIGHTERS: case PERMANENT_FASTER_FIREFIGHTERS: descriptionString = "Faz os bombeiros trabalharem e se moverem "+effectValue+"% mais r\u00e1pido "+lastsString+"."; break;
                case TEMPORARY_FASTER_GROUND_SPEED: case PERMANENT_FASTER_GROUND_SPEED: descriptionString = "Faz os avi\u00f5es e bombeiros se moverem "+effectValue+"% mais r\u00e1pido "+lastsString+"no solo."; break;
                case TEMPORARY_FASTER_MECHANICS: case PERMANENT_FASTER_MECHANICS: descriptionString = "Faz os mec\u00e2nicos se moverem e trabalharem "+effectValue+"% mais r\u00e1pido "+lastsString+"."; break;
                case TEMPORARY_FASTER_EMBARK_DISEMBARK: case PERMANENT_FASTER_EMBARK_DISEMBARK: descriptionString = "Deixa o processo de embarque e desembarque "+effectValue+"% mais r\u00e1pido "+lastsString+"."; break;

                case TEMPORARY_CHEAPER_FUEL: case PERMANENT_CHEAPER_FUEL_1: case PERMANENT_CHEAPER_FUEL_2: descriptionString = "Reduz em "+effectValue+"% "+lastsString+"o pre\u00e7o do combust\u00edvel."; break;

                case PERMANENT_FASTER_RESEARCH: descriptionString = "Faz os engenheiros dos Laborat\u00f3rios trabalharem "+effectValue+"% mais r\u00e1pido."; break;
                case PERMANENT_CHEAPER_RESEARCH_1: case PERMANENT_CHEAPER_RESEARCH_2: descriptionString = "Reduz em "+effectValue+"% o pre\u00e7o de fazer novas pesquisas."; break;

                case PERMANENT_CHEAPER_TERRAIN: descriptionString = "Reduz em "+effectValue+"% o pre\u00e7o do terreno, tanto compra quanto manuten\u00e7\u00e3o."; break;
                case PERMANENT_CHEAPER_BUILDINGS: descriptionString = "Reduz em "+effectValue+"% o pre\u00e7o de constru\u00e7\u00f5es e m\u00f3dulos."; break;

                case TEMPORARY_EXTRA_INCOME_FROM_PASSENGERS: case PERMANENT_EXTRA_INCOME_FROM_PASSENGERS: descriptionString = "Aumenta em "+effectValue+"% "+lastsString+"a receita por passageiro."; break;
                case PERMANENT_EXTRA_INCOME_FROM_VULTURES: descriptionString = "Aumenta em "+effectValue+"% a receita de cada urubu eliminado."; break;

                case TEMPORARY_MORE_BIG_AIRPLANES: case PERMANENT_MORE_BIG_AIRPLANES_1: case PERMANENT_MORE_BIG_AIRPLANES_2: descriptionString = "Aumenta "+lastsString+"o fluxo di\u00e1rio de Avi\u00f5es Grandes em "+effectValue+". S\u00f3 \u00e9 efetivo se voc\u00ea j\u00e1 destravou os Avi\u00f5es Grandes!"; break;
                case TEMPORARY_MORE_SMALL_AIRPLANES: case PERMANENT_MORE_SMALL_AIRPLANES_1: case PERMANENT_MORE_SMALL_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of Small airplanes by "+effectValue+" per day."; break;
                case TEMPORARY_MORE_VIP_AIRPLANES: case PERMANENT_MORE_VIP_AIRPLANES_1: case PERMANENT_MORE_VIP_AIRPLANES_2: descriptionString = "Aumenta "+lastsString+"o fluxo di\u00e1rio de Avi\u00f5es VIP em "+effectValue+". S\u00f3 \u00e9 efetivo se voc\u00ea j\u00e1 destravou os Avi\u00f5es VIPs!"; break;

                case PERMANENT_MAKE_VULTURES_BIGGER: descriptionString = "Faz os urubus ficarem "+effectValue+"% maiores, ficando mais f\u00e1cil de visualiz\u00e1-los."; break;

                // Logs the type and falls back to the enum constant name rather than returning
                // null.
                default: {
                    Gdx.app.log(this.getClass().getName(), "getPostcardDescription: ERROR unreachable code");
                    descriptionString = postcardInfo.postcardType.name();
                    break;
                }
            }

            return descriptionString;
        }
        /**
         * Builds the English description from the postcard's type, effect value and duration.
         */
        private String getPostcardDescription_EN(final AirportPostcardInfo postcardInfo) {
            final int durationSeconds = postcardInfo.effectTemporaryDurationSeconds;
            // The false argument leaves out the "lasts " prefix, because lastsString already
            // supplies its own lead-in words.
            final String durationString = this.getPostcardInfoDuration(durationSeconds, postcardInfo.isBoost(), false);
            // Permanent postcards get an empty string, so no time is mentioned. Timed ones get a
            // phrase that ends in a space, so it can sit directly before the next word of the
            // sentence.
            final String lastsString = postcardInfo.isPermanent() ? "" : "temporarily for "+durationString+" ";

            // For most types this is a percentage. For the MORE_*_AIRPLANES types it is a count of
            // extra airplanes per day.
            final int effectValue = postcardInfo.effectValue;

            String descriptionString = null;
            // Temporary and permanent variants of the same effect share one sentence and differ
            // only through lastsString. The quick types ignore both the duration and effectValue.
            switch (postcardInfo.postcardType) {
                case TEMPORARY_QUICK_REFILL_FUEL: descriptionString = "Instantly fills the tank of all airplanes!"; break;
                case TEMPORARY_QUICK_PUT_OUT_FIRE: descriptionString = "Instantly put out all fires!"; break;
                case TEMPORARY_QUICK_BUY_HARDCORE_LIFE: descriptionString = "Adds one extra life!"; break;
                case TEMPORARY_SLOWER_AIRPLANES: descriptionString = "Makes all the airplanes fly slower and spend less fuel "+lastsString+"to help you regain full control of the air traffic."; break;
                case TEMPORARY_REDUCE_AIRFLOW: descriptionString = "Reduces "+lastsString+"the arrival of all airplanes by "+effectValue+"%. Helps you regain control of the skies."; break;

                case TEMPORARY_EXTRA_SAFETY_BONUS: case PERMANENT_EXTRA_SAFETY_BONUS_1: case PERMANENT_EXTRA_SAFETY_BONUS_2: descriptionString = "Adds "+effectValue+"% "+lastsString+"to the current safety bonus. Higher safety bonus will increase overall airplane flow and income."; break;

                case TEMPORARY_FASTER_FIREFIGHTERS: case PERMANENT_FASTER_FIREFIGHTERS: descriptionString = "Makes the firefighters move and put out fire "+effectValue+"% faster "+lastsString+"."; break;
                case TEMPORARY_FASTER_GROUND_SPEED: case PERMANENT_FASTER_GROUND_SPEED: descriptionString = "Makes the airplanes and firefighters move "+effectValue+"% faster "+lastsString+"on the ground."; break;
                case TEMPORARY_FASTER_MECHANICS: case PERMANENT_FASTER_MECHANICS: descriptionString = "Makes the mechanics move and fix airplanes "+effectValue+"% faster "+lastsString+"."; break;
                case TEMPORARY_FASTER_EMBARK_DISEMBARK: case PERMANENT_FASTER_EMBARK_DISEMBARK: descriptionString = "Makes the embarking and disembarking process "+effectValue+"% faster "+lastsString+"."; break;

                case TEMPORARY_CHEAPER_FUEL: case PERMANENT_CHEAPER_FUEL_1: case PERMANENT_CHEAPER_FUEL_2: descriptionString = "Reduces by "+effectValue+"% "+lastsString+"the price of purchasing fuel for the airplanes."; break;

                case PERMANENT_FASTER_RESEARCH: descriptionString = "Makes the engineers on the research labs work "+effectValue+"% faster."; break;
                case PERMANENT_CHEAPER_RESEARCH_1: case PERMANENT_CHEAPER_RESEARCH_2: descriptionString = "Reduces by "+effectValue+"% the price of starting a new research."; break;

                case PERMANENT_CHEAPER_TERRAIN: descriptionString = "Reduces by "+effectValue+"% the price of land purchase and daily maintenance."; break;
                case PERMANENT_CHEAPER_BUILDINGS: descriptionString = "Reduces by "+effectValue+"% the price of creating and upgrading buildings and modules."; break;

                case TEMPORARY_EXTRA_INCOME_FROM_PASSENGERS: case PERMANENT_EXTRA_INCOME_FROM_PASSENGERS: descriptionString = "Increases by "+effectValue+"% "+lastsString+"the income from embarked passengers."; break;
                case PERMANENT_EXTRA_INCOME_FROM_VULTURES: descriptionString = "Increases by "+effectValue+"% the income from each killed vulture."; break;

                case TEMPORARY_MORE_BIG_AIRPLANES: case PERMANENT_MORE_BIG_AIRPLANES_1: case PERMANENT_MORE_BIG_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of Big airplanes by "+effectValue+" per day. Only effective if you have already unlocked Big airplanes."; break;
                case TEMPORARY_MORE_SMALL_AIRPLANES: case PERMANENT_MORE_SMALL_AIRPLANES_1: case PERMANENT_MORE_SMALL_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of Small airplanes by "+effectValue+" per day."; break;
                case TEMPORARY_MORE_VIP_AIRPLANES: case PERMANENT_MORE_VIP_AIRPLANES_1: case PERMANENT_MORE_VIP_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of VIP airplanes by "+effectValue+" per day. Only effective if you have already unlocked VIP airplanes."; break;

                case PERMANENT_MAKE_VULTURES_BIGGER: descriptionString = "Grows the vultures by "+effectValue+"%, making it easier to spot them."; break;

                // Logs the type and falls back to the enum constant name, so a type with no case
                // here still shows text instead of null.
                default: {
                    Gdx.app.log(this.getClass().getName(), "getPostcardDescription: ERROR unreachable code");
                    descriptionString = postcardInfo.postcardType.name();
                    break;
                }
            }

            return descriptionString;
        }


    /**
     * Like the other single-label getters below, falls back to the English text for any language
     * without its own case.
     */
    public String getResearchLabPanelButtonResearch() {
        String buttonText = null;
        switch (airportGame.langType) {
            case EN: buttonText = "Research"; break;
            case PT: buttonText = "Pesquisar"; break;
            default: buttonText = "Research"; break;
        }
        return buttonText;
    }


    public String getTowerPanelOverallFlowTitle() {
        String titleText = null;
        switch (airportGame.langType) {
            case EN: titleText = "Current Flow:"; break;
            case PT: titleText = "Fluxo Atual:"; break;
            default: titleText = "Current Flow:"; break;
        }
        return titleText;
    }


    public String getTowerPanelAirplaneNameSmall() {
        String planeName = null;
        switch (airportGame.langType) {
            case EN: planeName = "Small"; break;
            case PT: planeName = "Pequeno"; break;
            default: planeName = "Small"; break;
        }
        return planeName;
    }

    public String getTowerPanelAirplaneNameBig() {
        String planeName = null;
        switch (airportGame.langType) {
            case EN: planeName = "Big"; break;
            case PT: planeName = "Grande"; break;
            default: planeName = "Big"; break;
        }
        return planeName;
    }

    public String getTowerPanelAirplaneNameVip() {
        String planeName = null;
        switch (airportGame.langType) {
            case EN: planeName = "VIP"; break;
            // VIP is the same in both languages, but the per-language cases are kept so this
            // getter follows the same pattern as the others.
            case PT: planeName = "VIP"; break;
            default: planeName = "VIP"; break;
        }
        return planeName;
    }


    public String getFuelTankPanelCurrentPriceTitle() {
        String titleText = null;
        switch (airportGame.langType) {
            case EN: titleText = "Current Fuel Price"; break;
            case PT: titleText = "Pre\u00e7o do Combust\u00edvel"; break;
            default: titleText = "Current Fuel Price"; break;
        }
        return titleText;
    }


    /**
     * Label for the button that applies a postcard in the post office panel.
     */
    public String getPostOfficePanelButtonUse() {
        String buttonText = null;
        switch (airportGame.langType) {
            case EN: buttonText = "USE"; break;
            case PT: buttonText = "USAR"; break;
            default: buttonText = "USE"; break;
        }
        return buttonText;
    }


    /**
     * Builds the duration label for a postcard. Duration is checked before isQuickBoost, so any
     * duration of zero or less reads "permanent" even for a quick boost. Only EN and PT produce
     * text; any other language returns null.
     */
    public String getPostcardInfoDuration(final int duration, final boolean isQuickBoost, final boolean showLasts) {
        String outString = null;
        switch (airportGame.langType) {
            case EN: {
                // A duration of zero or less is how this method tells a permanent effect from a
                // timed one.
                if (duration <= 0) outString = "permanent";
                else {
                    if (isQuickBoost) outString = "instantaneous";
                    else {
                        // When showLasts is true, the text becomes "lasts " followed by the
                        // formatted time. When false, only the formatted time is returned, which
                        // is how the description builders call it.
                        outString = showLasts ? "lasts " : "";
                        outString += AirportUtil.formatMinutesSecondsString(duration);
                    }
                }

                break;
            }

            case PT: {
                if (duration <= 0) outString = "permanente";
                else {
                    if (isQuickBoost) outString = "instant\u00e2neo";
                    else {
                        outString = showLasts ? "dura " : "";
                        outString += AirportUtil.formatMinutesSecondsString(duration);
                    }
                }

                break;
            }
        }

        return outString;
    }

    /**
     * Label shown for a postcard whose effect is already running.
     */
    public String getPostcardInfoAlreadyActive() {
        String activeString = null;
        switch (airportGame.langType) {
            case EN: activeString = "Already Active"; break;
            case PT: activeString = "J\u00e1 Ativo"; break;
            default: activeString = "Already Active"; break;
        }
        return activeString;
    }


    public String getPostcardOpenBuyGems() {
        String buttonLabel = null;
        switch (airportGame.langType) {
            case EN: buttonLabel = "Buy Gems"; break;
            case PT: buttonLabel = "Comprar Gemas"; break;
            default: buttonLabel = "Buy Gems"; break;
        }
        return buttonLabel;
    }


    public String getGemsShopPanelTitle() {
        String titleString = null;
        switch (airportGame.langType) {
            case EN: titleString = "Gems Shop"; break;
            case PT: titleString = "Loja de Gemas"; break;
            default: titleString = "Gems Shop"; break;
        }//switch lang
        return titleString;
    }


}
