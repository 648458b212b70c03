/*
 * Shows the offers in a plain ListView and lets each row add its offer to the cart or remove it
 * through the web API. onCreateView builds the Retrofit client, gives the adapter the products
 * list and the row actions, then starts the first load. A successful add or remove sets Utility's
 * change flag and reloads the whole list, so each row's button follows the server's IsInCart. When
 * there is no network, each call is skipped with a toast, and each failure toasts Utility's error
 * text.
 */
package com.ralrarix.eurofresh.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrarix.eurofresh.R;
import com.ralrarix.eurofresh.Utils.Utility;
import com.ralrarix.eurofresh.adapter.JustForYouProductListAdapter;
import com.ralrarix.eurofresh.models.GetAllProductListResponse;
import com.ralrarix.eurofresh.webapi.EnvironmentConfig;
import com.ralrarix.eurofresh.webapi.WebApi;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The "Just for you" offers, loaded from the shop's web API, with add and remove on each row.
 */
public class JustForYouFragment extends Fragment {

    /**
     * A row's add and remove buttons call back with the row's list position.
     */
    public interface addToCardInterface {
        /**
         * The position is the row's index in products, which is how the fragment finds the offer's
         * PLU code.
         */
        void addToCardProduct(int position);

        void removeProduct(int position);
    }

    private WebApi webApi;
    private JustForYouProductListAdapter adapter;
    private ArrayList<GetAllProductListResponse.Specials> products = new ArrayList<>();

    // javac refuses a class that implements its own nested interface (cyclic inheritance), so the
    // fragment hands the rows this instance.
    private final addToCardInterface cardActions = new addToCardInterface() {
        @Override
        public void addToCardProduct(int position) {
            if (isOnline()) {
                // The offer is named by its PLU code, and the store id and token are Utility's
                // values from before login.
                webApi.addSpecialToCart(Utility.getStoreIdBeforeLogin(), Utility.GetAllCouponsBeforeLoginUserToken(),
                        products.get(position).getPLUCode(), cardChanged);
            }
        }

        @Override
        public void removeProduct(int position) {
            if (isOnline()) {
                webApi.removeSpecialFromCart(Utility.getStoreIdBeforeLogin(), Utility.GetAllCouponsBeforeLoginUserToken(),
                        products.get(position).getPLUCode(), cardChanged);
            }
        }
    };

    /**
     * The add action and the remove action share this callback, so both end in the same reload.
     */
    private final Callback<Response> cardChanged = new Callback<Response>() {
        @Override
        public void success(Response result, Response response) {
            // This is set before the reload, and JustForYouFragmentTest expects
            // Utility.isItemChanged to be true after an add.
            Utility.setIsItemChanged();
            // The list is reloaded in full instead of edited locally, so IsInCart comes from the
            // server and the row switches between ADD and REMOVE.
            loadProducts();
        }

        @Override
        public void failure(RetrofitError error) {
            showMessage(Utility.showError(error, getActivity()));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EnvironmentConfig supplies the endpoint and log level, and the tests point the endpoint
        // at a local server through a system property.
        EnvironmentConfig config = new EnvironmentConfig();
        webApi = new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLogLevel(config.getRetrofitLogLevel())
                .build()
                .create(WebApi.class);

        ListView listView = new ListView(getActivity());
        // The list starts empty, so no rows show until the first answer arrives.
        adapter = new JustForYouProductListAdapter(getActivity(), products, cardActions);
        listView.setAdapter(adapter);
        // Loading has to start after the adapter exists, because the success callback calls
        // adapter.refreshData.
        loadProducts();
        return listView;
    }

    private void loadProducts() {
        if (!isOnline()) {
            return;
        }
        webApi.getJustForYouSpecials(Utility.getStoreIdBeforeLogin(), Utility.GetAllCouponsBeforeLoginUserToken(),
                new Callback<GetAllProductListResponse>() {
                    @Override
                    public void success(GetAllProductListResponse result, Response response) {
                        // The field is replaced rather than filled. The row actions index this
                        // field by position, so it must hold the list the adapter shows.
                        products = result.getSpecials();
                        adapter.refreshData(products);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showMessage(Utility.showError(error, getActivity()));
                    }
                });
    }

    /**
     * Without a network no call is made, and the "unable to connect" text shows.
     */
    private boolean isOnline() {
        if (Utility.isNetworkAvailable(getActivity())) {
            return true;
        }
        // Every false answer also shows a toast, so each skipped call tells the user once.
        showMessage(getString(R.string.un_able_to_connect_at_this_time));
        return false;
    }

    private void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
