/*
 * Builds the calendar view from the set of training days that MainActivity holds, showing how many
 * there are and one day per line.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrizo.fitnessforinjured.MainActivity;
import com.ralrizo.fitnessforinjured.R;

import java.util.Set;

/**
 * Shows the recorded training days. The layout's Reset button calls
 * MainActivity.showResetWarning.
 */
public class CalendarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // The set is read only here, when the view is created, so days added later show up only
        // after the view is built again. An empty set shows a count of 0 and a blank list.
        Set<String> giorni = ((MainActivity) getActivity()).giornidiallenamento;
        ((TextView) view.findViewById(R.id.calendar_conteggio)).setText(getString(R.string.training_days, giorni.size()));
        ((TextView) view.findViewById(R.id.calendar_giorni)).setText(TextUtils.join("\n", giorni));
        return view;
    }
}
