package com.pelraro.iquesalon.object;

import java.io.File;

/**
 * A file sent as one part of a multipart post, under the given key.
 */
public class ParamFile {

    private String key;
    private File file;

    /**
     * The key names the part; neither value is checked, and the file isn't opened here.
     */
    public ParamFile(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
