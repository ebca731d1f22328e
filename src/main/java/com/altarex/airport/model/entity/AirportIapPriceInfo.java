/*
 * Holds two display strings, a currency text and a price text, both final and stored as passed to
 * the constructor.
 */
package com.altarex.airport.model.entity;

public class AirportIapPriceInfo {

    public final String currencyText;
    public final String priceText;

    public AirportIapPriceInfo(String currencyTextUnused, String priceText) {
        this.currencyText = currencyTextUnused;
        this.priceText = priceText;
    }
}
