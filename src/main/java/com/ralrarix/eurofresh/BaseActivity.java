/*
 * Base activity whose two public static strings every subclass shares.
 */
package com.ralrarix.eurofresh;

import android.app.Activity;

public class BaseActivity extends Activity {
    public static String flipp_MerchantID;
    public static String flipp_access_token;
}
