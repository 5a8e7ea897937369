/*
 * Pins the month ranges, duration strings and cent rounding that the trip, earnings and wallet
 * screens rely on, by checking DateUtils and CommonUtils against fixed inputs.
 */
package com.albevel.wyc;

import static org.junit.Assert.assertEquals;

import app.driver.face.CommonUtils;
import app.driver.face.DateUtils;

import org.junit.Test;

/** The rules the trip, earnings and wallet screens rest on: a month's query range, trip durations, money rounding. */
public class MonthAndMoneyRulesTest {

    @Test
    public void aMonthRunsFromItsFirstSecondToItsLastWithLeapYearsAndDecember() {
        // Each row holds the year, the month, then the expected first and last instants; February
        // covers a leap and a common year, and December must end in the same year.
        String[][] cases = {
                {"2024", "2", "2024-02-01 00:00:00", "2024-02-29 23:59:59"},
                {"2023", "2", "2023-02-01 00:00:00", "2023-02-28 23:59:59"},
                {"2024", "1", "2024-01-01 00:00:00", "2024-01-31 23:59:59"},
                {"2024", "12", "2024-12-01 00:00:00", "2024-12-31 23:59:59"},
                {"2025", "4", "2025-04-01 00:00:00", "2025-04-30 23:59:59"},
        };
        for (String[] c : cases) {
            int year = Integer.parseInt(c[0]), month = Integer.parseInt(c[1]);
            assertEquals(c[2], DateUtils.getFirstDayOfMonth(year, month));
            assertEquals(c[3], DateUtils.getLastDayOfMonth(year, month));
        }
    }

    @Test
    public void aTripsDurationShowsHoursAndMinutesAndDaysFrom24Hours() {
        // Seconds are dropped, not rounded: 59 s still gives zero minutes.
        assertEquals("0小时0分钟", DateUtils.formatDurationBetween("2024-03-01 08:00:00", "2024-03-01 08:00:59"));
        assertEquals("1小时25分钟", DateUtils.formatDurationBetween("2024-03-01 08:00:00", "2024-03-01 09:25:30"));
        assertEquals("23小时59分钟", DateUtils.formatDurationBetween("2024-02-28 23:00:00", "2024-02-29 22:59:00"));
        // From 2024-02-28 23:00 to 2024-03-01 00:05 spans the leap day, so 25 h 5 min shows as 1
        // day, 1 hour and 5 minutes.
        assertEquals("1天1小时5分钟", DateUtils.formatDurationBetween("2024-02-28 23:00:00", "2024-03-01 00:05:00"));
        // The pickup wait's countdown: minutes and seconds, the hours in front from an hour on.
        assertEquals("59分59秒", DateUtils.formatSecondsToClock(3599));
        // 3700 s is 1 h 1 min 40 s; the minutes are padded to two digits once hours are shown.
        assertEquals("1时01分40秒", DateUtils.formatSecondsToClock(3700));
    }

    @Test
    public void moneyIsRoundedToCentsHalfEvenWithoutGrouping() {
        assertEquals(0.0, CommonUtils.roundToTwoDecimals(0), 0);
        assertEquals(17.2, CommonUtils.roundToTwoDecimals(17.2), 0);
        assertEquals(21.46, CommonUtils.roundToTwoDecimals(21.456), 0);
        // 0.125 and 0.375 are exact in binary, so each is a true tie: half-even gives 0.12 and
        // 0.38 (both even last digits), while half-up would give 0.13.
        assertEquals(0.12, CommonUtils.roundToTwoDecimals(0.125), 0);
        assertEquals(0.38, CommonUtils.roundToTwoDecimals(0.375), 0);
        assertEquals(-4.3, CommonUtils.roundToTwoDecimals(-4.304), 0);
        // A seven-digit amount comes back whole as a double, so no grouping separators get in the
        // way.
        assertEquals(1234567.89, CommonUtils.roundToTwoDecimals(1234567.891), 0);
    }
}
