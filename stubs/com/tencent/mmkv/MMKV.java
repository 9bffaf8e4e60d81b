package com.tencent.mmkv;

/**
 * Stands in for Tencent MMKV (served, but its native library does not load on a JVM): an instance
 * opened over an ashmem region given by its data and meta file descriptors, with the members
 * MMKVParcel calls.
 */
public class MMKV {
    private final String mmapID;
    private final int ashmemFD;
    private final int ashmemMetaFD;
    private final String cryptKey;

    private MMKV(String mmapID, int ashmemFD, int ashmemMetaFD, String cryptKey) {
        this.mmapID = mmapID;
        this.ashmemFD = ashmemFD;
        this.ashmemMetaFD = ashmemMetaFD;
        this.cryptKey = cryptKey;
    }

    /**
     * Only keeps the four values, while real MMKV opens and maps the ashmem region through its
     * native library.
     */
    public static MMKV mmkvWithAshmemFD(String mmapID, int fd, int metaFD, String cryptKey) {
        return new MMKV(mmapID, fd, metaFD, cryptKey);
    }

    public String mmapID() {
        return mmapID;
    }

    public int ashmemFD() {
        return ashmemFD;
    }

    public int ashmemMetaFD() {
        return ashmemMetaFD;
    }

    public String cryptKey() {
        return cryptKey;
    }
}
