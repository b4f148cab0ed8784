/*
 * Wraps the queue reply: an error string and a data list of UserQueueData entries, bound by Gson
 * to the keys error and data.
 */
package com.pelraro.iquesalon.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserQueueResponse implements Serializable {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Null, not empty, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<UserQueueData> data = null;
    private final static long serialVersionUID = -892144522580632002L;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<UserQueueData> getData() {
        return data;
    }

    public void setData(List<UserQueueData> data) {
        this.data = data;
    }

}
