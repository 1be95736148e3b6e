/*
 * Keeps a per-year total and one MonthSummary per month key, building both as day counts are
 * added. Years sort by their numeric value.
 */
package com.elridor.struct;

import java.util.HashMap;
import java.util.Map;

/**
 * YearSummary class to hold summary of one year
 *
 */
public class YearSummary implements Comparable<YearSummary>{
	
	private String year;
	private int personCountOfYear;
	private Map<String, MonthSummary> monthSummaries;

	/**
	 * Init one empty YearSummary.
	 */
    public YearSummary() {
    	// Starts empty so addSummary can create month entries on demand.
    	monthSummaries = new HashMap<String, MonthSummary>();
    }
    //month add day and number.
    public MonthSummary addSummary(String month, String day, int count) {
    	MonthSummary monthSum = null;
    	// The first count for a month creates and registers its MonthSummary, and later counts
    	// reuse it, e.g. two calls for month "03" with counts 2 and 3 share one entry and raise
    	// the year total to 5.
    	if(monthSummaries.containsKey(month))
    		monthSum = monthSummaries.get(month);
    	else{
    		monthSum = new MonthSummary();
    		monthSum.setMonth(month);
    		monthSummaries.put(month, monthSum);
    	}
    	monthSum.addSummary(day, count);
    	personCountOfYear += count;
    	return monthSum;
    }

	public Map<String, MonthSummary> getMonthSummaries() {
		return monthSummaries;
	}

	public YearSummary setYear(String year){
		this.year = year;
		return this;
	}

	public String getYear(){
		return year;
	}

	public int getPersonCountOfYear() {
		return personCountOfYear;
	}

	/**
	 * Overwrites the running total that addSummary builds up.
	 */
	public YearSummary setPersonCountOfYear(int personCountOfYear) {
		this.personCountOfYear = personCountOfYear;
		return this;
	}
	@Override
	public int compareTo(YearSummary o) {
		// Both years must parse as ints or NumberFormatException is thrown; e.g. "2019" against
		// "2021" gives -2, so the earlier year sorts first.
		return Integer.parseInt(this.getYear())-Integer.parseInt(o.getYear());
	}
	
}
