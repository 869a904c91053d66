/*
 * Result of an asynchronous call: a Bundle on success, or a code and message; callers built on
 * HttpUtil deliver both on the main thread.
 */
package com.xy.mid_common.callback;

import android.os.Bundle;

public interface MidCallback {
    void onFail(int code, String msg);

    void onSuccess(Bundle bundle);
}
