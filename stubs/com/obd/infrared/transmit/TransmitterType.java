/*
 * Replacement for the infrared library's transmitter types: the platform's emitter, or none.
 */
package com.obd.infrared.transmit;

public enum TransmitterType {
    /** android.hardware.ConsumerIrManager reports an IR emitter. */
    Actual,
    Undefined
}
