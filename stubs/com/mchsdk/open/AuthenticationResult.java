package com.mchsdk.open;

/** Part of the stand-in for the channel sign-in and billing SDK (see MCApiFactory). */
public class AuthenticationResult {
    /** 2 adult, 1 minor, 0 not verified. */
    public int AgeStatus;
    public String UserBirthday;

    AuthenticationResult(int ageStatus, String birthday) {
        AgeStatus = ageStatus;
        UserBirthday = birthday;
    }
}
