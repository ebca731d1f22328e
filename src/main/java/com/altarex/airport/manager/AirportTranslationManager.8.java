package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.type.AirportHelpMainButtonsElementType;
import com.altarex.airport.model.type.AirportTipOfTheDayType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.util.AirportUtil;

// Returns localized UI texts and tips, chosen by the current game language.
public class AirportTranslationManager {

	/**
	 * Every getter reads langType at call time, so a language change takes effect on the next
	 * call. Strings a caller already holds keep the old language.
	 */
	private final AirportGame airportGame;

	/**
	 * Two-stage lookup. PT breaks out of the language switch and is answered by the Portuguese
	 * switch below. EN returns from its own inner switch, but a tip it doesn't list breaks out too
	 * and falls into the Portuguese switch. Any other language returns null at once. A new tip
	 * needs a case in both switches, or EN players see Portuguese or get null.
	 */
	public String getDayReportDailyTipBody(AirportTipOfTheDayType refTip) {
		switch (airportGame.langType) {
			case PT:
				break;
			case EN:
				// These cases must cover the same tips as the Portuguese switch below. A tip
				// missing here is not an error, it quietly gets the Portuguese body.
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
			// Languages other than PT and EN have no tip texts. Callers get null and must handle
			// it.
			default:
				Gdx.app.log(AirportTranslationManager.class.getName(), "getDayReportDailyTipBody: xxxxxxxxx TIP not implemented");
				return null;
		}

		// Reached by PT, and by EN for tips the English switch lacks. There is no default, so a
		// tip missing here falls through to the log and null below.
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

		// Only reached when neither switch has a body for the tip. The log tag matches the one
		// used for unsupported languages.
		Gdx.app.log(AirportTranslationManager.class.getName(), "getDayReportDailyTipBody: xxxxxxxxx TIP not implemented");
		return null;
	}

	/**
	 * Returns null for languages other than PT and EN, unlike most getters here, which fall back
	 * to English.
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
	 * EN and default return the same text, so languages without a case see English.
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
	 * Returns the short title when isTitle is true, else the longer description, so each button
	 * has two texts per language. The outer switch has no default, so other languages skip to the
	 * log and return null, as do buttons with no case.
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
			// Breaking here, rather than returning, sends unknown buttons to the shared log and
			// null at the end.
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

		// Shared failure exit for both an unsupported language and an unlisted button. The log
		// shows only the element type, not the language.
		Gdx.app.log(AirportTranslationManager.class.getName(), "getBottomBarHelpPanelText: error unknown type " + helpElementType);
		return null;
	}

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

	public String getBuildingErrorWaitTutorialFinish() {
		switch (airportGame.langType) {
			case PT:
				return "Por favor aguarde o Tutorial finalizar antes de colocar outras construções";
			// EN and default share one English text. Adding a language means giving it its own
			// case above this label.
			case EN:
			default:
				return "Please wait until the Tutorial is finished before placing different buildings";
		}
	}

	/**
	 * Same text for every language. It shows the enum constant's name directly, so renaming a
	 * response type changes what the player sees.
	 */
	public String getUnknownCommandError(AirportCommandResponseType responseType) {
		return "Error: " + responseType;
	}

	public String getErrorNoGems() {
		switch (airportGame.langType) {
			case PT:
				return "Sem gemas suficientes!";
			case EN:
			default:
				return "Not enough gems!";
		}
	}

	public String getPostcardBuyAlreadyInEffectSmall() {
		switch (airportGame.langType) {
			case PT:
				return "Em Efeito";
			case EN:
			default:
				return "In Effect";
		}
	}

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
	 * Only STEP_13_GOOD_LUCK gets the finished title. Every other step shows the plain title.
	 * Unlisted languages get null, not the English text.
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
	 * Both branches build the same string. The code string is appended as given, so a null shows
	 * as "null".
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
	 * Formatting of the seconds is left to AirportUtil.formatMinutesSecondsString. Only the prefix
	 * word is translated.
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
	 * Same text for both languages. It ends in a space because the caller appends the amount.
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

}
