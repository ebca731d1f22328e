package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportHintData;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportButtonType;
import com.altarex.airport.model.type.AirportHintEventNotificationType;

/**
 * Turns hint, building and button identifiers into display text in the language held by
 * airportGame.langType. Every public method reads that field on each call, so a language change
 * applies from the next call onward.
 */
public class AirportTranslationManager {

	private final AirportGame airportGame;

	/**
	 * Only EN and PT have a branch here. For any other language value nothing matches and null is
	 * returned, while the per-language methods return "" for an unknown hint. Callers can get
	 * either one. A null langType throws NullPointerException at the switch.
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

	private String getHintBalloonBody_PT(AirportHintData hintData) {
		String result = "";
		// A null hintType throws NullPointerException here, before any case is tried.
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
			// The four leaderboard hints share one text and differ only in the count. This needs
			// the labels to stay stacked with no break between them.
			case HINT_LEADERBOARD_100_PLANES:
			case HINT_LEADERBOARD_200_PLANES:
			case HINT_LEADERBOARD_500_PLANES:
			case HINT_LEADERBOARD_1000_PLANES:
				int numberOfAirplanes = 100;
				if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_200_PLANES) {
					numberOfAirplanes = 200;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_500_PLANES) {
					numberOfAirplanes = 500;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_1000_PLANES) {
					numberOfAirplanes = 1000;
				}
				// The ordinal marker "o" is glued straight onto the number, in both places the
				// count appears.
				result = "Parab\u00e9ns por atender o " + numberOfAirplanes + "o avi\u00e3o! No Modo Livre h\u00e1 um placar de pontua\u00e7\u00e3o para este ponto: quanto antes voc\u00ea servir o " + numberOfAirplanes + "o avi\u00e3o, melhor ser\u00e1 sua coloca\u00e7\u00e3o. Verifique sua pontua\u00e7\u00e3o no Menu Principal do jogo - mas lembre-se que voc\u00ea precisa estar logado no Google Play Games.";
				break;
			case HINT_UNLOCKED_HARDCORE_MODE:
				result = "Fant\u00e1stico! Voc\u00ea provou ser um \u00f3timo gerente e o modo Hardcore foi destravado para voc\u00ea no Menu Principal. No modo Hardcore voc\u00ea s\u00f3 tem 5 vidas, e a cada colis\u00e3o voc\u00ea perde uma vida.";
				break;
			case HINT_CALLED_CITY_FIRE_ENGINE:
				result = "Como voc\u00ea n\u00e3o possui um Bombeiro, voc\u00ea teve que pedir ajuda aos bombeiros da cidade mais pr\u00f3xima, e teve que pagar por isso.";
				break;
			// An unlisted hint type is logged with its name and the result stays "", so the
			// balloon shows empty text instead of failing.
			default:
				Gdx.app.log(getClass().getName(), "getHintBalloonBody: unimplemented HINT!! " + hintData.hintType);
				break;
		}
		return result;
	}

	/**
	 * English bodies. Keep the case list matched with getHintBalloonBody_PT; a type present in
	 * only one method gives "" in the other language.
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
			// Same fall-through as the Portuguese method: the four labels must stay stacked with
			// no break between them.
			case HINT_LEADERBOARD_100_PLANES:
			case HINT_LEADERBOARD_200_PLANES:
			case HINT_LEADERBOARD_500_PLANES:
			case HINT_LEADERBOARD_1000_PLANES:
				// This variable is scoped to the whole switch block, not just this case group, so
				// no other case in this switch can declare a local with the same name. 100 is the
				// default, as in the Portuguese method.
				int numberOfAirplanes = 100;
				if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_200_PLANES) {
					numberOfAirplanes = 200;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_500_PLANES) {
					numberOfAirplanes = 500;
				} else if (hintData.hintType == AirportHintEventNotificationType.HINT_LEADERBOARD_1000_PLANES) {
					numberOfAirplanes = 1000;
				}
				// "th" is appended to every count. It reads correctly for the four marks here
				// (100th, 200th, 500th, 1000th) because each ends in 0.
				result = "Congrats on serving the " + numberOfAirplanes + "th plane! On Sandbox mode there is a Leaderboard with this mark: the earlier you do that, the best your score is. Check out your position on the Main Menu - but remember you need to be logged in on Google Play Games.";
				break;
			case HINT_UNLOCKED_HARDCORE_MODE:
				result = "Awesome! You have proved to be a great manager and now the Hardcore Mode is unlocked on the Main Menu so you can play whenever you want. On Hardcore Mode you are ranked against other players, but have only 5 lives and losing them will cause the match to end.";
				break;
			case HINT_CALLED_CITY_FIRE_ENGINE:
				result = "Since you don't have a Fire Department, you had to call for help from the city, which costs you.\n\nConsider building a Fire Department on your Airport to speed up the help and make it cheaper.";
				break;
			// Same fallback as the Portuguese method: log the type, return "".
			default:
				Gdx.app.log(getClass().getName(), "getHintBalloonBody: unimplemented HINT!! " + hintData.hintType);
				break;
		}
		return result;
	}

	/**
	 * Puts a localized "Selected" prefix before the text from getBuildingName. Languages other
	 * than EN and PT fall back to the English prefix, unlike getHintBalloonBody, which returns
	 * null in that case.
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
	 * Same pattern as getBottomBarSelectedBuilding, with a "Moving" prefix and an English fallback
	 * for other languages.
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
	 * Each inner case returns its label directly. Execution only falls out of an inner switch when
	 * the button type is not one of the six listed there.
	 */
	public String getButtonLabel(AirportButtonType airportButtonType) {
		// A language with no branch returns "" straight away. There is no English fallback here,
		// unlike the bottom-bar methods.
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
				// Reached only when airportButtonType matches none of the English cases. Control
				// then goes to the log call and the "" return at the end of the method.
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
				// Same as the English branch: reached only for a button type without a Portuguese
				// label.
				break;
			default:
				Gdx.app.log(getClass().getName(), "getButtonLabel: unreachable code");
				return "";
		}

		// Java needs a return after the switch, because the compiler does not treat an enum switch
		// as covering every constant. This line also runs whenever an inner switch matched no
		// listed button type, and the caller then gets "".
		Gdx.app.log(getClass().getName(), "getButtonLabel: unreachable code");
		return "";
	}
}
