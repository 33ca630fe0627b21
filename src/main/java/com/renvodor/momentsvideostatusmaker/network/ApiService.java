package com.renvodor.momentsvideostatusmaker.network;

import com.renvodor.momentsvideostatusmaker.network.ad.AdModel;
import com.renvodor.momentsvideostatusmaker.network.audio.AudioModel;
import com.renvodor.momentsvideostatusmaker.network.card.WhisingCardModel;
import com.renvodor.momentsvideostatusmaker.network.login.Login;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliModel;
import com.renvodor.momentsvideostatusmaker.network.videoeffetct_model.EffectModel;
import com.renvodor.momentsvideostatusmaker.network.whising.WishingModel;

import m.a0.c;
import m.a0.e_2;
import m.a0.f_2;
import m.a0.i_2;
import m.a0.o;
import m.d;

/**
 * getLogin takes no Authorization argument. Every other call expects the caller to pass that
 * value, because this interface adds none itself.
 */
public interface ApiService {


    @e_2
    @o("moments/api/login")
    d<Login> getLogin(
            @c("email") String email,
            @c("password") String password
    );

    @f_2("moments/api/video_effect_all")
    d<EffectModel> getVideoEffect(@i_2("Authorization") String authorization);


    @f_2("moments/api/wishtext")
    d<WishingModel> getWhising(@i_2("Authorization") String authorization);

    @f_2("moments/api/wishcard")
    d<WhisingCardModel> getWhisingCard(@i_2("Authorization") String authorization);


    @f_2("moments/api/audio")
    d<AudioModel> getAudio(@i_2("Authorization") String authorization);

    @f_2("moments/api/paheli")
    d<PaheliModel> getPaheli(@i_2("Authorization") String authorization);

    @f_2("moments/api/setting")
    d<AdModel> getSetting(@i_2("Authorization") String authorization);

    /**
     * Unlike the other authorised calls, this one sends a device_id value along with the
     * Authorization value.
     */
    @e_2
    @o("moments/api/add_device")
    d<TokenModel> setDeviceTocken(@i_2("Authorization") String authorization,
                                  @c("device_id") String deviceId);
}
