package com.fenrolin.shibie.db;

/**
 * A daily time of day in "HH:mm" form, read by DateUtil.getTargetTime.
 */
public class ScheduleTime {
    /**
     * Expected as two-digit hours and minutes with a colon, such as 08:30. Nothing here checks the
     * format.
     */
    public String time;
}
