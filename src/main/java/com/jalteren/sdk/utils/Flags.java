package com.jalteren.sdk.utils;

/**
 * Helper class for working with flags/bit patterns.
 */
public class Flags {

    /**
     * The value is a plain bit set. turnOnAll uses Integer.MAX_VALUE, so it never sets the sign
     * bit.
     */
    private int value;

    /**
     * C'tor. Initializes the flags enum with specific value. Use 0 for no bits set and Integer.MAX_VALUE for all.
     *
     * @param value  The initial value to use.
     */
    public Flags(int value) {
        this.value = value;
    }

    /**
     * Gets the current int value of this flag set.
     *
     * @return  The int value.
     */
    public int get() {
        return value;
    }

    /**
     * Indicates whether the given bitmask flag(s) is currently set to {@code true} or otherwise.
     *
     * @param flags  The flag(s) to check.
     * @return       true if the flag(s) is set to on; otherwise false.
     */
    public boolean isOn(int flags) {
        // Every given bit must be set. For example, with value 0b101, isOn(0b100) is true and
        // isOn(0b110) is false. isOn(0) is always true.
        return (value & flags) == flags;
    }

    /**
     * Indicates whether the given bitmask flag(s) is currently set to {@code false} or otherwise.
     *
     * @param flags  The flag(s) to check.
     * @return       true if the flag(s) is currently set to off; otherwise false.
     */
    public boolean isOff(int flags) {
        // Any set bit among the given ones makes this false. For flags 0, both isOn and isOff
        // return true.
        return (value & flags) == 0;
    }

    /**
     * Turns on the given set of flags.
     *
     * @param flags  The flag(s) to enable.
     * @return       A reference to this.
     */
    public Flags turnOn(int flags) {
        value = (value | flags);
        return this;
    }

    /**
     * Turns off the given set of flags.
     *
     * @param flags  The flag(s) to disable.
     * @return       A reference to this.
     */
    public Flags turnOff(int flags) {
        // Clears only the given bits. For example, 0b111 with turnOff(0b010) gives 0b101.
        value = (value &= ~flags);
        return this;
    }

    /**
     * Toggles the given set of flags. If all of the flags are set, they are cleared; otherwise they are all set.
     *
     * @param flags The flag(s) to toggle.
     * @return A reference to this.
     */
    public Flags toggle(int flags) {
        // The toggle is all or nothing, not per bit. For example, value 0b001 toggled with 0b011
        // becomes 0b011, not 0b010.
        if (isOn(flags)) {
            turnOff(flags);
        }
        else {
            turnOn(flags);
        }
        return this;
    }

    /**
     * Sets all flags to {@code false} (0x0)
     */
    public Flags turnOffAll() {
        value = 0;
        return this;
    }

    /**
     * Sets all flags to {@code true} (Integer.MAX_VALUE)
     */
    public Flags turnOnAll() {
        // The sign bit stays clear, so isOn(Integer.MIN_VALUE) is false even after this.
        value = Integer.MAX_VALUE;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Flags flags = (Flags)o;

        return value == flags.value;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal flags share a hash.
        return value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(Integer.toBinaryString(value));
        // toBinaryString drops leading zeros, so this pads to 32 characters. For example, value 5
        // gives "101" with 29 zeros before it. Negative values are already 32 characters.
        int missingIntegerPlacesToFill = 32 - builder.length();
        while (missingIntegerPlacesToFill > 0) {
            builder.insert(0, "0");
            --missingIntegerPlacesToFill;
        }
        return builder.toString();
    }
}
