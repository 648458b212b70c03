/*
 * Static helpers and app-wide mutable state shared by screens. The boolean flags and
 * currentSelectTab are plain statics that screens read and set; setDefaultValue puts them back to
 * their starting values and clears the stored settings through PrefUtils. The date helpers parse
 * strings that carry epoch milliseconds inside parentheses, and the amount helper formats
 * whole-dollar prices. goToHomeScreen picks the start activity from appVersion, so appVersion must
 * be set before it is called.
 */
package com.ralrarix.eurofresh.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralrarix.eurofresh.FThirdVersionActivity;
import com.ralrarix.eurofresh.FirstVersionActivity;
import com.ralrarix.eurofresh.LoginActivity;
import com.ralrarix.eurofresh.MyApplication;
import com.ralrarix.eurofresh.R;
import com.ralrarix.eurofresh.SecondVersionActivity;
import com.ralrarix.eurofresh.ThirdVersionActivity;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

/**
 * All members are static; the class holds no instance state.
 */
public class Utility {
    public static String english_local="en";
    public static String spanish_local= "es";
    public static String device_id = "3" ;
    /**
     * Boxed Integers, so they stay null until assigned.
     */
    public static Integer MemberCardMaxLength;
    public static Integer MemberCardMinLength;
    /**
     * These flags live for the whole process; setDefaultValue resets each of them together with
     * currentSelectTab.
     */
    public static int currentSelectTab = 0;
    public static boolean isCouponChangedNouUpdateShopping = false;
    public static boolean isMakeMyStoreChange = false;
    public static boolean isCouponActivityResume = false;
    public static boolean isJustForYouFragmentResume = false;
    public static boolean isTrendingFragmentResume = false;
    public static boolean isItemChanged = false;
    public static boolean isRewardsItemChanged = false;
    /**
     * Left at 0.0 until assigned, which makes goToHomeScreen fall back to LoginActivity.
     */
    public static double appVersion;

    /**
     * Thirteen codes, all with different values, so a result can be matched to the code that
     * started it; they are not final and could be reassigned at runtime.
     */
    public static int KEY_COUPON_DETAILS_CODE = 100;
    public static int KEY_DEPT_COUPON_DETAILS_CODE = 200;
    public static int KEY_WEEKLY_PRODUCT_CODE = 300;
    public static int KEY_WEEKLY_DEPT_PRODUCT_CODE = 400;
    public static int KEY_SHOPPING_LIST_CODE = 500;
    public static int KEY_PRODUCT_SEARCH_DETAILS = 600;
    public static int KEY_COUPON_SEARCH_CODE = 3001;
    public static int KEY_PRODUCT_SEARCH_DETAILS_CODE = 2001;
    public static int KEY_JUST_FOR_YOU_DETAILS = 800;
    public static int KEY_SHOPPING_PRODUCT_DETAILS = 700;
    public static int KEY_CHANGE_STORE = 900;
    public static int KEY_CHANGE_STORE_PROFILE = 1000;
    public static int KEY_SHOPPING_COUPON_DETAILS_CODE = 1001;

