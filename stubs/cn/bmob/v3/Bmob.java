// Stand-in for the Bmob cloud SDK (a sign-in service that can't be had here): initialize() opens the
// local store in which BmobUser keeps the accounts of this device.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class Bmob {
    private static SharedPreferences store;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String applicationId) {
        store = context.getApplicationContext().getSharedPreferences("bmob_" + applicationId, Context.MODE_PRIVATE);
    }

    static SharedPreferences store() {
        if (store == null) {
            throw new IllegalStateException("Bmob.initialize was not called");
        }
        return store;
    }

    /** Callbacks come on the main thread after the call returns, as the cloud's answers do. */
    static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
