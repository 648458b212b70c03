/*
 * Robolectric tests of app-wide helpers in Utility: which activity goToHomeScreen opens for each
 * app version, what setDefaultValue resets at logout, and that trackEvent reaches the log. The
 * application here is MyApplication, so its onCreate has already set appVersion to 1.1 before any
 * test runs.
 */
package com.ralrarix.eurofresh;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ralrarix.eurofresh.Utils.PrefUtils;
import com.ralrarix.eurofresh.Utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theStartedAppsHomeIsTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With appVersion at 1.1, the home must be the activity the launch intent starts.
        assertEquals(launch.getComponent(), Utility.goToHomeScreen(app).getComponent());
    }

    @Test
    public void goToHomeScreenOpensTheHomeOfEachVersion() {
        Context app = RuntimeEnvironment.getApplication();
        // These are parallel arrays: 1.1 to 1.4 map in order to the four version homes, and 0.0
        // maps to LoginActivity.
        double[] versions = {1.1, 1.2, 1.3, 1.4, 0.0};
        Class<?>[] homes = {FirstVersionActivity.class, SecondVersionActivity.class,
                FThirdVersionActivity.class, ThirdVersionActivity.class, LoginActivity.class};
        for (int i = 0; i < versions.length; i++) {
            Utility.appVersion = versions[i];
            Intent intent = Utility.goToHomeScreen(app);
            assertEquals(homes[i].getName(), intent.getComponent().getClassName());
            // Together the three flags start the home in a new task and remove every activity that
            // was there before it.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    intent.getFlags());
            // Each home is declared, so it can be started.
            assertTrue(app.getPackageManager().resolveActivity(intent, 0) != null);
        }
    }

    @Test
    public void logoutResetsFlagsAndClearsSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the locale is stored before setDefaultValue runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PrefUtils.PREF_LOCALE, "es").commit();
        Utility.currentSelectTab = 2;
        Utility.isItemChanged = true;
        Utility.isJustForYouFragmentResume = true;
        Utility.isRewardsItemChanged = true;

        // The test expects this to reset all four static flags and to clear the stored settings,
        // including the locale.
        Utility.setDefaultValue(app);

        assertEquals(0, Utility.currentSelectTab);
        assertFalse(Utility.isItemChanged);
        assertFalse(Utility.isJustForYouFragmentResume);
        assertFalse(Utility.isRewardsItemChanged);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(PrefUtils.PREF_LOCALE));
    }

    @Test
    public void trackEventIsLogged() {
        Utility.trackEvent("Offers", "Add", "Milk");
        // The message has the format of MyApplication.trackEvent and sits under its tag, which
        // shows Utility passes the event on to it.
        assertEquals("event: Offers, Add, Milk", ShadowLog.getLogsForTag(MyApplication.TAG).get(0).msg);
    }
}
