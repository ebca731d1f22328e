package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportTechnologyInfo;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportTechnologyType;

public class AirportTranslationManager {

    /**
     * langType is read on every call, so a language change applies to the next lookup without
     * rebuilding this manager.
     */
    private final AirportGame airportGame;

    /**
     * Numbered tiers share one name, so the player tells them apart only by the description's
     * bonus value. Unlisted types fall back to the enum constant name, so there is always some
     * non-null text.
     */
    private String getTechnologyName_EN(AirportTechnologyType techType) {
        switch (techType) {
            case CHEAPER_BUILDING_AND_UPGRADE:
                return "Cheaper Building and Modules";
            case CHEAPER_BUILDING_MAINTENANCE:
                return "Cheaper Building Maintenance";
            case CHEAPER_POSTCARD_1:
            case CHEAPER_POSTCARD_2:
                return "Cheaper Postcard";
            case FASTER_EMBARK_DISEMBARK_1:
            case FASTER_EMBARK_DISEMBARK_2:
                return "Faster Embark & Disembark";
            case FASTER_FIREFIGHTERS_1:
            case FASTER_FIREFIGHTERS_2:
                return "Faster Firefighters";
            case FASTER_FUEL_REFILL_1:
            case FASTER_FUEL_REFILL_2:
                return "Faster Refueling";
            case FASTER_GROUND_SPEED_1:
            case FASTER_GROUND_SPEED_2:
                return "Faster Ground Move Speed";
            case FASTER_MECHANICS_1:
            case FASTER_MECHANICS_2:
                return "Faster Mechanics";
            case INCREASE_PASSENGERS_PRICES:
                return "Increase Passengers Price";
            case UNLOCK_AIRSTRIP_BIG:
                return "Unlock Big Airstrip";
            case UNLOCK_FIREDEPT_EXTRA_CAR:
                return "Unlock Extra Fire Engine";
            case UNLOCK_TERMINAL_MODERN:
                return "Unlock Modern Terminal";
            case UNLOCK_TERMINAL_FINGER:
                return "Unlock Jet Bridge on Terminal";
            case UNLOCK_TOWER_ANTENNA:
                return "Unlock Antenna on Tower";
            case UNLOCK_TOWER_SNIPER:
                return "Unlock Sniper on Tower";
            case VIP_AIRFORCE_ONE:
                return "Unlock VIP Air Force One";
            case VIP_MILITARY:
                return "Unlock VIP Military";
            case VIP_POPSTAR:
                return "Unlock VIP Popstar";
            case INCREASE_SAFETY_BONUS_LIMIT:
                return "Increase Safety Bonus Limit";
            case INCREASE_BILLBOARD_REVENUE_1:
            case INCREASE_BILLBOARD_REVENUE_2:
                return "Increase Billboard Revenue";
            case INCREASE_BILLBOARD_REVENUE_TO_GEMS:
                return "Change Billboard Revenue to Gems";
            case CHEAPER_FUEL_1:
            case CHEAPER_FUEL_2:
            case CHEAPER_FUEL_3:
                return "Cheaper Fuel";
            // Keeps new technology types visible, under their raw identifier, until a label is
            // added.
            default:
                return techType.name();
        }
    }

    public String getTechnologyDescription(AirportTechnologyInfo techInfo) {
        String result = null;
        // Only EN and PT have descriptions. Any other language logs a message and returns null, so
        // callers must handle a null description.
        switch (airportGame.langType) {
            case EN:
                result = getTechnologyDescription_EN(techInfo);
                break;
            case PT:
                result = getTechnologyDescription_PT(techInfo);
                break;
            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getTechnologyDescr: unreachable code");
                break;
        }
        return result;
    }

