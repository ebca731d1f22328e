package com.altarex.airport.model.type;

/**
 * Declares no constants, so no purchasable item can list a feature.
 */
public enum AirportIapUnlockableFeatureType {


    // nao tem nada aqui...






    ;

}
