package com.mchsdk.open;

/** Part of the stand-in for the channel sign-in and billing SDK (see MCApiFactory). */
public interface PayCallback {
    void callback(String result);
}
