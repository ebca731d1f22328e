package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportHintData;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportTechnologyType;

/**
 * Supplies the UI text for the status panel, building panel and hint balloons in English or
 * Portuguese, chosen by airportGame.langType. Only langType is read from airportGame.
 */
public class AirportTranslationManager {

    private final AirportGame airportGame;

    /*STATUS PANEL*/
    public String getOverallStatsPanelTitle() {
        // Any language other than EN or PT falls back to English. The other single-string getters
        // follow the same pattern.
        switch (airportGame.langType) {
            case EN: return "Overall Stats";
            case PT: return "Informações Gerais";
        } return "Overall Stats";
    }

    public String getOverallStatsPanelCurrentScore() {
        switch (airportGame.langType) {
            case EN: return "Score";
            case PT: return "Pontuação";
        } return "Score";
    }
/*END OF - STATUS PANEL*/

/*BUILDING PANEL*/
    public String[] getBuildingPanelBullets(AirportBuildingType buildingType, int buildingLevel, int nextLevel) {
        // Unlike the single-string getters, an unhandled language yields null here instead of the
        // English text.
        switch (airportGame.langType) {
            case EN: return getBuildingPanelBullets_EN(buildingType, buildingLevel, nextLevel);
            case PT: return getBuildingPanelBullets_PT(buildingType, buildingLevel, nextLevel);
        } return null;
    }

    private String[] getBuildingPanelBullets_PT(AirportBuildingType buildingType, int buildingLevel, int nextLevel) {
        // TOWER has its own bullets for levels 1 and 2. Any other level, including 0 or anything
        // above 3, gets the level-3 text. AIRSTRIP and FUELTANK ignore the level. BILLBOARD,
        // POSTOFFICE and RESEARCHLAB return null, so callers must accept a null array.
        switch (buildingType) {
            case TOWER: return buildingLevel == 1 ? new String[] {"Alerta sobre urubus próximos, e permite VIPs", "Aumenta em 1 o fluxo diário de todos aviões"} :
                    buildingLevel == 2 ? new String[] {"Atira em urubus próximos", "Aumenta em 1 o fluxo diário de todos aviões"} : new String[] {"Destrava Aviões Grandes", "Aumenta o fluxo: +2 Pequenos and +1 Grande"};

            // Built on every TERMINAL call, though it is returned only when the level is neither 1
            // nor 2.
            case TERMINAL: final String[] termPT = {"Adiciona um mecânico extra", "Permite construção de Finger"};
                // Levels 1 and 2 branch on nextLevel: 1 gives the basic-gate bullets and any other
                // value gives the jet-bridge bullets. Every other level returns termPT. For
                // example, level 2 with nextLevel 1 gives the extra-gate text.
                return (buildingLevel == 1 || buildingLevel == 2) ? nextLevel == 1 ? new String[] {"Adiciona um Portão extra", "Permite 2 aviões no Terminal"} : new String[] {"Adiciona Finger ao gate", "Embarque e desembarque mais rápidos"} : termPT;
            case BILLBOARD: case POSTOFFICE: case RESEARCHLAB: return null;

            // Level 1 adds a car. Every other level gets the faster-cars bullets.
            case FIREDEPARTMENT: return buildingLevel == 1 ? new String[] {"Adiciona 1 carro extra", "Aumenta o custo diário"} :
                    new String[] {"Carros mais rápidos", "Bombeiros mais eficientes"};
            case AIRSTRIP: return new String[] {"Recomendado para Avião Grande", "Reduz o risco de incêndio"};
            case FUELTANK: return new String[] {"Reduz o preço por litro em 5%"};

            default:
                Gdx.app.log(getClass().getName(), "getTerminalPanelBullets: unreachable code");
        } return null;
    }

