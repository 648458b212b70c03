/*
 * Checks that building NotificationUtils registers both notification channels and that both of its
 * builders produce notifications the manager posts. The android channel must use the raw
 * notification sound through its android.resource URI, and the iOS channel must have high
 * importance. One notification is built for the channel and one through getAndroidNotification,
 * then both are read back from Robolectric's ShadowNotificationManager.
 */
package com.ralrarix.eurofresh.Utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.ralrarix.eurofresh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Test
    public void registersBothChannelsAndBuildsNotificationsThatPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationUtils utils = new NotificationUtils(app);
        NotificationManager manager = utils.getManager();

        NotificationChannel android = manager.getNotificationChannel(NotificationUtils.ANDROID_CHANNEL_ID);
        // The URI is the package name followed by the raw resource id, which is the form the
        // channel's sound must equal.
        Uri sound = Uri.parse("android.resource://com.ralrarix.eurofresh/" + R.raw.notification_sound);
        assertEquals(sound, android.getSound());
        // The raw sound file must also exist, not just its id.
        assertNotNull(app.getResources().openRawResource(R.raw.notification_sound));
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel(NotificationUtils.IOS_CHANNEL_ID).getImportance());

        // The intent is only a tap target, and FLAG_IMMUTABLE is needed for PendingIntents on
        // recent API levels.
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(1, utils.getAndroidChannelNotification("Offer", "Milk is on sale", intent).build());
        // A null title is passed on purpose to see how the builder handles it.
        manager.notify(2, utils.getAndroidNotification(null, "Bread", intent).build());

        ShadowNotificationManager posted = shadowOf(manager);
        assertEquals(2, posted.size());
        Notification onChannel = posted.getNotification(1);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, onChannel.getChannelId());
        assertEquals("Offer", onChannel.extras.getString(Notification.EXTRA_TITLE));
        Notification compat = posted.getNotification(2);
        // The null title comes back as the four-letter text "null" and not as an empty title.
        assertEquals("null", compat.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification built without a channel carries the same sound URI on the notification
        // itself.
        assertEquals(sound, compat.sound);
    }
}
