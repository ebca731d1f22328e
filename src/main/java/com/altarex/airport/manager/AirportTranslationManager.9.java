package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportQuestType;
import com.altarex.airport.util.AirportUtil;

/**
 * Builds the player-facing quest and top-bar texts in English or Portuguese, picked by
 * airportGame.langType on every call. Any language or case not handled here yields null, so
 * callers must cope with a null string. Several texts read live match state, so the same quest can
 * produce different text from one call to the next.
 */
public class AirportTranslationManager {

    private final AirportGame airportGame;

    /**
     * Panel title per quest type. Returns null for any quest type other than the three listed, or
     * for a language other than EN and PT.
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
     * Dispatches on language only. The per-language methods read questData.questMechanicsType and
     * the match state.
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

            // Both build mechanics share one explanation. Only the building name changes, and the
            // count is not mentioned.
            case BUILD_EXTRA_BUILDING:
            case BUILD_TOTAL_BUILDINGS:
                longDetailsText = "You have to build a " + getBuildingName(questData.paramBuildingType) + "."
                        + "\n\nTo build it, first click on the BUILD button on the left part of the bottom bar."
                        + "\n\nThen select the " + getBuildingName(questData.paramBuildingType) + " from the list, drag the ghost to the desired location for it and confirm by pressing the green button on the top of the ghost.";
                break;

            case UPGRADE_MODULE:

                int previousModuleLevel = 0;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }
                // Worked numbers: goal 3 gives previous level 2. Goal 0 or 1 gives 0, and it stays
                // 0 only when paramModuleIndex is 0. With an index of 1 or more, the previous
                // level is raised to at least 1, so goal 1 names level 1 on both sides of the
                // sentence.
                if (questData.paramModuleIndex >= 1 && previousModuleLevel == 0) {
                    previousModuleLevel = 1;
                }

                longDetailsText = "Your goal is to upgrade the module " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel)
                        + " to a " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, questData.questGoalValue)
                        + " on the " + getBuildingName(questData.paramBuildingType) + "."
                        + "\n\nFirst double-click the " + getBuildingName(questData.paramBuildingType) + " building to open its info panel."
                        + "\n\nThen click on the module to select it, and press BUILD or UPGRADE on the bottom part of the screen. Keep in mind that it may need a technology or another module as a pre-requisite."
                ;
                break;

            case RESEARCH_TECH:

                // The "already researching" check comes before the lab check, so an active
                // research always wins. The lab test is only reached when this tech is not the one
                // in progress. Needs currentMatch to be non-null.
                if (airportGame.currentMatch.getCurrentTechBeingResearched() == questData.paramTechType) {

                    longDetailsText = "You are already researching it, don't worry! Once it finishes you will receive your quest payment.";

                } else {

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

            case BUY_AND_USE_TEMPORARY_POSTCARD:

                // Checked first: without a Post Office the player is told to build one, whatever
                // postcards they own. Needs currentMatch to be non-null.
                if (airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE) == null) {

                    longDetailsText = "To buy postcards you first need a Post Office!"
                            + "\n\nTo build it, click on the BUILD button on the bottom-left of the screen, select the Post Office from the list, then select a location for it and confirm."
                            + "\n\nAfter you've built it, come back here for more help if needed.";


                } else {

                    int countOfPostcard = airportGame.postcardManager.getCountOfOwnedPostcards(questData.paramPostcardType);
                    // A count of 0 or less gives buy instructions; any positive count gives use
                    // instructions. The text follows ownership at the moment it is shown.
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

            case KILL_VULTURES:
                longDetailsText = "Your goal is to kill " + questData.questGoalValue + " vultures to keep your airspace safe for the airplanes."
                        + "\n\nTo kill a vulture simply touch it when you see one. It may take a while to find and kill all of them, but don't worry as there's no time limit for the quest.";
                break;

            case EXPAND_LAND:
                longDetailsText = "Your goal is to buy more land to the airport so you have more space for new buildings."
                        + "\n\nTo do that, click on the 2nd button on the bottom bar which will show a panel with information about your airport."
                        + "\n\nOn that panel, click on the EXPAND button to grow your airport.";
                break;

            // Reached only for a mechanics type this method does not handle. The event is logged
            // and null is returned, so a new type added without a case here reaches the UI as
            // null.
            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestLongDetailsText: unreachable code!!");
                longDetailsText = null;
                break;
        }

        return longDetailsText;
    }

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

                int previousModuleLevel = 0;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }
                // Same derivation as the English text. Goal 3 gives 2; goal 0 or 1 gives 0, raised
                // to 1 when paramModuleIndex is 1 or more. Keep both languages in step if this
                // changes.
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

                if (airportGame.currentMatch.getCurrentTechBeingResearched() == questData.paramTechType) {

                    longDetailsText = "Você já está pesquisando a tecnologia necessária." +
                            " Não se preocupe, assim que finalizar você receberá a recompensa.";

                } else {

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

                // Post Office presence is checked before ownership, as in the English text.
                if (airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE) == null) {

                    longDetailsText = "Para comprar Cartões Postais você precisa primeiro de um Correio!"
                            + "\n\nPara construir, clique no 1o botao na parte inferior da tela, selecione o Correio na lista, depois selecione uma posição para ele e confirme."
                            + " Depois de construir, volte aqui para mais ajuda se precisar.";

                } else {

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

            // Same fallback as the English method: log and return null for a mechanics type with
            // no case.
            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestLongDetailsText: unreachable code!!");
                longDetailsText = null;
                break;
        }

        return longDetailsText;
    }


    /**
     * Dispatches on language. Returns null when the language is neither EN nor PT.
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

    private String getQuestShortText_EN(AirportSingleQuestData questData) {

        String summary;

        AirportQuestMechanicsType questMechanicsType = questData.questMechanicsType;
        int questGoalValue = questData.questGoalValue;

        // Only a goal of 2 or more gets "s", so 0 and 1 read as singular. Vultures ignore this and
        // are always plural.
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
                // For a single Terminal, the name comes from the match's next free terminal code,
                // not from the quest. It can change as terminals are built, and it needs
                // currentMatch to be non-null.
                if (questGoalValue == 1 && questData.paramBuildingType == AirportBuildingType.TERMINAL) {
                    String newTerminalCode = AirportUtil.convertHeavyTerminalCodeToName(airportGame.currentMatch.getFreeTerminalCode());
                    summary = "Build Terminal " + newTerminalCode;
                } else if (questGoalValue == 1 && (
                        questData.paramBuildingType == AirportBuildingType.POSTOFFICE
                                || questData.paramBuildingType == AirportBuildingType.BILLBOARD)
                ) {
                    summary = "Build the " + getBuildingName(questData.paramBuildingType);
                } else if (questMechanicsType == AirportQuestMechanicsType.BUILD_EXTRA_BUILDING) {
                    summary = "Build " + questGoalValue + " " + getBuildingName(questData.paramBuildingType) + pluralString;
                } else {
                    summary = "Own " + questGoalValue + " " + getBuildingName(questData.paramBuildingType) + pluralString;
                }
                break;

            case UPGRADE_MODULE:
                // Starts at -1, not 0 as in the long text, so a goal of 0 leaves it at -1. The
                // branches below then treat it as "no previous level".
                int previousModuleLevel = -1;
                if (questData.questGoalValue >= 1) {
                    previousModuleLevel = questData.questGoalValue - 1;
                }

                // With an index of 1 or more, a previous level of 1 or more reads as an upgrade of
                // that level. Otherwise it reads as building the module at level 1 (for example,
                // goal 1 gives previous 0, so "Build the module"). Index 0 always reads "Upgrade
                // any", from previous to previous + 1; goal 3 gives levels 2 to 3.
                if (questData.paramModuleIndex >= 1) {
                    if (previousModuleLevel >= 1) {
                        summary = "Upgrade the module " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, previousModuleLevel) + " on the " + getBuildingName(questData.paramBuildingType);
                    } else {
                        summary = "Build the module " + getModuleName(questData.paramBuildingType, questData.paramModuleIndex, 1) + " on the " + getBuildingName(questData.paramBuildingType);
                    }
                } else {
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

            // A mechanics type without a short text is logged with its name and returns null.
            default:
                Gdx.app.log(AirportTranslationManager.class.getName(), "getQuestShortText: unimplemented " + questMechanicsType);
                summary = null;
                break;
        }

        return summary;
    }

    private String getQuestShortText_PT(AirportSingleQuestData questData) {

        String summary;

        AirportQuestMechanicsType questMechanicsType = questData.questMechanicsType;
        int questGoalValue = questData.questGoalValue;

        // The Portuguese short texts add no plural ending. Counts are printed as they are with
        // fixed nouns, so a goal of 1 still reads "aviões".
        switch (questMechanicsType) {
            case TAKEOFF_AIRPLANES:
                summary = "Decole " + questGoalValue + " aviões";
                break;

            case BUILD_EXTRA_BUILDING:
            case BUILD_TOTAL_BUILDINGS:
                // Same Terminal naming as the English text: it is taken from the current match's
                // free terminal code at call time.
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
                // Mirrors the English short text, including -1 for a goal of 0. The branch choices
                // must match the English ones so both languages describe the same action.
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
     * 100 is the standard flow; values above or below show the distance from 100 as a percentage.
     * Worked numbers: 130 gives "+30%" and 70 gives "-30%".
     */
    public String getTopBarAdjustedFlowPercent(int adjustedFlowPercent) {
        switch (airportGame.langType) {
            case EN:
                return adjustedFlowPercent == 100 ? "Standard Airplane Flow" :
                        (adjustedFlowPercent > 100 ? ("Increased Flow: +" + (adjustedFlowPercent - 100) + "%") :
                                "Reduced Flow: -" + (100 - adjustedFlowPercent) + "%");
            // Same thresholds as the English text. Only the wording differs.
            case PT:
                return adjustedFlowPercent == 100 ? "Fluxo Aéreo Padrão" :
                        (adjustedFlowPercent > 100 ? ("Fluxo Acelerado: +" + (adjustedFlowPercent - 100) + "%") :
                                "Fluxo Reduzido: -" + (100 - adjustedFlowPercent) + "%");
        }

        return null;
    }


}
