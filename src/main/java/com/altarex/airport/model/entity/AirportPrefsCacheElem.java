/*
 * Caches one preference value as a long and a string pair.
 */
package com.altarex.airport.model.entity;

public class AirportPrefsCacheElem {

	private boolean isPersisted = false;

	private long valueLong;
	private String valueString;

	/**
	 * Overwrites both values together, even when only one of them is meaningful.
	 */
	public void update(final long valueLong, final String valueString) {
		this.valueLong = valueLong;
		this.valueString = valueString;
	}

	public long getValueLong() {
		return valueLong;
	}

	public String getValueString() {
		return valueString;
	}

}
