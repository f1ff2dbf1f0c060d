/*
 * Lists the supported video codecs, each holding a MIME-style type string that callers read
 * through getTypeName. getEntries returns one cached list of every constant, built once from
 * values() when the enum is initialized.
 */
package com.module.commonutils.video;

import kotlin.enums.EnumEntries;
import androidx.annotation.NonNull;

import kotlin.enums.EnumEntriesKt;

/** @noinspection SpellCheckingInspection*/
public enum VideoTypes {
    /**
     * Video codec types
     */
    H264("video/avc"),
    H265("video/hevc"),
    VP8("video/x-vnd.on2.vp8"),
    VP9("video/x-vnd.on2.vp9"),
    AV1("video/av01"),
    FFMPEG("video/ffmpeg"),
    H264WFD("video/avc-wfd"),
    H265WFD("video/hevc-wfd");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    private String typeName;

    VideoTypes(String type) {
        typeName = type;
    }

    @NonNull
    public static EnumEntries<VideoTypes> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public final String getTypeName() {
        return typeName;
    }

    /**
     * Enum constants exist once per process, so replacing the string here changes what every
     * caller sees for that codec.
     */
    public final void setTypeName(@NonNull String typeName) {
        this.typeName = typeName;
    }
}
