/*
 * Top-level audio listing response decoded by Gson: a status flag, a message, category and audio
 * totals, and two lists.
 */
package com.renvodor.momentsvideostatusmaker.network.audio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioModel {
    @SerializedName("status")
    private boolean status;
    /**
     * Declared as List<Object>, so Gson builds each element as a generic map, list, string, number
     * or boolean rather than a typed model.
     */
    @SerializedName("audio_category")
    private List<Object> audioCategory;
    /**
     * The total is kept as text; Gson also accepts a JSON number here and stores its string form.
     */
    @SerializedName("total_audio")
    private String totalAudio;
    @SerializedName("msg")
    private String msg;
    @SerializedName("total_category")
    private String totalCategory;
    @SerializedName("audios")
    private List<Object> audios;

    public boolean isStatus() {
        return status;
    }

    public List<Object> getAudioCategory() {
        return audioCategory;
    }

    public String getTotalAudio() {
        return totalAudio;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotalCategory() {
        return totalCategory;
    }

    public List<Object> getAudios() {
        return audios;
    }
}
