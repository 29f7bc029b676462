/*
 * Replacement for the infrared library's transmit data: a carrier frequency and a pattern in microseconds.
 */
package com.obd.infrared.transmit;

public class TransmitInfo {
    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
