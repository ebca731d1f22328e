/*
 * Tracks a linear chain of quests loaded lazily from a CSV config, where the current step is
 * picked by a 1-based sequence number that also indexes the loaded list. A throttled tick reads a
 * world counter for the current quest's mechanic and compares it with a baseline captured when the
 * step starts. When the gain reaches the goal, it pays the reward and advances to the next step.
 * Timed windows after each completion hide the next quest from animation callers, hold its
 * progress at the baseline and block its completion. getProgressFactorForCurrentQuest turns the
 * same shared baseline and current values into a 0 to 1 fraction.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;

public class AirportQuestManager {

    /**
     * Column count every config row must have, matching the ten values read in order by
     * readQuestDataFromFields.
     */
    private static final int QUESTS_NUM_FIELDS = 10;


    private final AirportGame airportGame;
    /**
     * Filled once from the config in file order; lookups by sequence number assume row N of the
     * file holds quest N.
     */
    private final ArrayList<AirportSingleQuestData> innerQuests = new ArrayList<AirportSingleQuestData>();
    /**
     * Throttle timestamp for the tick; it can be set into the future to postpone the next check.
     */
    private long lastUpdateQuestProgressMs = 0;

    /**
     * 1-based sequence number of the active quest; when it is 0 or goes past the list size, there
     * is no current quest.
     */
    public int questStepCurrentNum = 1;
    /**
     * Baseline world value captured when the step started; -1 means no baseline has been captured
     * yet.
     */
    public int questStepInitialWorldValue = -1;
    public int questStepCurrentWorldValue = 0;
    /**
     * These three deadlines are all set together on a reward, at 6, 9 and 12 seconds after it.
     */
    private long questFinishedDelayHideUntilMs;
    private long questStartedDelayForceZeroProgressUntilMs;
    private long questStartedDelayShowUntilMs;


    public AirportQuestManager(AirportGame airportGame) {
        this.airportGame = airportGame;
    }





    /**
     * Relies on the list being sorted by ascending sequence number, because the second loop stops
     * at the first quest that is not already behind the current step.
     */
    public void resetInnerQuestsForCurrentMatch() {
        ArrayList<AirportSingleQuestData> quests = getInnerQuests();

        //resets all quests state
        for (AirportSingleQuestData q : quests) {
            q.resetState();
        }

        //forces previous quests to be complete for the current match
        for (AirportSingleQuestData q : quests) {
            if (q.questSeqNum >= questStepCurrentNum) {
                break;
            } else {
                q.setCompleteOnLoad();
            }
        }
    }


    /**
     * Example: baseline 5, goal 10, current 8 gives 3 / 10 = 0.3, and a current value of 15 or
     * more gives 1.
     */
    public float getProgressFactorForCurrentQuest() {
        AirportSingleQuestData questStep;
        float progressFactor;
        progressFactor = 0;

        questStep = getCurrentInnerQuest(false);
        if (questStep != null) {

            // With no gain yet, only a research quest shows partial progress, taken from the
            // match's research bar while that quest's tech is the one being researched.
            if (questStepCurrentWorldValue <= questStepInitialWorldValue) {
                if (questStep.questMechanicsType == AirportQuestMechanicsType.RESEARCH_TECH) {

                    if (AirportGame.getInstance().currentMatch.getCurrentTechBeingResearched() == questStep.paramTechType) {
                        progressFactor = AirportGame.getInstance().currentMatch.getCurrentResearchProgressFactor();
                    }
                }
            } else if (questStepCurrentWorldValue >= (questStepInitialWorldValue + questStep.questGoalValue)) {
                progressFactor = 1;
            } else {
                float progressUnits = questStepCurrentWorldValue - questStepInitialWorldValue;
                progressFactor = progressUnits / (questStep.questGoalValue * 1f);
            }
        }

        return progressFactor;
    }


    /**
     * The only place the baseline is captured; it also moves the step number to this quest's
     * sequence number.
     */
    private void setQuestStarted(AirportSingleQuestData questStep, int initialWorldValue, int currentWorldValue) {
        questStep.questStarted = true;
        questStepCurrentNum = questStep.questSeqNum;
        questStepInitialWorldValue = initialWorldValue;
        questStepCurrentWorldValue = currentWorldValue;
    }





    /**
     * Calls are throttled to run at most once every 200 ms.
     */
    public void tickUpdateQuestProgress() {

        if (lastUpdateQuestProgressMs + 200 <= System.currentTimeMillis()) {
            lastUpdateQuestProgressMs = System.currentTimeMillis();

            if (airportGame.currentMatch.isTutorialActive()) {
                return; // in tutorial, quests are disabled
            }

            // gets the current quest, etc
            final AirportSingleQuestData currentQuest = getCurrentInnerQuest(false);
            if (currentQuest == null) {
                if (questFinishedDelayHideUntilMs <= 0) {
                    // The throttle check adds 200 ms, so the next check runs about 5.2 s later;
                    // while a hide delay is still pending it keeps polling every 200 ms instead.
                    lastUpdateQuestProgressMs = System.currentTimeMillis() + 5000; // if there is no active quest, checks again in 5 seconds
                }
                return;
            }
            // Runs on the first tick of a new step, and again after the quest's started flag has
            // been cleared.
            if (!currentQuest.questStarted) { // if has not started yet, stores its initial and current world values
                final int currentWorldValue = getCurrentWorldValueForQuest(currentQuest);
                final int initialWorldValue = getInitialWorldValueForQuest(currentQuest, currentWorldValue);
                setQuestStarted(currentQuest, initialWorldValue, currentWorldValue);
            }
            // Read again after the start block, so a freshly started step measures zero gain on
            // this tick.
            int currentWorldValue = getCurrentWorldValueForQuest(currentQuest);


            // if the quest was just started (i.e. just finished previous one and new quest was introduced) do not immediately increase health bar. so it seems its filling up to the minimum.
            if (questStartedDelayForceZeroProgressUntilMs > System.currentTimeMillis()) {
                // Pinning to the baseline makes the bar show zero during the first 9 s after the
                // previous completion.
                currentWorldValue = questStepInitialWorldValue;
            }


            // updates quests progress and checks for completed one
            if (setQuestProgress(currentWorldValue) == true) {
                // Between 9 s and 12 s after the previous completion, progress can be shown as
                // full but the step is not finished. A later tick finishes it once the window
                // ends, as long as the goal is still met.
                if (questStartedDelayShowUntilMs <= System.currentTimeMillis()) { // only finished the quest if it happened normally, without "just started" conditions that could result in players getting quest swiftly
                    questStartedDelayShowUntilMs = 0;
                    questStartedDelayForceZeroProgressUntilMs = 0;
                    rewardPlayerForCurrentQuestCompletion(currentQuest);
                    setCurrentQuestFinished();
                }
            }
        }
    }


    /**
     * Stores the new value as the shared current value and reports whether the gain over the
     * baseline has reached the goal.
     */
    private boolean setQuestProgress(int newWorldValue) {
        boolean completed = false;
        AirportSingleQuestData questStep = getCurrentInnerQuest(false);
        if (questStep != null) {

            if (questStep.questMechanicsType == AirportQuestMechanicsType.TAKEOFF_AIRPLANES && AirportConfigDebug.is_DEBUG_SKIP_QUEST_TAKEOFF_AIRPLANES()) {
                // MathUtils.random(100) returns 0 to 100 inclusive, so about one tick in five
                // jumps straight to the goal.
                if (MathUtils.random(100) >= 80) { //forces quests to finish faster for tests
                    questStepCurrentWorldValue = questStepInitialWorldValue + questStep.questGoalValue;
                } else {
                    questStepCurrentWorldValue = newWorldValue;
                }
            } else {

                questStepCurrentWorldValue = newWorldValue;
            }
            if (questStepCurrentWorldValue >= (questStepInitialWorldValue + questStep.questGoalValue)) {
                completed = true;
            }
        } else {
            Gdx.app.log(AirportQuestManager.class.getName(), "setQuestProgress: error null quest");
        }
        return completed;
    }

    /**
     * Resetting to -1 makes the next quest capture a fresh baseline instead of reusing this one.
     */
    private void setCurrentQuestFinished() {
        questStepCurrentNum++;
        questStepInitialWorldValue = -1;
        questStepCurrentWorldValue = -1;
    }

    private void rewardPlayerForCurrentQuestCompletion(AirportSingleQuestData currentQuest) {
        // Guards against paying twice if this is called again for the same quest before the step
        // advances.
        if (currentQuest.hasGivenReward) {
            return;
        }
        currentQuest.hasGivenReward = true;

        airportGame.sendEvent(AirportAnalyticsEventType.QUEST_STEP_FINISHED);

        // Hide ends first, then forced zero progress, then the completion block, so the next quest
        // appears before it can advance or complete.
        questFinishedDelayHideUntilMs = System.currentTimeMillis() + 6000;
        questStartedDelayForceZeroProgressUntilMs = System.currentTimeMillis() + 9000;
        questStartedDelayShowUntilMs = System.currentTimeMillis() + 12000;

        int earnedValue = currentQuest.questRewardValue;


        airportGame.showToast(airportGame.translationManager.getToastStringForCompletedQuest(currentQuest));

        airportGame.soundManager.playSoundQuestFinished();

        if (currentQuest.questRewardType == AirportQuestRewardType.GEMS) {
            airportGame.currentMatch.increaseGemCountDueToQuestCompleted(earnedValue);
            airportGame.sendEvent(AirportAnalyticsEventType.QUEST_STEP_FINISHED_PAID_GEMS);
        } else {
            // Cash rewards go through the match's transaction path tagged as a quest completion,
            // while gem rewards use a separate counter.
            airportGame.currentMatch.increaseCashByType(earnedValue, AirportCashTransactionType.POS_QUEST_COMPLETED, -999999, -999999);
            airportGame.sendEvent(AirportAnalyticsEventType.QUEST_STEP_FINISHED_PAID_CASH);
        }
    }


    /**
     * Reuses the stored baseline when this quest is already the current step and has one. This
     * keeps progress when its started flag was cleared while the manager state was kept.
     */
    private int getInitialWorldValueForQuest(AirportSingleQuestData questData, int currentWorldValue) {
        int returnValue;

        if (questData.questSeqNum == questStepCurrentNum && questStepInitialWorldValue >= 0) {
            returnValue = questStepInitialWorldValue;
        } else {

            switch (questData.questMechanicsType) {
                // Counter-style goals measure gain from the current total, so earlier achievements
                // do not count. Example: 40 takeoffs already made with a goal of 10 completes at
                // 50.
                case TAKEOFF_AIRPLANES:
                case BUILD_EXTRA_BUILDING:
                case EXPAND_LAND:
                case KILL_VULTURES:
                    returnValue = currentWorldValue;
                    break;

                case BUY_AND_USE_TEMPORARY_POSTCARD:
                // State-style goals measure from zero, because their world value already encodes
                // how far the player got.
                case RESEARCH_TECH:
                case BUILD_TOTAL_BUILDINGS:
                case UPGRADE_MODULE:
                    returnValue = 0;
                    break;

                default:
                    throw new RuntimeException("ERROR Unimplemented Quest " + questData.questMechanicsType);

            }

        }
        return returnValue;
    }


    /**
     * Returns the raw world counter for the quest's mechanic. A takeoff quest whose airplane type
     * is not SMALL, BIG or VIP falls through to the exception below.
     */
    private int getCurrentWorldValueForQuest(AirportSingleQuestData questData) {
        switch (questData.questMechanicsType) {

            case TAKEOFF_AIRPLANES:
                if (questData.paramAirplaneType == null) {
                    return airportGame.currentMatch.getTotalCountOfTakeoffs();
                } else {
                    switch (questData.paramAirplaneType) {
                        case SMALL:
                            return airportGame.currentMatch.countOfTakeoffsSmall;
                        case BIG:
                            return airportGame.currentMatch.countOfTakeoffsBig;
                        case VIP:
                            return airportGame.currentMatch.countOfTakeoffsVIP;
                        default:
                            break;
                    }
                }
                break;


            case BUILD_EXTRA_BUILDING:
                // Both building mechanics read the same count; they differ only in the baseline
                // chosen by getInitialWorldValueForQuest.
                return airportGame.currentMatch.getCountOfBuildings(questData.paramBuildingType);

            case BUILD_TOTAL_BUILDINGS:
                return airportGame.currentMatch.getCountOfBuildings(questData.paramBuildingType);

            case KILL_VULTURES:
                return airportGame.currentMatch.countOfVulturesKilled;

            case EXPAND_LAND:
                return airportGame.currentMatch.getInnerSizeTiles();

            case RESEARCH_TECH:
                // 0 or 1, so a goal of 1 from a baseline of 0 completes once the tech is
                // researched.
                return airportGame.technologyManager.isTechResearched(questData.paramTechType) ? 1 : 0;

            case UPGRADE_MODULE:
                //returns the highest module level found for any building of the quested type
                int highestModuleLevelFound = -1;
                for (final AirportObjectBuilding refBuilding : airportGame.currentMatch.getBuildingsCache()) {

                    if (refBuilding.buildingType == questData.paramBuildingType) {
                        int refBuildingModuleLevel = refBuilding.currentModuleLevels.moduleLevel[questData.paramModuleIndex];

                        if (refBuildingModuleLevel > highestModuleLevelFound) {
                            highestModuleLevelFound = refBuildingModuleLevel;
                        }
                    }
                }

                return highestModuleLevelFound;


            case BUY_AND_USE_TEMPORARY_POSTCARD:
                // Three-step scale: owning the postcard gives 1 and having it in effect gives 2,
                // so a goal of 2 needs it actually used.
                if (airportGame.postcardManager.isPostcardInEffect(questData.paramPostcardType)) {
                    return 2;
                } else if (airportGame.postcardManager.getCountOfOwnedPostcards(questData.paramPostcardType) > 0) {
                    return 1;
                } else {
                    return 0;
                }

            default:
                break;
        }

        throw new RuntimeException("ERROR Unimplemented quest: " + questData.questMechanicsType);
    }


    /**
     * Passing true makes animation callers see no quest until the hide delay ends. The first such
     * call after the delay clears it, which also lets the tick's 5 s back-off resume when no quest
     * remains.
     */
    public AirportSingleQuestData getCurrentInnerQuest(boolean isForAnimation) {
        AirportSingleQuestData data = null;

        //if in the middle of a cinematic after a quest was completed, returns no quest until the delay is over
        if (isForAnimation) {
            if (questFinishedDelayHideUntilMs > System.currentTimeMillis()) {
                return data;
            }
            if (questFinishedDelayHideUntilMs > 0) {
            }
            questFinishedDelayHideUntilMs = 0;
        }


        final ArrayList<AirportSingleQuestData> quests = getInnerQuests();
        final int currentQuestSeqNum = this.questStepCurrentNum;

        if (currentQuestSeqNum > 0 && currentQuestSeqNum <= quests.size()) {
            // Maps the 1-based sequence number to a 0-based list index.
            data = quests.get(currentQuestSeqNum - 1);
        }

        return data;
    }


    public ArrayList<AirportSingleQuestData> getInnerQuests() {
        // An empty list triggers a reload on every call, so a config that failed before anything
        // was parsed is tried again next time.
        if (innerQuests.size() <= 0) {
            initializeInnerQuests();
        }
        return innerQuests;
    }


    private void initializeInnerQuests() {
        // get all the quests data for cache
        FileHandle innerQuestsFileHandle;
        Reader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            String aLine;
            String[] lineFields;
            // Reads the config from the app's internal files; each non-blank line is one CSV row.
            innerQuestsFileHandle = Gdx.files.internal("configs/quests.cfg");

            inputStreamReader = innerQuestsFileHandle.reader();
            bufferedReader = new BufferedReader(inputStreamReader);

            aLine = bufferedReader.readLine();
            // Counts lines read so far, starting at 0 for the first line, and is only used in the
            // error message.
            int lineCountPlusOne = 0;
            while (aLine != null) {

                if (aLine.length() > 0) {

                    lineFields = AirportUtil.splitCSV(aLine);
                    if (lineFields == null || lineFields.length != QUESTS_NUM_FIELDS) {
                        this.airportGame.runtimeManager.reportError("QUESTS_INVALID_FIELDS");
                        AirportErrorManager.logHandledException(
                                "QUESTS_INVALID_FIELDS",
                                "QuestData Invalid number of fields! Line: " + lineCountPlusOne + " Expected[" + QUESTS_NUM_FIELDS + "] Found[" + lineFields.length + "]");

                        // an invalid line closes the file, so the next read fails and loading stops
                        try {
                            if (bufferedReader != null) {
                                bufferedReader.close();
                            }
                            if (inputStreamReader != null) {
                                inputStreamReader.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        final AirportSingleQuestData questItem = readQuestDataFromFields(lineFields);
                        // Rows with a sequence number of 0 or below yield null and are skipped.
                        if (questItem != null) {
                            innerQuests.add(questItem);
                        }
                    }

                }
                aLine = bufferedReader.readLine();
                lineCountPlusOne++;
            }

        } catch (Exception e) {
            // Any read or parse failure, including a bad number in a row, stops loading here and
            // keeps the quests parsed so far.
            e.printStackTrace();

        } finally {


            //  at last
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Columns in order: sequence number, mechanic, reward value, reward type, goal value, building
     * type, module index, airplane type, tech type and postcard type. Names not matching a
     * constant become null through each fromName.
     */
    private AirportSingleQuestData readQuestDataFromFields(String[] lineFields) {
        int fieldIndex;
        AirportSingleQuestData questData = null;

        fieldIndex = 0;
        int questSeqNum = Integer.parseInt(lineFields[fieldIndex++]);

        if (questSeqNum > 0) {
            AirportQuestMechanicsType questMechanicsType = AirportQuestMechanicsType.fromName(lineFields[fieldIndex++]);
            int questRewardValue = Integer.parseInt(lineFields[fieldIndex++]);
            AirportQuestRewardType questRewardType = AirportQuestRewardType.fromName(lineFields[fieldIndex++]);
            int questGoalValue = Integer.parseInt(lineFields[fieldIndex++]);

            AirportBuildingType paramBuildingType = AirportBuildingType.fromName(lineFields[fieldIndex++]);
            int paramModuleIndex = Integer.parseInt(lineFields[fieldIndex++]);
            AirportAirplaneType paramAirplaneType = AirportAirplaneType.fromName(lineFields[fieldIndex++]);
            AirportTechnologyType paramTechType = AirportTechnologyType.fromName(lineFields[fieldIndex++]);
            AirportPostcardType paramPostcardType = AirportPostcardType.fromName(lineFields[fieldIndex++]);

            questData = new AirportSingleQuestData(
                    questSeqNum, questMechanicsType, questRewardValue, questRewardType, questGoalValue,
                    paramBuildingType, paramModuleIndex, paramAirplaneType, paramTechType, paramPostcardType
            );
        }

        return questData;
    }

}
