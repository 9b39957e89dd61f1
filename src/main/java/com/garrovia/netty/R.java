package com.garrovia.netty;

public final class R {
    private R(){

    }
}
