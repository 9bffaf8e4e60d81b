/*
 * Copies the asset of the same name into the app's database folder the first time it is asked for,
 * so a bundled database can be opened from there. Later calls return at once because the file
 * already exists.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database bundled in assets to the app's database folder, once.
 */
public class DatabaseCopier {

    public static void copyFromAssets(Context context, String name) {
        File target = context.getDatabasePath(name);
        // Existence is the only check, so a newer asset never replaces a copy that is already
        // there.
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Removes the partial file after a failure; otherwise the existence check would keep a
            // truncated database on every later call.
            target.delete();
        }
    }
}
