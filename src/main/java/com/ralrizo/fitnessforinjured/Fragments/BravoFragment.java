/*
 * Inflates the end-of-workout layout and wires its single button so the hosting activity switches
 * to the calendar screen.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrizo.fitnessforinjured.MainActivity;
import com.ralrizo.fitnessforinjured.R;

/**
 * The closing screen of a workout. Its button leads to the calendar.
 */
public class BravoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bravo, container, false);
        view.findViewById(R.id.bravo_button_calendario).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).changeToCalendario();
            }
        });
        return view;
    }
}
