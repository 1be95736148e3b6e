/*
 * Checks that YearSummary.addSummary adds person counts into day, month and year totals, and that
 * years sort by their year text.
 */
package com.elridor.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class YearSummaryTest {

    @Test
    void countsAddUpAndYearsSort() {
        YearSummary year = new YearSummary().setYear("2021");
        year.addSummary("01", "05", 3);
        // A second call for the same month and day adds to the existing day entry instead of
        // replacing it, so 3 + 2 = 5.
        DaySummary day = year.addSummary("01", "05", 2).getDaySummaries().get("05");
        year.addSummary("02", "01", 4);

        assertEquals(5, day.getPersonCountOfDay());
        assertEquals("05", day.getDay());
        MonthSummary january = year.getMonthSummaries().get("01");
        assertEquals("01", january.getMonth());
        assertEquals(5, january.getPersonCountOfMonth());
        assertEquals(4, year.getMonthSummaries().get("02").getPersonCountOfMonth());
        // The year total is January's 5 plus February's 4.
        assertEquals(9, year.getPersonCountOfYear());

        List<YearSummary> years = new ArrayList<>();
        years.add(year);
        years.add(new YearSummary().setYear("2019"));
        years.add(new YearSummary().setYear("2100"));
        // Sorting uses YearSummary's own ordering, which places the three years in ascending
        // order.
        Collections.sort(years);
        assertEquals("2019", years.get(0).getYear());
        assertEquals("2100", years.get(2).getYear());
    }
}
