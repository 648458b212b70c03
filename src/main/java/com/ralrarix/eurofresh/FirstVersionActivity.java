/*
 * Launcher screen that shows JustForYouFragment over the whole content area. The fragment is added
 * only on a fresh start, because after recreation the fragment manager restores the one it had.
 */
package com.ralrarix.eurofresh;

import android.os.Bundle;

import com.ralrarix.eurofresh.fragment.JustForYouFragment;

public class FirstVersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new JustForYouFragment())
                    .commit();
        }
    }
}
