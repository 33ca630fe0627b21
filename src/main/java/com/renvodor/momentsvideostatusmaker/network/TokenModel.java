package com.renvodor.momentsvideostatusmaker.network;

import g.f.c.v.c;

public class TokenModel{

    /**
     * success stays false unless the "success" key sets it. There is no setter.
     */
    @c("success")
    private boolean success;

    public boolean isSuccess(){
        return success;
    }
}
