/*
 * Fragment that only inflates the fragment_main layout, leaving it unattached so the fragment
 * manager adds it to the container.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivia.R;

public class MainActivityFragment extends Fragment {
    /**
     * Kept public and argument-free so the system can recreate the fragment.
     */
    public MainActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false);
    }
}
