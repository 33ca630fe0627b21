/*
 * Retrofit interface for the backend's moments/api endpoints, resolved against the base URL set in
 * RetroClient. Login posts email and password as form fields. The other calls send a
 * caller-supplied Authorization header value unchanged. Each response is parsed into the model
 * class named in its Call type.
 */
package com.renvodor.momentsvideostatusmaker.network;

import com.renvodor.momentsvideostatusmaker.network.ad.AdModel;
import com.renvodor.momentsvideostatusmaker.network.audio.AudioModel;
import com.renvodor.momentsvideostatusmaker.network.card.WhisingCardModel;
import com.renvodor.momentsvideostatusmaker.network.login.Login;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliModel;
import com.renvodor.momentsvideostatusmaker.network.videoeffetct_model.EffectModel;
import com.renvodor.momentsvideostatusmaker.network.whising.WishingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {


    @FormUrlEncoded
    @POST("moments/api/login")
    Call<Login> getLogin(
            @Field("email") String email,
            @Field("password") String password
    );

    @GET("moments/api/video_effect_all")
    Call<EffectModel> getVideoEffect(@Header("Authorization") String authorization);


    @GET("moments/api/wishtext")
    Call<WishingModel> getWhising(@Header("Authorization") String authorization);

    @GET("moments/api/wishcard")
    Call<WhisingCardModel> getWhisingCard(@Header("Authorization") String authorization);


    @GET("moments/api/audio")
    Call<AudioModel> getAudio(@Header("Authorization") String authorization);

    @GET("moments/api/paheli")
    Call<PaheliModel> getPaheli(@Header("Authorization") String authorization);

    @GET("moments/api/setting")
    Call<AdModel> getSetting(@Header("Authorization") String authorization);

    /**
     * Registers a device by posting device_id with the Authorization header. The reply is read
     * into TokenModel's success flag.
     */
    @FormUrlEncoded
    @POST("moments/api/add_device")
    Call<TokenModel> setDeviceTocken(@Header("Authorization") String authorization,
                                  @Field("device_id") String deviceId);
}
