package com.mchsdk.open;

/** Part of the stand-in for the channel sign-in and billing SDK (see MCApiFactory). */
public class GPExitResult {
    /** 1 confirmed, 0 the dialog could not show, anything else cancelled. */
    public int mResultCode;

    GPExitResult(int resultCode) {
        mResultCode = resultCode;
    }
}
