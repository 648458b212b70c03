// The start: runs the app under Robolectric, the stand-in for an Android device.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.eurofresh.R;
import com.ralrarix.eurofresh.webapi.EnvironmentConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric stands in for the device. Starts the web API stand-in, points the
 * app at it, starts the launcher activity that the manifest names, and prints each row of the
 * "Just for you" list. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopWebApiStandIn webApi = new ShopWebApiStandIn();
        System.setProperty(EnvironmentConfig.BASE_URL_PROPERTY, webApi.baseUrl());
        ListView list = launch();
        waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, R.id.txtProductTitle) + " | " + text(row, R.id.txtProductAmt) + " | "
                    + text(row, R.id.txtProductOff).replace('\n', ' ') + " | " + button(row));
        }
        webApi.stop();
    }

    /**
     * Starts the launcher activity as the host does, with the Picasso provider that the manifest
     * declares, and returns the list it shows.
     */
    public static ListView launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        return (ListView) activity.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    /** Lets time pass on the main looper until done, for ten seconds at most, while the web API answers. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static String button(View row) {
        if (row.findViewById(R.id.txt_btn_add_to_card).getVisibility() == View.VISIBLE) {
            return text(row, R.id.txt_btn_add_to_card);
        }
        return row.findViewById(R.id.txt_btn_remove_to_card).getVisibility() == View.VISIBLE
                ? text(row, R.id.txt_btn_remove_to_card) : "no button";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