    /**
     * Must cover the same cases as getTechnologyDescription_EN. A type handled in only one of them
     * shows its raw enum name in the other language.
     */
    private String getTechnologyDescription_PT(AirportTechnologyInfo techInfo) {

        // bonusParam1 is shown as a whole percent. For example, 15 gives "Reduz em 15% ...".
        // Tiered types such as _1 and _2 differ only through this value, not through the text.
        int bonusParam1 = techInfo.bonusParam1;
        switch (techInfo.techType) {
            case CHEAPER_BUILDING_AND_UPGRADE:
                return "Reduz em " + bonusParam1 + "% o preço de construções e módulos.";
            case CHEAPER_BUILDING_MAINTENANCE:
                return "Reduz em " + bonusParam1 + "% o custo diário de manutenção de construções.";
            case CHEAPER_POSTCARD_1:
            case CHEAPER_POSTCARD_2:
                return "Reduz em " + bonusParam1 + "% o preço dos Cartões Postais.";
            case FASTER_EMBARK_DISEMBARK_1:
            case FASTER_EMBARK_DISEMBARK_2:
                return "Acelera em " + bonusParam1 + "% o processo de embarcar e desembarcar passageiros.";
            case FASTER_FIREFIGHTERS_1:
            case FASTER_FIREFIGHTERS_2:
                return "Faz os bombeiros trabalharem " + bonusParam1 + "% mais rápido.";
            case FASTER_FUEL_REFILL_1:
            case FASTER_FUEL_REFILL_2:
                return "Faz os aviões serem abastecidos " + bonusParam1 + "% mais rápido.";
            case FASTER_GROUND_SPEED_1:
            case FASTER_GROUND_SPEED_2:
                return "Faz os aviões em solo, bombeiros e mecânicos se moverem " + bonusParam1 + "% mais rápido.";
            case FASTER_MECHANICS_1:
            case FASTER_MECHANICS_2:
                return "Faz os mecânicos trabalharem e se moverem " + bonusParam1 + "% mais rápido.";
            case INCREASE_PASSENGERS_PRICES:
                return "Aumenta o lucro por passageiro em " + bonusParam1 + "%, e ao mesmo tempo reduz o fluxo de Aviões Pequenos pela metade.";
            case UNLOCK_AIRSTRIP_BIG:
                return "Destrava o upgrade para Pista Grande, que permite aviões Grandes e reduz o risco de incêndio na pista.";
            case UNLOCK_FIREDEPT_EXTRA_CAR:
                return "Destrava a construção de um carro extra no Bombeiro";
            case UNLOCK_TERMINAL_MODERN:
                return "Destrava o upgrade para Terminal Moderno no Terminal";
            case UNLOCK_TERMINAL_FINGER:
                return "Destrava a construção de Finger no Terminal, melhorando a eficiência do embarque e desembarque.";
            case UNLOCK_TOWER_ANTENNA:
                return "Destrava a construção de Antena na Torre.";
            case UNLOCK_TOWER_SNIPER:
                return "Destrava a construção de Sniper na Torre.";
            case VIP_AIRFORCE_ONE:
                return "Destrava a vinda de Aviões Presidenciais.";
            case VIP_MILITARY:
                return "Destrava a vinda de Aviões Militares.";
            case VIP_POPSTAR:
                return "Destrava a vinda de Aviões de Popstars.";
            case INCREASE_SAFETY_BONUS_LIMIT:
                return "Aumenta em " + bonusParam1 + "% o limite do bônus de segurança.";
            case INCREASE_BILLBOARD_REVENUE_1:
            case INCREASE_BILLBOARD_REVENUE_2:
                return "Aumenta em " + bonusParam1 + "% a receita da construção Outdoor.";
            case INCREASE_BILLBOARD_REVENUE_TO_GEMS:
                return "Converte a receita do Outdoor em gemas.";
            case CHEAPER_FUEL_1:
            case CHEAPER_FUEL_2:
            case CHEAPER_FUEL_3:
                return "Reduz em " + bonusParam1 + "% o preço de cada litro de combustível.";
            // Unlisted types show their enum constant name instead of failing, so the result for
            // PT is never null.
            default:
                return techInfo.techType.name();
        }
    }

