package com.ralrarix.eurofresh;

import android.app.Application;
import android.util.Log;

import com.ralrarix.eurofresh.Utils.NotificationUtils;
import com.ralrarix.eurofresh.Utils.Utility;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // FirstVersionActivity, the launcher, is the home screen of this version.
        Utility.appVersion = 1.1;
        // Registers the notification channels.
        new NotificationUtils(this);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * The analytics service is not part of this project, so the event is written to the log.
     */
    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + ", " + action + ", " + label);
    }
}
