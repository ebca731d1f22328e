/*
 * Report categories, each flagged as income, expense or neither. EARNINGS_ entries are income,
 * EXPENSES_ entries are expenses, and EVENT_ entries have both flags false.
 */
package com.altarex.airport.model.type;

public enum AirportReportGroup {


    EARNINGS_TAKEOFF(true, false),
    EARNINGS_KILL_VULTURE(true, false),
    EARNINGS_BILLBOARD(true, false),
    EARNINGS_QUEST(true, false),
    EARNINGS_LOAN(true, false),

    EXPENSES_FUEL_REFILL(false, true),
    EXPENSES_DAILY_TAXES(false, true),
    EXPENSES_BUILD_AND_EXPAND(false, true),
    EXPENSES_RESEARCH(false, true),
    EXPENSES_POSTCARDS(false, true),
    EXPENSES_OTHERS(false, true),

    EVENT_AIRPLANE_SMALL_TAKEOFF(false, false),
    EVENT_AIRPLANE_BIG_TAKEOFF(false, false),
    EVENT_AIRPLANE_VIP_TAKEOFF(false, false),
    EVENT_AIRPLANE_FIRES(false, false),
    EVENT_AIRPLANE_CRASH(false, false),
    EVENT_VULTURES_KILLED(false, false),
    EVENT_EARNED_GEM(false, false);





    /**
     * No constant sets both flags, so a group counts toward one side at most. Callers should test
     * these flags rather than the name prefix.
     */
    public final boolean isIncome;
    public final boolean isExpense;

    AirportReportGroup(final boolean isIncomeParam, final boolean isExpenseParam) {
        this.isIncome = isIncomeParam;
        this.isExpense = isExpenseParam;
    }

}
