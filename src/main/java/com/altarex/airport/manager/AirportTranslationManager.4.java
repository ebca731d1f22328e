package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportMainMenuMode;
import com.altarex.airport.model.type.AirportShopGemsPackType;

/**
 * Supplies the localized display strings for the shop, settings, main menu, day report,
 * match end panel, expand panel and building upgrade texts, selected by the current language.
 */
public class AirportTranslationManager {
/**
 * Every getter reads airportGame.langType at call time, so a language change applies to the next
 * string fetched. Most getters fall back to the English text for languages other than EN and PT,
 * but some return null or an empty string instead.
 */
private final AirportGame airportGame;


	/**
	 * The pack name comes from getGemPackName, which can be null. For example, a small pack of 100
	 * gems in EN gives "Small Pack: 100 gems".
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
	 * This returns null and logs for a pack type or a language it does not list. Every inner
	 * branch returns, so EN never falls through into PT.
	 */
	private String getGemPackName(AirportShopGemsPackType packType) {
		switch (airportGame.langType) {
			case EN:
				switch (packType) {
					case GEMS_PACK_SMALL: return "Small Pack";
					case GEMS_PACK_MED: return "Medium Pack";
					case GEMS_PACK_BIG: return "Large Pack";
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

		// This is reached only for a language other than EN and PT, because both inner switches
		// return on every path.
		Gdx.app.log(AirportTranslationManager.class.getName(), "getGemPackName: unimplemented pack type");
		return null;
	}

	/**
	 * The price string is inserted verbatim. Any currency symbol or number formatting must already
	 * be in it.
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
	 * The noun is always plural, so 1 gives "Team: 1 engineers".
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
	 * Both counts are shown as given, with no check that the first is at most the second. For
	 * example, 3 and 12 give "Researched: 3 of 12 techs".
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
	 * isVisiting picks between leaving a visited airport and leaving the player's own match.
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
	 * The PT text also uses "acres", so only the label changes between languages.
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
	 * The price is per acre, not the total cost of the upgrade. For example, 10 acres at 50 gives
	 * "next upgrade: 10 acres  -  $50 per acre", with two spaces around the dash.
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

	/**
	 * This uses the same wording as getMachEndPanelStatsPurchasedPostcards. Each panel has its own
	 * getter.
	 */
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

	/**
	 * This uses the same wording as getMachEndPanelStatsEarnedGems. The two are kept as separate
	 * getters, so editing one does not change the other.
	 */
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
	 * isBonus picks the title. The bonus and penalty texts share this one getter.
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
	 * The description is paired with the title from getActiveEffectSafetyBonusOrPenaltyTitle
	 * through the same isBonus value.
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
	 * isHardcoreUnlocked only changes the HARDCORE text, adding the unlock condition when it is
	 * false. The other modes ignore it.
	 */
	public String getMainMenuMatchModeDescription(AirportMainMenuMode matchMode, boolean isHardcoreUnlocked) {
		switch (airportGame.langType) {
			case EN:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Sandbox mode, with unlimited gameplay. Crashing airplanes causes a penalty, but it won't end the game.";
					// The lives count and the unlock day are written into the text in both
					// languages and are not read from game state. Both strings must be edited if
					// those rules change.
					case MAINMENU_HARDCORE: return isHardcoreUnlocked ? "You start with 5 lives, and each crashed airplane will cost you a life." : "You start with 5 lives, and each crashed airplane will cost you a life. Will be unlocked once you reach day 15 on Sandbox Mode.";
					case MAINMENU_VISIT: return "Visit Airports created by other players!";
				}
				// This is reached only for a mode the inner switch does not list. Without this
				// break, EN would fall through into the PT switch.
				break;
			case PT:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Modo livre, com infinitas vidas. Acidentes de avião causam uma penalidade de dinheiro, mas não finaliza a partida.";
					case MAINMENU_HARDCORE: return isHardcoreUnlocked ? "Você começa com 5 vidas, e a cada acidente você perde uma vida." : "Você começa com 5 vidas, e a cada acidente você perde uma vida. Será destravado quando você chegar no dia 15 no Modo Livre.";
					case MAINMENU_VISIT: return "Visite aeroportos criados por outros jogadores!";
				}
				break;
		}

		// This is reached for an unlisted mode or for a language other than EN and PT. It returns
		// an empty string rather than null, so callers can still concatenate or measure it.
		Gdx.app.log(getClass().getName(), "getMainMenuGameModeDescription: unreachable code");
		return "";
	}

	public String getMainMenuMatchModeName(AirportMainMenuMode matchMode) {
		switch (airportGame.langType) {
			case EN:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Sandbox Mode";
					case MAINMENU_HARDCORE: return "Hardcore Mode";
					case MAINMENU_VISIT: return "Visit Airports";
				}
				// This is reached only for an unlisted mode. It stops EN from falling through into
				// the PT names.
				break;
			case PT:
				switch (matchMode) {
					case MAINMENU_SANDBOX: return "Modo Livre";
					case MAINMENU_HARDCORE: return "Modo Hardcore";
					case MAINMENU_VISIT: return "Visite Aeroportos";
				}
				break;
		}

		// Callers get an empty string here, not null, for an unlisted mode or a language other
		// than EN and PT.
		Gdx.app.log(getClass().getName(), "getMainMenuMatchModeName: unreachable code");
		return "";
	}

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
	 * Concatenation binds tighter than the conditional operator. A header call therefore returns
	 * only the label, and the value is ignored. A value call with 40 gives " 40 " followed by
	 * getPerDay(), with the leading space separating it from the header.
	 */
	public String getExpandPanelElementText(int maintenanceValue, boolean isHeader) {
		switch (airportGame.langType) {
			case EN:
				return isHeader ? "Tax: " : " " + maintenanceValue + " " + getPerDay() ;
			case PT:
				return isHeader ? "Imposto: " : " " + maintenanceValue + " " + getPerDay();
		}
		// There is no default branch, so any language other than EN and PT gets null here.
		return null;
	}

	/**
	 * The result ends with a space after the number, e.g. 250 gives "Upgrade Cost: 250 ". Whatever
	 * the caller appends follows directly.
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
	 * The plus sign is part of the text, so callers pass the added tax as a positive amount. For
	 * example, 15 gives "Tax: +15 ".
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
}
