// Stand-in for nodes FilePicker (dk.nodes.filepicker), written for this project;
// it has only the members the app calls.
package dk.nodes.filepicker.uriHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePickerUriHelper {

    /**
     * Returns a readable file for the Uri in the intent: the file itself for a file:// Uri,
     * otherwise a copy of the content in the cache directory. Null when the content can't be read.
     */
    public static File getFile(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File copy = null;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copy = File.createTempFile("picked", null, activity.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return copy;
        } catch (IOException | SecurityException e) {
            if (copy != null) {
                copy.delete();
            }
            return null;
        }
    }
}
