package com.android.module.airead;

import androidx.annotation.NonNull;

/**
 * The AI read probe: measures how fast the storage under a directory reads, the way a model's weights are read.
 */
public final class JniAIRead {
    @NonNull
    public static final JniAIRead INSTANCE = new JniAIRead();

    static {
        System.loadLibrary("airead");
    }

    /**
     * Writes a probe file under filesPath, reads it back past the page cache and sets result's read speed (MB/s);
     * returns result.
     */
    @NonNull
    public final native AIReadResult getAIReadScore(@NonNull String filesPath, @NonNull AIReadResult result);
}
