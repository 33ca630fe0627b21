package com.renvodor.momentsvideostatusmaker.network.audio;

import g.f.c.v.c;

import java.util.List;

public class AudioModel {
    @c("status")
    private boolean status;
    /**
     * Elements are typed Object; each caller casts them itself, and the list may be null.
     */
    @c("audio_category")
    private List<Object> audioCategory;
    /**
     * Counts are Strings, not numbers; parse them before arithmetic and expect null.
     */
    @c("total_audio")
    private String totalAudio;
    @c("msg")
    private String msg;
    @c("total_category")
    private String totalCategory;
    @c("audios")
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
