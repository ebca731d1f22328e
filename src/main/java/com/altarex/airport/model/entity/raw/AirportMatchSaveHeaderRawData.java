/*
 * Flattens the scalar state of a running match into public fields for a save file: time in ticks
 * and seconds, cash, score, current research, airplane, accident and takeoff counters, running
 * totals, and tutorial, sandbox and quest progress. The parsing constructor leaves all ints and
 * floats at zero and the strings at null for a reader to fill. The writing constructor copies each
 * argument into its field. Cash is the only value it converts. The research tech and match mode
 * are kept as strings, not enum values.
 */
package com.altarex.airport.model.entity.raw;

public class AirportMatchSaveHeaderRawData {

    public int matchSeqNum;
    public int currentTimeTicks;

    /**
     * Stored exactly as passed and separate from currentTimeTicks; the constructor never derives
     * one from the other.
     */
    public float totalMatchTimeSeconds;

    public int lastAirplaneAddedTick;
    public int lastVultureAddedTick;
    /**
     * Cash is saved as a whole part and a cent part instead of a float, and the amount is
     * recovered as currentCashInt + currentCashCents / 100, so 12.75 is stored as 12 and 75.
     */
    public int currentCashInt;
    /**
     * Ranges from -100 to 100 because rounding happens after the split: 3.999 gives 3 for
     * currentCashInt and a fraction of about 0.999, which rounds to 100 cents instead of carrying
     * into the whole part.
     */
    public int currentCashCents; //as cents
    public int currentScore;

    /**
     * Stored exactly as passed, so a null argument stays null here, unlike the postcard record,
     * which turns a null into an empty string.
     */
    public String currentResearchTechTypeName;
    public int currentResearchTechStartTick;
    public int currentResearchTechEndTick;

    public int countOfAddedAirplanesSmall;
    public int countOfAddedAirplanesBig;
    public int countOfAddedAirplanesVip;
    public int lastDayReleasedAirplanesSmall;
    public int lastDayReleasedAirplanesBig;
    public int lastDayReleasedAirplanesVip;

    public int lastAccidentTick;
    public int lastPreviousAccidentTick;
    public int currentFiresCount;
    public int currentCrashesCount;

    public int countOfObtainedGemsToday;
    public int lastExecutedQuickBoostTick;

    public String matchModeName;
    public int mapInnerSize;

    public int currentHardcoreLives;

    public int currentPassengersServed;
    public int currentTotalEarnedCash;
    public int currentTotalEarnedGems;
    public int currentTotalPurchasedPostcards;

    public int lastCreatedObjectId;

    public int countOfTakeoffsSmall;
    public int countOfTakeoffsBig;
    public int countOfTakeoffsVIP;

    public int currentTutorialStep;
    public int currentSandboxLoanToBePaid;
    public int countOfVulturesKilled;

    //quests
    public int questStepSeqNum;
    public int questStepInitialWorldValue;
    public int questStepCurrentWorldValue;

    //for parsing
    public AirportMatchSaveHeaderRawData() {
        super();
    }

