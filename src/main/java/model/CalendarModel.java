/*
 * A mutable pair of values with no logic; its users set and read both fields directly.
 */
package model;

/**
 * The month one CalendarAdapter shows: calendar holds a java.util.Calendar set to the target
 * date, cellCount the number of grid cells (42, or 35 when the month ends within five weeks).
 */
public final class CalendarModel {
    /**
     * Typed as Object, so readers must cast it back to Calendar.
     */
    public Object calendar;
    public int cellCount;
}