    private String[] getBuildingPanelBullets_EN(AirportBuildingType buildingType, int buildingLevel, int nextLevel) {
        // Mirrors the Portuguese table case by case. A building or level branch added to one must
        // be added to the other to keep both languages in step.
        switch (buildingType) {
            case TOWER: return buildingLevel == 1 ? new String[] {"Alerts of nearby vultures, and allows VIPs", "Increases flow by +1 for each airplane type"} :
                    buildingLevel == 2 ? new String[] {"Auto-kills vultures in range", "Increases flow by +1 for each airplane type"} : new String[] {"Unlocks Big airplanes", "Increases flow: +2 Smalls and +1 Big"};

            case TERMINAL: final String[] termEN = {"Adds an extra mechanic", "Allows building Jet Bridges"};
                // Same rule as the Portuguese table: level 1 or 2 branches on nextLevel, and any
                // other level returns termEN.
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

    public String getBuildingPanelModuleAlreadyFullyUpgraded() {
        switch (airportGame.langType) {
            case EN: return "Already at maximum level";
            case PT: return "Já está no nível máximo";
        } return "Already at maximum level";
    }

    public String getBuildingPanelMissingTech(AirportTechnologyType missingTech) {
        switch (airportGame.langType) {
            // The double newline leaves a blank line between the label and the technology name.
            case EN: return "Missing Technology:\n\n"+getTechnologyName(missingTech);
            case PT: return "Falta Tecnologia:\n\n"+getTechnologyName(missingTech);
        } return "Missing Technology:\n\n"+getTechnologyName(missingTech);
    }

    public String getResearchLabMissingPreReq(AirportTechnologyType missingTech) {
        switch (airportGame.langType) {
            case EN: return "Pre-Requisite: "+getTechnologyName(missingTech);
            case PT: return "Pré-Requisito: "+getTechnologyName(missingTech);
        } return "Pre-Requisite: "+getTechnologyName(missingTech);
    }

    /**
     * Final, so once assigned it is never replaced. A later change of langType does not rebuild
     * it, while the getters read langType on every call.
     */
    private final String[][][] moduleNames;

    private String[][][] buildModuleNames() {
        // Indexed as [building ordinal][module row][level]. Row 0 is the building itself and rows
        // 1 and 2 are its sub-modules. Only levels 1 and 2 are ever written, so index 0 and any
        // cell not assigned below stay null. For a language other than EN or PT, the whole table
        // stays null-filled.
        final String[][][] moduleNames = new String[AirportBuildingType.values().length][3][3];
        switch (airportGame.langType) {
            case EN:
                // Row 0, level 1 reuses the plain building name, so the module table and the
                // building name stay consistent per language.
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
                moduleNames[AirportBuildingType.TOWER.ordinal()][0][2] = "Modern Tower";
                moduleNames[AirportBuildingType.TOWER.ordinal()][1][1] = "Antenna";
                moduleNames[AirportBuildingType.TOWER.ordinal()][2][1] = "Sniper";


                moduleNames[AirportBuildingType.TERMINAL.ordinal()][0][1] = getBuildingName(AirportBuildingType.TERMINAL);
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][0][2] = "Modern Terminal";
                // Rows 1 and 2 are the left and right gates. Level 1 is the basic gate and level 2
                // is the jet-bridge version, matching the two TERMINAL bullet sets for nextLevel 1
                // and other values.
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][1][1] = "Basic Left Gate";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][1][2] = "Jet Bridge Left Gate";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][2][1] = "Basic Right Gate";
                moduleNames[AirportBuildingType.TERMINAL.ordinal()][2][2] = "Jet Bridge Right Gate";

                moduleNames[AirportBuildingType.BILLBOARD.ordinal()][0][1] = getBuildingName(AirportBuildingType.BILLBOARD);
                break;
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

    public String getBuildingPanelMissingPrereqModule(String moduleName) {
        switch (airportGame.langType) {
            case EN: return "Missing Module:\n\n"+moduleName;
            case PT: return "Falta Módulo:\n\n"+moduleName;
        } return "Missing Module:\n\n"+moduleName;
    }
/*END OF - BUILDING PANEL*/



    /*HINT BALLOONS*/
    public String getHintBalloonTitle(AirportHintData hintData) {
        // Returns null for an unhandled language, while each language table returns "" for an
        // unknown hint type.
        switch (airportGame.langType) {
            case EN: return getHintBalloonTitle_EN(hintData);
            case PT: return getHintBalloonTitle_PT(hintData);
        } return null;
    }

    private String getHintBalloonTitle_EN(AirportHintData hintData) {
        // Unmapped hint types are logged and get an empty title, not null, so the caller receives
        // a displayable string.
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
            // All four leaderboard milestones share one title.
            case HINT_LEADERBOARD_100_PLANES: case HINT_LEADERBOARD_200_PLANES: case HINT_LEADERBOARD_500_PLANES: case HINT_LEADERBOARD_1000_PLANES: return "Leaderboards on Google Play Games";
            case HINT_UNLOCKED_HARDCORE_MODE: return "Hardcore Mode Unlocked";
            case HINT_CALLED_CITY_FIRE_ENGINE: return "City Fire Engine";
            default:
                Gdx.app.log(getClass().getName(), "getHintBalloonTitle: unimplemented HINT!! "+hintData.hintType);
        } return "";
    }

    private String getHintBalloonTitle_PT(AirportHintData hintData) {
        // Must cover the same hint types as the English table. A type missing here only shows up
        // as a log line and an empty title.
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
            case HINT_SENDING_SEVERAL_TIMES_TO_TAKEOFF: return "Fila de Pouso";
            case HINT_DAY_15_ONLY_ONE_OR_ZERO_TOWERS: return "Criando Torres";
            case HINT_DAY_28_ONLY_ONE_OR_ZERO_TOWERS: return "Fluxo Aéreo";
            case HINT_LEADERBOARD_100_PLANES: case HINT_LEADERBOARD_200_PLANES: case HINT_LEADERBOARD_500_PLANES: case HINT_LEADERBOARD_1000_PLANES: return "Pontuação no Google Play Games";
            case HINT_UNLOCKED_HARDCORE_MODE: return "Modo Hardcore Destravado!";
            case HINT_CALLED_CITY_FIRE_ENGINE: return "Bombeiro da Cidade";
            default:
                Gdx.app.log(getClass().getName(), "getHintBalloonTitle: unimplemented HINT!! "+hintData.hintType);
        } return "";
    }

}
