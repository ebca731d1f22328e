/*
 * Snapshot of a finished match's totals: score, day reached, crashes, fires, passengers, cash,
 * gems, techs and postcards. One mutable flag records whether the match-end panel has been shown.
 */
package com.altarex.airport.model.entity;

public class AirportMatchFinishedData {

    //members
    public final int score;
    public final int dayNumber;
    public final int totalCrashes;
    public final int totalFires;
    public final int passengersServed;
    public final int earnedCash;
    public final int earnedGems;
    public final int researchedTechs;
    public final int purchasedPostcards;

    //reactive members
    public boolean hasShownMatchEndPanel = false;

    //constructor

    public AirportMatchFinishedData(int score, int dayNumber, int totalCrashes, int totalFires, int passengersServed, int earnedCash, int earnedGems, int researchedTechs, int purchasedPostcards) {
        // All nine totals are stored exactly as passed and never change afterward.
        this.score = score;
        this.dayNumber = dayNumber;
        this.totalCrashes = totalCrashes;
        this.totalFires = totalFires;
        this.passengersServed = passengersServed;
        this.earnedCash = earnedCash;
        this.earnedGems = earnedGems;
        this.researchedTechs = researchedTechs;
        this.purchasedPostcards = purchasedPostcards;
    }
}
