/*
 * Replacement for the infrared library's pattern adapter: it turns a pattern into what ConsumerIrManager
 * transmits, the carrier frequency and the on/off times in microseconds.
 */
package com.obd.infrared.patterns;

import com.obd.infrared.log.LogToConsole;
import com.obd.infrared.transmit.TransmitInfo;

public class PatternAdapter {
    private final LogToConsole log;

    public PatternAdapter(LogToConsole log) {
        this.log = log;
    }

    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        int[] microseconds = new int[converter.pattern.length];
        // A cycle of the carrier lasts 1,000,000 / frequency microseconds.
        for (int i = 0; i < microseconds.length; i++)
            microseconds[i] = (int) Math.round(converter.pattern[i] * 1000000.0 / converter.frequency);
        log.log("Pattern of " + microseconds.length + " " + converter.type + " at " + converter.frequency + " Hz");
        return new TransmitInfo(converter.frequency, microseconds);
    }
}