    public static String notification = "";
    /**
     * Only a NETWORK error is read without the HTTP response. For other kinds the response status,
     * where there is a response, is checked, and only 500 gets its own message.
     */
    public static String showError(RetrofitError error, Context mContext){
        String errorMessage;

        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            // The context's class name serves as the log tag, so the log shows which screen
            // failed.
            Log.e(mContext.getClass().getSimpleName(), "network error", error);
            errorMessage = mContext.getString(R.string.un_able_to_connect_at_this_time);
        } else if (error.getResponse() != null && error.getResponse().getStatus() == 500){
            errorMessage = mContext.getString(R.string.internal_server_error);
        } else {
            errorMessage = mContext.getString(R.string.an_unknown_error_has_occurred);
        }
        return errorMessage;
    }

    /**
     * With no active network, or one that is not connected, this returns false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Takes the digits between "(" and ")" and drops any "+" or "-" suffix without applying it as
     * an offset. For example "(1500000000000+0200)" gives 1500000000000, which is printed in the
     * device's default time zone and locale as "MMMM dd, yyyy". Input without parentheses or
     * digits throws.
     */
    public static String getDateOFExpires(String expDt){
        String date = expDt.substring(expDt.indexOf("(") + 1, expDt.indexOf(")"));
        if (date.contains("+"))
            date = date.substring(0, date.indexOf("+"));
        else if (date.contains("-"))
            date = date.substring(0, date.indexOf("-"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(date));
        Date dt = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
        return sdf.format(dt);
    }

    /**
     * Same parsing as getDateOFExpires, but formatted as "MM/dd/yyyy".
     */
    public static String getDateOFWeeklyGallery(String expDt){
        String date = expDt.substring(expDt.indexOf("(") + 1, expDt.indexOf(")"));
        if (date.contains("+"))
            date = date.substring(0, date.indexOf("+"));
        else if (date.contains("-"))
            date = date.substring(0, date.indexOf("-"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(date));
        Date dt = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        return sdf.format(dt);
    }

    /**
     * Parses the expiry the same way, then subtracts the current time.
     */
    public static String remainDays(String expDt){
        String date = expDt.substring(expDt.indexOf("(") + 1, expDt.indexOf(")"));
        if (date.contains("+"))
            date = date.substring(0, date.indexOf("+"));
        else if (date.contains("-"))
            date = date.substring(0, date.indexOf("-"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(date));

        long differneceDays = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // toDays truncates toward zero: 36 hours ahead gives "1", 12 hours ahead gives "0", and a
        // past date gives zero or a negative count.
        long remainDy = TimeUnit.MILLISECONDS.toDays(differneceDays);

        return  String.valueOf(remainDy);

    }

    /**
     * From API 21 ContextCompat resolves the drawable against the context theme; older releases
     * use Resources.getDrawable.
     */
    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(context, id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    /**
     * Null or empty input returns "0" with no dollar sign. Otherwise the amount is rounded half up
     * to a whole number and grouped by the default locale: "12.5" gives "$13" and "1234.4" gives
     * "$1,234" in a comma-grouping locale. Text that is not a number throws NumberFormatException.
     */
    public static String convertAmountToString(String amount){
        String convertAmount = "0";
        if(amount != null && ! amount.equalsIgnoreCase("")){
            Double Amt = Double.parseDouble(amount);
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            convertAmount = "$"+formatter.format(Amt);
        }
        return convertAmount;
    }

    public static void trackEvent(String eventCategory,String eventAction,String eventLabel){
        MyApplication.getInstance().trackEvent(eventCategory,eventAction,eventLabel);
    }

    /**
     * Only ever sets the flag to true; clearing it is left to setDefaultValue.
     */
    public static void setIsItemChanged(){
        if(!Utility.isItemChanged){
            Utility.isItemChanged = true;
        }
    }

    public static void bindImage(Context mContext, String imageUrl, ImageView imageview){
        // The placeholder shows both while the image loads and when it fails to load.
        Picasso.get().load(imageUrl).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).into(imageview);
    }

    /**
     * Resets the shared flags first and then clears the stored settings, so no screen is left
     * holding the previous user's tab or change flags.
     */
    public static void setDefaultValue(Context mContext){
        Utility.currentSelectTab = 0;
        Utility.isCouponChangedNouUpdateShopping = false;
        Utility.isMakeMyStoreChange = false;
        Utility.isCouponActivityResume = false;
        isJustForYouFragmentResume = false;
        isTrendingFragmentResume = false;
        isItemChanged = false;
        isRewardsItemChanged = false;

        PrefUtils.ClearSettingsDataWhileLogoutUser(mContext);
    }

    /**
     * These four return fixed values and do not read any login state.
     */
    public static String getWeeklyAdTokenBeforeLogin(){
        return "YOUR_WEEKLY_AD_TOKEN";
    }

    public static String GetAllCouponsBeforeLoginUserToken(){
        return "YOUR_COUPONS_USER_TOKEN";
    }

    public static String getStoreIdBeforeLogin(){
        return "7";
    }

    public static String getStoreIdForContactBeforeLogin(){
        return "7";
    }

    public  static boolean isDisplayExistingCardLinkInBaeslers = true;
    public  static boolean isDisplayExistingCardLinkInKesslers = true;
    public  static boolean isDisplayExistingCardLinkInWhitesFoodliner = true;


    /**
     * Scales by the horizontal physical dpi over 160 rather than by the display density: with xdpi
     * 320, 60 dp gives 120 px.
     */
    public  static int dpToPx(Context context,int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * Returns the text before the first "||", or the whole string if there is none: "Milk 1L||ABC"
     * gives "Milk 1L". Null input throws.
     */
    public static String getDetails(String sapDescription){

        String details ="";
        String sapSplitCharacter = "||";
        if(sapDescription.indexOf(sapSplitCharacter) != -1)
            details = sapDescription.substring(0,sapDescription.indexOf(sapSplitCharacter));
        else
            details = sapDescription;

        return details;
    }

    public static Intent goToHomeScreen(Context context){

        Intent mIntent;
        // These are exact double comparisons, so appVersion must hold exactly one of these literal
        // values; anything else, including the default 0.0, opens LoginActivity.
        if(Utility.appVersion == 1.1){
            mIntent = new Intent(context, FirstVersionActivity.class);
        }else if(Utility.appVersion == 1.4){
            mIntent = new Intent(context, ThirdVersionActivity.class);
        }else if(Utility.appVersion == 1.2){
            mIntent = new Intent(context, SecondVersionActivity.class);
        }else if(Utility.appVersion == 1.3){
            mIntent = new Intent(context, FThirdVersionActivity.class);
        }else {
            mIntent = new Intent(context, LoginActivity.class);
        }
        // NEW_TASK with CLEAR_TASK clears the existing task, so the chosen activity becomes its
        // only entry and Back does not return to the earlier screens.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return mIntent;
    }
}
