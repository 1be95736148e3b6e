/*
 * Pairs a day string, stored unparsed, with a count of persons for that day.
 */
package com.elridor.struct;

public class DaySummary {
	private String day;
	private int personCountOfDay;

	public DaySummary() {
	}

	/**
	 * The person count stays 0 until setPersonCountOfDay is called.
	 */
	public DaySummary(String day) {
		super();
		this.day = day;
	}

	public int getPersonCountOfDay() {
		return personCountOfDay;
	}

	public DaySummary setPersonCountOfDay(int personCountOfDay) {
		this.personCountOfDay = personCountOfDay;
		return this;
	}

	public String getDay() {
		return day;
	}

	public DaySummary setDay(String day) {
		this.day = day;
		return this;
	}

	@Override
	public String toString() {
		return "DaySummary [day=" + day + ", personCountOfDay=" + personCountOfDay + "]";
	}

}
