/*
 * Derives month and year strings from a date and keeps them with an issue number for a debit card.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import java.util.Calendar;
import java.util.Date;

public class DebitCard
{
    private String generatedStartMonth;
    private String generatedStartYear;
    private String issueNumber;

    public DebitCard(Date dtExpiry, String strIN)
    {
        issueNumber = strIN;

        // Uses a Calendar in the default time zone, so month and year follow the device zone.
        // Calendar.MONTH counts from zero, which is why it is incremented below. For example,
        // March gives 2, then 3, padded to "03"; December gives 11, then "12".
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dtExpiry.getTime());
        Integer startYear = c.get(Calendar.YEAR);
        Integer monthNumber = c.get(Calendar.MONTH);

        monthNumber++;

        if (monthNumber > 9)
            generatedStartMonth = String.format("%d", monthNumber);
        else
            generatedStartMonth = String.format("0%d", monthNumber);

        generatedStartYear = String.format("%d", startYear);
    }

    public String getIssueNumber() { return issueNumber; }
    public String getGeneratedStartMonth() { return generatedStartMonth; }
    public String getGeneratedStartYear() { return generatedStartYear; }
}
