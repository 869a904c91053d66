package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.time.LocalDate;
import java.time.Period;
import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing SDK (a sign-in and billing service, not rebuilt).
 * Sign-in is a dialog with an account and a birth date; billing logs the order and answers unpaid;
 * the lifecycle calls are logged under the tag "MCApi".
 */
public class MCApiFactory {
    public static final String TAG = "MCApi";
    private static final MCApiFactory API = new MCApiFactory();

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;
    private RealNameAuthenticationCallback realNameCallback;
    private String account;

    public static MCApiFactory getMCApi() {
        return API;
    }

    public void initApplication(Application application) {
        Log.i(TAG, "initApplication");
    }

    public void init(Activity activity, boolean isLandscape, IGPSDKInitObsv observer) {
        Log.i(TAG, "init");
        observer.onInitFinish(1);
    }

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        realNameCallback = callback;
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void stopFloating(Activity activity) {
        Log.i(TAG, "stopFloating");
    }

    /** Account and birth date (yyyy-MM-dd); an adult is signed in, the real-name check hears of all. */
    public void startlogin(Activity activity) {
        final LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText accountField = new EditText(activity);
        accountField.setHint("account");
        final EditText birthField = new EditText(activity);
        birthField.setHint("birth date yyyy-MM-dd");
        form.addView(accountField);
        form.addView(birthField);
        new AlertDialog.Builder(activity).setTitle("Sign in").setView(form).setCancelable(false)
                .setPositiveButton("OK", (d, w) -> signIn(accountField.getText().toString().trim(),
                        birthField.getText().toString().trim()))
                .setNegativeButton("Cancel", (d, w) -> fail())
                .show();
    }

    private void signIn(String name, String birthday) {
        if (name.isEmpty()) {
            fail();
            return;
        }
        int ageStatus;
        try {
            ageStatus = Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() >= 18 ? 2 : 1;
        } catch (RuntimeException e) {
            ageStatus = 0;
        }
        realNameCallback.authenticationResult(new AuthenticationResult(ageStatus, birthday));
        if (ageStatus == 2) {
            account = name;
            loginCallback.onFinish(new GPUserResult(1, name, UUID.randomUUID().toString(),
                    "uid=" + name, ageStatus, birthday));
        }
    }

    private void fail() {
        loginCallback.onFinish(new GPUserResult(-1, null, null, null, 0, null));
    }

    /** "1" when someone was signed in, else "0". */
    public void loginout(Activity activity) {
        String result = account != null ? "1" : "0";
        account = null;
        logoutCallback.logoutResult(result);
    }

    /** Nothing is charged here: every payment answers unpaid. */
    public void pay(Activity activity, OrderInfo order, PayCallback callback) {
        Log.i(TAG, "pay " + order);
        callback.callback("-1");
    }

    public void uploadRole(RoleInfo role, UploadRoleCallBack callback) {
        Log.i(TAG, "uploadRole " + role);
        callback.onUploadComplete(TextUtils.isEmpty(role.roleId) || TextUtils.isEmpty(role.serverId) ? "0" : "1");
    }

    public void exitDialog(Activity activity, IGPExitObsv observer) {
        if (activity == null || activity.isFinishing()) {
            observer.onExitFinish(new GPExitResult(0));
            return;
        }
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> observer.onExitFinish(new GPExitResult(1)))
                .setNegativeButton("Cancel", (d, w) -> observer.onExitFinish(new GPExitResult(-1)))
                .show();
    }

    public void infoProtectionDialog(Activity activity, ProtocolCallBack callback) {
        new AlertDialog.Builder(activity).setTitle("User agreement").setMessage("Agree to the user agreement?")
                .setCancelable(false)
                .setPositiveButton("Agree", (d, w) -> callback.agreeFinish(1))
                .setNegativeButton("Disagree", (d, w) -> callback.agreeFinish(0))
                .show();
    }
}