    /**
     * Must cover the same cases as getTechnologyDescription_PT. A type handled in only one of them
     * shows its raw enum name in the other language.
     */
    private String getTechnologyDescription_EN(AirportTechnologyInfo techInfo) {
        // bonusParam1 is shown as a whole percent. For example, 15 gives "... by 15%." Tiered
        // types such as _1 and _2 differ only through this value, not through the text.
        int bonusParam1 = techInfo.bonusParam1;
        switch (techInfo.techType) {
            case CHEAPER_BUILDING_AND_UPGRADE:
                return "Decreases the price of new buildings and module upgrades by " + bonusParam1 + "%.";
            case CHEAPER_BUILDING_MAINTENANCE:
                return "Decreases the daily maintenance cost of buildings by " + bonusParam1 + "%.";
            case CHEAPER_POSTCARD_1:
            case CHEAPER_POSTCARD_2:
                return "Decreases the price of the postcards by " + bonusParam1 + "%.";
            case FASTER_EMBARK_DISEMBARK_1:
            case FASTER_EMBARK_DISEMBARK_2:
                return "Makes the passengers embark and disembark " + bonusParam1 + "% faster.";
            case FASTER_FIREFIGHTERS_1:
            case FASTER_FIREFIGHTERS_2:
                return "Makes the firefighters work and move " + bonusParam1 + "% faster.";
            case FASTER_FUEL_REFILL_1:
            case FASTER_FUEL_REFILL_2:
                return "Makes the fuel refilling process " + bonusParam1 + "% faster.";
            case FASTER_GROUND_SPEED_1:
            case FASTER_GROUND_SPEED_2:
                return "Makes the airplanes, fire engines and mechanics move " + bonusParam1 + "% faster.";
            case FASTER_MECHANICS_1:
            case FASTER_MECHANICS_2:
                return "Makes the mechanics work and move " + bonusParam1 + "% faster.";
            // The halved Small airplane flow is only stated here. This method reads nothing
            // besides bonusParam1, so the text has to be kept in line with wherever that rule is
            // applied.
            case INCREASE_PASSENGERS_PRICES:
                return "Increase the earnings per passenger by " + bonusParam1 + "%, while cutting the flow of Small airplanes by half.";
            // These unlock and VIP entries take no bonus value, so bonusParam1 is ignored for
            // them.
            case UNLOCK_AIRSTRIP_BIG:
                return "Allows upgrading the Small Airstrip into Big Airstrip, which reduces fire risk while landing.";
            case UNLOCK_FIREDEPT_EXTRA_CAR:
                return "Allows building an extra Fire Engine at the Fire Department.";
            case UNLOCK_TERMINAL_MODERN:
                return "Allows upgrading the terminal to a Modern Terminal.";
            case UNLOCK_TERMINAL_FINGER:
                return "Allows building a Jet Bridge on the terminal gates, greatly improving the embark and disembark process.";
            case UNLOCK_TOWER_ANTENNA:
                return "Allows building an antenna on the Tower.";
            case UNLOCK_TOWER_SNIPER:
                return "Allows building a sniper post on the Tower.";
            case VIP_AIRFORCE_ONE:
                return "Unlocks the VIP template for Airforce One.";
            case VIP_MILITARY:
                return "Unlocks the VIP template for Military planes.";
            case VIP_POPSTAR:
                return "Unlocks the VIP template for music stars.";
            case INCREASE_SAFETY_BONUS_LIMIT:
                return "Increases by " + bonusParam1 + "% the maximum Safety Bonus.";
            case INCREASE_BILLBOARD_REVENUE_1:
            case INCREASE_BILLBOARD_REVENUE_2:
                return "Increases by " + bonusParam1 + "% the income from all billboard ads.";
            case INCREASE_BILLBOARD_REVENUE_TO_GEMS:
                return "Converts the revenue of all billboard ads to gems instead of money.";
            case CHEAPER_FUEL_1:
            case CHEAPER_FUEL_2:
            case CHEAPER_FUEL_3:
                return "Decreases the price of each fuel gallon by " + bonusParam1 + "%.";
            // Unlisted types show their enum constant name instead of failing, so the result for
            // EN is never null.
            default:
                return techInfo.techType.name();
        }
    }