    //for writing
    public AirportMatchSaveHeaderRawData(
            final int pMatchSeqNum
            , final int pCurrentTimeTicks
            , final float pTotalMatchTimeSeconds
            , final int pLastAirplaneAddedTick
            , final int pLastVultureAddedTick
            , final float currentCashParam
            , final int pCurrentScore
            , final String pCurrentResearchTechTypeName
            , final int pCurrentResearchTechStartTick
            , final int pCurrentResearchTechEndTick
            , final int pCountOfAddedAirplanesSmall
            , final int pCountOfAddedAirplanesBig
            , final int pCountOfAddedAirplanesVip
            , final int pLastDayReleasedAirplanesSmall
            , final int pLastDayReleasedAirplanesBig
            , final int pLastDayReleasedAirplanesVip
            , final int pLastAccidentTick
            , final int pLastPreviousAccidentTick
            , final int pCurrentFiresCount
            , final int pCurrentCrashesCount
            , final int pCountOfObtainedGemsToday
            , final int pLastExecutedQuickBoostTick
            , final String pMatchModeName
            , final int pMapInnerSize
            , final int pCurrentHardcoreLives
            , final int pCurrentPassengersServed
            , final int pCurrentTotalEarnedCash
            , final int pCurrentTotalEarnedGems
            , final int pCurrentTotalPurchasedPostcards
            , final int pLastCreatedObjectId
            , final int pCountOfTakeoffsSmall
            , final int pCountOfTakeoffsBig
            , final int pCountOfTakeoffsVIP
            , final int pCurrentTutorialStep
            , final int pCurrentSandboxLoanToBePaid
            , final int pCountOfVulturesKilled
            , final int pQuestStepSeqNum
            , final int pQuestStepInitialWorldValue
            , final int pQuestStepCurrentWorldValue
            ) {
        // Every parameter except currentCashParam is copied unchanged. The float cash is the only
        // value split across two fields, and pTotalMatchTimeSeconds stays a float.
        super();

        this.matchSeqNum = pMatchSeqNum;

        this.currentTimeTicks = pCurrentTimeTicks;

        this.totalMatchTimeSeconds = pTotalMatchTimeSeconds;

        this.lastAirplaneAddedTick = pLastAirplaneAddedTick;
        this.lastVultureAddedTick = pLastVultureAddedTick;
        // The cast truncates toward zero, so 12.75 gives 12 and -2.5 gives -2. Values outside the
        // int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
        this.currentCashInt = (int) currentCashParam;
        // The fraction times 100, rounded to the nearest cent: 12.75 gives 75 and -2.5 gives -50,
        // so both parts carry the same sign. Amounts below half a cent are dropped.
        this.currentCashCents = Math.round(100.0F * (currentCashParam - (float) this.currentCashInt));
        this.currentScore = pCurrentScore;

        this.currentResearchTechTypeName = pCurrentResearchTechTypeName;
        this.currentResearchTechStartTick = pCurrentResearchTechStartTick;
        this.currentResearchTechEndTick = pCurrentResearchTechEndTick;

        this.countOfAddedAirplanesSmall = pCountOfAddedAirplanesSmall;
        this.countOfAddedAirplanesBig = pCountOfAddedAirplanesBig;
        this.countOfAddedAirplanesVip = pCountOfAddedAirplanesVip;

        this.lastDayReleasedAirplanesSmall = pLastDayReleasedAirplanesSmall;
        this.lastDayReleasedAirplanesBig = pLastDayReleasedAirplanesBig;
        this.lastDayReleasedAirplanesVip = pLastDayReleasedAirplanesVip;

        this.lastAccidentTick = pLastAccidentTick;
        this.lastPreviousAccidentTick = pLastPreviousAccidentTick;
        this.currentFiresCount = pCurrentFiresCount;
        this.currentCrashesCount = pCurrentCrashesCount;
        this.countOfObtainedGemsToday = pCountOfObtainedGemsToday;
        this.lastExecutedQuickBoostTick = pLastExecutedQuickBoostTick;
        this.matchModeName = pMatchModeName;

        this.mapInnerSize = pMapInnerSize;

        this.currentHardcoreLives = pCurrentHardcoreLives;

        this.currentPassengersServed = pCurrentPassengersServed;
        this.currentTotalEarnedCash = pCurrentTotalEarnedCash;
        this.currentTotalEarnedGems = pCurrentTotalEarnedGems;
        this.currentTotalPurchasedPostcards = pCurrentTotalPurchasedPostcards;

        this.lastCreatedObjectId = pLastCreatedObjectId;

        this.countOfTakeoffsSmall = pCountOfTakeoffsSmall;
        this.countOfTakeoffsBig = pCountOfTakeoffsBig;
        this.countOfTakeoffsVIP = pCountOfTakeoffsVIP;

        this.currentTutorialStep = pCurrentTutorialStep;
        this.currentSandboxLoanToBePaid = pCurrentSandboxLoanToBePaid;
        this.countOfVulturesKilled = pCountOfVulturesKilled;

        //quests
        this.questStepSeqNum = pQuestStepSeqNum;
        this.questStepInitialWorldValue = pQuestStepInitialWorldValue;
        this.questStepCurrentWorldValue = pQuestStepCurrentWorldValue;

    }



}
