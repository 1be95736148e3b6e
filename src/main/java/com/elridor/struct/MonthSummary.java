/*
 * Keeps person counts for one month, split by day. Each addSummary adds its count both to the
 * day's DaySummary, which is created on first use of that day key, and to the month total. The two
 * stay in step only while counts go in through addSummary.
 */
package com.elridor.struct;

import java.util.HashMap;
import java.util.Map;

/**
 * MonthSummary class to hold summary of one month
 *
 */
public class MonthSummary {

	private String month;
	private int personCountOfMonth;
	private Map<String, DaySummary> daySummaries = new HashMap<String, DaySummary>();

	//day add number.
	public DaySummary addSummary(String day, int count) {
		DaySummary daySum = daySummaries.get(day);
		if (daySum == null) {
			daySum = new DaySummary(day);
			daySummaries.put(day, daySum);
		}
		// Counts are not checked, so a negative count lowers both the day and the month totals.
		daySum.setPersonCountOfDay(daySum.getPersonCountOfDay() + count);
		personCountOfMonth += count;
		return daySum;
	}

	public Map<String, DaySummary> getDaySummaries() {
		return daySummaries;
	}

	public MonthSummary setMonth(String month) {
		this.month = month;
		return this;
	}

	public String getMonth() {
		return month;
	}

	public int getPersonCountOfMonth() {
		return personCountOfMonth;
	}
}
