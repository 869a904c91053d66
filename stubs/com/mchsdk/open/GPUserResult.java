package com.mchsdk.open;

/** Part of the stand-in for the channel sign-in and billing SDK (see MCApiFactory). */
public class GPUserResult {
    private final int mErrCode;
    private final String accountNo, token, extra_param, birthday;
    private final int ageStatus;

    GPUserResult(int errCode, String accountNo, String token, String extra_param, int ageStatus, String birthday) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.extra_param = extra_param;
        this.ageStatus = ageStatus;
        this.birthday = birthday;
    }

    /** 1 signed in, -1 failed or cancelled. */
    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }
}
