/*
 * Robolectric tests of Utility's date, amount, text, error and network helpers, and of the
 * placeholder bindImage shows when an image cannot load. The date tests set the default time zone
 * to UTC, because the formatted dates depend on it, and restoreTimeZone puts the saved zone back
 * after each test.
 */
package com.ralrarix.eurofresh.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.ralrarix.eurofresh.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.TimeZone;

import retrofit.RetrofitError;
import retrofit.client.Response;
import standin.ShopWebApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StartApp.waitFor;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /**
     * One hour in milliseconds, used to build remainDays inputs.
     */
    private static final long HOUR = 3600000L;
    /**
     * This is saved when the test instance is created, before any test changes the zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void datesDropTheOffsetAndCountWholeDaysLeft() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // 86400000 ms is one day after the epoch, so in UTC both helpers give January 2, 1970; the
        // +0100 and -0500 offsets after the number change nothing.
        assertEquals("January 02, 1970", Utility.getDateOFExpires("/Date(86400000+0100)/"));
        assertEquals("01/02/1970", Utility.getDateOFWeeklyGallery("/Date(86400000-0500)/"));

        long now = System.currentTimeMillis();
        // Days are counted in whole days and the fraction is cut toward zero: 36 h is 1.5 days,
        // giving "1", and -84 h is -3.5 days, giving "-3".
        assertEquals("1", Utility.remainDays("/Date(" + (now + 36 * HOUR) + "+0000)/"));
        assertEquals("-3", Utility.remainDays("/Date(" + (now - 84 * HOUR) + "-0600)/"));
        // Input without the /Date( wrapper fails at the substring step with
        // StringIndexOutOfBoundsException, not with a parse error.
        assertThrows(StringIndexOutOfBoundsException.class, () -> Utility.getDateOFExpires("86400000"));
    }

    @Test
    public void amountsAndTexts() {
        // Amounts are rounded to whole dollars with thousands separators: 12.5 goes up to $13 and
        // 1234.4 gives $1,234, while null and empty input give a bare 0.
        assertEquals("$13", Utility.convertAmountToString("12.5"));
        assertEquals("$1,234", Utility.convertAmountToString("1234.4"));
        assertEquals("0", Utility.convertAmountToString(null));
        assertEquals("0", Utility.convertAmountToString(""));

        // getDetails keeps the text before || and returns text without || unchanged.
        assertEquals("Milk", Utility.getDetails("Milk||X1"));
        assertEquals("Milk", Utility.getDetails("Milk"));

        Context app = RuntimeEnvironment.getApplication();
        // dpToPx uses xdpi: 60 dp at 320 xdpi is 60 × 320 / 160 = 120 px.
        app.getResources().getDisplayMetrics().xdpi = 320;
        assertEquals(120, Utility.dpToPx(app, 60));
    }

    @Test
    public void errorsAndNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "https://api.shop.example/GetJustForYouSpecials";
        // A network failure gives the cannot-connect text, HTTP 500 gives the server-error text,
        // and any other status or an unexpected error gives the unknown-error text.
        assertEquals(app.getString(R.string.un_able_to_connect_at_this_time),
                Utility.showError(RetrofitError.networkError(url, new IOException("refused")), app));
        assertEquals(app.getString(R.string.internal_server_error), Utility.showError(httpError(url, 500), app));
        assertEquals(app.getString(R.string.an_unknown_error_has_occurred), Utility.showError(httpError(url, 401), app));
        assertEquals(app.getString(R.string.an_unknown_error_has_occurred),
                Utility.showError(RetrofitError.unexpectedError(url, new IllegalStateException("bug")), app));

        // Robolectric reports a connected network by default, and swapping in a disconnected WiFi
        // network makes isNetworkAvailable false.
        assertTrue(Utility.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utility.isNetworkAvailable(app));
    }

    @Test
    public void bindImageShowsThePlaceholderWhenTheImageCannotLoad() throws Exception {
        // The server has no handler for /missing.png, so the image request gets a 404 and the load
        // fails.
        ShopWebApiStandIn webApi = new ShopWebApiStandIn();
        Context app = RuntimeEnvironment.getApplication();
        // The host step that creates the Picasso provider the manifest declares.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        int[] shownResource = {0};
        // The subclass records the resource id it is given, because the test detects the error
        // image through setImageResource.
        ImageView image = new ImageView(app) {
            @Override
            public void setImageResource(int resId) {
                shownResource[0] = resId;
                super.setImageResource(resId);
            }
        };
        Utility.bindImage(image.getContext(), webApi.baseUrl() + "/missing.png", image);
        // bindImage shows a drawable at once, before the failed load is known.
        assertNotNull(image.getDrawable());
        // The main looper runs until the error image is set, for up to ten seconds.
        waitFor(() -> shownResource[0] != 0);
        assertEquals(R.mipmap.ic_placeholder, shownResource[0]);
        webApi.stop();
    }

    private static RetrofitError httpError(String url, int status) {
        // The Response has an empty reason, no headers and no body, so only the status decides
        // what showError returns.
        return RetrofitError.httpError(url, new Response(url, status, "", Collections.emptyList(), null), null, null);
    }
}
