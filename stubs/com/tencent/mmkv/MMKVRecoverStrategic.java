package com.tencent.mmkv;

/**
 * Stands in for Tencent MMKV's choice after a failed CRC or length check (its native library does
 * not load on a JVM).
 */
public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
