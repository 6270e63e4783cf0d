/*
 * Contract for reading and writing a search's date range, interval, and meter and parameter id
 * lists, as SearchCriteria implements it.
 */
package com.iss.ketan.util;

import java.util.Calendar;

/**
 * Interface for a SearchCriteria
 *
 */
public interface SearchCriteriaIfc {
void setStartDate(Calendar startDate);
void setEndDate(Calendar endDate);
void setInterval(int interval);
void setMeterList(int[] meterList);
void setParamterList(int[] parameterList);
Calendar getStartDate();
Calendar getEndDate();
int getInterval();
int[] getMeterList();
int[] getParamterList();

}
