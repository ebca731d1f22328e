/*
 * Turns game identifiers and numbers into player-facing text, picking Portuguese or English by
 * switching on airportGame.langType at the moment of each call. Most public methods either choose
 * a literal for each language or hand off to a private _EN or _PT helper that switches on the
 * identifier passed in. Language values other than EN and PT reach a per-method fallback: English
 * text in many methods, but null, an empty string or the enum constant name in others, so callers
 * must handle all of these. Several texts are composed from other lookups here, such as building,
 * technology, postcard and module names and the short quest summary. Module names are precomputed
 * into a table once, in the constructor, rather than read per call. The quest help texts also read
 * live match state through airportGame.currentMatch and airportGame.postcardManager, so their
 * wording changes as the player builds, researches or buys.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportDialogMessagesType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.entity.AirportTechnologyInfo;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.util.AirportUtil;
import com.altarex.airport.model.type.AirportMainMenuMode;
import com.altarex.airport.model.type.AirportShopGemsPackType;
import com.altarex.airport.model.entity.AirportHintData;
import com.altarex.airport.model.type.AirportButtonType;
import com.altarex.airport.model.type.AirportHintEventNotificationType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.type.AirportHelpMainButtonsElementType;
import com.altarex.airport.model.type.AirportTipOfTheDayType;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.type.AirportQuestType;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;

/**
 * Supplies the localized display strings for the shop, settings, main menu, day report,
 * match end panel, expand panel and building upgrade texts, selected by the current language.
 */
/**
 * Turns hint, building and button identifiers into display text in the language held by
 * airportGame.langType. Every public method reads that field on each call, so a language change
 * applies from the next call onward.
 */
// Translated text lookups for the tutorial steps, the bottom bar and the day report.
// Returns localized UI texts and tips, chosen by the current game language.
public class AirportTranslationManager {
/**
 * Owning game object. It supplies langType to nearly every method and, for the quest texts,
 * currentMatch and postcardManager. It is held by reference, so a language change made on it is
 * seen by the next call here, except for the module table, which is filled once.
 */
private final AirportGame airportGame;

    /**
     * Lookup table indexed as [building ordinal][module index][level], with the last two
     * dimensions fixed at 3. It is filled by buildModuleNames and read only by getModuleName.
     * Level 0 is never assigned for any building, and slots with no module stay null.
     */
    private final String[][][] moduleNames;
	/**
	 * The field assignment must come before the call to buildModuleNames, because that method
	 * reads airportGame.langType and calls getBuildingName, which reads it again. Swapping the two
	 * lines would dereference a null airportGame. The table reflects the language current at
	 * construction and is not rebuilt when langType changes later.
	 */
	public AirportTranslationManager(final AirportGame airportGame) {
		this.airportGame = airportGame;
		moduleNames = buildModuleNames();
	}

	//SPLASH
	public String getSplashLoadingText() {
		// Fixed English text that does not consult langType at all, so it reads the same in every
		// language.
		return "Loading...";
	}

	/**
	 * Dialog titles are routed to a per-language helper. Any language besides EN and PT shows the
	 * raw enum constant name instead of English text, so an untranslated case stays visible rather
	 * than blank.
	 */
	public String getDialogTitleText(final AirportDialogMessagesType dialogType) {
		String titleTextLocalized;
		// langType is read on every call, so a language switch takes effect on the next lookup
		// without rebuilding anything.
		switch(airportGame.langType) {
			case EN:
				titleTextLocalized = getDialogTitleText_EN(dialogType);
			break;
			case PT:
				titleTextLocalized = getDialogTitleText_PT(dialogType);
			break;
			default:
				titleTextLocalized = dialogType.name();
			break;
		}
		return titleTextLocalized;
	}

	/**
	 * Only RATE_GAME has a written title; every other dialog type returns its constant name
	 * through the default branch. A new dialog type needs a case here and in the Portuguese twin
	 * below to get real text.
	 */
	private String getDialogTitleText_EN(final AirportDialogMessagesType dialogType) {
		String titleText = null;
		switch (dialogType) {
			case RATE_GAME:
				titleText = "Rate the Game?";
			break;
			default:
				titleText = dialogType.name();
		}
		return titleText;
	}

	/**
	 * Portuguese twin of the English title table. Keep both case lists in step so the two
	 * languages cover the same dialog types.
	 */
	private String getDialogTitleText_PT(final AirportDialogMessagesType dialogType) {
		String titleText = null;
		switch (dialogType) {
			case RATE_GAME:
				titleText = "Avaliar o Jogo?";
			break;
			default:
				titleText = dialogType.name();
		}
		return titleText;
	}

	/**
	 * Body text uses the same three-way routing as getDialogTitleText, with the enum constant name
	 * as the fallback for any other language.
	 */
	public String getDialogBodyText(final AirportDialogMessagesType dialogType) {
		String dialogText = null;
		switch (airportGame.langType) {
			case EN:
				dialogText = getDialogBodyText_EN(dialogType);
			break;
			case PT:
				dialogText = getDialogBodyText_PT(dialogType);
			break;
			default:
				dialogText = dialogType.name();
			break;
		}
		return dialogText;
	}

	/**
	 * English body table; dialog types other than RATE_GAME come back as their constant name
	 * through the default branch.
	 */
	private String getDialogBodyText_EN(final AirportDialogMessagesType dialogType) {
		String dialogText;
		switch (dialogType) {
			case RATE_GAME:
				dialogText = "Like Airport Guy? Help us grow by rating the game :)";
			break;
			default:
				dialogText = dialogType.name();
		}
		return dialogText;
	}

	/**
	 * Portuguese body table, mirroring the English one case for case, with the constant name as
	 * fallback.
	 */
	private String getDialogBodyText_PT(final AirportDialogMessagesType dialogType) {
		String dialogText;
		switch (dialogType) {
			case RATE_GAME:
				dialogText = "Gosta do Airport Guy? Nos ajude a crescer avaliando o jogo :)";
			break;
			default:
				dialogText = dialogType.name();
		}
		return dialogText;
	}

	/**
	 * Not localized: the same English prefix is used in every language, followed by the numeric
	 * status code, so a code of 7 reads Google Play Games Login Error 7.
	 */
	public String getGoogleGamesLoginError(final int googleSignInStatusCode) {
		return "Google Play Games Login Error " + googleSignInStatusCode;
	}

