package com.brivono.fs.trframework;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NextGenCredential$DeviceAccessHoursOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
     * @return The startTimeInMinuteIncrementsFromMidnight.
     */
    int getStartTimeInMinuteIncrementsFromMidnight();

    /**
     * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
     * @return The endTimeInMinuteIncrementsFromMidnight.
     */
    int getEndTimeInMinuteIncrementsFromMidnight();

    /**
     * <code>bool mondayEnabled = 3;</code>
     * @return The mondayEnabled.
     */
    boolean getMondayEnabled();

    /**
     * <code>bool tuesdayEnabled = 4;</code>
     * @return The tuesdayEnabled.
     */
    boolean getTuesdayEnabled();

    /**
     * <code>bool wednesdayEnabled = 5;</code>
     * @return The wednesdayEnabled.
     */
    boolean getWednesdayEnabled();

    /**
     * <code>bool thursdayEnabled = 6;</code>
     * @return The thursdayEnabled.
     */
    boolean getThursdayEnabled();

    /**
     * <code>bool fridayEnabled = 7;</code>
     * @return The fridayEnabled.
     */
    boolean getFridayEnabled();

    /**
     * <code>bool saturdayEnabled = 8;</code>
     * @return The saturdayEnabled.
     */
    boolean getSaturdayEnabled();

    /**
     * <code>bool sundayEnabled = 9;</code>
     * @return The sundayEnabled.
     */
    boolean getSundayEnabled();
}