    public String getPostcardName(AirportPostcardType postcardType) {
        String result = null;
        // Only EN and PT are handled. Any other language returns null and, unlike the description
        // lookup, logs nothing.
        switch (airportGame.langType) {
            case EN:
                result = getPostcardName_EN(postcardType);
                break;
            case PT:
                result = getPostcardName_PT(postcardType);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The temporary postcard and the first permanent tier share a name. The second permanent tier
     * adds the " - Forte" suffix. Only the PT names are listed here.
     */
    private String getPostcardName_PT(AirportPostcardType postcardType) {
        switch (postcardType) {
            case TEMPORARY_MORE_BIG_AIRPLANES:
            case PERMANENT_MORE_BIG_AIRPLANES_1:
                return "Mais Aviões Grandes";
            case PERMANENT_MORE_BIG_AIRPLANES_2:
                return "Mais Aviões Grandes - Forte";
            case TEMPORARY_MORE_SMALL_AIRPLANES:
            case PERMANENT_MORE_SMALL_AIRPLANES_1:
                return "Mais Aviões Pequenos";
            case PERMANENT_MORE_SMALL_AIRPLANES_2:
                return "Mais Aviões Pequenos - Forte";
            case TEMPORARY_MORE_VIP_AIRPLANES:
            case PERMANENT_MORE_VIP_AIRPLANES_1:
                return "Mais Aviões VIP";
            case PERMANENT_MORE_VIP_AIRPLANES_2:
                return "Mais Aviões VIP - Forte";
            case PERMANENT_FASTER_GROUND_SPEED:
            case TEMPORARY_FASTER_GROUND_SPEED:
                return "Movimentação Rápida";
            case PERMANENT_CHEAPER_BUILDINGS:
                return "Construções Baratas";
            case PERMANENT_CHEAPER_FUEL_1:
            case TEMPORARY_CHEAPER_FUEL:
                return "Combustível Barato";
            case PERMANENT_CHEAPER_FUEL_2:
                return "Combustível Barato - Forte";
            case PERMANENT_CHEAPER_TERRAIN:
                return "Terreno Barato";
            case PERMANENT_FASTER_FIREFIGHTERS:
            case TEMPORARY_FASTER_FIREFIGHTERS:
                return "Bombeiro Rápido";
            case PERMANENT_FASTER_MECHANICS:
            case TEMPORARY_FASTER_MECHANICS:
                return "Mecânicos Rápidos";
            case PERMANENT_FASTER_RESEARCH:
                return "Pesquisa Rápida";
            case PERMANENT_CHEAPER_RESEARCH_1:
                return "Pesquisa Barata";
            case PERMANENT_CHEAPER_RESEARCH_2:
                return "Pesquisa Barata - Forte";
            case PERMANENT_EXTRA_INCOME_FROM_PASSENGERS:
            case TEMPORARY_EXTRA_INCOME_FROM_PASSENGERS:
                return "Maior Lucro de Passageiros";
            case PERMANENT_EXTRA_INCOME_FROM_VULTURES:
                return "Maior Lucro de Urubus";
            case PERMANENT_MAKE_VULTURES_BIGGER:
                return "Urubus Maiores";
            case PERMANENT_EXTRA_SAFETY_BONUS_1:
            case TEMPORARY_EXTRA_SAFETY_BONUS:
                return "Bônus de Segurança";
            case PERMANENT_EXTRA_SAFETY_BONUS_2:
                return "Bônus de Segurança - Forte";
            case PERMANENT_FASTER_EMBARK_DISEMBARK:
            case TEMPORARY_FASTER_EMBARK_DISEMBARK:
                return "Embarque Rápido";
            case TEMPORARY_QUICK_BUY_HARDCORE_LIFE:
                return "Comprar 1 Vida";
            case TEMPORARY_QUICK_REFILL_FUEL:
                return "Reabastecer Todos Aviões";
            case TEMPORARY_QUICK_PUT_OUT_FIRE:
                return "Apagar Todos Incêndios";
            case TEMPORARY_REDUCE_AIRFLOW:
                return "Reduzir Fluxo Aéreo";
            case TEMPORARY_SLOWER_AIRPLANES:
                return "Aviões Lentos";
            // Logs an error for postcard types without a PT name and still returns the enum
            // constant name, so the caller always gets text.
            default:
                Gdx.app.log(getClass().getName(), "getPostcardName: ERROR unreacahable code");
                return postcardType.name();
        }
    }

}
