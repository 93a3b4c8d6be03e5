/*
 * Stand-in for MobSDK (com.mob, Mob's sign-in service SDK, served by no public registry), as
 * MobSdkService calls it. No Mob server here: the privacy-grant submission is accepted, and the
 * callback's onComplete(null) comes later on the main looper, as a server's answer would.
 */
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(null);
            }
        });
    }
}
