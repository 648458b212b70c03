/*
 * Robolectric tests of the offers row adapter. A row under the Spanish locale setting shows its
 * save text smaller and in a fixed width, and a recycled row whose offer has no image drops the
 * picture Picasso loaded for the earlier offer. Offers are built from JSON with Gson, the same way
 * the web API's answer is parsed.
 */
package com.ralrarix.eurofresh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrarix.eurofresh.R;
import com.ralrarix.eurofresh.Utils.PrefUtils;
import com.ralrarix.eurofresh.Utils.Utility;
import com.ralrarix.eurofresh.models.GetAllProductListResponse;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.ShopWebApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static standin.StartApp.waitFor;

@RunWith(RobolectricTestRunner.class)
public class JustForYouProductListAdapterTest {

    @Test
    public void aSpanishRowGetsTheSmallerSaveText() {
        Context app = RuntimeEnvironment.getApplication();
        // PrefUtils.getPrefLocale reads this key, and "es" switches the row to the Spanish sizes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PrefUtils.PREF_LOCALE, "es").commit();
        ArrayList<GetAllProductListResponse.Specials> offers = new ArrayList<>();
        offers.add(new Gson().fromJson("{\"Title\":\"Leche\",\"Amount\":\"9.5\",\"PLUCode\":\"4011\","
                + "\"IsInCart\":\"false\",\"IsRedeem\":\"false\"}", GetAllProductListResponse.Specials.class));

        // Null actions are enough because no button is clicked, and a null convertView makes
        // getView inflate a new row.
        View row = new JustForYouProductListAdapter(app, offers, null).getView(0, null, new FrameLayout(app));

        TextView save = row.findViewById(R.id.txtProductOff);
        // The save text puts the PLU code on the line after SAVE.
        assertEquals("SAVE\n4011", save.getText().toString());
        // The amount 9.5 rounds up to $10 through Utility.convertAmountToString.
        assertEquals("$10", ((TextView) row.findViewById(R.id.txtProductAmt)).getText().toString());
        // In Spanish the save text is 5 pt, converted with the display metrics, and its label is
        // 60 dp wide.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 5, app.getResources().getDisplayMetrics()),
                save.getTextSize(), 0.01);
        assertEquals(Utility.dpToPx(app, 60), save.getLayoutParams().width);
    }

    @Test
    public void aRecycledRowWithoutAnImageDropsTheEarlierPicture() throws Exception {
        ShopWebApiStandIn webApi = new ShopWebApiStandIn();
        Context app = RuntimeEnvironment.getApplication();
        // This creates the Picasso provider the manifest declares, which Picasso needs before it
        // can load.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        ArrayList<GetAllProductListResponse.Specials> offers = new ArrayList<>();
        // Two offers: the first has an image served by ShopWebApiStandIn under /Images/, and the
        // second has an empty ImagePath.
        for (String image : new String[]{webApi.baseUrl() + "/Images/offer.png", ""}) {
            offers.add(new Gson().fromJson("{\"Title\":\"Eggs\",\"ImagePath\":\"" + image + "\",\"PLUCode\":\"4022\","
                    + "\"IsInCart\":\"false\",\"IsRedeem\":\"false\"}", GetAllProductListResponse.Specials.class));
        }
        JustForYouProductListAdapter adapter = new JustForYouProductListAdapter(app, offers, null);
        View row = adapter.getView(0, null, new FrameLayout(app));
        ImageView image = row.findViewById(R.id.imgProduct);
        // The test waits until Picasso's loaded drawable replaces the placeholder, checking it by
        // its simple class name.
        waitFor(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        Drawable picture = image.getDrawable();
        assertEquals("PicassoDrawable", picture.getClass().getSimpleName());

        // Rebinding the same row view to the offer without an image must replace the drawable, so
        // a recycled row never keeps the earlier picture.
        adapter.getView(1, row, new FrameLayout(app));
        assertNotSame(picture, image.getDrawable());
        webApi.stop();
    }
}
