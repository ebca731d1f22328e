package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportDialogMessagesType;
import com.altarex.airport.model.type.AirportTechnologyType;

/**
 * Supplies UI text for the language in airportGame.langType. The language is read on every call,
 * not cached, so a change to langType shows on the next call without rebuilding this manager. EN
 * and PT are the only languages with their own branches.
 */
public class AirportTranslationManager {

	private final AirportGame airportGame;
	private final String[][][] moduleNames;
	public AirportTranslationManager(final AirportGame airportGame) {
		this.airportGame = airportGame;
		// Built once at construction and held in a final field, so the array reference stays the
		// same for the manager's lifetime.
		moduleNames = buildModuleNames();
	}

	//SPLASH
	public String getSplashLoadingText() {
		return "Loading...";
	}

	/**
	 * For an unknown language the raw enum constant name is shown, so the title is never null.
	 */
	public String getDialogTitleText(final AirportDialogMessagesType dialogType) {
		String titleTextLocalized;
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
	 * Only RATE_GAME has a translated title. Every other dialog type shows its enum constant name,
	 * for example the constant's own identifier text, until a case is added here and in the PT
	 * version.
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
	 * Same fallback rule as the title: an unknown language or an untranslated dialog type yields
	 * the enum constant name, never null.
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
	 * Only RATE_GAME has body text. Other dialog types return their enum constant name.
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
	 * Appends the status code as is and uses the same English wording for every language. For
	 * example, code 8 gives "Google Play Games Login Error 8".
	 */
	public String getGoogleGamesLoginError(final int googleSignInStatusCode) {
		return "Google Play Games Login Error " + googleSignInStatusCode;
	}

	/**
	 * An unknown language falls back to the English label. The other button methods with a default
	 * branch do the same.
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
	 * This is the upper-case form of the buy label. The dialog and gems shop buy labels are
	 * lower-case, so changing one does not change the others.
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
	 * PT uses "resgatar" for the restore action.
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
	 * The PT label contains a non-ASCII character, "não".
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
	 * Returned unchanged for every language, so it has no switch on langType.
	 */
	public String getDialogButtonTextOk() {
		return "ok";
	}

	/**
	 * Delegates so the panel title always matches the building name. It inherits the same null
	 * results for unhandled languages and building types.
	 */
	public String getBuildingPanelTitle(final AirportBuildingType buildingType) {
		return getBuildingName(buildingType);
	}

	/**
	 * Unlike the dialog lookups, this has no default branch. For any language other than EN or PT
	 * it returns null, so callers should expect null here.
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
	 * Building types without a case keep the initial null. A new AirportBuildingType value needs a
	 * case added here and in the PT version, or its name comes back null.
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
	 * Any other language logs and returns null. Only the two per-language methods below produce
	 * text.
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
	 * Paragraphs are separated by "\n\n" inside one string. A type without a case logs and returns
	 * null rather than falling back to its enum name.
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
	 * This must cover the same building types as the EN version, or PT players get null where EN
	 * players get text.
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
	 * For a language other than EN or PT this logs and returns null. It does not fall back to the
	 * enum name.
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
	 * Numbered levels of one technology share a single name. For example, CHEAPER_FUEL_1, _2 and
	 * _3 all read "Combustível Barato", so the text alone does not tell the levels apart. Types
	 * without a case return their enum name instead of null.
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
			default:
				techName = techType.name();
			break;
		}
		return techName;
	}

}
