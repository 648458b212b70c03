/*
 * Builds the app's notifications and registers the two notification channels they post to.
 * Creating the wrapper runs createChannels at once, so on API 26 and later both channels exist
 * before either builder is used; on older releases nothing is registered. getManager fetches the
 * system NotificationManager the first time it is needed and caches it for channel creation.
 * Callers choose getAndroidChannelNotification, which targets the first channel and returns null
 * below API 26, or getAndroidNotification, which uses the support-library builder and sets its own
 * sound, vibration and colour for releases without channels.
 */
package com.ralrarix.eurofresh.Utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.ralrarix.eurofresh.R;

public class NotificationUtils extends ContextWrapper {

    /**
     * Id and visible name of the first channel; getAndroidChannelNotification passes this same id,
     * which is how its notifications take on the channel's sound, lights and vibration.
     */
    public static final String ANDROID_CHANNEL_ID = "com.rsa.cashsavertx.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "com.rsa.cashsavertxANDROID CHANNEL";
    /**
     * Second channel, registered with high importance but no custom sound or vibration pattern;
     * neither builder in this class posts to it.
     */
    public static final String IOS_CHANNEL_ID = "com.rsa.cashsavertx.IOS";
    public static final String IOS_CHANNEL_NAME = "com.rsa.cashsavertxIOS CHANNEL";
    Uri defaultSoundUri= RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // raw notification sound resource
    Uri soundUri = Uri.parse(
            "android.resource://" + getPackageName() + "/" + R.raw.notification_sound);

    /**
     * Null until the first getManager call, then reused for every later call.
     */
    private NotificationManager mManager;

    /**
     * Field initializers run after super(base) and before this body, so getPackageName already
     * resolves through base and soundUri is set by the time createChannels hands it to the
     * channel.
     */
    public NotificationUtils(Context base) {
        super(base);
        createChannels();
    }

    public void createChannels() {

        // Notification channels exist only from API 26; older releases skip registration, and the
        // compat builder carries sound and vibration itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // create android channel
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets whether notification posted to this channel should vibrate.
            androidChannel.enableVibration(true);
            // Sets the notification light color for notifications posted to this channel
            androidChannel.setLightColor(Color.GREEN);
            // Sets the vibration pattern for notifications posted to this channel. This will be used for notifications posted to this channel from API 26 onwards
            androidChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Sets whether notifications posted to this channel appear as application icon badges in a Launcher
            androidChannel.setShowBadge(true);
            // A channel sound needs AudioAttributes; USAGE_NOTIFICATION plays the raw resource as
            // a notification sound.
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            androidChannel.setSound(soundUri,att);

            // Once a channel id is registered, the system keeps its sound, lights and vibration as
            // first created, so changing them here does not reach devices where the channel
            // already exists.
            getManager().createNotificationChannel(androidChannel);


            // create IOS Channel
            NotificationChannel iosChannel = new NotificationChannel(IOS_CHANNEL_ID,
                    IOS_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            iosChannel.enableLights(true);
            iosChannel.enableVibration(true);
            iosChannel.setLightColor(Color.GRAY);
            iosChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(iosChannel);

        }
    }


    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }


    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotification(String title, String body, PendingIntent pendingIntent) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH);
        }
        // Below API 26 callers get null and must use getAndroidNotification instead.
        return null;
    }



    /**
     * Works on every release: the ""+ turns a null title or body into the text "null". The
     * vibration pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms again.
     */
    public NotificationCompat.Builder getAndroidNotification(String title, String body,PendingIntent pintent) {

        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(this).

                setContentTitle(""+title)
                .setContentText(""+body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSound(soundUri)
                .setVibrate(new long[]{0, 1000, 500, 1000})
                .setPriority(Notification.PRIORITY_HIGH)

                .setContentIntent(pintent);

        return mBuilder;
    }


}
