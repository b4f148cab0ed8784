package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service of the shop detail reply.
 */
public class DetailShopService {

    /**
     * Only name is mapped; Gson skips the entry's other keys.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
