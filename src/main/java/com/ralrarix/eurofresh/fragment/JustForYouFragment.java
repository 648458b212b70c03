package com.ralrarix.eurofresh.fragment;

import android.app.Fragment;

public class JustForYouFragment extends Fragment {

    /**
     * A row's add and remove buttons call back with the row's list position.
     */
    public interface addToCardInterface {
        void addToCardProduct(int position);

        void removeProduct(int position);
    }
}