	/**
	 * Lowercase buy label for dialogs; any language other than EN and PT falls back to the English
	 * word.
	 */
	public String getDialogButtonTextBuy() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "buy";
			break;
			case PT:
				buttonText = "comprar";
			break;
			default:
				buttonText = "buy";
			break;
		}
		return buttonText;
	}

	/**
	 * Uppercase buy label, kept separate from getDialogButtonTextBuy and
	 * getGemsShopPanelButtonBuy, so editing this one leaves the other two unchanged.
	 */
	public String getPostOfficePanelButtonBuy() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "BUY";
			break;
			case PT:
				buttonText = "COMPRAR";
			break;
			default:
				buttonText = "BUY";
			break;
		}
		return buttonText;
	}

	/**
	 * Returns the same words as getDialogButtonTextBuy, but as its own method, so changing the gem
	 * shop label does not touch the dialog label.
	 */
	public String getGemsShopPanelButtonBuy() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "buy";
			break;
			case PT:
				buttonText = "comprar";
			break;
			default:
				buttonText = "buy";
			break;
		}
		return buttonText;
	}

	/**
	 * Restore label; resgatar in Portuguese, English for any other language.
	 */
	public String getDialogButtonTextRestore() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "restore";
			break;
			case PT:
				buttonText = "resgatar";
			break;
			default:
				buttonText = "restore";
			break;
		}
		return buttonText;
	}

	/**
	 * Yes label; the default branch repeats the English word.
	 */
	public String getDialogButtonTextYes() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "yes";
			break;
			case PT:
				buttonText = "sim";
			break;
			default:
				buttonText = "yes";
			break;
		}
		return buttonText;
	}

	/**
	 * Cancel label; the default branch repeats the English word.
	 */
	public String getDialogButtonTextCancel() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "cancel";
			break;
			case PT:
				buttonText = "cancelar";
			break;
			default:
				buttonText = "cancel";
			break;
		}
		return buttonText;
	}

	/**
	 * The Portuguese literal here is written with a non-ASCII character directly in the source, so
	 * the file must be compiled with the matching source encoding; many other methods write such
	 * characters as Unicode escapes instead.
	 */
	public String getDialogButtonTextNo() {
		String buttonText;
		switch (airportGame.langType) {
			case EN:
				buttonText = "no";
			break;
			case PT:
				buttonText = "não";
			break;
			default:
				buttonText = "no";
			break;
		}
		return buttonText;
	}

	/**
	 * The same lowercase ok in every language, without reading langType.
	 */
	public String getDialogButtonTextOk() {
		return "ok";
	}

	/**
	 * Panel titles are just the building name, so they inherit getBuildingName's null results.
	 */
	public String getBuildingPanelTitle(final AirportBuildingType buildingType) {
		return getBuildingName(buildingType);
	}

	/**
	 * There is no default branch, so for any language other than EN and PT the result stays null.
	 * Callers such as getBottomBarSelectedBuilding, getBottomBarMaximumBuildingsOfType,
	 * buildModuleNames and the quest texts embed that value as returned.
	 */
	public String getBuildingName(final AirportBuildingType buildingType) {
		String buildingName = null;
		switch (airportGame.langType) {
			case EN:
				buildingName = getBuildingName_EN(buildingType);
			break;
			case PT:
				buildingName = getBuildingName_PT(buildingType);
			break;
		}
		return buildingName;
	}

	/**
	 * English name for each building type; a type without a case leaves the result null.
	 * buildModuleNames copies these names into level 1 of each building's module 0.
	 */
	private String getBuildingName_EN(final AirportBuildingType buildingType) {
		String buildingName = null;
		switch (buildingType) {
			case AIRSTRIP:
				buildingName = "Airstrip";
			break;
			case TERMINAL:
				buildingName = "Terminal";
			break;
			case RESEARCHLAB:
				buildingName = "Research Lab";
			break;
			case POSTOFFICE:
				buildingName = "Post Office";
			break;
			case TOWER:
				buildingName = "Tower";
			break;
			case FIREDEPARTMENT:
				buildingName = "Fire Department";
			break;
			case FUELTANK:
				buildingName = "Fuel Tank";
			break;
			case BILLBOARD:
				buildingName = "Billboard";
			break;
		}
		return buildingName;
	}

	/**
	 * Portuguese names for each building type. These same words appear in the module table, the
	 * quest texts and the bottom-bar messages, since all of those call getBuildingName.
	 */
	private String getBuildingName_PT(final AirportBuildingType buildingType) {
		String buildingName = null;
		switch (buildingType) {
			case AIRSTRIP:
				buildingName = "Pista";
			break;
			case TERMINAL:
				buildingName = "Terminal";
			break;
			case RESEARCHLAB:
				buildingName = "Laboratório";
			break;
			case POSTOFFICE:
				buildingName = "Correio";
			break;
			case TOWER:
				buildingName = "Torre";
			break;
			case FIREDEPARTMENT:
				buildingName = "Bombeiro";
			break;
			case FUELTANK:
				buildingName = "Tanque";
			break;
			case BILLBOARD:
				buildingName = "Outdoor";
			break;
		}
		return buildingName;
	}

	/**
	 * Long help text for each building. Other languages log a message through Gdx.app.log and
	 * return null.
	 */
	public String getBuildingHelpDescription(final AirportBuildingType buildingType) {
		String helpDesc = null;
		switch (airportGame.langType) {
			case EN:
				helpDesc = getBuildingHelpDescription_EN(buildingType);
			break;
			case PT:
				helpDesc = getBuildingHelpDescription_PT(buildingType);
			break;
			default:
				Gdx.app.log(AirportTranslationManager.class.getName(), "getBuildingHelpDescription: unreachable code");
			break;
		}
		return helpDesc;
	}

	/**
	 * Multi-paragraph English descriptions, with two newline characters marking a blank line
	 * between paragraphs. Building types without a case log a message and return null.
	 */
	private String getBuildingHelpDescription_EN(final AirportBuildingType buildingType) {
		String helpDesc = null;
		switch (buildingType) {
			case AIRSTRIP:
				helpDesc = "The Airstrip is used for Landing and Takeoff. To takeoff, simply drag the airplanes to the building and it will go to the nearest queue, and takeoff when the airway is clear.\n\n" +
						"When building a second Airstrip you can cross it with an existing one to save precious airport space, but watch out for collisions in the middle.\n\n" +
						"You can upgrade the Airstrip to a Big Airstrip to allow Big Airplanes to land on it, and also to reduce the risk of a fire on landing.";
			break;
			case TERMINAL:
				helpDesc = "The Terminal is where the airplanes go after landing to drop its passengers, load new passengers, get fixed by the mechanic and to get refueled. Refueling has a cost, so the faster you land the airplanes the more profit you will make.\n\n" +
						"On the Terminal you can build a second gate to serve 2 airplanes at the same time, and also you can upgrade the gates, adding a Jet Bridge to speed up the unloading and loading of passengers.";
			break;
			case RESEARCHLAB:
				helpDesc = "The Research Lab allows you to research technologies to improve the efficiency of your airport. " +
						"Adding multiple Research Labs will make the research time drop for the techs, but remember that each building has a daily cost.";
			break;
			case POSTOFFICE:
				helpDesc = "The Post Office allows you to buy Postcards. Postcards are boosts that help you on the game, similarly to a research, but its effect is immediate right after you use the Postcard.\n\n" +
						"There are 3 types of Postcards: permanent, temporary and boost. Permanent Postcards will last until the game finishes. Temporary postcards will last for the duration mentioned on the Postcard, usually around a couple minutes. And Boosts are one-time immediate effects, such as instantly refueling all flying airplanes.";
			break;
			case TOWER:
				helpDesc = "Towers main effect is to allow the air traffic to increase. The air traffic is measured by day, and each Tower will increase the flow by a couple airplanes per day when first built, but they may increase by up to around 10 airplanes per day when fully upgraded.\n\n" +
						"Also they can be used to detect and kill vultures automatically, so you reduce the chance of them hitting airplanes.";
			break;
			case FIREDEPARTMENT:
				helpDesc = "Fire Departments adds extra Fire Engines to fight the fires that might occur during landing. If you don't have any Fire Departments, you have to call the Fire Engines from the nearest city, which costs you each time you do this. " +
						"When you have your own Fire Department, it doesn't cost you to call them when needed, but you have a daily cost for the upkeep of the building - as any other building.";
			break;
			case FUELTANK:
				helpDesc = "Each Fuel Tank will decrease the price of the fuel gallon when refueling airplanes on the Terminal. Upgrading the Fuel Tank will further decrease the price of the fuel gallon.";
			break;
			case BILLBOARD:
				helpDesc = "The Billboard will allow you to profit from the shown ads, providing an extra income. Banners will give you a daily income flow, while fullscreen ads and videos will give you a per-exhibition reward.\n\n" +
						"The building also gives you the option to disable the banner ads for a daily cost.";
			break;
			default:
				Gdx.app.log(AirportTranslationManager.class.getName(), "getBuildingHelpDescription: unreachable code");
			break;
		}
		return helpDesc;
	}

	/**
	 * Portuguese descriptions with the same paragraph breaks; building types without a case log a
	 * message and return null.
	 */
	private String getBuildingHelpDescription_PT(final AirportBuildingType buildingType) {
		String helpDesc = null;
		switch (buildingType) {
			case AIRSTRIP:
				helpDesc = "A Pista é utilizada para pousos e decolagens. Para decolar, basta arrastar o avião até a construção e ele irá para a fila de decolagem, e decolará quando a Pista estiver livre.\n\n" +
						"Ao construir uma segunda pista você pode cruzá-la com alguma existente para economizar espaço, mas cuidado para não colidir aviões no centro.\n\n" +
						"Você pode fazer upgrade na Pista e transformá-la numa Pista Grande para permitir que aviões grandes pousem, e reduzir o risco de incêndio no pouso.";
			break;
			case TERMINAL:
				helpDesc = "O Terminal é onde os aviões vão após pousar para desembarcar os passageiros, embarcar novos passageiros, fazer manutenção e abastecer o combustível. Abastecer tem um custo, então quanto mais rápido você pousar os aviões maior será seu lucro.\n\n" +
						"No Terminal você pode construir um Portão extra para servir 2 aviões ao mesmo tempo, e você pode depois fazer upgrade no Portão para transformá-lo em Finger, agilizando o embarque e desembarque de passageiros";
			break;
			case RESEARCHLAB:
				helpDesc = "O Laboratório permite que você pesquise tecnologias que irão melhorar a eficiência do seu aeroporto. " +
						"Você pode construir vários Laboratórios se quiser que suas pesquisas terminem mais rápido, porém lembre-se que as construções têm um custo diário de manutenção.";
			break;
			case POSTOFFICE:
				helpDesc = "O Correio permite que você compre Cartões Postais. Esses Cartões são bônus que te ajudam na partida. São similares aos bônus das pesquisas, porém os Cartões têm efeito imediato.\n\n" +
						"Existem 3 tipos de Cartões: permanentes, temporários e relâmpago. Permanentes duram a partida inteira. Temporários duram alguns minutos. " +
						"E os Relâmpagos são instantâneos, dando o bônus imediatamente ao usar, como por exemplo reabastecer imediatamente todos os aviões, ou apagar todos os incêndios.";
			break;
			case TOWER:
				helpDesc = "Torres permitem que o tráfego aéreo do seu aeroporto aumente. O tráfego aéreo é medido por dia, e cada Torre irá aumentar esse fluxo um pouco inicialmente. " +
						"Ao fazer upgrades na Torre esse aumento pode chegar a 10 aviões por dia por Torre.\n\n" +
						"As Torres quando com upgrade podem detectar e matar os Urubus automaticamente.";
			break;
			case FIREDEPARTMENT:
				helpDesc = "Bombeiros contém Carros de Bombeiro que irão apagar os incêndios que podem ocorrer durante o pouso. Se você não tiver nenhum Bombeiro você terá que chamar um Carro de Bombeiro da cidade mais próxima, que irá custar um pouco de você. " +
						"Quando você tem um Bombeiro você poderá apagar incêndios sem custo, porém há um custo de manutenção pelo Bombeiro, como há com qualquer construção.";
			break;
			case FUELTANK:
				helpDesc = "Cada Tanque de Combustível irá reduzir o preço do galão de combustível ao reabastecer aviões no Terminal. Ao fazer upgrades no Tanque o preço será reduzido ainda mais.";
			break;
			case BILLBOARD:
				helpDesc = "O Outdoor permite que você ganhe dinheiro com propagandas, sendo uma fonte valiosa de dinheiro. " +
						"Banners irão dar um fluxo diário de dinheiro, enquanto que propagandas de Tela Cheia ou Vídeos irão te pagar por exibição.\n\n" +
						"A construção também te dá a opção de desativar os banners por um custo diário.";
			break;
			default:
				Gdx.app.log(AirportTranslationManager.class.getName(), "getBuildingHelpDescription: unreachable code");
			break;
		}
		return helpDesc;
	}

	/**
	 * Technology names are routed by language. Other languages log a message and return null, and
	 * that null then reaches the texts built by getBuildingPanelMissingTech,
	 * getResearchLabMissingPreReq and the quest texts.
	 */
	public String getTechnologyName(final AirportTechnologyType techType) {
		String techName = null;
		switch (airportGame.langType) {
			case EN:
				techName = getTechnologyName_EN(techType);
			break;
			case PT:
				techName = getTechnologyName_PT(techType);
			break;
			default:
				Gdx.app.log(AirportTranslationManager.class.getName(), "getTechnologyName: unreachable code");
			break;
		}
		return techName;
	}

	/**
	 * Tiered technologies share one name across their levels; for example CHEAPER_FUEL_1,
	 * CHEAPER_FUEL_2 and CHEAPER_FUEL_3 all map to Combustível Barato, so the tier has to be shown
	 * by other text. Types without a case return their constant name.
	 */
	private String getTechnologyName_PT(final AirportTechnologyType techType) {
		String techName;
		switch (techType) {
			case CHEAPER_BUILDING_AND_UPGRADE:
				techName = "Construções Baratas";
			break;
			case CHEAPER_BUILDING_MAINTENANCE:
				techName = "Manutenção Barata";
			break;
			case CHEAPER_FUEL_1:
			case CHEAPER_FUEL_2:
			case CHEAPER_FUEL_3:
				techName = "Combustível Barato";
			break;
			case CHEAPER_POSTCARD_1:
			case CHEAPER_POSTCARD_2:
				techName = "Cartão Postal Barato";
			break;
			case FASTER_EMBARK_DISEMBARK_1:
			case FASTER_EMBARK_DISEMBARK_2:
				techName = "Embarque e Desembarque Rápido";
			break;
			case FASTER_FIREFIGHTERS_1:
			case FASTER_FIREFIGHTERS_2:
				techName = "Bombeiro Rápido";
			break;
			case FASTER_FUEL_REFILL_1:
			case FASTER_FUEL_REFILL_2:
				techName = "Abastecimento Rápido";
			break;
			case FASTER_GROUND_SPEED_1:
			case FASTER_GROUND_SPEED_2:
				techName = "Movimentação em Terra Rápida";
			break;
			case FASTER_MECHANICS_1:
			case FASTER_MECHANICS_2:
				techName = "Mecânicos Rápidos";
			break;
			case INCREASE_PASSENGERS_PRICES:
				techName = "Maior Preço Passagem";
			break;
			case UNLOCK_AIRSTRIP_BIG:
				techName = "Destravar Pista Grande";
			break;
			case UNLOCK_FIREDEPT_EXTRA_CAR:
				techName = "Destravar Carro Bombeiro Extra";
			break;
			case UNLOCK_TERMINAL_MODERN:
				techName = "Destravar Terminal Moderno";
			break;
			case UNLOCK_TERMINAL_FINGER:
				techName = "Destravar Finger no Terminal";
			break;
			case UNLOCK_TOWER_ANTENNA:
				techName = "Destravar Antena na Torre";
			break;
			case UNLOCK_TOWER_SNIPER:
				techName = "Destravar Sniper na Tower";
			break;
			case VIP_AIRFORCE_ONE:
				techName = "Destravar VIP Avião Presidencial";
			break;
			case VIP_MILITARY:
				techName = "Destravar VIP Avião Militar";
			break;
			case VIP_POPSTAR:
				techName = "Destravar VIP Avião de Banda";
			break;
			case INCREASE_SAFETY_BONUS_LIMIT:
				techName = "Aumentar Bônus de Segurança";
			break;
			case INCREASE_BILLBOARD_REVENUE_1:
			case INCREASE_BILLBOARD_REVENUE_2:
				techName = "Aumentar Receita do Outdoor";
			break;
			case INCREASE_BILLBOARD_REVENUE_TO_GEMS:
				techName = "Outdoor Pagar em Gemas";
			break;
			// Technology types without a case show their enum constant name rather than null.
			default:
				techName = techType.name();
			break;
		}
		return techName;
	}

    /**
     * English counterpart of the Portuguese table, written with direct returns instead of an
     * assigned variable. The case order differs, but tiers are grouped the same way and types
     * without a case again return the constant name.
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
            default:
                return techType.name();
        }
    }

    /**
     * Descriptions take the whole AirportTechnologyInfo rather than just the type, because many
     * texts embed its bonusParam1 value. Other languages log a message and return null.
     */
    public String getTechnologyDescription(AirportTechnologyInfo techInfo) {
        String result = null;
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
     * bonusParam1 is read once and inserted as a whole-number percentage. For example,
     * CHEAPER_FUEL_2 with a bonusParam1 of 10 gives Reduz em 10% o preço de cada litro de
     * combustível. The unlock and VIP types ignore the value, and types without a case return the
     * constant name.
     */
    private String getTechnologyDescription_PT(AirportTechnologyInfo techInfo) {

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
            default:
                return techInfo.techType.name();
        }
    }

    /**
     * English descriptions built the same way. FASTER_MECHANICS_1 with a bonusParam1 of 25 gives
     * Makes the mechanics work and move 25% faster. Fuel texts say gallon here and litro in
     * Portuguese, matching getFuelGallonName.
     */
    private String getTechnologyDescription_EN(AirportTechnologyInfo techInfo) {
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
            case INCREASE_PASSENGERS_PRICES:
                return "Increase the earnings per passenger by " + bonusParam1 + "%, while cutting the flow of Small airplanes by half.";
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
            default:
                return techInfo.techType.name();
        }
    }

    /**
     * Other languages break out of the switch without logging and return null, which then flows
     * into any text that embeds this name, such as the quest texts.
     */
    public String getPostcardName(AirportPostcardType postcardType) {
        String result = null;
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
     * Temporary cards and level-1 permanent cards share one name, and level-2 permanent cards add
     * a Forte suffix. Types without a case are logged and fall back to their constant name.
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
            default:
                Gdx.app.log(getClass().getName(), "getPostcardName: ERROR unreacahable code");
                return postcardType.name();
        }
    }

        /**
         * English names, one case group per line. As in Portuguese, temporary and level-1
         * permanent cards share a name and level-2 cards get a Strong prefix.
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

            // Postcard types without a case are logged and shown as their constant name rather
            // than null.
            default: {
                Gdx.app.log(this.getClass().getName(), "getPostcardName: ERROR unreacahable code");
                postcardName = postcardType.name();
                break;
            }
        }

        return postcardName;
    }


    /**
     * There is no default branch, so for languages other than EN and PT the description stays
     * null.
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
         * The duration text is built first so it can be spliced into the sentence.
         * getPostcardInfoDuration is called with showLasts false, so it adds no dura prefix. The
         * duration is computed even for permanent cards, although their lastsString ignores it.
         */
        private String getPostcardDescription_PT(final AirportPostcardInfo postcardInfo) {
            final int durationSeconds = postcardInfo.effectTemporaryDurationSeconds;
            final String durationString = this.getPostcardInfoDuration(durationSeconds, postcardInfo.isBoost(), false);
            // Permanent cards get an empty lastsString; all others get temporariamente por, the
            // formatted duration and a trailing space, so the phrase can sit directly before the
            // next word.
            final String lastsString = postcardInfo.isPermanent() ? "" : "temporariamente por "+durationString+" ";

            // effectValue is a percentage in most sentences, but a count of airplanes per day in
            // the MORE_*_AIRPLANES sentences.
            final int effectValue = postcardInfo.effectValue;

            String descriptionString = null;
            switch (postcardInfo.postcardType) {
                // The three quick boosts use fixed sentences with neither the effect value nor the
                // duration.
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

                // Here effectValue is a daily airplane count rather than a percentage. A temporary
                // card with effectValue 3 reads Aumenta temporariamente por, then the duration,
                // then o fluxo diário de Aviões Grandes em 3.
                case TEMPORARY_MORE_BIG_AIRPLANES: case PERMANENT_MORE_BIG_AIRPLANES_1: case PERMANENT_MORE_BIG_AIRPLANES_2: descriptionString = "Aumenta "+lastsString+"o fluxo di\u00e1rio de Avi\u00f5es Grandes em "+effectValue+". S\u00f3 \u00e9 efetivo se voc\u00ea j\u00e1 destravou os Avi\u00f5es Grandes!"; break;
                case TEMPORARY_MORE_SMALL_AIRPLANES: case PERMANENT_MORE_SMALL_AIRPLANES_1: case PERMANENT_MORE_SMALL_AIRPLANES_2: descriptionString = "Aumenta "+lastsString+"o fluxo di\u00e1rio de Avi\u00f5es Pequenos em "+effectValue+"."; break;
                case TEMPORARY_MORE_VIP_AIRPLANES: case PERMANENT_MORE_VIP_AIRPLANES_1: case PERMANENT_MORE_VIP_AIRPLANES_2: descriptionString = "Aumenta "+lastsString+"o fluxo di\u00e1rio de Avi\u00f5es VIP em "+effectValue+". S\u00f3 \u00e9 efetivo se voc\u00ea j\u00e1 destravou os Avi\u00f5es VIPs!"; break;

                case PERMANENT_MAKE_VULTURES_BIGGER: descriptionString = "Faz os urubus ficarem "+effectValue+"% maiores, ficando mais f\u00e1cil de visualiz\u00e1-los."; break;

                // Card types without a case are logged and shown as their constant name.
                default: {
                    Gdx.app.log(this.getClass().getName(), "getPostcardDescription: ERROR unreachable code");
                    descriptionString = postcardInfo.postcardType.name();
                    break;
                }
            }

            return descriptionString;
        }
        /**
         * English twin of the Portuguese builder, using the same lastsString rule. A
         * TEMPORARY_CHEAPER_FUEL card with effectValue 20 yields Reduces by 20% temporarily for,
         * then the duration, then the price of purchasing fuel for the airplanes.
         */
        private String getPostcardDescription_EN(final AirportPostcardInfo postcardInfo) {
            final int durationSeconds = postcardInfo.effectTemporaryDurationSeconds;
            final String durationString = this.getPostcardInfoDuration(durationSeconds, postcardInfo.isBoost(), false);
            final String lastsString = postcardInfo.isPermanent() ? "" : "temporarily for "+durationString+" ";

            final int effectValue = postcardInfo.effectValue;

            String descriptionString = null;
            switch (postcardInfo.postcardType) {
                // Quick boosts take no effect value or duration, so their sentences are fixed.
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

                // Count-based texts. PERMANENT_MORE_BIG_AIRPLANES_1 with effectValue 2 gives
                // Increases the flow of Big airplanes by 2 per day, because lastsString is empty
                // for permanent cards and drops out of the sentence entirely.
                case TEMPORARY_MORE_BIG_AIRPLANES: case PERMANENT_MORE_BIG_AIRPLANES_1: case PERMANENT_MORE_BIG_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of Big airplanes by "+effectValue+" per day. Only effective if you have already unlocked Big airplanes."; break;
                case TEMPORARY_MORE_SMALL_AIRPLANES: case PERMANENT_MORE_SMALL_AIRPLANES_1: case PERMANENT_MORE_SMALL_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of Small airplanes by "+effectValue+" per day."; break;
                case TEMPORARY_MORE_VIP_AIRPLANES: case PERMANENT_MORE_VIP_AIRPLANES_1: case PERMANENT_MORE_VIP_AIRPLANES_2: descriptionString = "Increases "+lastsString+"the flow of VIP airplanes by "+effectValue+" per day. Only effective if you have already unlocked VIP airplanes."; break;

                case PERMANENT_MAKE_VULTURES_BIGGER: descriptionString = "Grows the vultures by "+effectValue+"%, making it easier to spot them."; break;

                default: {
                    Gdx.app.log(this.getClass().getName(), "getPostcardDescription: ERROR unreachable code");
                    descriptionString = postcardInfo.postcardType.name();
                    break;
                }
            }

            return descriptionString;
        }


    /**
     * Research button label; any language other than EN and PT uses English.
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


    /**
     * Tower panel heading; the default repeats English.
     */
    public String getTowerPanelOverallFlowTitle() {
        String titleText = null;
        switch (airportGame.langType) {
            case EN: titleText = "Current Flow:"; break;
            case PT: titleText = "Fluxo Atual:"; break;
            default: titleText = "Current Flow:"; break;
        }
        return titleText;
    }


    /**
     * Airplane size labels for the tower panel; unmatched languages use English.
     */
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

    /**
     * VIP reads the same in every branch.
     */
    public String getTowerPanelAirplaneNameVip() {
        String planeName = null;
        switch (airportGame.langType) {
            case EN: planeName = "VIP"; break;
            case PT: planeName = "VIP"; break;
            default: planeName = "VIP"; break;
        }
        return planeName;
    }


    /**
     * Fuel tank panel heading, written with Unicode escapes in the Portuguese branch.
     */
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
     * Uppercase use label for the post office panel.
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
     * Chooses among three forms. A duration of zero or less reads permanent; otherwise a quick
     * boost reads instantaneous; otherwise the seconds are formatted by
     * AirportUtil.formatMinutesSecondsString. The duration test comes first, so a boost with a
     * duration of zero still reads permanent. Languages other than EN and PT return null.
     */
    public String getPostcardInfoDuration(final int duration, final boolean isQuickBoost, final boolean showLasts) {
        String outString = null;
        switch (airportGame.langType) {
            case EN: {
                if (duration <= 0) outString = "permanent";
                else {
                    if (isQuickBoost) outString = "instantaneous";
                    else {
                        // Starts from the optional prefix and appends the formatted time, so
                        // showLasts true with 90 seconds gives lasts followed by whatever the
                        // formatter returns for 90; with showLasts false only the formatted time
                        // remains.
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
                        // Portuguese uses dura as the prefix in the same position.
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
     * Label for a card already in effect; unmatched languages use English.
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


    /**
     * Button label that sends the player to buy gems.
     */
    public String getPostcardOpenBuyGems() {
        String buttonLabel = null;
        switch (airportGame.langType) {
            case EN: buttonLabel = "Buy Gems"; break;
            case PT: buttonLabel = "Comprar Gemas"; break;
            default: buttonLabel = "Buy Gems"; break;
        }
        return buttonLabel;
    }


    /**
     * Gem shop title; the default repeats English.
     */
    public String getGemsShopPanelTitle() {
        String titleString = null;
        switch (airportGame.langType) {
            case EN: titleString = "Gems Shop"; break;
            case PT: titleString = "Loja de Gemas"; break;
            default: titleString = "Gems Shop"; break;
        }//switch lang
        return titleString;
    }


	/**
	 * Combines the localized pack name with the pack's numGems field. A medium pack holding 500
	 * gems reads Medium Pack: 500 gems in English and Pacote Médio: 500 gemas in Portuguese.
	 */
	public String getGemsShopPanelPackSize(AirportShopGemsPackType packType) {
		String packName = getGemPackName(packType);

		switch (airportGame.langType) {
			case EN:
				return packName + ": " + packType.numGems  + " gems";
			case PT:
				return packName + ": " + packType.numGems  + " gemas";
			default:
				return packName + ": " + packType.numGems  + " gems";
		}
	}

	/**
	 * Each language block returns on every path, including its inner default, so EN never falls
	 * into PT. Any other language skips both blocks and reaches the log and null at the end.
	 */
	private String getGemPackName(AirportShopGemsPackType packType) {
		switch (airportGame.langType) {
			case EN:
				switch (packType) {
					case GEMS_PACK_SMALL: return "Small Pack";
					case GEMS_PACK_MED: return "Medium Pack";
					case GEMS_PACK_BIG: return "Large Pack";
					// Pack types other than the three listed log a message and return null.
					default: Gdx.app.log(AirportTranslationManager.class.getName(), "getGemPackName: unimplemented pack type");
						return null;
				}
			case PT:
				switch (packType) {
					case GEMS_PACK_SMALL: return "Pacote Pequeno";
					case GEMS_PACK_MED: return "Pacote Médio";
					case GEMS_PACK_BIG: return "Pacote Grande";
					default: Gdx.app.log(AirportTranslationManager.class.getName(), "getGemPackName: unimplemented pack type");
						return null;
				}
		}

		// Reached only when langType is neither EN nor PT.
		Gdx.app.log(AirportTranslationManager.class.getName(), "getGemPackName: unimplemented pack type");
		return null;
	}

	/**
	 * The price string arrives already formatted and is only given a prefix, so any currency
	 * symbol comes from the caller.
	 */
	public String getGemsShopPanelPackPrice(String priceValueString) {
		switch (airportGame.langType) {
			case EN:
				return "Price: " + priceValueString;
			case PT:
				return "Preço: " + priceValueString;
			default:
				return "Price: " + priceValueString;
		}
	}

	/**
	 * Heading of the bottom-bar help panel; the two languages use different wording for the same
	 * heading.
	 */
	public String getPanelBottomBarHelpTitle() {
		switch (airportGame.langType) {
			case EN:
				return "Buttons Info";
			case PT:
				return "Botões Principais";
			default:
				return "Buttons Info";
		}
	}

	/**
	 * The count is inserted as given and the plural word is always used, so 3 reads Team: 3
	 * engineers and 1 reads Team: 1 engineers.
	 */
	public String getResearchLabTeamSize(int numEngineers) {
		switch (airportGame.langType) {
			case EN:
				return "Team: " + numEngineers + " engineers";
			case PT:
				return "Equipe: " + numEngineers + " engenheiros";
			default:
				return "Team: " + numEngineers + " engineers";
		}
	}

	/**
	 * With 4 researched out of 22, the English text is Researched: 4 of 22 techs.
	 */
	public String getResearchLabResearchedAndTotalTechs(int researchedTechs, int numTechsTotal) {
		switch (airportGame.langType) {
			case EN:
				return "Researched: " + researchedTechs  + " of " + numTechsTotal + " techs";
			case PT:
				return "Pesquisado: " + researchedTechs  + " de " + numTechsTotal + " tecnologias";
			default:
				return "Researched: " + researchedTechs  + " of " + numTechsTotal + " techs";
		}
	}

	/**
	 * Message shown when no fire engine is free.
	 */
	public String getMissingFreeFireEngine() {
		switch (airportGame.langType) {
			case EN:
				return "No available fire engine! Wait or build more.";
			case PT:
				return "Sem carros disponíveis! Aguarde ou construa mais.";
			default:
				return "No available fire engine! Wait or build more.";
		}
	}

	/**
	 * Settings labels below each fall back to English for unmatched languages.
	 */
	public String getSettingsPanelTitle() {
		switch (airportGame.langType) {
			case EN:
				return "Settings";
			case PT:
				return "Configurações";
			default:
				return "Settings";
		}
	}

	public String getSettingsPanelToggleSound() {
		switch (airportGame.langType) {
			case EN:
				return "Sound";
			case PT:
				return "Som";
			default:
				return "Sound";
		}
	}

	public String getSettingsPanelToggleMusic() {
		switch (airportGame.langType) {
			case EN:
				return "Music";
			case PT:
				return "Música";
			default:
				return "Music";
		}
	}

	/**
	 * Label for the automatic takeoff toggle.
	 */
	public String getSettingsPanelToggleAutoTakeoff() {
		switch (airportGame.langType) {
			case EN:
				return "Auto-Send to Takeoff";
			case PT:
				return "Decolar Automaticamente";
			default:
				return "Auto-Send to Takeoff";
		}
	}

	/**
	 * In the EN and PT branches, isVisiting selects the Visit wording over the Match wording.
	 */
	public String getSettingsPanelExitMatch(boolean isVisiting) {
		switch (airportGame.langType) {
			case EN:
				return isVisiting ? "Exit Visit" : "Exit Match";
			case PT:
				return isVisiting ? "Sair da Visita" : "Sair da Partida";
			default:
				return "Exit Match";
		}
	}



	/**
	 * Main menu button labels; each falls back to English for any other language.
	 */
	public String getMainMenuStartButton() {
		switch (airportGame.langType) {
			case EN:
				return "Start";
			case PT:
				return "Iniciar";
			default:
				return "Start";
		}
	}

	public String getMainMenuVisitButton() {
		switch (airportGame.langType) {
			case EN:
				return "Visit";
			case PT:
				return "Visitar";
			default:
				return "Visit";
		}
	}

	public String getMainMenuContinueButton() {
		switch (airportGame.langType) {
			case EN:
				return "Continue";
			case PT:
				return "Continuar";
			default:
				return "Continue";
		}
	}

	public String getMainMenuShowTutorial() {
		switch (airportGame.langType) {
			case EN:
				return "Show Tutorial";
			case PT:
				return "Ativar Tutorial";
			default:
				return "Show Tutorial";
		}
	}

	/**
	 * Expand panel title; Portuguese uses the single word Terreno.
	 */
	public String getExpandPanelTitle() {
		switch (airportGame.langType) {
			case EN:
				return "Terrain Info";
			case PT:
				return "Terreno";
			default:
				return "Terrain Info";
		}
	}

	/**
	 * Acres is spelled the same in both languages, so only the leading label changes; 40 reads
	 * Current size: 40 acres.
	 */
	public String getExpandPanelCurrentSizeAcres(int sizeAcres) {
		switch (airportGame.langType) {
			case EN:
				return "Current size: " + sizeAcres + " acres";
			case PT:
				return "Tamanho atual: " + sizeAcres + " acres";
			default:
				return "Current size: " + sizeAcres + " acres";
		}
	}

	/**
	 * Two spaces sit on each side of the dash in both languages, and the dollar sign is
	 * hard-coded. For 10 acres at 200 per acre it reads next upgrade: 10 acres  -  $200 per acre.
	 */
	public String getExpandPanelNextUpgradeLine(int numAcresToBuy, int pricePerAcre) {
		switch (airportGame.langType) {
			case EN:
				return "next upgrade: " + numAcresToBuy + " acres  -  $" + pricePerAcre + " per acre";
			case PT:
				return "próx upgrade: " + numAcresToBuy + " acres  -  $" + pricePerAcre + " por acre";
			default:
				return "next upgrade: " + numAcresToBuy + " acres  -  $" + pricePerAcre + " per acre";
		}
	}

	/**
	 * Day report labels from here on each fall back to English for unmatched languages.
	 */
	public String getDayReportPanelTitle() {
		switch (airportGame.langType) {
			case EN:
				return "Day Report";
			case PT:
				return "Relatório Diário";
			default:
				return "Day Report";
		}
	}

	/**
	 * Earnings row labels: takeoffs, vulture kills and billboard ads.
	 */
	public String getDayReportLineEarningsTakeoff() {
		switch (airportGame.langType) {
			case EN:
				return "Takeoff";
			case PT:
				return "Decolagens";
			default:
				return "Takeoff";
		}
	}

	public String getDayReportLineEarningsVulture() {
		switch (airportGame.langType) {
			case EN:
				return "Vulture Kills";
			case PT:
				return "Urubus Eliminados";
			default:
				return "Vulture Kills";
		}
	}

	public String getDayReportLineEarningsBillboard() {
		switch (airportGame.langType) {
			case EN:
				return "Billboard Ads";
			case PT:
				return "Receita Outdoor";
			default:
				return "Billboard Ads";
		}
	}

	/**
	 * Expense row labels follow: refueling, city taxes, build and expand, research, postcards and
	 * others.
	 */
	public String getDayReportLineExpensesFuelRefill() {
		switch (airportGame.langType) {
			case EN:
				return "Refueling";
			case PT:
				return "Combustível";
			default:
				return "Refueling";
		}
	}

	public String getDayReportLineExpensesDailyTaxes() {
		switch (airportGame.langType) {
			case EN:
				return "City Taxes";
			case PT:
				return "Impostos";
			default:
				return "City Taxes";
		}
	}

	public String getDayReportLineExpensesBuildAndExpand() {
		switch (airportGame.langType) {
			case EN:
				return "Build & Expand";
			case PT:
				return "Construções";
			default:
				return "Build & Expand";
		}
	}

	public String getDayReportLineExpensesResearch() {
		switch (airportGame.langType) {
			case EN:
				return "Research";
			case PT:
				return "Pesquisa";
			default:
				return "Research";
		}
	}

	public String getDayReportLineExpensesPostcards() {
		switch (airportGame.langType) {
			case EN:
				return "Postcards";
			case PT:
				return "Cartões Postais";
			default:
				return "Postcards";
		}
	}

	public String getDayReportLineExpensesOthers() {
		switch (airportGame.langType) {
			case EN:
				return "Others";
			case PT:
				return "Outros";
			default:
				return "Others";
		}
	}

	/**
	 * Event counters for the day report: fires and explosions.
	 */
	public String getDayReportLineEventFires() {
		switch (airportGame.langType) {
			case EN:
				return "Total Fires";
			case PT:
				return "Núm. Incêndios";
			default:
				return "Total Fires";
		}
	}

	public String getDayReportLineEventCrashes() {
		switch (airportGame.langType) {
			case EN:
				return "Total Explosions";
			case PT:
				return "Núm. Explosões";
			default:
				return "Total Explosions";
		}
	}

	/**
	 * Takeoff rows split by airplane size: small, big and VIP.
	 */
	public String getDayReportLineTakeoffsSmall() {
		switch (airportGame.langType) {
			case EN:
				return "Small Airplanes";
			case PT:
				return "Aviões Pequenos";
			default:
				return "Small Airplanes";
		}
	}

	public String getDayReportLineTakeoffsBig() {
		switch (airportGame.langType) {
			case EN:
				return "Big Airplanes";
			case PT:
				return "Aviões Grandes";
			default:
				return "Big Airplanes";
		}
	}

	public String getDayReportLineTakeoffsVip() {
		switch (airportGame.langType) {
			case EN:
				return "VIP Airplanes";
			case PT:
				return "Aviões VIP";
			default:
				return "VIP Airplanes";
		}
	}

	/**
	 * Label for the day's total balance line.
	 */
	public String getDayReportLineTotalBalance() {
		switch (airportGame.langType) {
			case EN:
				return "Day Result";
			case PT:
				return "Resultado do Dia";
			default:
				return "Day Result";
		}
	}

	public String getDayReportLineEarnedGems() {
		switch (airportGame.langType) {
			case EN:
				return "Earned Gems";
			case PT:
				return "Gemas Obtidas";
			default:
				return "Earned Gems";
		}
	}

	/**
	 * In EN and PT, isBonus selects the bonus wording over the penalty wording.
	 */
	public String getActiveEffectSafetyBonusOrPenaltyTitle(boolean isBonus) {
		switch (airportGame.langType) {
			case EN:
				return isBonus ? "Safety Bonus" : "Safety Penalty";
			case PT:
				return isBonus ? "Bônus de Segurança" : "Penalidade de Segurança";
			default:
				return "Safety Penalty";
		}
	}

	/**
	 * In EN and PT, isBonus selects between the bonus and penalty explanations; other languages
	 * return null.
	 */
	public String getActiveEffectSafetyBonusOrPenaltyDescription(boolean isBonus) {
		switch (airportGame.langType) {
			case EN:
				return isBonus ? "Avoiding crashes for multiple days will grant you an increased airflow and increased revenue per passenger." : "Recent crashes will reduce the airflow temporarily and also reduce the revenue per passenger. Use this slower traffic to help get back on track.";
			case PT:
				return isBonus ? "Evite colisões e em alguns dias você terá maior fluxo de aviões e maior receita por passageiro." : "Colisões recentes fizeram com que seu fluxo aéreo fosse reduzido temporariamente. Aproveite esse fluxo menor para organizar e pousar todos os aviões.";
			default:
				return null;
		}
	}

	/**
	 * Match end panel labels; each falls back to English.
	 */
	public String getMachEndPanelTitle() {
		switch (airportGame.langType) {
			case EN:
				return "Match Finished";
			case PT:
				return "Partida Finalizada";
			default:
				return "Match Finished";
		}
	}

	/**
	 * The hardcore text adds an unlock hint when isHardcoreUnlocked is false. Each inner switch
	 * returns for the three listed modes; any other mode breaks out to the log and an empty
	 * string, as does any language other than EN and PT.
	 */
	public String getMainMenuMatchModeDescription(AirportMainMenuMode matchMode, boolean isHardcoreUnlocked) {
		switch (airportGame.langType) {
			case EN:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Sandbox mode, with unlimited gameplay. Crashing airplanes causes a penalty, but it won't end the game.";
					case MAINMENU_HARDCORE: return isHardcoreUnlocked ? "You start with 5 lives, and each crashed airplane will cost you a life." : "You start with 5 lives, and each crashed airplane will cost you a life. Will be unlocked once you reach day 15 on Sandbox Mode.";
					case MAINMENU_VISIT: return "Visit Airports created by other players!";
				}
				break;
			case PT:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Modo livre, com infinitas vidas. Acidentes de avião causam uma penalidade de dinheiro, mas não finaliza a partida.";
					case MAINMENU_HARDCORE: return isHardcoreUnlocked ? "Você começa com 5 vidas, e a cada acidente você perde uma vida." : "Você começa com 5 vidas, e a cada acidente você perde uma vida. Será destravado quando você chegar no dia 15 no Modo Livre.";
					case MAINMENU_VISIT: return "Visite aeroportos criados por outros jogadores!";
				}
				break;
		}

		Gdx.app.log(getClass().getName(), "getMainMenuGameModeDescription: unreachable code");
		return "";
	}

	/**
	 * Same structure as the description method: modes or languages without a case end at the log
	 * and an empty string.
	 */
	public String getMainMenuMatchModeName(AirportMainMenuMode matchMode) {
		switch (airportGame.langType) {
			case EN:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Sandbox Mode";
					case MAINMENU_HARDCORE: return "Hardcore Mode";
					case MAINMENU_VISIT: return "Visit Airports";
				}
				break;
			case PT:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Modo Livre";
					case MAINMENU_HARDCORE: return "Modo Hardcore";
					case MAINMENU_VISIT: return "Visite Aeroportos";
				}
				break;
		}

		Gdx.app.log(getClass().getName(), "getMainMenuMatchModeName: unreachable code");
		return "";
	}

	/**
	 * Uppercase score heading for the match end panel.
	 */
	public String getMachEndPanelSubtitleYourScore() {
		switch (airportGame.langType) {
			case EN:
				return "YOUR SCORE";
			case PT:
				return "SUA PONTUAÇÃO";
			default:
				return "YOUR SCORE";
		}
	}

	public String getMachEndPanelStatsTotalCrashes() {
		switch (airportGame.langType) {
			case EN:
				return "Crashes";
			case PT:
				return "Colisões";
			default:
				return "Crashes";
		}
	}

	public String getMachEndPanelStatsTotalFires() {
		switch (airportGame.langType) {
			case EN:
				return "Fires";
			case PT:
				return "Incêndios";
			default:
				return "Fires";
		}
	}

	public String getMachEndPanelStatsPassengersServed() {
		switch (airportGame.langType) {
			case EN:
				return "Passengers";
			case PT:
				return "Passageiros";
			default:
				return "Passengers";
		}
	}

	public String getMachEndPanelStatsEarnedCash() {
		switch (airportGame.langType) {
			case EN:
				return "Earned Cash";
			case PT:
				return "Dinheiro Obtido";
			default:
				return "Earned Cash";
		}
	}

	/**
	 * Same words as getDayReportLineEarnedGems, but a separate method for the match end panel.
	 */
	public String getMachEndPanelStatsEarnedGems() {
		switch (airportGame.langType) {
			case EN:
				return "Earned Gems";
			case PT:
				return "Gemas Obtidas";
			default:
				return "Earned Gems";
		}
	}

	public String getMachEndPanelStatsTotalTechs() {
		switch (airportGame.langType) {
			case EN:
				return "Total Techs";
			case PT:
				return "Núm Tecnologias";
			default:
				return "Total Techs";
		}
	}

	public String getMachEndPanelStatsPurchasedPostcards() {
		switch (airportGame.langType) {
			case EN:
				return "Postcards";
			case PT:
				return "Cartões Postais";
			default:
				return "Postcards";
		}
	}

	/**
	 * The ternary binds as isHeader ? header : (space, value, space, per-day text), so the header
	 * form ignores maintenanceValue. With isHeader false and 50 in English the result is a leading
	 * space then 50 per day. Languages other than EN and PT return null.
	 */
	public String getExpandPanelElementText(int maintenanceValue, boolean isHeader) {
		switch (airportGame.langType) {
			case EN:
				return isHeader ? "Tax: " : " " + maintenanceValue + " " + getPerDay() ;
			case PT:
				return isHeader ? "Imposto: " : " " + maintenanceValue + " " + getPerDay();
		}
		return null;
	}

	/**
	 * A trailing space is left after the cost, so whatever the caller appends stays separated from
	 * the number; 300 reads Upgrade Cost: 300 followed by a space.
	 */
	public String getBuildingUpgradeModuleCost(int buildCost) {
		switch (airportGame.langType) {
			case EN:
				return "Upgrade Cost: " + buildCost + " ";
			case PT:
				return "Custo do Upgrade: " + buildCost + " ";
			default:
				return "Upgrade Cost: " + buildCost + " ";
		}
	}

	/**
	 * The plus sign is part of the text, so 15 gives Tax: +15 with a trailing space.
	 */
	public String getBuildingUpgradeAddedTaxPrefix(int addedTaxCost) {
		switch (airportGame.langType) {
			case EN:
				return "Tax: +" + addedTaxCost + " ";
			case PT:
				return  "Imposto: +" + addedTaxCost + " ";
			default:
				return "Tax: +" + addedTaxCost + " ";
		}
	}

    /*STATUS PANEL*/
    public String getOverallStatsPanelTitle() {
        // Languages without a case leave the switch and reach the English return on the same line
        // as the closing brace.
        switch (airportGame.langType) {
            case EN: return "Overall Stats";
            case PT: return "Informações Gerais";
        } return "Overall Stats";
    }

    /**
     * Same shape as the title above: unmatched languages fall through to the English return after
     * the switch.
     */
    public String getOverallStatsPanelCurrentScore() {
        switch (airportGame.langType) {
            case EN: return "Score";
            case PT: return "Pontuação";
        } return "Score";
    }
/*END OF - STATUS PANEL*/

/*BUILDING PANEL*/
    public String[] getBuildingPanelBullets(AirportBuildingType buildingType, int buildingLevel, int nextLevel) {
        // Languages other than EN and PT get null, as do buildings with no bullets, so callers
        // must check for null before using the array.
        switch (airportGame.langType) {
            case EN: return getBuildingPanelBullets_EN(buildingType, buildingLevel, nextLevel);
            case PT: return getBuildingPanelBullets_PT(buildingType, buildingLevel, nextLevel);
        } return null;
    }

    /**
     * Nested ternaries choose the bullets. TOWER: level 1 gives the first pair, level 2 the
     * second, any other level the third. TERMINAL: at level 1 or 2, nextLevel 1 gives the
     * extra-gate pair and any other nextLevel the Finger pair; other levels give termPT.
     * FIREDEPARTMENT: level 1 versus anything else. AIRSTRIP and FUELTANK ignore both levels.
     * Example: TERMINAL at level 2 with nextLevel 2 gives the Finger pair.
     */
    private String[] getBuildingPanelBullets_PT(AirportBuildingType buildingType, int buildingLevel, int nextLevel) {
        switch (buildingType) {
            case TOWER: return buildingLevel == 1 ? new String[] {"Alerta sobre urubus próximos, e permite VIPs", "Aumenta em 1 o fluxo diário de todos aviões"} :
                    buildingLevel == 2 ? new String[] {"Atira em urubus próximos", "Aumenta em 1 o fluxo diário de todos aviões"} : new String[] {"Destrava Aviões Grandes", "Aumenta o fluxo: +2 Pequenos e +1 Grande"};

            // termPT is built on every TERMINAL call, even when a ternary branch returns a
            // different array.
            case TERMINAL: final String[] termPT = {"Adiciona um mecânico extra", "Permite construção de Finger"};
                return (buildingLevel == 1 || buildingLevel == 2) ? nextLevel == 1 ? new String[] {"Adiciona um Portão extra", "Permite 2 aviões no Terminal"} : new String[] {"Adiciona Finger ao gate", "Embarque e desembarque mais rápidos"} : termPT;
            // These three building types have no bullets and return null.
            case BILLBOARD: case POSTOFFICE: case RESEARCHLAB: return null;

            case FIREDEPARTMENT: return buildingLevel == 1 ? new String[] {"Adiciona 1 carro extra", "Aumenta o custo diário"} :
                    new String[] {"Carros mais rápidos", "Bombeiros mais eficientes"};
            case AIRSTRIP: return new String[] {"Recomendado para Avião Grande", "Reduz o risco de incêndio"};
            case FUELTANK: return new String[] {"Reduz o preço por litro em 5%"};

            // The default branch logs a message and falls out of the switch to the null return
            // below.
            default:
                Gdx.app.log(getClass().getName(), "getTerminalPanelBullets: unreachable code");
        } return null;
    }

    /**
     * English twin with the same level logic; TOWER at level 3 returns the Unlocks Big airplanes
     * pair, and TERMINAL at level 1 with nextLevel 1 returns the extra simple gate pair.
     */
    private String[] getBuildingPanelBullets_EN(AirportBuildingType buildingType, int buildingLevel, int nextLevel) {
        switch (buildingType) {
            case TOWER: return buildingLevel == 1 ? new String[] {"Alerts of nearby vultures, and allows VIPs", "Increases flow by +1 for each airplane type"} :
                    buildingLevel == 2 ? new String[] {"Auto-kills vultures in range", "Increases flow by +1 for each airplane type"} : new String[] {"Unlocks Big airplanes", "Increases flow: +2 Smalls and +1 Big"};

            case TERMINAL: final String[] termEN = {"Adds an extra mechanic", "Allows building Jet Bridges"};
                return (buildingLevel == 1 || buildingLevel == 2) ? nextLevel == 1 ? new String[] {"Adds an extra simple gate", "Allows 2 planes on the terminal"} : new String[] {"Adds a Jet Bridge to the gate", "Faster embark/disembark"} : termEN;
            case BILLBOARD: case POSTOFFICE: case RESEARCHLAB: return null;

            case FIREDEPARTMENT: return buildingLevel == 1 ? new String[] {"Adds 1 extra car", "Increases daily cost"} :
                    new String[] {"Cars run faster", "Puts out fire more efficiently"};
            case AIRSTRIP: return new String[] {"Recommended for Big airplanes", "Reduces landing fire risk"};
            case FUELTANK: return new String[] {"Further reduces fuel gallon price by 5%"};

            default:
                Gdx.app.log(getClass().getName(), "getTerminalPanelBullets: unreachable code");
        } return null;
    }

    /**
     * The fallback sits after the switch rather than inside it, with the same effect as a default
     * branch.
     */
    public String getBuildingPanelModuleAlreadyFullyUpgraded() {
        switch (airportGame.langType) {
            case EN: return "Already at maximum level";
            case PT: return "Já está no nível máximo";
        } return "Already at maximum level";
    }

    /**
     * The technology name comes from getTechnologyName, which reads the language again. The two
     * newlines leave a blank line between the label and the name.
     */
    public String getBuildingPanelMissingTech(AirportTechnologyType missingTech) {
        switch (airportGame.langType) {
            case EN: return "Missing Technology:\n\n"+getTechnologyName(missingTech);
            case PT: return "Falta Tecnologia:\n\n"+getTechnologyName(missingTech);
        } return "Missing Technology:\n\n"+getTechnologyName(missingTech);
    }

    /**
     * The prerequisite text stays on one line, unlike the missing-technology text, which inserts a
     * blank line.
     */
    public String getResearchLabMissingPreReq(AirportTechnologyType missingTech) {
        switch (airportGame.langType) {
            case EN: return "Pre-Requisite: "+getTechnologyName(missingTech);
            case PT: return "Pré-Requisito: "+getTechnologyName(missingTech);
        } return "Pre-Requisite: "+getTechnologyName(missingTech);
    }

    /**
     * Allocates one 3 by 3 grid per building type and fills it for the current language. Index
     * [b][0] holds the building itself, [b][1] and [b][2] hold extra modules, and the last index
     * is the level, starting at 1. For languages other than EN and PT every slot stays null.
     * Example: TERMINAL module 2 at level 2 is Jet Bridge Right Gate in English.
     */
    private String[][][] buildModuleNames() {
        // values().length sizes the first dimension, so every enum constant has a row, including
        // any that receive no names here.
        final String[][][] moduleNames = new String[AirportBuildingType.values().length][3][3];
        switch (airportGame.langType) {
            case EN:
                // Level 1 of module 0 reuses the building's own name, so it always matches
                // getBuildingName for the same language.
                moduleNames[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = getBuildingName(AirportBuildingType.AIRSTRIP);
                moduleNames[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = "Big Airstrip";

                moduleNames[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = getBuildingName(AirportBuildingType.FIREDEPARTMENT);
                moduleNames[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = "Advanced Fire Dept";
                moduleNames[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = "Extra Car";

                moduleNames[AirportBuildingType.FUELTANK.ordinal()][0][1] = getBuildingName(AirportBuildingType.FUELTANK);
                moduleNames[AirportBuildingType.FUELTANK.ordinal()][0][2] = "Big Tank";

                moduleNames[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = getBuildingName(AirportBuildingType.POSTOFFICE);

                moduleNames[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = getBuildingName(AirportBuildingType.RESEARCHLAB);

                moduleNames[AirportBuildingType.TOWER.ordinal()][0][1] = getBuildingName(AirportBuildingType.TOWER);
                // The tower has a level-2 base, and modules 1 and 2 (antenna and sniper) each have
                // only a level-1 name.
                moduleNames[AirportBuildingType.TOWER.ordinal()][0][2] = "Modern Tower";
                moduleNames[AirportBuildingType.TOWER.ordinal()][1][1] = "Antenna";
                moduleNames[AirportBuildingType.TOWER.ordinal()][2][1] = "Sniper";


                moduleNames[AirportBuildingType.TERMINAL.ordinal()][0][1] = getBuildingName(AirportBuildingType.TERMINAL);
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][0][2] = "Modern Terminal";
                // Gate modules use index 1 for the left gate and 2 for the right, with level 1 the
                // basic gate and level 2 the jet bridge.
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][1][1] = "Basic Left Gate";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][1][2] = "Jet Bridge Left Gate";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][2][1] = "Basic Right Gate";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][2][2] = "Jet Bridge Right Gate";

                moduleNames[AirportBuildingType.BILLBOARD.ordinal()][0][1] = getBuildingName(AirportBuildingType.BILLBOARD);
                break;
            // Portuguese fills exactly the same slots as English, so getModuleName finds a value
            // at the same indices in either language.
            case PT:
                moduleNames[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = getBuildingName(AirportBuildingType.AIRSTRIP);
                moduleNames[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = "Pista Grande";

                moduleNames[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = getBuildingName(AirportBuildingType.FIREDEPARTMENT);
                moduleNames[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = "Bombeiro Avançado";
                moduleNames[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = "Carro Extra";

                moduleNames[AirportBuildingType.FUELTANK.ordinal()][0][1] = getBuildingName(AirportBuildingType.FUELTANK);
                moduleNames[AirportBuildingType.FUELTANK.ordinal()][0][2] = "Tanque Grande";

                moduleNames[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = getBuildingName(AirportBuildingType.POSTOFFICE);

                moduleNames[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = getBuildingName(AirportBuildingType.RESEARCHLAB);

                moduleNames[AirportBuildingType.TOWER.ordinal()][0][1] = getBuildingName(AirportBuildingType.TOWER);
                moduleNames[AirportBuildingType.TOWER.ordinal()][0][2] = "Torre Moderna";
                moduleNames[AirportBuildingType.TOWER.ordinal()][1][1] = "Antena";
                moduleNames[AirportBuildingType.TOWER.ordinal()][2][1] = "Sniper";


                moduleNames[AirportBuildingType.TERMINAL.ordinal()][0][1] = getBuildingName(AirportBuildingType.TERMINAL);
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][0][2] = "Terminal Moderno";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][1][1] = "Portão Esquerdo";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][1][2] = "Finger Esquerdo";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][2][1] = "Portão Direito";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][2][2] = "Finger Direito";

                moduleNames[AirportBuildingType.BILLBOARD.ordinal()][0][1] = getBuildingName(AirportBuildingType.BILLBOARD);
                break;
        } return moduleNames;
    }

    /**
     * The module name arrives already resolved; only the label around it is localized, with a
     * blank line before the name.
     */
    public String getBuildingPanelMissingPrereqModule(String moduleName) {
        switch (airportGame.langType) {
            case EN: return "Missing Module:\n\n"+moduleName;
            case PT: return "Falta Módulo:\n\n"+moduleName;
        } return "Missing Module:\n\n"+moduleName;
    }
/*END OF - BUILDING PANEL*/



    /*HINT BALLOONS*/
    public String getHintBalloonTitle(AirportHintData hintData) {
        // Other languages get null; hint types without a case get an empty string from the helper.
        switch (airportGame.langType) {
            case EN: return getHintBalloonTitle_EN(hintData);
            case PT: return getHintBalloonTitle_PT(hintData);
        } return null;
    }

    /**
     * The four leaderboard hints share one title. Hint types without a case log the type name and
     * return an empty string.
     */
    private String getHintBalloonTitle_EN(AirportHintData hintData) {
        switch (hintData.hintType) {
            case HINT_BIG_AIRPLANE_TAKEOFF_ON_SMALL_AIRSTRIP: return "Emergency Takeoff";
            case HINT_STARTED_LANDING_FIRE: return "Landing Fire";
            case HINT_ENTERED_VIP_AIRPLANE: return "VIP Airplane";
            case HINT_ENTERED_BIG_AIRPLANE: return "Big Airplane";
            case HINT_LOW_FUEL: return "Low Fuel";
            case HINT_FALLING_EMPTY_FUEL: return "Falling Down";
            case HINT_BUILT_EXTRA_TERMINAL: return "Terminal B";
            case HINT_ADDED_VULTURE_TO_AIRSPACE: return "Vulture on Airspace";
            case HINT_DAY_10_ADD_TOWERS: return "Towers";
            case HINT_VULTURE_COLLISION: return "Vulture Collision";
            case HINT_AIRPLANES_COLLISION_LANDING: return "Airplanes Crashed!";
            case HINT_CREATED_TOWER: return "Tower Created";
            case HINT_FORCED_LANDING_BIG_ON_SMALL: return "Forced Landing";
            case HINT_RESEARCH_FINISHED: return "Research Finished";
            case HINT_STARTED_FIRE_ON_AIR: return "Mid-Air Fire";
            case HINT_STARTED_SMOKE_ON_AIR: return "Turbine Smoke";
            case HINT_BUILT_AIRSTRIP_TELL_CROSSING: return "Crossing Airstrips";
            case HINT_EXPAND_TERRAIN: return "Expand Terrain";
            case HINT_DAY_5_ADD_MORE_TERMINALS_AND_AIRSTRIPS: return "Add Terminals and Airstrips";
            case HINT_DAY_5_MANY_BUILDINGS_BUILT: return "Many Buildings";
            case HINT_TRIED_TAKEOFF_AIRPLANE_NOT_READY_YET: return "Not Ready Yet";
            case HINT_SENDING_SEVERAL_TIMES_TO_TAKEOFF: return "Takeoff Queue";
            case HINT_DAY_15_ONLY_ONE_OR_ZERO_TOWERS: return "Adding Towers";
            case HINT_DAY_28_ONLY_ONE_OR_ZERO_TOWERS: return "Late Game Airflow";
            case HINT_LEADERBOARD_100_PLANES: case HINT_LEADERBOARD_200_PLANES: case HINT_LEADERBOARD_500_PLANES: case HINT_LEADERBOARD_1000_PLANES: return "Leaderboards on Google Play Games";
            case HINT_UNLOCKED_HARDCORE_MODE: return "Hardcore Mode Unlocked";
            case HINT_CALLED_CITY_FIRE_ENGINE: return "City Fire Engine";
            default:
                Gdx.app.log(getClass().getName(), "getHintBalloonTitle: unimplemented HINT!! "+hintData.hintType);
        } return "";
    }

    /**
     * Portuguese titles with the same grouping and the same empty-string fallback.
     */
    private String getHintBalloonTitle_PT(AirportHintData hintData) {
        switch (hintData.hintType) {
            case HINT_BIG_AIRPLANE_TAKEOFF_ON_SMALL_AIRSTRIP: return "Decolagem Perigosa";
            case HINT_STARTED_LANDING_FIRE: return "Incêndio no Pouso";
            case HINT_ENTERED_VIP_AIRPLANE: return "Avião VIP";
            case HINT_ENTERED_BIG_AIRPLANE: return "Avião Grande";
            case HINT_LOW_FUEL: return "Pouco Combustível";
            case HINT_FALLING_EMPTY_FUEL: return "Pane Seca";
            case HINT_BUILT_EXTRA_TERMINAL: return "Terminal B";
            case HINT_ADDED_VULTURE_TO_AIRSPACE: return "Urubu Detectado";
            case HINT_DAY_10_ADD_TOWERS: return "Torres";
            case HINT_VULTURE_COLLISION: return "Colisão com Urubu";
            case HINT_AIRPLANES_COLLISION_LANDING: return "Colisão entre Aviões!";
            case HINT_CREATED_TOWER: return "Torre Criada";
            case HINT_FORCED_LANDING_BIG_ON_SMALL: return "Pouso Forçado";
            case HINT_RESEARCH_FINISHED: return "Pesquisa Finalizada!";
            case HINT_STARTED_FIRE_ON_AIR: return "Fogo no Ar!";
            case HINT_STARTED_SMOKE_ON_AIR: return "Fumaça na Turbina";
            case HINT_BUILT_AIRSTRIP_TELL_CROSSING: return "Cruzando Pistas";
            case HINT_EXPAND_TERRAIN: return "Expandir Terreno";
            case HINT_DAY_5_ADD_MORE_TERMINALS_AND_AIRSTRIPS: return "Terminais e Pistas";
            case HINT_DAY_5_MANY_BUILDINGS_BUILT: return "Muitas Construções";
            case HINT_TRIED_TAKEOFF_AIRPLANE_NOT_READY_YET: return "Avião Não Está Pronto";
            case HINT_SENDING_SEVERAL_TIMES_TO_TAKEOFF: return "Fila de Decolagem";
            case HINT_DAY_15_ONLY_ONE_OR_ZERO_TOWERS: return "Criando Torres";
            case HINT_DAY_28_ONLY_ONE_OR_ZERO_TOWERS: return "Fluxo Aéreo";
            case HINT_LEADERBOARD_100_PLANES: case HINT_LEADERBOARD_200_PLANES: case HINT_LEADERBOARD_500_PLANES: case HINT_LEADERBOARD_1000_PLANES: return "Pontuação no Google Play Games";
            case HINT_UNLOCKED_HARDCORE_MODE: return "Modo Hardcore Destravado!";
            case HINT_CALLED_CITY_FIRE_ENGINE: return "Bombeiro da Cidade";
            default:
                Gdx.app.log(getClass().getName(), "getHintBalloonTitle: unimplemented HINT!! "+hintData.hintType);
        } return "";
    }

	/**
	 * No default branch: other languages return null, while a hint without a case in EN or PT
	 * returns the helper's empty string.
	 */
	public String getHintBalloonBody(AirportHintData hintData) {
		String translatedText = null;
		switch (airportGame.langType) {
			case EN:
				translatedText = getHintBalloonBody_EN(hintData);
				break;
			case PT:
				translatedText = getHintBalloonBody_PT(hintData);
				break;
		}
		return translatedText;
	}

	/**
	 * result starts as an empty string, so a hint without a case logs a message and returns empty
	 * text rather than null.
	 */
	private String getHintBalloonBody_PT(AirportHintData hintData) {
		String result = "";
		switch (hintData.hintType) {
			case HINT_BIG_AIRPLANE_TAKEOFF_ON_SMALL_AIRSTRIP:
				result = "Decolar Avi\u00f5es Grandes em Pistas Pequenas causa uma redu\u00e7\u00e3o de receita!";
				break;
			case HINT_STARTED_LANDING_FIRE:
				result = "Um inc\u00eandio come\u00e7ou durante o pouso.\n\nUtilize o bot\u00e3o laranja para chamar os bombeiros da cidade mais pr\u00f3xima.";
				break;
			case HINT_ENTERED_VIP_AIRPLANE:
				result = "Um Avi\u00e3o VIP entrou no espa\u00e7o a\u00e9reo. VIPs podem dar uma gema de gorjeta al\u00e9m do pagamento normal em dinheiro que voc\u00ea receber\u00e1 pelo transporte dos passageiros.";
				break;
			case HINT_ENTERED_BIG_AIRPLANE:
				result = "Um Avi\u00e3o Grande acabou de entrar no espa\u00e7o a\u00e9reo. Ele carrega muito mais passageiros, mas busque pous\u00e1-lo numa Pista Grande para evitar inc\u00eandios.";
				break;
			case HINT_LOW_FUEL:
				result = "Combust\u00edvel acabando! Um avi\u00e3o est\u00e1 com pouco combust\u00edvel, ent\u00e3o pouse ele o quanto antes. Quanto mais voc\u00ea demora para pousar avi\u00f5es, mais caro fica para reabastecer ao pousar.";
				break;
			case HINT_FALLING_EMPTY_FUEL:
				result = "SOS! Sem combust\u00edvel! Um avi\u00e3o ir\u00e1 cair! Evite acidentes mantendo um olho na quantidade de combust\u00edvel de cada avi\u00e3o.";
				break;
			case HINT_BUILT_EXTRA_TERMINAL:
				result = "Voc\u00ea construiu um Terminal novo, ent\u00e3o agora os avi\u00f5es ir\u00e3o ter um indicador dizendo qual \u00e9 seu terminal preferido. Se voc\u00ea enviar ele ao Termianal desejado voc\u00ea ganhar\u00e1 um b\u00f4nus na receita por passageiro.";
				break;
			case HINT_ADDED_VULTURE_TO_AIRSPACE:
				result = "Um urubu entrou no espa\u00e7o a\u00e9reo! Voc\u00ea pode elimin\u00e1-lo simplesmente clicando nele. Ao voar eles podem colidir com os avi\u00f5es, o que pode causar um inc\u00eandio na turbina e um pouso for\u00e7ado.";
				break;
			case HINT_DAY_10_ADD_TOWERS:
				result = "Se voc\u00ea deseja aumentar o fluxo a\u00e9reo, basta construir uma Torre. Vai ficar mais dif\u00edcil de gerenciar, mas voc\u00ea ir\u00e1 ganhar dinheiro mais r\u00e1pido!";
				break;
			case HINT_VULTURE_COLLISION:
				result = "Um urubu colidiu com um avi\u00e3o! Isto pode causar um inc\u00eandio na turbina do avi\u00e3o, neste caso o ideal \u00e9 pousar o avi\u00e3o o quanto antes.";
				break;
			case HINT_AIRPLANES_COLLISION_LANDING:
				result = "Colis\u00e3o! Uma colis\u00e3o ocorreu entre 2 avi\u00f5es na pista. Cuidado com esse tipo de colis\u00e3o, pois voc\u00ea perde dinheiro e o fluxo a\u00e9reo reduz drasticamente por alguns minutos.";
				break;
			case HINT_CREATED_TOWER:
				result = "Voc\u00ea criou uma Torre. Torres ir\u00e3o aumentar o fluxo a\u00e9reo de todos os avi\u00f5es destravados, logo o gerenciamento ficar\u00e1 mais dif\u00edcil - mas voc\u00ea ir\u00e1 ganhar dinheiro mais r\u00e1pido.";
				break;
			case HINT_FORCED_LANDING_BIG_ON_SMALL:
				result = "Pouso de emerg\u00eancia! Quando voc\u00ea pousa um Avi\u00e3o Grande numa Pista Pequena \u00e9 considerado um pouso de emerg\u00eancia, e h\u00e1 uma chance muito maior de acontecer um inc\u00eandio.";
				break;
			case HINT_RESEARCH_FINISHED:
				result = "Parab\u00e9ns, sua primeira pesquisa acabou de finalizar! No futuro adicione mais Laborat\u00f3rios caso queira deixar as pesquisas mais r\u00e1pidas.";
				break;
			case HINT_STARTED_FIRE_ON_AIR:
				result = "Um inc\u00eandio come\u00e7ou na turbina de um dos avi\u00f5es! Ele continuar\u00e1 voando por um tempo, ent\u00e3o voc\u00ea deve pous\u00e1-lo o quanto antes para que os bombeiros possam apagar o inc\u00eandio.";
				break;
			case HINT_STARTED_SMOKE_ON_AIR:
				result = "Est\u00e1 saindo fuma\u00e7a de uma turbina de um dos avi\u00f5es! O ideal \u00e9 que voc\u00ea pouse logo para que o avi\u00e3o seja verificado e consertado.";
				break;
			case HINT_BUILT_AIRSTRIP_TELL_CROSSING:
				result = "Se voc\u00ea quiser economizar espa\u00e7o no seu aeroporto, voc\u00ea tem a op\u00e7\u00e3o de cruzar pistas. Mas cuidado ao pousar avi\u00f5es em pistas cruzadas para n\u00e3o acontecer acidentes.";
				break;
			case HINT_EXPAND_TERRAIN:
				result = "N\u00e3o se esque\u00e7a de expandir o terreno do seu aeroporto para poder fazer novas constru\u00e7\u00f5es! Clique no 2o bot\u00e3o na parte inferior da tela para abrir o painel de Terreno.";
				break;
			case HINT_DAY_5_ADD_MORE_TERMINALS_AND_AIRSTRIPS:
				result = "Adicione um Terminal ou Pista para acomodar mais avi\u00f5es com efici\u00eancia. Simplesmente clique no 1o bot\u00e3o na parte inferior da tela.";
				break;
			case HINT_DAY_5_MANY_BUILDINGS_BUILT:
				result = "Lembre-se que cada constru\u00e7\u00e3o tem um custo di\u00e1rio de manuten\u00e7\u00e3o, ent\u00e3o n\u00e3o fa\u00e7a muitas constru\u00e7\u00f5es desnecess\u00e1rias. No come\u00e7o da partida o recomendado \u00e9 construir apenas 1 ou 2 Terminais e Pistas.";
				break;
			case HINT_TRIED_TAKEOFF_AIRPLANE_NOT_READY_YET:
				result = "Este avi\u00e3o ainda n\u00e3o est\u00e1 pronto para decolar. Os avi\u00f5es precisam reabastecer, fazer manuten\u00e7\u00e3o, desembarcar passageiros e embarcar novos passageiros antes de decolar.";
				break;
			case HINT_SENDING_SEVERAL_TIMES_TO_TAKEOFF:
				result = "O avi\u00e3o j\u00e1 est\u00e1 na fila de decolagem e ir\u00e1 decolar assim que a Pista estiver livre para decolagens. Aguarde um momento.";
				break;
			case HINT_DAY_15_ONLY_ONE_OR_ZERO_TOWERS:
				result = "Lembre-se que voc\u00ea pode aumentar o fluxo a\u00e9reo adicionando novas Torres. Para ter avi\u00f5es Grandes e VIP basta fazer upgrades na Torre.";
				break;
			case HINT_DAY_28_ONLY_ONE_OR_ZERO_TOWERS:
				result = "Ap\u00f3s um certo ponto no jogo o fluxo a\u00e9reo cresce muito pouco com o tempo. Caso voc\u00ea queira aumentar o fluxo, basta construir novas Torres.";
				break;
			// All four leaderboard hints share this body; the milestone number is chosen just
			// below from the hint type.
			case HINT_LEADERBOARD_100_PLANES:
			case HINT_LEADERBOARD_200_PLANES:
			case HINT_LEADERBOARD_500_PLANES:
			case HINT_LEADERBOARD_1000_PLANES:
				// Starts at 100 and is overwritten only for the 200, 500 and 1000 hints, so
				// HINT_LEADERBOARD_100_PLANES keeps the starting value. For the 500 hint the
				// number appears twice in the sentence.
				int numberOfAirplanes = 100;
				if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_200_PLANES) {
					numberOfAirplanes = 200;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_500_PLANES) {
					numberOfAirplanes = 500;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_1000_PLANES) {
					numberOfAirplanes = 1000;
				}
				// The o after each number acts as the Portuguese ordinal marker, so 200 reads
				// 200o.
				result = "Parab\u00e9ns por atender o " + numberOfAirplanes + "o avi\u00e3o! No Modo Livre h\u00e1 um placar de pontua\u00e7\u00e3o para este ponto: quanto antes voc\u00ea servir o " + numberOfAirplanes + "o avi\u00e3o, melhor ser\u00e1 sua coloca\u00e7\u00e3o. Verifique sua pontua\u00e7\u00e3o no Menu Principal do jogo - mas lembre-se que voc\u00ea precisa estar logado no Google Play Games.";
				break;
			case HINT_UNLOCKED_HARDCORE_MODE:
				result = "Fant\u00e1stico! Voc\u00ea provou ser um \u00f3timo gerente e o modo Hardcore foi destravado para voc\u00ea no Menu Principal. No modo Hardcore voc\u00ea s\u00f3 tem 5 vidas, e a cada colis\u00e3o voc\u00ea perde uma vida.";
				break;
			case HINT_CALLED_CITY_FIRE_ENGINE:
				result = "Como voc\u00ea n\u00e3o possui um Bombeiro, voc\u00ea teve que pedir ajuda aos bombeiros da cidade mais pr\u00f3xima, e teve que pagar por isso.";
				break;
			default:
				Gdx.app.log(getClass().getName(), "getHintBalloonBody: unimplemented HINT!! " + hintData.hintType);
				break;
		}
		return result;
	}

	/**
	 * English bodies, also starting from an empty string so that hints without a case return empty
	 * text.
	 */
	private String getHintBalloonBody_EN(AirportHintData hintData) {
		String result = "";
		switch (hintData.hintType) {
			case HINT_BIG_AIRPLANE_TAKEOFF_ON_SMALL_AIRSTRIP:
				result = "Taking off Big airplanes on Small airstrips will cause an income reduction!";
				break;
			case HINT_STARTED_LANDING_FIRE:
				result = "A fire has started during landing.\n\nPress the orange button to call the fire fighters from the nearest city.";
				break;
			case HINT_ENTERED_VIP_AIRPLANE:
				result = "A VIP has just entered your airspace. He might tip you with a Gem upon takeoff besides the regular cash you will get from the passengers.";
				break;
			case HINT_ENTERED_BIG_AIRPLANE:
				result = "A Big airplane has just entered your airspace. It will carry a lot of passengers, but it is safer to land it on a Big Airstrip to avoid accidents.";
				break;
			case HINT_LOW_FUEL:
				result = "Low fuel! An airplane is low on fuel, so land it as soon as possible. The longer you take to land the airplanes the more expensive it will be for you to refuel it.";
				break;
			case HINT_FALLING_EMPTY_FUEL:
				result = "Mayday! No fuel! The airplane is coming down! Avoid crashes by keeping an eye on the fuel of the flying airplanes.";
				break;
			case HINT_BUILT_EXTRA_TERMINAL:
				result = "You have built an extra terminal, so now the incoming airplanes will tell you which is its preferred terminal letter. If you send it to that terminal you will earn some bonus income.";
				break;
			case HINT_ADDED_VULTURE_TO_AIRSPACE:
				result = "A vulture has entered the airspace! You can kill them simply touching them. When flying, they might collide with your airplanes, which might cause a fire on the airplane and a forced landing.";
				break;
			case HINT_DAY_10_ADD_TOWERS:
				result = "If you wish to increase the air traffic simply build a Tower. It will get harder, but you will earn cash faster!";
				break;
			case HINT_VULTURE_COLLISION:
				result = "A vulture has collided with an airplane! This may cause the airplane to start a fire mid-air, which you will have to respond quickly by landing it ASAP.";
				break;
			case HINT_AIRPLANES_COLLISION_LANDING:
				result = "Crash! A collision happened between 2 airplanes during takeoff or landing! Watch out to avoid these kind of collisions, as you lose money and the air traffic gets reduced temporarily.";
				break;
			case HINT_CREATED_TOWER:
				result = "You have created a tower. Towers will increase the air traffic of all unlocked airplane types, so the management will get harder, but you will earn cash faster.";
				break;
			case HINT_FORCED_LANDING_BIG_ON_SMALL:
				result = "Emergency landing! When you land a Big airplane on a small airstrip it is considered an emergency landing, and has a much higher chance to start a fire.";
				break;
			case HINT_RESEARCH_FINISHED:
				result = "Your first research just finished, congrats! Adding extra Research Labs is expensive but will speed up your research.";
				break;
			case HINT_STARTED_FIRE_ON_AIR:
				result = "A fire on the turbine of the airplane has just started! It will stay flying for a while, but you have to land it quickly so the fire fighters can put out the fire.";
				break;
			case HINT_STARTED_SMOKE_ON_AIR:
				result = "Smoke is coming out of an airplane! It's best if you landed it quickly so either the fire fighters or the mechanics can take care of it, depending on how bad the problem is.";
				break;
			case HINT_BUILT_AIRSTRIP_TELL_CROSSING:
				result = "If you want to save space you can build an airstrip crossing an existing one, but remember to avoid landing 2 airplanes at the same time!";
				break;
			case HINT_EXPAND_TERRAIN:
				result = "Don't forget to expand your terrain to build more Airstrips and Terminals! Click on the 2nd button on the bottom-left of the screen to open the Map panel.";
				break;
			case HINT_DAY_5_ADD_MORE_TERMINALS_AND_AIRSTRIPS:
				result = "Add an extra Terminal or Airstrip to handle more airplanes. Simply click on the Build button on the bottom-left of the screen.";
				break;
			case HINT_DAY_5_MANY_BUILDINGS_BUILT:
				result = "Remember that buildings have a daily maintenance cost, so don't build too many buildings if you're not sure that they will help. In the beginning it's recommended to build a couple extra Airstrips and Terminals.";
				break;
			case HINT_TRIED_TAKEOFF_AIRPLANE_NOT_READY_YET:
				result = "That airplane is not ready yet to takeoff. It needs to refuel, get fixed, disembark its passengers and embark new passengers.\n\nAs soon as a green icon shows up it will be ready to takeoff.";
				break;
			case HINT_SENDING_SEVERAL_TIMES_TO_TAKEOFF:
				result = "The airplane is on the queue of the Airstrip, and it will takeoff automatically as soon as the Airstrip is empty. Hang on.";
				break;
			case HINT_DAY_15_ONLY_ONE_OR_ZERO_TOWERS:
				result = "Remember you can increase the air traffic by adding Towers. And upgrade them if you want to start getting Big and VIP airplanes.";
				break;
			case HINT_DAY_28_ONLY_ONE_OR_ZERO_TOWERS:
				result = "On late game the air traffic is mostly influenced by you. After a certain point the air traffic will increase only slightly automatically, and you have to add Towers to increase it further.";
				break;
			case HINT_LEADERBOARD_100_PLANES:
			case HINT_LEADERBOARD_200_PLANES:
			case HINT_LEADERBOARD_500_PLANES:
			case HINT_LEADERBOARD_1000_PLANES:
				// Same selection as in the Portuguese body; HINT_LEADERBOARD_1000_PLANES yields
				// 1000.
				int numberOfAirplanes = 100;
				if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_200_PLANES) {
					numberOfAirplanes = 200;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_500_PLANES) {
					numberOfAirplanes = 500;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_1000_PLANES) {
					numberOfAirplanes = 1000;
				}
				// th is appended whatever the number, so the text reads the 100th, 200th, 500th or
				// 1000th plane.
				result = "Congrats on serving the " + numberOfAirplanes + "th plane! On Sandbox mode there is a Leaderboard with this mark: the earlier you do that, the best your score is. Check out your position on the Main Menu - but remember you need to be logged in on Google Play Games.";
				break;
			case HINT_UNLOCKED_HARDCORE_MODE:
				result = "Awesome! You have proved to be a great manager and now the Hardcore Mode is unlocked on the Main Menu so you can play whenever you want. On Hardcore Mode you are ranked against other players, but have only 5 lives and losing them will cause the match to end.";
				break;
			case HINT_CALLED_CITY_FIRE_ENGINE:
				result = "Since you don't have a Fire Department, you had to call for help from the city, which costs you.\n\nConsider building a Fire Department on your Airport to speed up the help and make it cheaper.";
				break;
			default:
				Gdx.app.log(getClass().getName(), "getHintBalloonBody: unimplemented HINT!! " + hintData.hintType);
				break;
		}
		return result;
	}

	/**
	 * A prefix plus the localized building name; the default branch matches English. For TERMINAL
	 * in Portuguese it reads Selecionado: Terminal.
	 */
	public String getBottomBarSelectedBuilding(AirportBuildingType refBuildingType) {
		String buildingNameText = "";
		switch (airportGame.langType) {
			case EN:
				buildingNameText = "Selected: " + getBuildingName(refBuildingType);
				break;
			case PT:
				buildingNameText = "Selecionado: " + getBuildingName(refBuildingType);
				break;
			default:
				buildingNameText = "Selected: " + getBuildingName(refBuildingType);
				break;
		}
		return buildingNameText;
	}

	/**
	 * Same shape as the selected-building text, with a moving prefix instead.
	 */
	public String getBottomBarMovingBuilding(AirportBuildingType buildingType) {
		String buildingNameText = "";
		switch (airportGame.langType) {
			case EN:
				buildingNameText = "Moving: " + getBuildingName(buildingType);
				break;
			case PT:
				buildingNameText = "Movendo: " + getBuildingName(buildingType);
				break;
			default:
				buildingNameText = "Moving: " + getBuildingName(buildingType);
				break;
		}
		return buildingNameText;
	}

	/**
	 * Nested switch: each language returns for the six listed buttons and breaks out for any
	 * other, after which the code below logs a message and returns an empty string. Languages
	 * other than EN and PT log and return an empty string at once.
	 */
	public String getButtonLabel(AirportButtonType airportButtonType) {
		switch (airportGame.langType) {
			case EN:
				switch (airportButtonType) {
					case OK:
						return "Ok";
					case CANCEL:
						return "Cancel";
					case CLOSE:
						return "Close";
					case YES:
						return "Yes";
					case NO:
						return "No";
					case NEXT:
						return "Next";
				}
				break;
			case PT:
				switch (airportButtonType) {
					case OK:
						return "Ok";
					case CANCEL:
						return "Cancelar";
					case CLOSE:
						return "Fechar";
					case YES:
						return "Sim";
					case NO:
						return "N\u00e3o";
					case NEXT:
						return "Pr\u00f3x.";
				}
				break;
			default:
				Gdx.app.log(getClass().getName(), "getButtonLabel: unreachable code");
				return "";
		}

		Gdx.app.log(getClass().getName(), "getButtonLabel: unreachable code");
		return "";
	}

	/**
	 * Same nested shape as getButtonLabel: listed steps return, steps without a case break out to
	 * the log and an empty string, and other languages return an empty string at once.
	 */
	public String getTutorialStepTitle(AirportTutorialStepType tutorialStepType) {
		switch (airportGame.langType) {
		case EN:
			switch (tutorialStepType) {
			case STEP_01_WELCOME:
				return "Welcome";
			case STEP_02_FIRST_AIRPLANE:
				return "Land Airplane";
			case STEP_03_SEND_TO_GATE:
				return "Send Airplane to Gate";
			case STEP_04_ARRIVED_AT_GATE:
				return "Activities at Gate";
			case STEP_05_SEND_TO_TAKEOFF:
				return "Ready to Take Off";
			case STEP_06_AFTER_TAKEOFF_COMMAND:
				return "Cha-Ching";
			case STEP_06B_BUILD_SECOND_GATE:
				return "Upgrade your Terminal";
			case STEP_08_BUILD_RESEARCH_LAB:
				return "Build a Research Lab";
			case STEP_09_RESEARCH_CHEAPER_FUEL:
				return "Research New Technology";
			case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
				return "Research Started";
			case STEP_12_CRASHING_AIRPLANES:
				return "Crashing Airplanes";
			case STEP_13_GOOD_LUCK:
				return "Have Fun!";
			default:
				break;
			}
			break;
		case PT:
			switch (tutorialStepType) {
			case STEP_01_WELCOME:
				return "Bem-vindo";
			case STEP_02_FIRST_AIRPLANE:
				return "Pouse o Avi\u00e3o";
			case STEP_03_SEND_TO_GATE:
				return "Direcione o Avi\u00e3o";
			case STEP_04_ARRIVED_AT_GATE:
				return "Atividades no Port\u00e3o";
			case STEP_05_SEND_TO_TAKEOFF:
				return "Pronto para Decolar";
			case STEP_06_AFTER_TAKEOFF_COMMAND:
				return "Grana!";
			case STEP_06B_BUILD_SECOND_GATE:
				return "Melhore seu Terminal";
			case STEP_08_BUILD_RESEARCH_LAB:
				return "Construa Laborat\u00f3rio";
			case STEP_09_RESEARCH_CHEAPER_FUEL:
				return "Pesquise Tecnologia";
			case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
				return "Pesquisa Iniciada";
			case STEP_12_CRASHING_AIRPLANES:
				return "Colis\u00e3o de Avi\u00f5es";
			case STEP_13_GOOD_LUCK:
				return "Se divirta!";
			default:
				break;
			}
			break;
		default:
			Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
			return "";
		}

		Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
		return "";
	}

	/**
	 * Subtitle table with the same structure. Its log messages reuse the title method's text, so
	 * log output alone does not tell the two apart.
	 */
	public String getTutorialFullscreenPanelStepSubtitle(AirportTutorialStepType tutorialStepType) {
		switch (airportGame.langType) {
		case EN:
			switch (tutorialStepType) {
			case STEP_01_WELCOME:
				return "Welcome, Airport Guy!";
			case STEP_02_FIRST_AIRPLANE:
				return "First Airplane";
			case STEP_03_SEND_TO_GATE:
				return "Send to Gate";
			case STEP_04_ARRIVED_AT_GATE:
				return "Arrived at Gate";
			case STEP_05_SEND_TO_TAKEOFF:
				return "Taking Off";
			case STEP_06_AFTER_TAKEOFF_COMMAND:
				return "Cash Earned!";
			case STEP_06B_BUILD_SECOND_GATE:
				return "Building Another Gate";
			case STEP_08_BUILD_RESEARCH_LAB:
				return "Build a Research Lab";
			case STEP_09_RESEARCH_CHEAPER_FUEL:
				return "Researching";
			case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
				return "Other Technologies";
			case STEP_12_CRASHING_AIRPLANES:
				return "Avoiding Collisions";
			case STEP_13_GOOD_LUCK:
				return "Good Luck!";
			default:
				break;
			}
			break;
		case PT:
			switch (tutorialStepType) {
			case STEP_01_WELCOME:
				return "Ol\u00e1, Airport Guy!";
			case STEP_02_FIRST_AIRPLANE:
				return "Primeiro Avi\u00e3o";
			case STEP_03_SEND_TO_GATE:
				return "Envie pro Port\u00e3o";
			case STEP_04_ARRIVED_AT_GATE:
				return "Chegou no Port\u00e3o";
			case STEP_05_SEND_TO_TAKEOFF:
				return "Decolando";
			case STEP_06_AFTER_TAKEOFF_COMMAND:
				return "Grana Recebida!";
			case STEP_06B_BUILD_SECOND_GATE:
				return "Outro Port\u00e3o";
			case STEP_08_BUILD_RESEARCH_LAB:
				return "Criando Laborat\u00f3rio";
			case STEP_09_RESEARCH_CHEAPER_FUEL:
				return "Pesquisando";
			case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
				return "Outras Tecnologias";
			case STEP_12_CRASHING_AIRPLANES:
				return "Evitando Colis\u00f5es";
			case STEP_13_GOOD_LUCK:
				return "Boa Sorte!";
			default:
				break;
			}
			break;
		default:
			Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
			return "";
		}

		Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
		return "";
	}

	/**
	 * The step body stays null for languages other than EN and PT.
	 */
	public String getTutorialFullscreenPanelStepBody(AirportTutorialStepType tutorialStepType) {
		String stepBody = null;
		switch (airportGame.langType) {
		case EN:
			stepBody = getTutorialFullscreenPanelStepBody_EN(tutorialStepType);
			break;
		case PT:
			stepBody = getTutorialFullscreenPanelStepBody_PT(tutorialStepType);
			break;
		default:
			break;
		}
		return stepBody;
	}

	/**
	 * Each body is several literals joined with plus; steps without a case log a message and
	 * return null.
	 */
	private String getTutorialFullscreenPanelStepBody_EN(AirportTutorialStepType tutorialStepType) {
		switch (tutorialStepType) {
		case STEP_01_WELCOME:
			return "Your role is to land the airplanes, avoid crashes, and make money from the " + "airplanes.\n\nUse the earned cash to expand the airport, upgrade the facilities " + "and research new technologies to improve your efficiency.";
		case STEP_02_FIRST_AIRPLANE:
			return "Look, an airplane has entered your airspace.\n\nDrag it to the airstrip to land it.";
		case STEP_03_SEND_TO_GATE:
			return "Well done!\n\nNow that the airplane has landed, drag it to the Gate on the Terminal A to " + "disembark and embark passengers, get repaired and refuel.";
		case STEP_04_ARRIVED_AT_GATE:
			return "The airplane will now do everything automatically: disembark and embark " + "passengers, get repaired and refueled.\n\nRefueling costs you, " + "while embarking makes you money." + "\n\nThis will take a minute, hang on.";
		case STEP_05_SEND_TO_TAKEOFF:
			return "Great, now the airplane is ready to takeoff.\n\nSend the airplane to the Airstrip to " + "takeoff, and the airplane will then pay you for the service.";
		case STEP_06_AFTER_TAKEOFF_COMMAND:
			return "Awesome, you have earned some cash!\n\nBigger airplanes will carry more passengers " + "and you will earn even more cash. You will be able to unlock them as you advance.";
		case STEP_06B_BUILD_SECOND_GATE:
			return "Now let's upgrade your Terminal to make it more efficient.\n\n" + "Double-touch the Terminal A to open its info panel, and then build a second gate.";
		case STEP_08_BUILD_RESEARCH_LAB:
			return "Great, now your Terminal can handle 2 airplanes at the same time!\n\n" + "Now let's try creating a new building: Research Lab. Click on the first button on the" + " bottom-left corner, then drag the building to the desired location and confirm.";
		case STEP_09_RESEARCH_CHEAPER_FUEL:
			return "Great. Now open the Research Lab panel by double-touching the new building, and then start "
					+ "a research for the Cheaper Fuel tech.\n\n" + "Cheaper Fuel will grant you a discount when refueling the airplanes, " + "or for example Faster Mechanics will make it faster to repair the airplanes.";
		case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
			return "The research will take a while, you can see its progress on the screen." + "\n\nYou will be able to research many other techs on the " + "Research Lab, such as Big and VIP airplanes." + "\n\nOh, and a reminder: don't forget to keep landing the incoming airplanes!";
		case STEP_12_CRASHING_AIRPLANES:
			return "Try to avoid collisions when landing airplanes, and also don't let " + "airplanes run out of fuel by circling them on the sky for a long time." + "\n\nWhen a collision happens you will lose some cash and also a red flag " + "will come out, causing a temporary reduction on the air flow to help you " + "organize your air traffic.";
		case STEP_13_GOOD_LUCK:
			return "Use the slider on the top of the screen to reduce or increase the airflow to help you " + "during the match. Use the help button on the bottom-right corner of the screen to understand the buttons " + "and constructions.\n\nRemember to soon expand your terrain, build more terminals and " + "airstrips, and upgrade existing buildings.\n\n" + "Well, that's it - have fun!!";
		default:
			break;
		}

		Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
		return null;
	}

	/**
	 * Portuguese bodies built the same way; steps without a case log a message and return null.
	 */
	private String getTutorialFullscreenPanelStepBody_PT(AirportTutorialStepType tutorialStepType) {
		switch (tutorialStepType) {
		case STEP_01_WELCOME:
			return "Seu papel \u00e9 pousar avi\u00f5es, evitar colis\u00f5es, e fazer dinheiro com os " + "avi\u00f5es.\n\nUse o dinheiro para expandir o aeroporto, fazer upgrade nas constru\u00e7\u00f5es e fazer " + "pesquisas para melhorar a efici\u00eancia.";
		case STEP_02_FIRST_AIRPLANE:
			return "Veja, um avi\u00e3o entrou no seu espa\u00e7o a\u00e9reo.\n\nArraste ele para a pista para pousar.";
		case STEP_03_SEND_TO_GATE:
			return "Muito bem!\n\nAgora que o avi\u00e3o pousou, arraste ele para o Port\u00e3o no Terminal A para " + "fazer o desembarque e embarque de passageiros, manuten\u00e7\u00e3o e reabastecer.";
		case STEP_04_ARRIVED_AT_GATE:
			return "O avi\u00e3o agora far\u00e1 tudo automaticamente: embarque e desembarque, manuten\u00e7\u00e3o e " + "abastecimento.\n\nVoc\u00ea gasta dinheiro reabastecendo os avi\u00f5es, e faz dinheiro embarcando " + "passageiros." + "\n\nVai demorar s\u00f3 um minuto, aguarde.";
		case STEP_05_SEND_TO_TAKEOFF:
			return "\u00d3timo, agora o avi\u00e3o est\u00e1 pronto para decolar.\n\nEnvie o avi\u00e3o para a Pista para " + "decolar, e o avi\u00e3o ir\u00e1 te pagar pelo servi\u00e7o.";
		case STEP_06_AFTER_TAKEOFF_COMMAND:
			return "Perfeito, voc\u00ea ganhou um dinheiro!\n\nAvi\u00f5es maiores ir\u00e3o transportar mais passageiros, " + "e voc\u00ea ganhar\u00e1 mais dinheiro. Voc\u00ea ir\u00e1 destrav\u00e1-los ao avan\u00e7ar no jogo.";
		case STEP_06B_BUILD_SECOND_GATE:
			return "Agora vamos fazer upgrade no seu Terminal para deixar ele " + "mais eficiente.\n\n" + "D\u00ea 2 toques no Terminal A para abrir seu painel de informa\u00e7\u00f5es, e ent\u00e3o construa o 2o Port\u00e3o.";
		case STEP_08_BUILD_RESEARCH_LAB:
			return "\u00d3timo, agora seu Terminal consegue trabalhar com 2 avi\u00f5es ao mesmo tempo!\n\n" + "Agora vamos criar uma nova constru\u00e7\u00e3o: o Laborat\u00f3rio. Clique no 1o bot\u00e3o na parte inferior " + "da tela, depois arraste a constru\u00e7\u00e3o para a posi\u00e7\u00e3o desejada e confirme.";
		case STEP_09_RESEARCH_CHEAPER_FUEL:
			return "\u00d3timo. Agora d\u00ea 2 toques no Laborat\u00f3rio para abrir seu painel, " + "e ent\u00e3o comece a pesquisa de Combust\u00edvel Barato.\n\n" + "Essa tecnologia ir\u00e1 te dar um desconto ao abastecer os avi\u00f5es.";
		case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
			return "A pesquisa ir\u00e1 demorar uns minutos, voc\u00ea pode acompanhar o progresso na tela." + "\n\nVoc\u00ea poder\u00e1 pesquisar muitas outras tecnologias no " + "Laborat\u00f3rio, como para destravar avi\u00f5es Grandes e VIPs." + "\n\nAh, e n\u00e3o se esque\u00e7a de continuar pousando os avi\u00f5es que est\u00e3o chegando!";
		case STEP_12_CRASHING_AIRPLANES:
			return "Tente evitar colis\u00e3o ao pousar avi\u00f5es na mesma pista, e n\u00e3o deixe " + "avi\u00f5es sem combust\u00edvel ao larg\u00e1-los voando por muito tempo." + "\n\nQuando uma colis\u00e3o acontece voc\u00ea perde dinheiro e uma bandeira vermelha ir" + "\u00e1 aparecer, reduzindo temporariamente o fluxo a\u00e9reo para te ajudar a se " + "organizar.";
		case STEP_13_GOOD_LUCK:
			return "Utilize a barra no topo da tela para reduzir ou aumentar o fluxo a\u00e9reo durante a partida. " + "Utilize o bot\u00e3o de Ajuda no canto inferior esquerdo da tela para entender os bot\u00f5es." + "\n\n" + "Lembre-se de expandir o terreno do aeroporto, criar mais terminais e " + "pistas, e fazer upgrade nas constru\u00e7\u00f5es j\u00e1 existentes." + "\n\n" + "\u00c9 isto - divirta-se!!";
		default:
			break;
		}

		Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
		return null;
	}

	/**
	 * Returns null both for other languages and for steps that have no bottom-panel instruction,
	 * so a null here means there is nothing to show.
	 */
	public String getTutorialBottomPanelStepBody(AirportTutorialStepType tutorialStepType) {
		String stepBody = null;
		switch (airportGame.langType) {
		case EN:
			stepBody = getTutorialBottomPanelStepBody_EN(tutorialStepType);
			break;
		case PT:
			stepBody = getTutorialBottomPanelStepBody_PT(tutorialStepType);
			break;
		default:
			break;
		}
		return stepBody;
	}

	/**
	 * Steps 01, 06, 10, 12 and 13 return null; the others carry a one-line instruction. The
	 * default branch also returns null, after logging.
	 */
	private String getTutorialBottomPanelStepBody_PT(AirportTutorialStepType tutorialStepType) {
		String bottomText;
		switch (tutorialStepType) {
		case STEP_01_WELCOME:
			bottomText = null;
			break;
		case STEP_02_FIRST_AIRPLANE:
			bottomText = "Arraste o avi\u00e3o para a Pista para pous\u00e1-lo.";
			break;
		case STEP_03_SEND_TO_GATE:
			bottomText = "Arraste o avi\u00e3o para o Port\u00e3o do Terminal A.";
			break;
		case STEP_04_ARRIVED_AT_GATE:
			bottomText = "Aguarde enquanto o avi\u00e3o se apronta para decolar.";
			break;
		case STEP_05_SEND_TO_TAKEOFF:
			bottomText = "Arraste o avi\u00e3o para a Pista para decolar.";
			break;
		case STEP_06_AFTER_TAKEOFF_COMMAND:
			bottomText = null;
			break;
		case STEP_06B_BUILD_SECOND_GATE:
			bottomText = "D\u00ea duplo-click no Terminal A para abrir seu painel, depois " + "construa seu segundo Port\u00e3o.";
			break;
		case STEP_08_BUILD_RESEARCH_LAB:
			bottomText = "Pressione o primeiro bot\u00e3o no canto esquerdo inferior da tela. Depois " + "selecione o Laborat\u00f3rio, arraste ele para um local vazio e confirme.";
			break;
		case STEP_09_RESEARCH_CHEAPER_FUEL:
			bottomText = "D\u00ea duplo-click no Laborat\u00f3rio que voc\u00ea acabou de construir para " + "abrir seu painel. Depois comece uma pesquisa para a tecnologia Combust\u00edvel Barato.";
			break;
		case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
			bottomText = null;
			break;
		case STEP_12_CRASHING_AIRPLANES:
			bottomText = null;
			break;
		case STEP_13_GOOD_LUCK:
			bottomText = null;
			break;
		default:
			bottomText = null;
			Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
			break;
		}
		return bottomText;
	}

	/**
	 * English bottom instructions with the same null steps as Portuguese.
	 */
	private String getTutorialBottomPanelStepBody_EN(AirportTutorialStepType tutorialStepType) {
		String bottomText;
		switch (tutorialStepType) {
		case STEP_01_WELCOME:
			bottomText = null;
			break;
		case STEP_02_FIRST_AIRPLANE:
			bottomText = "Drag the airplane to the airstrip to land it.";
			break;
		case STEP_03_SEND_TO_GATE:
			bottomText = "Drag the airplane to the Gate on the Terminal A.";
			break;
		case STEP_04_ARRIVED_AT_GATE:
			bottomText = "Please wait until the airplane gets ready to takeoff.";
			break;
		case STEP_05_SEND_TO_TAKEOFF:
			bottomText = "Drag the airplane to any side of the Airstrip to takeoff.";
			break;
		case STEP_06_AFTER_TAKEOFF_COMMAND:
			bottomText = null;
			break;
		case STEP_06B_BUILD_SECOND_GATE:
			bottomText = "Double-touch the Terminal A to open its info panel, and then " + "build a second gate.";
			break;
		case STEP_08_BUILD_RESEARCH_LAB:
			bottomText = "Touch the first button on the bottom-left corner, then select " + "the Research Lab on the bottom bar, drag it to an empty location and confirm.";
			break;
		case STEP_09_RESEARCH_CHEAPER_FUEL:
			bottomText = "Double-touch the Research Lab that you just built to open its info panel. Then " + "start a research for Cheaper Fuel, or any other tech.";
			break;
		case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
			bottomText = null;
			break;
		case STEP_12_CRASHING_AIRPLANES:
			bottomText = null;
			break;
		case STEP_13_GOOD_LUCK:
			bottomText = null;
			break;
		default:
			bottomText = null;
			Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
			break;
		}
		return bottomText;
	}

	/**
	 * The building name is inserted mid-sentence, so TOWER in English gives Maximum number of
	 * Tower buildings reached!
	 */
	public String getBottomBarMaximumBuildingsOfType(AirportBuildingType airportBuildingType) {
		String message;
		switch (airportGame.langType) {
		case EN:
			message = "Maximum number of " + getBuildingName(airportBuildingType) + " buildings reached!";
			break;
		case PT:
			message = "N\u00famero m\u00e1ximo de " + getBuildingName(airportBuildingType) + " j\u00e1 atingido!";
			break;
		default:
			message = "Maximum number of " + getBuildingName(airportBuildingType) + " buildings reached!";
			break;
		}
		return message;
	}

	/**
	 * Generic money error; the default repeats English.
	 */
	public String getErrorNoMoney() {
		String message;
		switch (airportGame.langType) {
		case EN:
			message = "Not enough money!";
			break;
		case PT:
			message = "Sem dinheiro suficiente!";
			break;
		default:
			message = "Not enough money!";
			break;
		}
		return message;
	}

	/**
	 * Returns the same words as getDayReportDayName, but as a separate method.
	 */
	public String getDayReportDayNumberSubtitle() {
		String title;
		switch (airportGame.langType) {
		case EN:
			title = "day";
			break;
		case PT:
			title = "dia";
			break;
		default:
			title = "day";
			break;
		}
		return title;
	}

	/**
	 * Heading for the daily tip block on the day report.
	 */
	public String getDayReportDailyTipTitle() {
		String message;
		switch (airportGame.langType) {
		case EN:
			message = "Tip of the Day";
			break;
		case PT:
			message = "Dica do Dia";
			break;
		default:
			message = "Tip of the Day";
			break;
		}
		return message;
	}

	/**
	 * The PT case breaks out at once so control reaches the second switch below, which holds the
	 * Portuguese texts. EN returns from its inner switch; an EN tip without a case breaks out and
	 * reaches that second switch too, and if nothing matches there the method logs a message and
	 * returns null. Other languages log and return null immediately.
	 */
	public String getDayReportDailyTipBody(AirportTipOfTheDayType refTip) {
		switch (airportGame.langType) {
			case PT:
				break;
			case EN:
				switch (refTip) {
					case TIP_01_BUILDING_TOWERS_INCREASE_AIRFLOW:
						return "Building and upgrading towers will increase the airflow a lot! Make sure to build them only when you feel capable of handling the extra airflow.";
					case TIP_02_NO_CRASHES_ON_AIR:
						return "When the airplanes are taxiing or high on the sky there are no crashes. Crashes only happen during landing, taking off, or when it runs out of fuel.";
					case TIP_03_CONTROL_DIFFICULTY_WITH_TOWERS:
						return "Game seems too easy? Remember you are in charge: simply build one or multiple towers to increase the air flow!";
					case TIP_04_YOU_CONTROL_THE_PACE:
						return "The pace of the game is up to you: either build multiple towers and get a high score faster, or keep a low airflow to keep everything under control, but score slower.";
					case TIP_05_KILL_VULTURES_LATE_GAME:
						return "On late game, killing vultures may not give you a lot of cash, but it will help keeping the airspace safe.";
					case TIP_06_FIRE_DEPARTMENT_NOT_NEEDED:
						return "If your logistics is efficient you might not need a permanent Fire Department on your airport, saving you some cash.";
					case TIP_07_KILL_VULTURES_EARLY_GAME:
						return "On early game, killing vultures will grant you an extra valuable income.";
					case TIP_08_TAKE_LONG_TO_LAND_INCREASES_COST:
						return "The longer an airplane takes to land, the more time and money you will spend refueling it.";
					case TIP_09_LAND_MULTIPLES_AIRPLANES_TIGHTER:
						return "When you get confident on the airplanes timing and fire risk you can start landing multiple airplanes tighter.";
					case TIP_10_SANDBOX_CRASH_INCOME_PENALTY:
						return "On Sandbox, a crash will give you a severe airflow and income penalty, so try your best to avoid it.";
					case TIP_11_TECHS_IMPROVE_LOGISTICS:
						return "Some technologies will improve your logistics a lot, so make sure to research them when you feel overwhelmed by the airflow.";
					case TIP_12_BUILD_AIRWAYS_CROSSING:
						return "You can build airways crossing each other to save space, but take care to not crash 2 airplanes when landing.";
					default:
						break;
				}
				break;
			default:
				Gdx.app.log(AirportTranslationManager.class.getName(), "getDayReportDailyTipBody: xxxxxxxxx TIP not implemented");
				return null;
		}

		// Reached by PT, and by EN tips that have no English case.
		switch (refTip) {
			case TIP_01_BUILDING_TOWERS_INCREASE_AIRFLOW:
				return "Construir e upgradear Torres aumentam o fluxo aéreo. Construa Torres somente quando estiver confiante.";
			case TIP_02_NO_CRASHES_ON_AIR:
				return "Não há colisões quando os aviões estão voando alto ou no solo. Colisões só ocorrem na Pista.";
			case TIP_03_CONTROL_DIFFICULTY_WITH_TOWERS:
				return "Está achando fácil? Construa uma ou várias Torres e o fluxo aéreo irá aumentar imediatamente!";
			case TIP_04_YOU_CONTROL_THE_PACE:
				return "Você controla o ritmo: ou construa várias Torres e gerencie o caos, ou vá devagar e com um fluxo aéreo mais sob controle.";
			case TIP_05_KILL_VULTURES_LATE_GAME:
				return "Em pontos avançados do jogo o dinheiro por eliminar urubus pode não ser relevante, mas é necessário para manter o espaço aéreo seguro.";
			case TIP_06_FIRE_DEPARTMENT_NOT_NEEDED:
				return "Se sua logística for eficiente talvez você não precise de um Bombeiro no seu aeroporto, economizando um bom dinheiro.";
			case TIP_07_KILL_VULTURES_EARLY_GAME:
				return "No começo do jogo eliminar urubus dá um bom dinheiro, não esqueça disto.";
			case TIP_08_TAKE_LONG_TO_LAND_INCREASES_COST:
				return "Quanto mais você demora para pousar um avião, mais você irá gastar dinheiro e tempo para reabastecê-lo ao pousar.";
			case TIP_09_LAND_MULTIPLES_AIRPLANES_TIGHTER:
				return "Ao ficar confiante no seu timing você pode tentar pousar aviões mais próximos um dos outros.";
			case TIP_10_SANDBOX_CRASH_INCOME_PENALTY:
				return "No Modo Livre colisões irão dar uma penalidade severa de dinheiro e de fluxo aéreo, então tente evitar isto.";
			case TIP_11_TECHS_IMPROVE_LOGISTICS:
				return "Algumas tecnologias irão melhorar bastante sua logística, então busque pesquisá-las para não se sentir sobrecarregado de aviões.";
			case TIP_12_BUILD_AIRWAYS_CROSSING:
				return "Você pode cruzar pistas caso deseje economizar espaço. Mas cuidado para não colidir aviões pousando.";

		}

		Gdx.app.log(AirportTranslationManager.class.getName(), "getDayReportDailyTipBody: xxxxxxxxx TIP not implemented");
		return null;
	}

	/**
	 * isBuyMode selects buy wording over use wording; other languages return null.
	 */
	public String getPostcardPanelTitle(boolean isBuyMode) {
		switch (airportGame.langType) {
			case PT:
				return isBuyMode ? "Comprar Cartão" : "Usar Cartão";
			case EN:
				return isBuyMode ? "Buy Postcard" : "Use Postcard";
			default:
				return null;
		}
	}

	/**
	 * Labels for the three postcard kinds: temporary, permanent and instant boost.
	 */
	public String getPostcardTypeTemporary() {
		switch (airportGame.langType) {
			case PT:
				return "Temporário";
			case EN:
				return "Temporary";
			default:
				return "Temporary";
		}
	}

	public String getPostcardTypePermanent() {
		switch (airportGame.langType) {
			case PT:
				return "Permanente";
			case EN:
				return "Permanent";
			default:
				return "Permanent";
		}
	}

	public String getPostcardTypeBoost() {
		switch (airportGame.langType) {
			case PT:
				return "Bônus Relâmpago";
			case EN:
				return "Instant Boost";
			default:
				return "Instant Boost";
		}
	}

	/**
	 * The level is inserted as given, so 2 reads level: 2.
	 */
	public String getTechSlotLevel(int techVisualLevel) {
		switch (airportGame.langType) {
			case PT:
				return "nível: " + techVisualLevel;
			case EN:
				return "level: " + techVisualLevel;
			default:
				return "level: " + techVisualLevel;
		}
	}

	/**
	 * Each language returns from its inner switch for the five listed buttons. Other buttons, and
	 * languages other than EN and PT, reach the log line and null. isTitle selects the short title
	 * over the longer description.
	 */
	public String getBottomBarHelpPanelText(AirportHelpMainButtonsElementType helpElementType, boolean isTitle) {
		switch (airportGame.langType) {
			case EN:
				switch (helpElementType) {
					case BUTTON_BUILD:
						return isTitle ? "Build" : "Construct new buildings. Shows the list of available buildings to build.";
					case BUTTON_TERRAIN:
						return isTitle ? "Map" : "Allows you to expand your land, and show current terrain and building maintenance costs.";
					case BUTTON_RESEARCH:
						return isTitle ? "Research" : "Allows you to research new technologies. Must have at least one Research Lab built. Multiple Labs will speed up the research.";
					case BUTTON_POSTCARD:
						return isTitle ? "Postcards" : "Allows you to buy temporary or permanent boosts. Must have built the Post Office.";
					case BUTTON_TOWER:
						return isTitle ? "Tower" : "Increases the airplane daily flow, and also shows stats for the current flow.";
					default:
						break;
				}
			break;
			case PT:
				switch (helpElementType) {
					case BUTTON_BUILD:
						return isTitle ? "Construção" : "Faça novas construções. Mostra a lista de construções disponíveis para construir.";
					case BUTTON_TERRAIN:
						return isTitle ? "Mapa" : "Permite que você aumente o terreno do aeroporto, e mostra o imposto, ou custo de manutenção, das construções.";
					case BUTTON_RESEARCH:
						return isTitle ? "Pesquisa" : "Permite que você pesquise novas tecnologias. Ter mais de um Laboratório acelera o tempo da pesquisa.";
					case BUTTON_POSTCARD:
						return isTitle ? "Correio" : "Permite que você compre bônus temporários ou permanentes. Precisa ter construído o Correio.";
					case BUTTON_TOWER:
						return isTitle ? "Torre" : "Aumenta o fluxo diário de aviões, e permite que veja o fluxo atual por tipo de avião.";
					default:
						break;
				}
			break;
		}

		Gdx.app.log(AirportTranslationManager.class.getName(), "getBottomBarHelpPanelText: error unknown type " + helpElementType);
		return null;
	}

	/**
	 * Button label for buying more land.
	 */
	public String getExpandTerrainButtonText() {
		switch (airportGame.langType) {
			case PT:
				return "Comprar Terra";
			case EN:
				return "Expand Land";
			default:
				return "Expand Land";
		}
	}

	/**
	 * Action button labels that lead from a missing prerequisite to the screen that provides it.
	 */
	public String getBuildingPanelMissingTechActionButton() {
		switch (airportGame.langType) {
			case PT:
				return "Ver Tecnologia";
			case EN:
				return "Go To Lab";
			default:
				return "Go To Lab";
		}
	}

	public String getBuildingPanelMissingModuleActionButton() {
		switch (airportGame.langType) {
			case PT:
				return "Ver Módulo";
			case EN:
				return "Go To Module";
			default:
				return "Go To Module";
		}
	}

	public String getResearchLabMissingPreReqButton() {
		switch (airportGame.langType) {
			case PT:
				return "Ver Tecnologia";
			case EN:
				return "Go To Tech";
			default:
				return "Go To Tech";
		}
	}

	/**
	 * Explains unlimited lives in sandbox mode and the day-15 requirement for hardcore mode in the
	 * EN and PT branches.
	 */
	public String getTopBarClickedLivesOnSandboxMode() {
		switch (airportGame.langType) {
			case PT:
				return "Você tem vidas infinitas no modo Livre.\n\nPara destravar o modo Hardcore, alcance o dia 15 no modo Livre.";
			case EN:
				return "You have unlimited lives on Sandbox mode.\n\nTo unlock Hardcore Mode, reach day 15 on Sandbox Mode.";
			default:
				return "You have unlimited lives on Sandbox mode.\n\nTo unlock Hardcore Mode, research the Hardcore Mode technology on the Lab.";
		}
	}

	public String getBuildingErrorAlreadyHaveOnePostOffice() {
		switch (airportGame.langType) {
			case PT:
				return "Você já tem um Correio";
			case EN:
				return "You already have one Post Office";
			default:
				return "You already have one Post Office";
		}
	}

	/**
	 * EN shares the default branch by stacking the case labels, so every language except PT gets
	 * the English text.
	 */
	public String getBuildingErrorWaitTutorialFinish() {
		switch (airportGame.langType) {
			case PT:
				return "Por favor aguarde o Tutorial finalizar antes de colocar outras construções";
			case EN:
			default:
				return "Please wait until the Tutorial is finished before placing different buildings";
		}
	}

	/**
	 * Not localized: the response type's string form is appended after an English prefix.
	 */
	public String getUnknownCommandError(AirportCommandResponseType responseType) {
		return "Error: " + responseType;
	}

	/**
	 * Methods from here use the same stacked EN and default labels, so only PT differs from
	 * English.
	 */
	public String getErrorNoGems() {
		switch (airportGame.langType) {
			case PT:
				return "Sem gemas suficientes!";
			case EN:
			default:
				return "Not enough gems!";
		}
	}

	/**
	 * Short label for buy tiles, while the two texts below are the longer messages for buying and
	 * for using.
	 */
	public String getPostcardBuyAlreadyInEffectSmall() {
		switch (airportGame.langType) {
			case PT:
				return "Em Efeito";
			case EN:
			default:
				return "In Effect";
		}
	}

	/**
	 * The buy message also covers a card that is already owned, whereas the use message below only
	 * mentions a card already in effect.
	 */
	public String getPostcardBuyAlreadyInEffect() {
		switch (airportGame.langType) {
			case PT:
				return "Cartão Postal já adquirido ou já em efeito!";
			case EN:
			default:
				return "Postcard already owned or in effect!";
		}
	}

	public String getPostcardUseAlreadyInEffect() {
		switch (airportGame.langType) {
			case PT:
				return "Cartão Postal já em efeito!";
			case EN:
			default:
				return "Postcard already in effect!";
		}
	}

	/**
	 * Message shown when an airstrip cannot queue another airplane.
	 */
	public String getAirstripQueueFull() {
		switch (airportGame.langType) {
			case PT:
				return "Fila da Pista já está cheia!";
			case EN:
			default:
				return "Airstrip queue full!";
		}
	}

	public String getErrorGateNotBuiltYet() {
		switch (airportGame.langType) {
			case PT:
				return "Portão não construído ainda!";
			case EN:
			default:
				return "Gate not build yet!";
		}
	}

	public String getErrorGateAlreadyBusy() {
		switch (airportGame.langType) {
			case PT:
				return "Portão já está ocupado!";
			case EN:
			default:
				return "Gate is already busy!";
		}
	}

	/**
	 * Message shown when a building cannot be placed at the chosen spot.
	 */
	public String getErrorBuildingPositionInvalid() {
		switch (airportGame.langType) {
			case PT:
				return "Não foi possível construir nessa posição. Tente novamente.";
			case EN:
			default:
				return "Can't build there! Try somewhere else.";
		}
	}

	public String getBuildBottomPanelBuildButton() {
		switch (airportGame.langType) {
			case PT:
				return "Construir";
			case EN:
			default:
				return "Build";
		}
	}

	public String getResearchLabNoTechs() {
		switch (airportGame.langType) {
			case PT:
				return "Sem Tecnologias";
			case EN:
			default:
				return "No Techs";
		}
	}

	/**
	 * Message shown when trying to move an airstrip that airplanes are still using.
	 */
	public String getMoveBuildingErrorAirstripInUse() {
		switch (airportGame.langType) {
			case PT:
				return "Pare de enviar aviões para pouso e decolagem nesta Pista para poder movê-la";
			case EN:
			default:
				return "Stop landing and taking off from the Airstrip before moving it";
		}
	}

	/**
	 * STEP_13_GOOD_LUCK gets a finished title and every other step a plain Tutorial title; other
	 * languages return null.
	 */
	public String getTutorialPanelTitle(AirportTutorialStepType stepType) {
		switch (airportGame.langType) {
			case PT:
				return stepType == AirportTutorialStepType.STEP_13_GOOD_LUCK ? "Tutorial Finalizado" : "Tutorial";
			case EN:
				return stepType == AirportTutorialStepType.STEP_13_GOOD_LUCK ? "Tutorial Finished" : "Tutorial";
			default:
				return null;
		}
	}

	/**
	 * Both branches produce the same text, and the code string is used exactly as given.
	 */
	public String getTerminalBuildingPanelTitle(String terminalCodeString) {
		switch (airportGame.langType) {
			case PT:
				return "Terminal " + terminalCodeString;
			case EN:
			default:
				return "Terminal " + terminalCodeString;
		}
	}

	/**
	 * Formatting of the seconds is left to AirportUtil.formatMinutesSecondsString; only the
	 * leading label differs by language.
	 */
	public String getTechResearchTimeLength(int researchTimeSecondsInt) {
		switch (airportGame.langType) {
			case PT:
				return "tempo: " + AirportUtil.formatMinutesSecondsString(researchTimeSecondsInt);
			case EN:
			default:
				return "time: " + AirportUtil.formatMinutesSecondsString(researchTimeSecondsInt);
		}
	}

	public String getDayReportDayName() {
		switch (airportGame.langType) {
			case PT:
				return "dia";
			case EN:
			default:
				return "day";
		}
	}

	/**
	 * Both branches return the same text.
	 */
	public String getExpandTerrainTotal() {
		switch (airportGame.langType) {
			case PT:
				return "Total: ";
			case EN:
			default:
				return "Total: ";
		}
	}

	/**
	 * Message shown when a sandbox match is lost to debt.
	 */
	public String getMatchLostSandboxMessage() {
		switch (airportGame.langType) {
			case PT:
				return "Sua dívida está muito grande! Os investidores decidiram que é melhor fechar este aeroporto e começar um novo.";
			case EN:
			default:
				return "Your debt is way too big. Your investors decided it's best to close down this airport and start a new one!";
		}
	}

	public String getBillboardErrorNoMoneyToHideBanner() {
		switch (airportGame.langType) {
			case PT:
				return "Você não tem dinheiro suficiente para manter o banner escondido!";
			case EN:
				return "You don't have enough cash to keep the banner hidden!";
			default:
				return "Hiding banner has a daily cost you but you don't have enough cash!";
		}
	}

    /**
     * Each language returns null for quest types it does not list, and languages other than EN and
     * PT also return null.
     */
    public String getQuestDetailsPanelTitle(AirportQuestType questType) {
        switch (airportGame.langType) {
            case EN:
                switch (questType) {
                    case INNER_MATCH_QUEST: return "Current Quest";
                    case GPG_DAILY_QUEST: return "Daily Quest";
                    case GPG_WEEKLY_QUEST: return "Weekly Quest";
                }

                return null;
            // The Portuguese titles keep the word Quest untranslated.
            case PT:

                switch (questType) {
                    case INNER_MATCH_QUEST: return "Quest Ativa";
                    case GPG_DAILY_QUEST: return "Quest Diária";
                    case GPG_WEEKLY_QUEST: return "Quest Semanal";
                }

                return null;
        }

        return null;
    }


    /**
     * No default branch: other languages return null.
     */
    public String getQuestLongDetailsText(AirportSingleQuestData questData) {
        switch (airportGame.langType) {
            case EN:
                return getQuestLongDetailsText_EN(questData);
            case PT:
                return getQuestLongDetailsText_PT(questData);
        }

        return null;
    }


    /**
     * Chooses a help text by quest mechanics. Some branches also inspect the live match, so the
     * same quest can give different text as the player builds or researches. Mechanics without a
     * case log a message and return null.
     */
    private String getQuestLongDetailsText_EN(AirportSingleQuestData questData) {

        String longDetailsText;
        AirportQuestMechanicsType questMechanicsType = questData.questMechanicsType;
        switch (questMechanicsType) {
            case TAKEOFF_AIRPLANES:
                longDetailsText = "Your current goal is to takeoff " + questData.questGoalValue + " airplanes. " +
                        "To takeoff a single plane is very simple, and you already did this on the tutorial:"
                        + "\n\nFirst land the airplane, then allow it to go to its destination gate, do all its work on the gate, and then it will be ready to takeoff."
                        + "\n\nAs soon as the airplane is ready, simply drag them to an airstrip to make them takeoff.";
                break;

            case BUILD_EXTRA_BUILDING:
            case BUILD_TOTAL_BUILDINGS:
                longDetailsText = "You have to build a " + getBuildingName(questData.paramBuildingType) + "."
                        + "\n\nTo build it, first click on the BUILD button on the left part of the bottom bar."
                        + "\n\nThen select the " + getBuildingName(questData.paramBuildingType) + " from the list, drag the ghost to the desired location for it and confirm by pressing the green button on the top of the ghost.";
                break;

            case UPGRADE_MODULE:

                // previousModuleLevel is questGoalValue minus one when the goal is at least 1.
                // Example: TERMINAL module 1 with goal 2 gives previous level 1, so the text names
                // Basic Left Gate then Jet Bridge Left Gate; AIRSTRIP module 0 with goal 2 names
                // Airstrip then Big Airstrip.
                int previousModuleLevel = 0;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }
                // Modules 1 and 2 have no name at level 0 in the module table, so a computed 0 is
                // raised to 1 for them.
                if (questData.paramModuleIndex >= 1 && previousModuleLevel == 0) {
                    previousModuleLevel = 1;
                }

                // Both module names come from the table built at construction, while the building
                // names are read in the current language.
                longDetailsText = "Your goal is to upgrade the module " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel)
                        + " to a " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, questData.questGoalValue)
                        + " on the " + getBuildingName(questData.paramBuildingType) + "."
                        + "\n\nFirst double-click the " + getBuildingName(questData.paramBuildingType) + " building to open its info panel."
                        + "\n\nThen click on the module to select it, and press BUILD or UPGRADE on the bottom part of the screen. Keep in mind that it may need a technology or another module as a pre-requisite."
                ;
                break;

            // Three outcomes in order: the technology is already being researched, no Research Lab
            // exists yet, or a lab exists and the player is told where to look.
            case RESEARCH_TECH:

                // Compares the match's current research with the quest's technology by reference,
                // which for enum constants is an equality test.
                if (airportGame.currentMatch.getCurrentTechBeingResearched() == questData.paramTechType) {

                    longDetailsText = "You are already researching it, don't worry! Once it finishes you will receive your quest payment.";

                } else {

                    // A null from getFirstBuildingOfType means no Research Lab exists, so the text
                    // explains how to build one first.
                    if (airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB) == null) {
                        longDetailsText = "To research, you first need a Research Lab!"
                                + "\n\nTo build it, click on the BUILD button on the bottom-left of the screen, select the Research Lab from the list, then select a location for it and confirm."
                                + "\n\nAfter you've built it, come back here for more help if needed.";
                    } else {
                        longDetailsText = "To research, double-touch your Research Lab, then a list of available technologies will show up. "
                                + "Look for " + getTechnologyName(questData.paramTechType) + " on the list, then click on it and then press RESEARCH."
                                + "\n\nIf it needs another technology as pre-requisite it will point you to the path."
                        ;
                    }

                }

                break;

            // First checks for a Post Office, then asks postcardManager how many of the quest's
            // card the player owns: zero or fewer leads to the buying steps, one or more to the
            // using steps.
            case BUY_AND_USE_TEMPORARY_POSTCARD:

                if (airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE) == null) {

                    longDetailsText = "To buy postcards you first need a Post Office!"
                            + "\n\nTo build it, click on the BUILD button on the bottom-left of the screen, select the Post Office from the list, then select a location for it and confirm."
                            + "\n\nAfter you've built it, come back here for more help if needed.";


                } else {

                    // The count is read fresh on every call, so the help changes from buying to
                    // using as soon as a card is owned.
                    int countOfPostcard = airportGame.postcardManager.getCountOfOwnedPostcards(questData.paramPostcardType);
                    if (countOfPostcard <= 0) {

                        longDetailsText = "To buy a postcard, first double-touch the Post Office, and make sure you're on the TEMPORARY postcards tab."
                                + "\n\nThen look for the " + getPostcardName(questData.paramPostcardType) + " postcard, touch it to get more info, and press BUY. "
                                + "Once you bought it, simply USE it to get the described effect and complete the quest.";


                    } else {
                        longDetailsText = "You already own the " + getPostcardName(questData.paramPostcardType) + " postcard."
                                + "\n\nTo use it, click on the Post Office button on the bottom bar, then look for the icon for the desired postcard on the bottom bar, click it to view its details, and then click USE.";
                    }
                }

                break;

            // The goal count is inserted as given, so 5 reads Your goal is to kill 5 vultures.
            case KILL_VULTURES:
                longDetailsText = "Your goal is to kill " + questData.questGoalValue + " vultures to keep your airspace safe for the airplanes."
                        + "\n\nTo kill a vulture simply touch it when you see one. It may take a while to find and kill all of them, but don't worry as there's no time limit for the quest.";
                break;

            // Fixed text; no state or count is read.
            case EXPAND_LAND:
                longDetailsText = "Your goal is to buy more land to the airport so you have more space for new buildings."
                        + "\n\nTo do that, click on the 2nd button on the bottom bar which will show a panel with information about your airport."
                        + "\n\nOn that panel, click on the EXPAND button to grow your airport.";
                break;

            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestLongDetailsText: unreachable code!!");
                longDetailsText = null;
                break;
        }

        return longDetailsText;
    }

    /**
     * Portuguese twin with the same branching on match state and the same previous-level rule.
     */
    private String getQuestLongDetailsText_PT(AirportSingleQuestData questData) {

        String longDetailsText;
        AirportQuestMechanicsType questMechanicsType = questData.questMechanicsType;
        switch (questMechanicsType) {
            case TAKEOFF_AIRPLANES:
                longDetailsText = "Seu objetivo é decolar " + questData.questGoalValue + " aviões. " +
                        "Para decolar um avião é simples, e você já fez isto no tutorial:"
                        + "\n\nPrimeiro pouse o avião e conduza ele ao Portão do Terminal. Após fazer seu trabalho no Portão, ele estará pronto para decolar."
                        + "\n\nNesse momento, basta arrastá-lo para a Pista para decolar.";
                break;

            case BUILD_EXTRA_BUILDING:
            case BUILD_TOTAL_BUILDINGS:
                longDetailsText = "Você tem que construir: " + getBuildingName(questData.paramBuildingType) + "."
                        + "\n\nPara construir, primeiro clique no 1o botão na parte inferior da tela."
                        + "\n\nE então selecione " + getBuildingName(questData.paramBuildingType) + " na lista, arraste a construção para a posição desejada e confirme clicando no botão verde no topo da construção."
                ;
                break;

            case UPGRADE_MODULE:

                // Same previous-level derivation as in English: goal 3 gives level 2, and for
                // modules 1 and 2 a result of 0 becomes 1.
                int previousModuleLevel = 0;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }
                if (questData.paramModuleIndex >= 1 && previousModuleLevel == 0) {
                    previousModuleLevel = 1;
                }

                longDetailsText = "Seu objetivo é fazer upgrade no módulo " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel)
                        + " para " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, questData.questGoalValue)
                        + " na construção " + getBuildingName(questData.paramBuildingType) + "."
                        + "\n\nPrimeiro dê 2 clicks no(a) " + getBuildingName(questData.paramBuildingType) + " pra abrir o painel de informações."
                        + "\n\nDepois clique no módulo para selecioná-lo, e depois aperte CONSTRUIR ou UPGRADEAR na parte inferior da tela. Tenha em mente que talvez seja necessário alguma tecnologia"
                        + " ou módulo como pré-requisito.";

                break;

            case RESEARCH_TECH:

                // Same reference comparison against the match's current research as in English.
                if (airportGame.currentMatch.getCurrentTechBeingResearched() == questData.paramTechType) {

                    longDetailsText = "Você já está pesquisando a tecnologia necessária." +
                            " Não se preocupe, assim que finalizar você receberá a recompensa.";

                } else {

                    // No Research Lab yet, so the text explains how to build one.
                    if (airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB) == null) {
                        longDetailsText = "Para pesquisar, primeiro você precisa de um Laboratório!"
                                + "\n\nPara construir, clique no 1o botao na parte inferior da tela, selecione o Laboratório na lista, depois selecione uma posição para ele e confirme."
                                + "\n\nDepois de construir, volte aqui para mais ajuda se precisar.";
                    } else {
                        longDetailsText = "Para pesquisar, dê 2 clicks no Laboratório, e então uma lista de tecnologias irá aparecer. "
                                + "Procure por " + getTechnologyName(questData.paramTechType) + " na lista, selecione e depois clique em PESQUISAR."
                                + "\n\nCaso seja necessário outra tecnologia como pré-requisito, ele indicará o caminho para você."
                        ;
                    }
                }

                break;

            case BUY_AND_USE_TEMPORARY_POSTCARD:

                // A missing Post Office leads to the build instructions before any card can be
                // bought.
                if (airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE) == null) {

                    longDetailsText = "Para comprar Cartões Postais você precisa primeiro de um Correio!"
                            + "\n\nPara construir, clique no 1o botao na parte inferior da tela, selecione o Correio na lista, depois selecione uma posição para ele e confirme."
                            + " Depois de construir, volte aqui para mais ajuda se precisar.";

                } else {

                    // Same ownership test as in English: any count above zero switches to the
                    // using instructions.
                    int countOfPostcard = airportGame.postcardManager.getCountOfOwnedPostcards(questData.paramPostcardType);
                    if (countOfPostcard <= 0) {

                        longDetailsText = "Para comprar um Cartão Postal, primeiro dê 2 clicks no Correio."
                                + "\n\nDepois busque pelo Cartão " + getPostcardName(questData.paramPostcardType)
                                + ", clique nele e depois selecione COMPRAR. Logo após comprar, basta clicar em USAR.";

                    } else {

                        longDetailsText = "Você já tem o Cartão " + getPostcardName(questData.paramPostcardType) + ".\n\nPara usá-lo, clique no botão do correio na parte inferior da tela"
                                + ", depois ainda na barra inferior da tela clique no ícone do Cartão que deseja, e depois clique em USAR.";

                    }
                }

                break;

            case KILL_VULTURES:
                longDetailsText = "Seu objetivo é eliminar " + questData.questGoalValue + " urubus para manter o espaço aéreo seguro."
                        + "\n\nPara eliminar um urubu basta clicar nele. Pode ser que demore um pouco para aparecer todos os urubus, mas mantenha alerta,"
                        + " e não se preocupe pois não há limite de tempo para esta atividade.";

                break;

            case EXPAND_LAND:
                longDetailsText = "Seu objetivo é expandir o terreno do aeroporto para ter espaço pra novas construções."
                        + "\n\nPara fazer isto, clique no 2o botão da parte inferior da tela."
                        + "\n\nNo painel que aparecer, clique no botão EXPANDIR para comprar mais terreno.";

                break;

            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestLongDetailsText: unreachable code!!");
                longDetailsText = null;
                break;
        }

        return longDetailsText;
    }


    /**
     * No default branch: other languages return null, which getToastStringForCompletedQuest and
     * getQuestMiniPanelText then embed in their own text.
     */
    public String getQuestShortText(AirportSingleQuestData questData) {
        switch (airportGame.langType) {
            case EN:
                return getQuestShortText_EN(questData);
            case PT:
                return getQuestShortText_PT(questData);
        }

        return null;
    }

    /**
     * Builds the one-line quest summary, which getToastStringForCompletedQuest and
     * getQuestMiniPanelText also embed.
     */
    private String getQuestShortText_EN(AirportSingleQuestData questData) {

        String summary;

        AirportQuestMechanicsType questMechanicsType = questData.questMechanicsType;
        int questGoalValue = questData.questGoalValue;

        // An s is appended to the noun when the goal is 2 or more, so 1 gives airplane and 3 gives
        // airplanes.
        String pluralString = "";
        if (questGoalValue >= 2) {
            pluralString = "s";
        }

        switch (questMechanicsType) {
            case TAKEOFF_AIRPLANES:
                summary = "Takeoff " + questGoalValue + " airplane" + pluralString;
                break;

            case BUILD_EXTRA_BUILDING:
            case BUILD_TOTAL_BUILDINGS:
                // A goal of one terminal names the next free terminal code, taken from the live
                // match through getFreeTerminalCode and converted by
                // AirportUtil.convertHeavyTerminalCodeToName. This test and the next run before
                // the mechanics type is checked, so both building mechanics give the same text for
                // these cases.
                if (questGoalValue == 1 && questData.paramBuildingType == AirportBuildingType.TERMINAL) {
                    String newTerminalCode = AirportUtil.convertHeavyTerminalCodeToName(airportGame.currentMatch.getFreeTerminalCode());
                    summary = "Build Terminal " + newTerminalCode;
                } else if (questGoalValue == 1 && (
                        questData.paramBuildingType == AirportBuildingType.POSTOFFICE
                                || questData.paramBuildingType == AirportBuildingType.BILLBOARD)
                ) {
                    summary = "Build the " + getBuildingName(questData.paramBuildingType);
                } else if (questMechanicsType == AirportQuestMechanicsType.BUILD_EXTRA_BUILDING) {
                    // Example: BUILD_EXTRA_BUILDING with goal 2 on TOWER gives Build 2 Towers.
                    summary = "Build " + questGoalValue + " " + getBuildingName(questData.paramBuildingType) + pluralString;
                } else {
                    // BUILD_TOTAL_BUILDINGS counts buildings owned, so goal 3 on FUELTANK reads
                    // Own 3 Fuel Tanks.
                    summary = "Own " + questGoalValue + " " + getBuildingName(questData.paramBuildingType) + pluralString;
                }
                break;

            case UPGRADE_MODULE:
                // previousModuleLevel starts at -1 here, unlike the long help text, and becomes
                // the goal minus one when the goal is at least 1.
                int previousModuleLevel = -1;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }

                // For modules 1 and 2, a previous level of 1 or more reads as an upgrade of that
                // level, otherwise as building the level-1 module. Example: TOWER module 1 with
                // goal 1 gives previous 0, so the text is Build the module Antenna on the Tower.
                if (questData.paramModuleIndex >= 1) {
                    if (previousModuleLevel >= 1) {
                        summary = "Upgrade the module " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel) + " on the " + getBuildingName(questData.paramBuildingType);
                    } else {
                        summary = "Build the module " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, 1) + " on the " + getBuildingName(questData.paramBuildingType);
                    }
                } else {
                    // Module 0 holds the building itself, so the text names the previous and next
                    // levels; AIRSTRIP with goal 2 gives Upgrade any Airstrip to Big Airstrip.
                    // This branch needs a goal of at least 1, since -1 is not a valid index into
                    // the module table.
                    summary = "Upgrade any " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel)
                            + " to " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel + 1);
                }
                break;

            case RESEARCH_TECH:
                summary = "Research the tech " + getTechnologyName(questData.paramTechType);
                break;
            case BUY_AND_USE_TEMPORARY_POSTCARD:
                summary = "Buy and use the temporary postcard " + getPostcardName(questData.paramPostcardType);
                break;

            case KILL_VULTURES:
                summary = "Kill " + questGoalValue + " vultures";
                break;
            case EXPAND_LAND:
                summary = "Buy more land";
                break;

            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestShortText: unimplemented " + questMechanicsType);
                summary = null;
                break;
        }

        return summary;
    }

    /**
     * Portuguese summaries have no plural handling: nouns stay as written whatever the goal, and
     * TAKEOFF_AIRPLANES always uses aviões.
     */
    private String getQuestShortText_PT(AirportSingleQuestData questData) {

        String summary;

        AirportQuestMechanicsType questMechanicsType = questData.questMechanicsType;
        int questGoalValue = questData.questGoalValue;

        switch (questMechanicsType) {
            case TAKEOFF_AIRPLANES:
                summary = "Decole " + questGoalValue + " aviões";
                break;

            case BUILD_EXTRA_BUILDING:
            case BUILD_TOTAL_BUILDINGS:
                // Same order of checks as in English, starting with the single-terminal case that
                // reads the free terminal code from the match.
                if (questGoalValue == 1 && questData.paramBuildingType == AirportBuildingType.TERMINAL) {
                    String newTerminalCode = AirportUtil.convertHeavyTerminalCodeToName(airportGame.currentMatch.getFreeTerminalCode());
                    summary = "Construa o Terminal " + newTerminalCode;
                } else if (questGoalValue == 1 && (
                        questData.paramBuildingType == AirportBuildingType.POSTOFFICE
                                || questData.paramBuildingType == AirportBuildingType.BILLBOARD)
                ) {
                    summary = "Construa: " + getBuildingName(questData.paramBuildingType);
                } else if (questMechanicsType == AirportQuestMechanicsType.BUILD_EXTRA_BUILDING) {
                    summary = "Construa " + questGoalValue + " " + getBuildingName(questData.paramBuildingType);
                } else {
                    summary = "Tenha " + questGoalValue + " " + getBuildingName(questData.paramBuildingType);
                }
                break;

            case UPGRADE_MODULE:
                // Same -1 start and the same branching as the English summary.
                int previousModuleLevel = -1;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }

                if (questData.paramModuleIndex >= 1) {
                    if (previousModuleLevel >= 1) {
                        summary = "Upgrade no módulo " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel) + " do(a) " + getBuildingName(questData.paramBuildingType);
                    } else {
                        summary = "Construa o módulo " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, 1) + " do(a) " + getBuildingName(questData.paramBuildingType);
                    }
                } else {
                    summary = "Upgrade de " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel)
                            + " para " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel + 1);
                }
                break;

            case RESEARCH_TECH:
                summary = "Pesquise a tecnologia " + getTechnologyName(questData.paramTechType);
                break;

            case BUY_AND_USE_TEMPORARY_POSTCARD:
                summary = "Compre e use o Cartão Postal temporário " + getPostcardName(questData.paramPostcardType);
                break;

            case KILL_VULTURES:
                summary = "Elimine " + questGoalValue + " urubus";
                break;

            case EXPAND_LAND:
                summary = "Compre mais terreno";
                break;

            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestShortText: unimplemented " + questMechanicsType);
                summary = null;
                break;
        }

        return summary;
    }


    /**
     * 100 means unadjusted; above 100 shows the excess and below 100 shows the shortfall, so 130
     * gives Increased Flow: +30% and 75 gives Reduced Flow: -25%. Other languages return null.
     */
    public String getTopBarAdjustedFlowPercent(int adjustedFlowPercent) {
        switch (airportGame.langType) {
            case EN:
                return adjustedFlowPercent == 100 ? "Standard Airplane Flow" :
                        (adjustedFlowPercent > 100 ? ("Increased Flow: +" + (adjustedFlowPercent - 100) + "%") :
                                "Reduced Flow: -" + (100 - adjustedFlowPercent) + "%");
            case PT:
                return adjustedFlowPercent == 100 ? "Fluxo Aéreo Padrão" :
                        (adjustedFlowPercent > 100 ? ("Fluxo Acelerado: +" + (adjustedFlowPercent - 100) + "%") :
                                "Fluxo Reduzido: -" + (100 - adjustedFlowPercent) + "%");
        }

        return null;
    }

    /**
     * The amount is inserted unformatted, and the ten-day repayment span is fixed in the text
     * rather than taken from a parameter.
     */
    public String getToastLoanGivenAutomatically(int refLoanDailyPayment) {
        switch (airportGame.langType) {
            case EN:
                return "You have been given a loan of " + refLoanDailyPayment + "! It will be repaid daily for 10 days.";
            case PT:
                return "Você recebeu um empréstimo dos investidores de " + refLoanDailyPayment + "! O empréstimo será pago em 10 dias.";
            default:
                return "You have been given a loan of " + refLoanDailyPayment + "! It will be repaid daily for 10 days.";
        }
    }

    // ========================================================================
    // MODULES
    // ========================================================================

    public String getModuleName(AirportBuildingType refBuildingType, int refModuleIndex, int refLevelNum) {
        // A plain array read from the table built at construction, so it keeps that language even
        // if langType changes later. Indices outside 0 to 2 for module or level throw
        // ArrayIndexOutOfBoundsException, and unfilled slots, including every level 0, return
        // null.
        return moduleNames[refBuildingType.ordinal()][refModuleIndex][refLevelNum];
    }

    /**
     * Labels for the airport photo upload panel; each falls back to English for unmatched
     * languages.
     */
    public String getPanelUploadPhotoTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Share Airport";
            case PT:
                return "Compartilhar Aeroporto";
            default:
                return "Share Airport";
        }
    }

    public String getPanelUploadPhotoButtonText() {
        switch (airportGame.langType) {
            case EN:
                return "Upload";
            case PT:
                return "Enviar";
            default:
                return "Upload";
        }
    }

    public String getPanelUploadPhotoSuccess() {
        switch (airportGame.langType) {
            case EN:
                return "Airport Sent!";
            case PT:
                return "Aeroporto Enviado!";
            default:
                return "Airport Photo Sent!";
        }
    }

    /**
     * Switches on the share group first and the language second. The ten SANDBOX groups and the
     * ten HARDCORE groups each collapse to one mode label, and anything without a case, in either
     * switch, returns an empty string.
     */
    public String getVisitingDifficultyFromBlock(AirportPhotoShareGroupType refGroupType) {
        switch (refGroupType) {
            case SANDBOX_10:
            case SANDBOX_20:
            case SANDBOX_30:
            case SANDBOX_40:
            case SANDBOX_50:
            case SANDBOX_60:
            case SANDBOX_70:
            case SANDBOX_80:
            case SANDBOX_90:
            case SANDBOX_100:
                switch (airportGame.langType) {
                    case EN:
                        return "Mode: Sandbox";
                    case PT:
                        return "Modo: Livre";
                    default:
                        return "";
                }
            case HARDCORE_10:
            case HARDCORE_20:
            case HARDCORE_30:
            case HARDCORE_40:
            case HARDCORE_50:
            case HARDCORE_60:
            case HARDCORE_70:
            case HARDCORE_80:
            case HARDCORE_90:
            case HARDCORE_100:
                switch (airportGame.langType) {
                    case EN:
                        return "Mode: Hardcore";
                    case PT:
                        return "Modo: Hardcore";
                    default:
                        return "";
                }
        }
        return "";
    }

    /**
     * The day number comes from refGroupType.getDay(); only the label is localized.
     */
    public String getVisitingDayBlockFromBlock(AirportPhotoShareGroupType refGroupType) {
        switch (airportGame.langType) {
            case EN:
                return "Day: " + refGroupType.getDay();
            case PT:
                return "Dia: " + refGroupType.getDay();
            default:
                return "Day: " + refGroupType.getDay();
        }
    }

    /**
     * Toast text for an upload attempted without a Google Play Games login.
     */
    public String getPanelUploadFailedToastNotLoggedInToGPG() {
        switch (airportGame.langType) {
            case EN:
                return "Needs to be logged in on Google Play Games";
            case PT:
                return "Precisa estar logado no Google Play Games";
            default:
                return "Needs to be logged in on Google Play Games";
        }
    }

    /**
     * The reward text defaults to a dollar amount and becomes a gem count when the reward type is
     * GEMS, using the singular unless the value is 2 or more. Example: 1 gem gives 1 gem, 4 gems
     * gives 4 gems, and a cash reward of 500 gives $500. The quest summary comes from
     * getQuestShortText, which reads the language again.
     */
    public String getToastStringForCompletedQuest(AirportSingleQuestData refCurrentQuestData) {
        switch (airportGame.langType) {
            case EN: {
                String earnedValueString = "$" + refCurrentQuestData.questRewardValue;
                if (refCurrentQuestData.questRewardType == AirportQuestRewardType.GEMS) {
                    earnedValueString = refCurrentQuestData.questRewardValue + (refCurrentQuestData.questRewardValue >= 2 ? " gems" : " gem");
                }
                return "Quest complete: " + getQuestShortText(refCurrentQuestData) + "\n\nPlease accept " + earnedValueString + " as a reward!";
            }
            case PT: {
                String earnedValueString = "$" + refCurrentQuestData.questRewardValue;
                if (refCurrentQuestData.questRewardType == AirportQuestRewardType.GEMS) {
                    earnedValueString = refCurrentQuestData.questRewardValue + (refCurrentQuestData.questRewardValue >= 2 ? " gemas" : " gema");
                }
                return "Quest finalizada: " + getQuestShortText(refCurrentQuestData) + "\n\nPor favor aceite " + earnedValueString + " como recompensa!";
            }
            default:
                return null;
        }
    }

    // ========================================================================
    // DIALOGS
    // ========================================================================

    public String getDialogDeleteProgressTitle() {
        // Dialog texts from here follow the same pattern, with English as the fallback.
        switch (airportGame.langType) {
            case EN:
                return "Lose Progress?";
            case PT:
                return "Perder Progresso?";
            default:
                return "Lose Progress?";
        }
    }

    public String getDialogDeleteProgressBody() {
        switch (airportGame.langType) {
            case EN:
                return "Are you sure you want to delete your current game?";
            case PT:
                return "Tem certeza que deseja apagar sua partida atual?";
            default:
                return "Are you sure you want to delete your current game?";
        }
    }

    public String getDialogPendingUnlockHardcoreTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Hardcore Mode Locked";
            case PT:
                return "Modo Hardcore Travado";
            default:
                return "Hardcore Mode Locked";
        }
    }

    public String getDialogPendingUnlockHardcoreBody() {
        switch (airportGame.langType) {
            case EN:
                return "You have to reach day 15 on Sandbox Mode to unlock it";
            case PT:
                return "Você precisa chegar no dia 15 no modo Livre para destravar";
            default:
                return "You have to reach day 15 on Sandbox Mode to unlock it permanently";
        }
    }

    /**
     * Error text for a failed download of other players' airports.
     */
    public String getErrorDownloadingAirportsTryAgain() {
        switch (airportGame.langType) {
            case EN:
                return "Error downloading other Airports. Try again in a while.";
            case PT:
                return "Erro baixando aeroportos. Tente novamente em um instante.";
            default:
                return "Error downloading other Airports. Try again in a while.";
        }
    }

    /**
     * A null quest gives just the Quest: prefix with nothing after it; other languages return
     * null. Both branches use the same prefix.
     */
    public String getQuestMiniPanelText(AirportSingleQuestData refCurrentQuestData) {
        switch (airportGame.langType) {
            case EN: {
                String questStringText = "";
                if (refCurrentQuestData != null) {
                    questStringText = getQuestShortText(refCurrentQuestData);
                }
                return "Quest: " + questStringText;
            }
            case PT: {
                String questStringText = "";
                if (refCurrentQuestData != null) {
                    questStringText = getQuestShortText(refCurrentQuestData);
                }
                return "Quest: " + questStringText;
            }
            default:
                return null;
        }
    }

    /**
     * The player name is inserted as given, before the possessive in English and after de in
     * Portuguese.
     */
    public String getVisitingAirportName(String refVisitPlayerName) {
        switch (airportGame.langType) {
            case EN:
                return refVisitPlayerName + "'s Airport";
            case PT:
                return "Aeroporto de " + refVisitPlayerName;
            default:
                return refVisitPlayerName + "'s Airport";
        }
    }

    /**
     * The percentage is inserted as given, so 40 reads 40% Complete.
     */
    public String getQuestFullscreenProgress(int refProgressPercentage) {
        switch (airportGame.langType) {
            case EN:
                return refProgressPercentage + "% Complete";
            case PT:
                return refProgressPercentage + "% Completo";
            default:
                return refProgressPercentage + "% Complete";
        }
    }

    /**
     * Reward heading ending in a colon and space, so a value can be appended directly.
     */
    public String getQuestFullscreenRewardTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Reward: ";
            case PT:
                return "Recompensa: ";
            default:
                return "Reward: ";
        }
    }

    /**
     * refGameTime is printed as the day number; the every-10-days wording is fixed text.
     */
    public String getUploadPhotoCongratsDay10(int refGameTime) {
        switch (airportGame.langType) {
            case EN:
                return "Congrats for reaching day " + refGameTime + "!\n\nEvery 10 game days you are given the chance to upload a photo of your airport if you are logged in to Google Play Games, allowing other players to visit your airport.";
            case PT:
                return "Parabéns por chegar ao dia " + refGameTime + "!\n\nA cada 10 dias de jogo você tem a oportunidade de enviar uma foto do seu aeroporto, caso você esteja logado no Google Play Games, para que os outros possam visitá-lo.";
            default:
                return "Congrats for reaching day " + refGameTime + "!\n\nEvery 10 game days you are given the chance to upload a photo of your airport if you are logged in to Google Play Games, allowing other players to visit your airport.";
        }
    }

    public String getUploadPhotoErrorNeedsGPG() {
        switch (airportGame.langType) {
            case EN:
                return "Needs Google Play Games to upload!";
            case PT:
                return "Precisa de Google Play Games para enviar!";
            default:
                return "Needs Google Play Games to upload!";
        }
    }

    /**
     * Income and expense titles end in a colon and space so a value can be appended directly.
     */
    public String getBillboardIncomeTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Income: ";
            case PT:
                return "Receita: ";
            default:
                return "Income: ";
        }
    }

    public String getBillboardExpenseTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Expense: ";
            case PT:
                return "Despesa: ";
            default:
                return "Expense: ";
        }
    }

    /**
     * Billboard state titles: banner hidden, banner shown, fullscreen ad and video ad.
     */
    public String getBillboardBannerAdsHiddenTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Banner Ads Hidden";
            case PT:
                return "Banner Escondido";
            default:
                return "Banner Ads Hidden";
        }
    }

    public String getBillboardBannerAdsShowingTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Banner Ads";
            case PT:
                return "Banner Visível";
            default:
                return "Banner Ads";
        }
    }

    public String getBillboardFullscreenAdsTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Fullscreen Ad";
            case PT:
                return "Propaganda Tela Cheia";
            default:
                return "Fullscreen Ad";
        }
    }

    public String getBillboardVideoAdsTitle() {
        switch (airportGame.langType) {
            case EN:
                return "Video Ad";
            case PT:
                return "Assistir Vídeo";
            default:
                return "Video Ad";
        }
    }

    /**
     * Action button labels for the video and fullscreen ad blocks.
     */
    public String getBillboardVideoBlockActionButton() {
        switch (airportGame.langType) {
            case EN:
                return "Watch Now";
            case PT:
                return "Assistir";
            default:
                return "Watch Now";
        }
    }

    public String getBillboardInterstitialBlockActionButton() {
        switch (airportGame.langType) {
            case EN:
                return "Show Now";
            case PT:
                return "Exibir";
            default:
                return "Show Now";
        }
    }

    /**
     * The leading space lets this be appended straight after a price.
     */
    public String getBillboardPeriodPerExhibition() {
        switch (airportGame.langType) {
            case EN:
                return " per exhibition";
            case PT:
                return " por exibição";
            default:
                return " per exhibition";
        }
    }

    /**
     * Shown when no video is available to watch.
     */
    public String getBillboardVideoBlockNoStock() {
        switch (airportGame.langType) {
            case EN:
                return "No video available :(";
            case PT:
                return "Sem vídeo disponível :(";
            default:
                return "No video available :(";
        }
    }

    /**
     * Unit word for fuel prices: gallon in English and litro in Portuguese, consistent with the
     * technology and postcard descriptions.
     */
    public String getFuelGallonName() {
        switch (airportGame.langType) {
            case EN:
                return "gallon";
            case PT:
                return "litro";
            default:
                return "gallon";
        }
    }

    /**
     * Example: 15 gives Total Discount: 15%.
     */
    public String getBuildingFuelTankTotalDiscount(int refTotalDiscountPercentage) {
        switch (airportGame.langType) {
            case EN:
                return "Total Discount: " + refTotalDiscountPercentage + "%";
            case PT:
                return "Desconto Total: " + refTotalDiscountPercentage + "%";
            default:
                return "Total Discount: " + refTotalDiscountPercentage + "%";
        }
    }

    /**
     * Research lab tab names: available, researched and all technologies.
     */
    public String getResearchLabTabNameAvailableTechs() {
        switch (airportGame.langType) {
            case EN:
                return "Available";
            case PT:
                return "Disponíveis";
            default:
                return "Available";
        }
    }

    public String getResearchLabTabNameResearchedTechs() {
        switch (airportGame.langType) {
            case EN:
                return "Researched";
            case PT:
                return "Pesquisadas";
            default:
                return "Researched";
        }
    }

    public String getResearchLabTabNameAllTechs() {
        switch (airportGame.langType) {
            case EN:
                return "All Techs";
            case PT:
                return "Todas";
            default:
                return "All Techs";
        }
    }

    /**
     * Heading above the technology currently being researched.
     */
    public String getResearchLabResearchInProgress() {
        switch (airportGame.langType) {
            case EN:
                return "Research in Progress:";
            case PT:
                return "Pesquisa em Andamento:";
            default:
                return "Research in Progress:";
        }
    }

    /**
     * The player name is inserted as given between a greeting and an exclamation mark.
     */
    public String getMatchTopBarGPGHelloPlayer(String refPlayerName) {
        switch (airportGame.langType) {
            case EN:
                return "Hi " + refPlayerName + "!";
            case PT:
                return "Olá " + refPlayerName + "!";
            default:
                return "Hi " + refPlayerName + "!";
        }
    }

    /**
     * Used by getExpandPanelElementText; other languages fall back to English.
     */
    public String getPerDay() {
        switch (airportGame.langType) {
            case EN:
                return "per day";
            case PT:
                return "por dia";
            default:
                return "per day";
        }
    }

    /**
     * Not localized; the error number is fixed in the text.
     */
    public String getErrorLoadingIntoMatch() {
        return "Error #11 Loading Into Match";
    }

    /**
     * Also fixed English text that ignores langType.
     */
    public String getErrorLoadingMatchFromDB() {
        return "Error #32 Loading Match";
    }
}
