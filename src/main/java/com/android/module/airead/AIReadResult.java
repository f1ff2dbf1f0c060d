package com.android.module.airead;

/**
 * Filled by JniAIRead.getAIReadScore: the storage read speed, in MB/s, of the directory it measured.
 */
public final class AIReadResult {
    private double readSpeed;

    public final double getReadSpeed() {
        return this.readSpeed;
    }

    public final void setReadSpeed(double readSpeed) {
        this.readSpeed = readSpeed;
    }
}
