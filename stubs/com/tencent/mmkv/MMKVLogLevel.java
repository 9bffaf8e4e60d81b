package com.tencent.mmkv;

/**
 * Stands in for Tencent MMKV's log level (its native library does not load on a JVM).
 */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
