package com.ralrarix.eurofresh.webapi;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ralrarix.eurofresh.BaseActivity;
import com.ralrarix.eurofresh.MyApplication;

import retrofit.RestAdapter;

public class EnvironmentConfig {
    public static final String TAG = EnvironmentConfig.class.getSimpleName();

    public static final String ENV = "DemoMarket";

    public static final String locale = "en-US";
    public static final String rootUrl = "https://api.flipp.com/";
    public static final String BASE_URL_PROPERTY = "webapi.baseUrl";

    public EnvironmentConfig() {
        Log.i(TAG, "ENV: " + ENV);
    }

    public static String GetClientStore() {
        return "2";
    }

    public static String getFlipApiVersion() {
        return "v3.0";
    }

    public static String getFlipLoyaltyCardID() {
        return "3333";
    }

    public static String getFlipLoyaltyCardProgramID() {
        return "1234567890";
    }

    public static String getMerchantIdentifier() {
        // Read from BaseActivity at each call, unlike the fixed value returned by
        // getFlipMerchantID.
        return BaseActivity.flipp_MerchantID;
    }


    public static String getFlipAccessToken() {
        return BaseActivity.flipp_access_token;
    }

    public String getFlyerKitUrl() {
        return "https://api.flipp.com/flyerkit/" + getFlipApiVersion();
    }

    /**
     * The JVM system property {@link #BASE_URL_PROPERTY}, where set, replaces the web API's URL, so
     * that a run or test reaches a stand-in on this machine.
     */
    public String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://api.shop.example/Services/SSWebRestApi.svc");
    }

    public String getGlobalServiceUrl() {
        return "https://global.service.example/Services/SSWebRestApi.svc";
    }

    public String getFlipMerchantID() {
        return "4489";
    }

    public String getFlipPostalCode() {
        return "L4W1L6";
    }

    public RestAdapter.LogLevel getRetrofitLogLevel() {
        // FULL makes Retrofit log the headers and bodies of every request and response, so only a
        // debuggable build gets it.
        if ((MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            return RestAdapter.LogLevel.FULL;
        return RestAdapter.LogLevel.NONE;
    }
}
