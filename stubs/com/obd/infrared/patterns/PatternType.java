/*
 * Replacement for the infrared library's pattern types: the one the app uses.
 */
package com.obd.infrared.patterns;

public enum PatternType {
    /** Each value counts periods of the carrier. */
    Cycles
}
