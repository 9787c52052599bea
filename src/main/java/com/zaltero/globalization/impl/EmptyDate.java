package com.zaltero.globalization.impl;

import com.zaltero.globalization.util.CalendarElementFormat;
import com.zaltero.globalization.util.CalendarMonth;
import com.zaltero.globalization.util.DateTimeInterface;
import com.zaltero.globalization.util.DayOfWeek;
import com.zaltero.globalization.util.DayOfWeekType;
import com.zaltero.globalization.util.LocaleContextType;

/**
 * Provides an empty date to fall back on that neither possesses a 
 * TimeZone nor a TimeOfDay value.  Most operations throw
 * UnsupportedOperationException.
 */
public class EmptyDate implements DateTimeInterface {
	/**
	 * Changing this value breaks reading of empty dates that were already serialized.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * May be null, because the constructor does not check its argument.
	 */
	private LocaleContextType sourceContextType;
	/**
     * Construct a new empty date instance. EmptyDate is used to define
     * a null date value. Most accessor methods of the EmptyDate object
     * throw UnsupportedOperationException if called since it is considered
     * to be invalid for the actual date object.
     * 
     * @param localeContextType the LocaleContextType used to source this date.
     */
	public EmptyDate(LocaleContextType localeContextType) {
		super();
		this.sourceContextType = localeContextType;
	}
	
	/**
     * Throws UnsupportedOperationException.
     * 
     * @param amount not used
     */
    public void addDay(int amount) {
        // There is no instant to move, so every add method throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param hours The number of hours to add.
     */
    public void addHours(int hours) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param milliseconds The number of milliseconds to add.
     */
    public void addMilliseconds(int milliseconds) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param minutes The number of minutes to add.
     */
    public void addMinutes(int minutes) {
        throw new UnsupportedOperationException();
    }
       
    /**
     * Throws UnsupportedOperationException.
     * 
     * @param months the number of months to add.
     */
    public void addMonth(int months) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Throws UnsupportedOperationException.
     * 
     * @param seconds the number of seconds to add.
     */
    public void addSeconds(int seconds) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param amount Not used.
     */
    public void addWeek(int amount) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param amount Not used.
     */
    public void addYear(int amount) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns itself since object is immutable.
     * 
     * @return the empty date instance.
     */
    public DateTimeInterface createCopy() {
        // Returning the same instance works because no method here changes its state.
        return this;
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return The @CalendarMonth value for this date.
     */
    public CalendarMonth getCalendarMonth() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getDay() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return The @DayOfWeek value for this date.
     */
    public DayOfWeek getDayOfWeek() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException. 
     * 
     * @return The end of week DateTime for this instance.
     */
    public DateTimeInterface getEndOfWeek() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getHours() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getIsoWeekOfYear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getMilliseconds() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getMinutes() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getMonth() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getSeconds() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Returns the @LocaleContextType used to source this date.
     * 
     * @return The @LocaleContextType instance.
     */
    public LocaleContextType getSourceLocaleContextType() {
        return this.sourceContextType;
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return The start of week DateTime instance.
     */
    public DateTimeInterface getStartOfWeek() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public long getTimeInMillis(){
        // Callers must test isEmptyDate() first. IcuDateGlobalizationService.formatDateTime does
        // this and returns an empty string for an empty date.
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getWeekOfYear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @return Undefined value.
     */
    public int getYear() {
        throw new UnsupportedOperationException();
    }
    

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param dateTime not used.
     * 
     * @return Undefined value.
     */
    public boolean isAfter(DateTimeInterface dateTime) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param date not used
     * 
     * @return Undefined value.
     */
    public boolean isAfterDate(DateTimeInterface date) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Throws UnsupportedOperationException.
     * 
     * @param dateTime not used.
     * 
     * @return Undefined value.
     */
    public boolean isBefore(DateTimeInterface dateTime) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws UnsupportedOperationException.
     * 
     * @param dateTime not used.
     * 
     * @return Undefined value.
     */
    public boolean isBeforeDate(DateTimeInterface dateTime) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns true.
     * 
     * @return boolean true.
     */
    public boolean isEmptyDate() {
        return true;
    }

    /**
     * Returns true if the DateTimeInterface passed is an empty date.
     * 
     * @param dateTime The date/time instance to be compared.
     * 
     * @return True value if dateTime is an empty date. False value otherwise.
     */
    public boolean isSameDate(DateTimeInterface dateTime) {
        // Any empty date matches, whatever its source context type. A null argument throws
        // NullPointerException.
        return dateTime.isEmptyDate();
    }

    /**
     * Returns true if the DateTimeInterface passed is an empty date.
     *
     * @param dateTime The date/time instance to be compared.
     * 
     * @return True value if dateTime is an empty date. False value otherwise.
     */
    public boolean isSameDateTime(DateTimeInterface dateTime) {
        return dateTime.isEmptyDate();
    }
    
    /**
     * Returns true if the instance is another EmptyDate instance.
     * 
     * @param instance The instance to be compared for equality.
     * 
     * @return boolean True if comparison is an EmptyDate. False otherwise.
     */
    public boolean equals(final Object instance) {
        // Equality ignores sourceContextType, so empty dates sourced from different contexts are
        // equal.
        if (instance != null && instance instanceof EmptyDate){
            return true;
        }
        return false;
    }

    /**
     * All empty dates are equal, so all share one hash code.
     * 
     * @return int the same value for every EmptyDate.
     */
    public int hashCode() {
        // Consistent with equals: every EmptyDate has the same hash, regardless of
        // sourceContextType.
        return EmptyDate.class.hashCode();
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     * 
     * All empty dates are ranked to have equivalent value.
     * 
     * @param emptyDateTime The instance to be compared.
     * 
     * @return int 0 if both dates are empty.
     * @throws NullPointerException if emptyDateTime is null.
     * @throws ClassCastException if emptyDateTime is not an EmptyDate.
     */
    public int compareTo(DateTimeInterface emptyDateTime) {
        int resolvedComparison = 1;
        // Comparing with a non-empty date throws ClassCastException. Empty dates therefore cannot
        // be sorted by natural order together with real dates.
        if(emptyDateTime == null) {
            throw new NullPointerException();
        } else if(emptyDateTime instanceof EmptyDate) {
            resolvedComparison = 0;
        } else {
            throw new ClassCastException();
        }
        return resolvedComparison;
    }
    

    public DayOfWeekType getDayOfWeekType() {
    	// Day-of-week, month-name and calendar-size queries also throw, since no calendar stands
    	// behind this value.
    	throw new UnsupportedOperationException();
    }

    public String getStandaloneMonthName(CalendarElementFormat length) {
    	throw new UnsupportedOperationException();
    }
    
    public String getStandaloneDayOfWeekName(CalendarElementFormat length) {
    	throw new UnsupportedOperationException();
    }
    
    public int getDaysInMonth(){
    	throw new UnsupportedOperationException();
    }
    
    public int getMonthsInYear(){
    	throw new UnsupportedOperationException();
    }
    public String[] getStandaloneDayOfWeekNames(CalendarElementFormat format){
    	throw new UnsupportedOperationException();
    }

    public String[] getStandaloneMonthNames(CalendarElementFormat format){
    	throw new UnsupportedOperationException();
    }
}
