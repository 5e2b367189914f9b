/*
 * Models one weekly access slot. It has a start and end time in minutes since midnight, one enable
 * flag per weekday and an overall enable flag. decodeBytes and encodeBytes convert a slot to and
 * from a 3-byte form: start and end in 15-minute steps plus a day bitmask. toJsonObject,
 * fillFromJsonObject and fromJsonArray handle JSON. validate checks an enabled slot's times and
 * days and returns null when it passes, and readableDaysOfWeek and toString give display text.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DKTimedAccess {

    /**
     * Position of the slot, used in validation messages and JSON; equals and hashCode leave it
     * out.
     */
    int slotIndex = 0;
    /**
     * Minutes since midnight, for example 8:30 is stored as 510.
     */
    int startTime = 0;
    /**
     * Same scale as startTime; validate requires it to be greater than startTime when the slot is
     * enabled.
     */
    int endTime = 0;
    /**
     * When false, encodeBytes writes all zeros, validate skips every check and the text forms show
     * "Disabled".
     */
    boolean enabled = false;
    boolean sundayEnabled = false;
    boolean mondayEnabled = false;
    boolean tuesdayEnabled = false;
    boolean wednesdayEnabled = false;
    boolean thursdayEnabled = false;
    boolean fridayEnabled = false;
    boolean saturdayEnabled = false;

    public int getStartHour() {
        // Integer division by 60, for example 510 / 60 = 8.
        return startTime / 60;
    }

    public int getStartMinute() {
        // Remainder after whole hours, for example 510 % 60 = 30.
        return startTime % 60;
    }

    public int getEndHour() {
        return endTime / 60;
    }

    public int getEndMinute() {
        return endTime % 60;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMondayEnabled() {
        return mondayEnabled;
    }

    public boolean isTuesdayEnabled() {
        return tuesdayEnabled;
    }

    public boolean isWednesdayEnabled() {
        return wednesdayEnabled;
    }

    public boolean isThursdayEnabled() {
        return thursdayEnabled;
    }

    public boolean isFridayEnabled() {
        return fridayEnabled;
    }

    public boolean isSaturdayEnabled() {
        return saturdayEnabled;
    }

    public boolean isSundayEnabled() {
        return sundayEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartTime(int hour, int minute) {
        // No range check is made here; hour 25, minute 0 gives 1500, which validate later rejects
        // because it is above 1440.
        this.startTime = hour*60 + minute;
    }

    public void setEndTime(int hour, int minute) {
        this.endTime = hour*60 + minute;
    }

    public void setMondayEnabled(boolean mondayEnabled) {
        this.mondayEnabled = mondayEnabled;
    }

    public void setTuesdayEnabled(boolean tuesdayEnabled) {
        this.tuesdayEnabled = tuesdayEnabled;
    }

    public void setWednesdayEnabled(boolean wednesdayEnabled) {
        this.wednesdayEnabled = wednesdayEnabled;
    }

    public void setThursdayEnabled(boolean thursdayEnabled) {
        this.thursdayEnabled = thursdayEnabled;
    }

    public void setFridayEnabled(boolean fridayEnabled) {
        this.fridayEnabled = fridayEnabled;
    }

    public void setSaturdayEnabled(boolean saturdayEnabled) {
        this.saturdayEnabled = saturdayEnabled;
    }

    public void setSundayEnabled(boolean sundayEnabled) {
        this.sundayEnabled = sundayEnabled;
    }

    public String readableDaysOfWeek() {
        // A disabled slot reports "Disabled" whatever its day flags hold.
        if (!enabled) {
            return "Disabled";
        }
        ArrayList<String> days = new ArrayList<String>();
        // Days are listed Monday to Sunday, for example "Mon, Wed, Sun", even though Sunday comes
        // first among the fields.
        if (mondayEnabled) {
            days.add("Mon");
        }
        if (tuesdayEnabled) {
            days.add("Tue");
        }
        if (wednesdayEnabled) {
            days.add("Wed");
        }
        if (thursdayEnabled) {
            days.add("Thur");
        }
        if (fridayEnabled) {
            days.add("Fri");
        }
        if (saturdayEnabled) {
            days.add("Sat");
        }
        if (sundayEnabled) {
            days.add("Sun");
        }
        // An enabled slot with no day set shows "None"; validate rejects that same state.
        if (days.isEmpty()) {
            days.add("None");
        }
        return HexCodec.join(days, ", ");
    }

    @Override
    public boolean equals(Object o) {
        // slotIndex is not compared, so equal schedules at different indexes are equal; hashCode
        // hashes the same fields, which keeps the two consistent.
        if (o == null) {
            return false;
        }
        if (!(o instanceof DKTimedAccess)) {
            return false;
        }
        DKTimedAccess timedAccess = (DKTimedAccess)o;
        return startTime == timedAccess.startTime
                && endTime == timedAccess.endTime
                && enabled == timedAccess.enabled
                && sundayEnabled == timedAccess.sundayEnabled
                && mondayEnabled == timedAccess.mondayEnabled
                && tuesdayEnabled == timedAccess.tuesdayEnabled
                && wednesdayEnabled == timedAccess.wednesdayEnabled
                && thursdayEnabled == timedAccess.thursdayEnabled
                && fridayEnabled == timedAccess.fridayEnabled
                && saturdayEnabled == timedAccess.saturdayEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(startTime, endTime, enabled, sundayEnabled, mondayEnabled, tuesdayEnabled, wednesdayEnabled, thursdayEnabled, fridayEnabled, saturdayEnabled);
    }

    @Override
    public String toString() {
        try {
            if (isEnabled()) {
                // Minutes are not zero-padded, so 8:05 prints as "8:5".
                return "Start " + getStartHour() + ":" + getStartMinute() + ", End " + getEndHour() + ":" + getEndMinute() + " " + "Days: " + readableDaysOfWeek();
            }
            return "Disabled";
        } catch (Exception e) {
            // Any failure while building the text falls back to Object's default description.
            return super.toString();
        }

    }

    DKTimedAccess(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    DKTimedAccess() { }

    /**
     * Number of minutes in a day; the checks use "> maxTime", so 1440 itself, midnight at the end
     * of the day, is allowed.
     */
    private static final int maxTime = 1440;

    /**
     * Reads three bytes starting at startPos: start, end and day mask. It returns 3 so the caller
     * can advance to the next slot.
     */
    int decodeBytes(byte[] buf, int startPos) {
        int decodedLength = 0;

        // The post-increment gives offsets 0, 1 and 2 and leaves decodedLength at 3.
        int startByte0 = ByteUtils.readUnsignedByte(buf, startPos + (decodedLength++));
        int endByte1 = ByteUtils.readUnsignedByte(buf, startPos + (decodedLength++));
        int dayByte2 = ByteUtils.readUnsignedByte(buf, startPos + (decodedLength++));

        // Times are sent in 15-minute steps and kept in minutes
        this.startTime = startByte0 * 15;
        // For example, byte 34 becomes 510 minutes (8:30). Decoding does no range check, so byte
        // 255 gives 3825 minutes.
        this.endTime = endByte1 * 15;
        // Each day is tested with a one-bit mask: Saturday 1, Sunday 2, then Monday 4 up to Friday
        // 64. For example, 0x7F sets all seven days, and the 0x80 bit is not read.
        this.sundayEnabled = ByteUtils.testBit(dayByte2, 2);
        this.mondayEnabled = ByteUtils.testBit(dayByte2, 4);
        this.tuesdayEnabled = ByteUtils.testBit(dayByte2, 8);
        this.wednesdayEnabled = ByteUtils.testBit(dayByte2, 16);
        this.thursdayEnabled = ByteUtils.testBit(dayByte2, 32);
        this.fridayEnabled = ByteUtils.testBit(dayByte2, 64);
        this.saturdayEnabled = ByteUtils.testBit(dayByte2, 1);

        // Only an all-zero triple means disabled; any non-zero byte, even a day mask alone, marks
        // the slot enabled.
        if (startByte0 == 0 && endByte1 == 0 && dayByte2 == 0) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }

        return decodedLength;
    }

    /**
     * Mirrors decodeBytes. It writes start, end and day mask as three bytes at startPos and
     * returns the total reported by writeByte.
     */
    int encodeBytes(byte[] buf, int startPos) {
        int encodedLength = 0;

        int dayBits = 0;
        // The masks must match decodeBytes exactly, or days would shift on a round trip.
        dayBits = ByteUtils.setBit(dayBits, 2, sundayEnabled);
        dayBits = ByteUtils.setBit(dayBits, 4, mondayEnabled);
        dayBits = ByteUtils.setBit(dayBits, 8, tuesdayEnabled);
        dayBits = ByteUtils.setBit(dayBits, 16, wednesdayEnabled);
        dayBits = ByteUtils.setBit(dayBits, 32, thursdayEnabled);
        dayBits = ByteUtils.setBit(dayBits, 64, fridayEnabled);
        dayBits = ByteUtils.setBit(dayBits, 1, saturdayEnabled);

        // Division truncates to a 15-minute step. For example, 8:20 (500) becomes 33 and decodes
        // back as 495, which is 8:15.
        int startTimeByte0 = this.startTime / 15;
        int endTimeByte1 = this.endTime / 15;

        // A disabled slot is written as all zeros
        if (!this.enabled) {
            startTimeByte0 = 0;
            endTimeByte1 = 0;
            dayBits = 0;
        }

        encodedLength += ByteUtils.writeByte(buf, startPos + (encodedLength), startTimeByte0);
        encodedLength += ByteUtils.writeByte(buf, startPos + (encodedLength), endTimeByte1);
        encodedLength += ByteUtils.writeByte(buf, startPos + (encodedLength), dayBits);

        return encodedLength;
    }

    /**
     * Returns null when the slot is disabled or passes every check. Checks run in order and only
     * the first failure is reported; for example, start 1020 with end 480 fails the ordering
     * check.
     */
    TRError validate(String errorId) {
        TRError error = null;

        if (this.enabled) {
            int startTime = this.startTime;
            int endTime = this.endTime;
            // Both bounds are inclusive, so 0 through 1440 is accepted.
            if (startTime < 0 || startTime > maxTime) {
                error = TRError.validationError(errorId, String.format(Locale.US, "startTime (%d) at index %d must be between %d and %d", startTime, slotIndex, 0, maxTime));
            } else if (endTime < 0 || endTime > maxTime) {
                error = TRError.validationError(errorId, String.format(Locale.US, "endTime (%d) at index %d must be between %d and %d", endTime, slotIndex, 0, maxTime));
            } else if (startTime >= endTime) {
                error = TRError.validationError(errorId, String.format(Locale.US, "startTime (%d) at index %d must be less than endTime (%d)", startTime, slotIndex, this.endTime));
            } else if (!this.mondayEnabled && !this.tuesdayEnabled && !this.wednesdayEnabled && !this.thursdayEnabled && !this.fridayEnabled && !this.saturdayEnabled && !this.sundayEnabled) {
                error = TRError.validationError(errorId, String.format(Locale.US, "index %d must have at least one access day enabled", slotIndex));
            }
        }

        return error;
    }

    /**
     * Each constant's name is the JSON key itself, so renaming a constant changes the stored
     * format.
     */
    private enum JsonKey {
        slotIndex,
        startTime,
        enabled,
        endTime,
        sundayEnabled,
        mondayEnabled,
        tuesdayEnabled,
        wednesdayEnabled,
        thursdayEnabled,
        fridayEnabled,
        saturdayEnabled
    }

    /**
     * Writes every field, slotIndex included, under its JsonKey name; fillFromJsonObject reads the
     * same keys back.
     */
    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, JsonKey.slotIndex, slotIndex);
        JsonUtils.put(json, JsonKey.enabled, enabled);
        JsonUtils.put(json, JsonKey.startTime, startTime);
        JsonUtils.put(json, JsonKey.endTime, endTime);
        JsonUtils.put(json, JsonKey.sundayEnabled, sundayEnabled);
        JsonUtils.put(json, JsonKey.mondayEnabled, mondayEnabled);
        JsonUtils.put(json, JsonKey.tuesdayEnabled, tuesdayEnabled);
        JsonUtils.put(json, JsonKey.wednesdayEnabled, wednesdayEnabled);
        JsonUtils.put(json, JsonKey.thursdayEnabled, thursdayEnabled);
        JsonUtils.put(json, JsonKey.fridayEnabled, fridayEnabled);
        JsonUtils.put(json, JsonKey.saturdayEnabled, saturdayEnabled);
        return json;
    }

    /**
     * Missing keys default to 0 or false, so an empty object gives a disabled slot at index 0.
     */
    void fillFromJsonObject(JSONObject json) {
        this.slotIndex = JsonUtils.getInt(json, JsonKey.slotIndex.name(), 0);
        this.enabled = JsonUtils.getBoolean(json, JsonKey.enabled.name(), false);
        this.startTime = JsonUtils.getInt(json, JsonKey.startTime.name(), 0);
        this.endTime = JsonUtils.getInt(json, JsonKey.endTime.name(), 0);
        this.sundayEnabled = JsonUtils.getBoolean(json, JsonKey.sundayEnabled.name(), false);
        this.mondayEnabled = JsonUtils.getBoolean(json, JsonKey.mondayEnabled.name(), false);
        this.tuesdayEnabled = JsonUtils.getBoolean(json, JsonKey.tuesdayEnabled.name(), false);
        this.wednesdayEnabled = JsonUtils.getBoolean(json, JsonKey.wednesdayEnabled.name(), false);
        this.thursdayEnabled = JsonUtils.getBoolean(json, JsonKey.thursdayEnabled.name(), false);
        this.fridayEnabled = JsonUtils.getBoolean(json, JsonKey.fridayEnabled.name(), false);
        this.saturdayEnabled = JsonUtils.getBoolean(json, JsonKey.saturdayEnabled.name(), false);
    }

    /**
     * A null array gives an empty list. Any exception, such as an element that is not an object,
     * stops parsing and returns the slots decoded so far.
     */
    static ArrayList<DKTimedAccess> fromJsonArray(JSONArray jsonArray) {
        ArrayList<DKTimedAccess> timedAccessList = new ArrayList<DKTimedAccess>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    DKTimedAccess timedAccess = new DKTimedAccess();
                    timedAccess.fillFromJsonObject(json);
                    timedAccessList.add(timedAccess);
                }
            } catch (Exception e) { }
        }
        return timedAccessList;
    }
    
}
