/*
 * End-to-end Robolectric tests of the offers screen against ShopWebApiStandIn, a local HTTP
 * server. A new server is started before each test and named through EnvironmentConfig's base URL
 * property. StartApp.launch starts the launcher activity, and waitFor runs the main looper while
 * the server answers. The tests cover the loaded rows with their add and remove buttons, a failing
 * endpoint, and the case with no network.
 */
package com.ralrarix.eurofresh.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.ralrarix.eurofresh.R;
import com.ralrarix.eurofresh.Utils.Utility;
import com.ralrarix.eurofresh.webapi.EnvironmentConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopWebApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StartApp.button;
import static standin.StartApp.launch;
import static standin.StartApp.waitFor;

@RunWith(RobolectricTestRunner.class)
public class JustForYouFragmentTest {
    private ShopWebApiStandIn webApi;

    @Before
    public void startWebApi() throws Exception {
        webApi = new ShopWebApiStandIn();
        System.setProperty(EnvironmentConfig.BASE_URL_PROPERTY, webApi.baseUrl());
        // The flag is static and an earlier test may have left it true, so it is cleared before
        // the checks below.
        Utility.isItemChanged = false;
    }

    @After
    public void stopWebApi() {
        webApi.stop();
        // Clearing the property sends later tests back to the default base URL.
        System.clearProperty(EnvironmentConfig.BASE_URL_PROPERTY);
    }

    @Test
    public void showsOffersAndAddThenRemoveFlipsTheRowsButton() throws Exception {
        ListView list = launch();
        // Three offers are expected: the first shows ADD, the second REMOVE, and the third neither
        // button.
        waitFor(() -> list.getCount() == 3);
        assertEquals("ADD", button(row(list, 0)));
        assertEquals("REMOVE", button(row(list, 1)));
        assertEquals("no button", button(row(list, 2)));
        // A build that is not debuggable logs no request or response.
        assertTrue(ShadowLog.getLogsForTag("Retrofit").isEmpty());

        // The click goes through the fragment's row action and posts AddSpecialToCart, and on
        // success the whole list reloads, which switches the button.
        row(list, 0).findViewById(R.id.txt_btn_add_to_card).performClick();
        waitFor(() -> button(row(list, 0)).equals("REMOVE"));
        assertEquals("REMOVE", button(row(list, 0)));
        // The success callback has set the change flag.
        assertTrue(Utility.isItemChanged);

        row(list, 0).findViewById(R.id.txt_btn_remove_to_card).performClick();
        waitFor(() -> button(row(list, 0)).equals("ADD"));
        assertEquals("ADD", button(row(list, 0)));
    }

    @Test
    public void aFailedCallShowsTheErrorText() throws Exception {
        // No server path starts with /missing, so the list request gets a 404, which showError
        // turns into the unknown-error text.
        System.setProperty(EnvironmentConfig.BASE_URL_PROPERTY, webApi.baseUrl() + "/missing");
        launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.an_unknown_error_has_occurred),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkNoCallIsMade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, isNetworkAvailable is false, so the load is skipped with a
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView list = launch();
        assertEquals(app.getString(R.string.un_able_to_connect_at_this_time), ShadowToast.getTextOfLatestToast());
        // This waits the full ten seconds to show that no answer and no row ever arrive.
        waitFor(() -> false);
        assertEquals(0, list.getCount());
        assertFalse(Utility.isItemChanged);
    }

    /**
     * A fresh row view is built for each position, so button reads the adapter's current data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
