/*
 * Replacement for the infrared library's entry point: the members the app calls, sending through
 * android.hardware.ConsumerIrManager, the platform's IR emitter.
 */
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.obd.infrared.log.LogToConsole;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class InfraRed {
    private final Context context;
    private final LogToConsole log;
    private ConsumerIrManager transmitter;
    private boolean started;

    public InfraRed(Context context, LogToConsole log) {
        this.context = context;
        this.log = log;
    }

    public TransmitterType detect() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        TransmitterType type = manager != null && manager.hasIrEmitter() ? TransmitterType.Actual : TransmitterType.Undefined;
        log.log("Detected transmitter: " + type);
        return type;
    }

    public void createTransmitter(TransmitterType type) {
        transmitter = type == TransmitterType.Actual
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE) : null;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void transmit(TransmitInfo info) {
        if (transmitter == null || !started || info == null) {
            log.log("Nothing sent: " + (transmitter == null ? "no IR emitter" : !started ? "not started" : "no code"));
            return;
        }
        transmitter.transmit(info.frequency, info.pattern);
    }
}
