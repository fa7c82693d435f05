/*
 * Inflates one fixed layout as the fragment's view, and holds no state or logic of its own.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrizo.fitnessforinjured.R;

/**
 * A plain text screen, opened from the drawer.
 */
public class SupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_support, container, false);
    }
}
