/*
 * Packs an MMKV instance's mmap ID, data and meta ashmem descriptors and crypt key into a Parcel,
 * then rebuilds them on the reading side. The sender builds it from an MMKV and calls
 * writeToParcel; the reader gets it from CREATOR and calls openMMKV. writeToParcel and CREATOR
 * must keep the same order: ID, data descriptor, meta descriptor, key.
 */
package android.support.v7.app.ActionBarDrawerToggle.mmkv;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.IOException;

/**
 * Carries an ashmem-backed MMKV instance across processes through its file descriptors.
 */
public final class MMKVParcel implements Parcelable {

    /**
     * -1 marks an unset descriptor; openMMKV returns null unless both descriptors are zero or
     * above.
     */
    public int ashmemFd = -1;

    public int ashmemMetaFd = -1;

    public String mmapId;

    public String cryptKey = null;

    public static final Parcelable.Creator<MMKVParcel> CREATOR = new Creator<MMKVParcel>() {
        @Override
        public MMKVParcel createFromParcel(Parcel source) {
            String mmapId = source.readString();

            ParcelFileDescriptor fd = ParcelFileDescriptor.CREATOR.createFromParcel(source);

            ParcelFileDescriptor metaFd = ParcelFileDescriptor.CREATOR.createFromParcel(source);

            String cryptKey = source.readString();

            // If either descriptor comes back null, the whole read yields null rather than a
            // partial object.
            if ((fd != null) && (metaFd != null)) {
                // detachFd takes the raw int out of each ParcelFileDescriptor, so the wrapper no
                // longer owns the descriptor this object keeps.
                return new MMKVParcel(mmapId, fd.detachFd(), metaFd.detachFd(), cryptKey);
            }
            return null;
        }

        @Override
        public MMKVParcel[] newArray(int size) {
            return new MMKVParcel[size];
        }
    };

    public MMKVParcel(MMKV mmkv) {
        mmapId = mmkv.mmapID();
        ashmemFd = mmkv.ashmemFD();
        ashmemMetaFd = mmkv.ashmemMetaFD();
        cryptKey = mmkv.cryptKey();
    }

    public MMKVParcel(String id, int fd, int meta, String cryptKey) {
        this.mmapId = id;
        this.ashmemFd = fd;
        this.ashmemMetaFd = meta;
        this.cryptKey = cryptKey;
    }

    public MMKV openMMKV() {
        if ((ashmemFd >= 0) && (ashmemMetaFd >= 0)) {
            return MMKV.mmkvWithAshmemFD(mmapId, ashmemFd, ashmemMetaFd, cryptKey);
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Marks the contents as holding file descriptors, since writeToParcel writes two.
        return Parcelable.CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(mmapId);

            // fromFd duplicates each raw descriptor into a ParcelFileDescriptor and may throw
            // IOException, caught below.
            ParcelFileDescriptor fd = ParcelFileDescriptor.fromFd(ashmemFd);
            ParcelFileDescriptor metaFd = ParcelFileDescriptor.fromFd(ashmemMetaFd);

            // PARCELABLE_WRITE_RETURN_VALUE makes the ParcelFileDescriptor close its duplicate
            // once written, so the copy made by fromFd is not left open.
            fd.writeToParcel(dest, flags | Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

            metaFd.writeToParcel(dest, flags | Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

            // Written even when null, since createFromParcel always reads a key.
            dest.writeString(cryptKey);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
