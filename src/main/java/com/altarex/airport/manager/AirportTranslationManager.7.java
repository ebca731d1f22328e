package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportTutorialStepType;

// Translated text lookups for the tutorial steps, the bottom bar and the day report.
public class AirportTranslationManager {

	/**
	 * The language is read from airportGame on every call and never cached, so a change of
	 * langType takes effect on the next lookup.
	 */
	private final AirportGame airportGame;

	/**
	 * Returns the short title for a tutorial step in the current language. It never returns null:
	 * an unknown language or step gives "" after logging.
	 */
	public String getTutorialStepTitle(AirportTutorialStepType tutorialStepType) {
		// A null airportGame.langType makes this switch throw a NullPointerException, as does a
		// null tutorialStepType in the inner switches. Every lookup in this class has that
		// precondition.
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
			// A step with no title here breaks out of both switches and reaches the log and
			// empty-string return below, rather than returning null.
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
			// Languages other than EN and PT get an empty title here, not the English one. The
			// message-style getters further down fall back to English instead.
			Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
			return "";
		}

		// Reached only when the step matched no case in the language's inner switch.
		Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
		return "";
	}

	/**
	 * Returns the subtitle shown on the fullscreen tutorial panel. It follows the same rules as
	 * getTutorialStepTitle, so the result is "" rather than null for an unknown language or step.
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
	 * Unlike the title and subtitle, the body is null for an unlisted language, and that case is
	 * not logged.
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
	 * Each "\n\n" starts a new paragraph in the panel body. Adjacent literals are joined with "+"
	 * only to keep source lines short.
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

		// Body lookups return null, not "", for a step with no case. Callers of the body methods
		// need to handle null, unlike callers of the title methods.
		Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
		return null;
	}

	/**
	 * Should stay in step with getTutorialFullscreenPanelStepBody_EN: the same steps need a case
	 * here or the body is null in this language only.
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
	 * Returns the short instruction for the bottom bar, or null when the step has none or the
	 * language is unlisted.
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
	 * null is a normal result, not an error. Steps 01, 06, 10, 12 and 13 carry no bottom-bar
	 * instruction, only the fullscreen text.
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
		// An unknown step also yields null, the same value as the text-less steps. The log line is
		// the only way to tell the two apart.
		default:
			bottomText = null;
			Gdx.app.log(getClass().getName(), "getTutorialStepTitle: unreachable code");
			break;
		}
		return bottomText;
	}

	/**
	 * Must give null for the same steps as the PT version, so both languages show or hide the
	 * bottom bar alike.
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
	 * getBuildingName supplies the name inserted into the sentence. In English the word
	 * "buildings" follows that name, while the PT sentence adds nothing after it.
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
		// Any other language falls back to the English sentence, so this method never returns null
		// for a non-null language.
		default:
			message = "Maximum number of " + getBuildingName(airportBuildingType) + " buildings reached!";
			break;
		}
		return message;
	}

	/**
	 * Falls back to English for any language other than EN and PT.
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
	 * Lower case, unlike the other report strings. Any language other than EN and PT gets the
	 * English word.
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
	 * Title-cased heading for the day report tip, with English as the fallback.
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
}
