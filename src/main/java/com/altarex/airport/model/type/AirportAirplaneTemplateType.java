/*
 * Lists airplane templates, each tagged with its size class and the technology it is tied to.
 * Every SMALL and BIG template carries null for the technology, while every VIP template names
 * one. fromName turns a saved name back into a constant.
 */
package com.altarex.airport.model.type;

public enum AirportAirplaneTemplateType {

	//small
	SMALL_TYPE_1(AirportAirplaneType.SMALL, null),
	SMALL_TYPE_2(AirportAirplaneType.SMALL, null),
	SMALL_TYPE_3(AirportAirplaneType.SMALL, null),
	SMALL_TYPE_4(AirportAirplaneType.SMALL, null),
	SMALL_TYPE_5(AirportAirplaneType.SMALL, null),

	//big
	BIG_TYPE_1(AirportAirplaneType.BIG, null),
	BIG_TYPE_2(AirportAirplaneType.BIG, null),
	BIG_TYPE_3(AirportAirplaneType.BIG, null),
	BIG_TYPE_4(AirportAirplaneType.BIG, null),
	BIG_TYPE_5(AirportAirplaneType.BIG, null),

	//vip related to technologies
	VIP_AIRFORCEONE_TYPE_1(AirportAirplaneType.VIP, AirportTechnologyType.VIP_AIRFORCE_ONE),
	VIP_AIRFORCEONE_TYPE_2(AirportAirplaneType.VIP, AirportTechnologyType.VIP_AIRFORCE_ONE),
	VIP_AIRFORCEONE_TYPE_3(AirportAirplaneType.VIP, AirportTechnologyType.VIP_AIRFORCE_ONE),

	VIP_MILITARY_TYPE_1(AirportAirplaneType.VIP, AirportTechnologyType.VIP_MILITARY),
	VIP_MILITARY_TYPE_2(AirportAirplaneType.VIP, AirportTechnologyType.VIP_MILITARY),
	VIP_MILITARY_TYPE_3(AirportAirplaneType.VIP, AirportTechnologyType.VIP_MILITARY),
	VIP_MILITARY_TYPE_4(AirportAirplaneType.VIP, AirportTechnologyType.VIP_MILITARY),

	VIP_POPSTAR_TYPE_1(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	VIP_POPSTAR_TYPE_2(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	VIP_POPSTAR_TYPE_3(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	VIP_POPSTAR_TYPE_4(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),

	/**
	 * The POPSTAR_POLITIC templates reuse the VIP_POPSTAR technology, so they share it with the
	 * popstar set.
	 */
	VIP_POPSTAR_POLITIC_TYPE_1(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	VIP_POPSTAR_POLITIC_TYPE_2(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	VIP_POPSTAR_POLITIC_TYPE_3(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	VIP_POPSTAR_POLITIC_TYPE_4(AirportAirplaneType.VIP, AirportTechnologyType.VIP_POPSTAR),
	;

	public final AirportAirplaneType airplaneType;
	/**
	 * Null for SMALL and BIG templates; set for each VIP template.
	 */
	public final AirportTechnologyType neededTech;

	private AirportAirplaneTemplateType(AirportAirplaneType airplaneType, AirportTechnologyType neededTech) {
		this.airplaneType = airplaneType;
		this.neededTech = neededTech;
	}

	/**
	 * Exact, case-sensitive match on the constant name; an unknown or null name yields null rather
	 * than an exception.
	 */
	public static AirportAirplaneTemplateType fromName(String rastrTempl) {
		for (AirportAirplaneTemplateType rastrTemplElem : AirportAirplaneTemplateType.values()) {
			if (rastrTemplElem.name().equals(rastrTempl))
				return rastrTemplElem;
		}
		return null;
	}

}
