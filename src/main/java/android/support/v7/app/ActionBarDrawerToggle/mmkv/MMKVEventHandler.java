/*
 * Hooks for MMKV events: two return an MMKVRecoverStrategic for a given mmapID after a CRC or
 * file-length error, and one receives log records with level, source location and message.
 */
package android.support.v7.app.ActionBarDrawerToggle.mmkv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface MMKVEventHandler {
    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);
}
