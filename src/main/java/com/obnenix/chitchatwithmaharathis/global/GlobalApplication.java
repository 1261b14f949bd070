package com.obnenix.chitchatwithmaharathis.global;

import m0.b_2;

import m3.f_2;

public class GlobalApplication extends b_2 {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process start, after the base class's onCreate.
        f_2.k(this);
    }
}
