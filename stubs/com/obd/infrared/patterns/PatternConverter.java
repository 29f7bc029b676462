/*
 * Replacement for the infrared library's pattern holder: a pattern of the given type at a carrier frequency.
 */
package com.obd.infrared.patterns;

public class PatternConverter {
    final PatternType type;
    final int frequency;
    final int[] pattern;

    public PatternConverter(PatternType type, int frequency, int... pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
