/*
 * Shows the shared MainActivity.mCurrentWorkout as a header over a RecyclerView list of its
 * exercises. The header holds the background image, name, italic description, duration in minutes
 * and calories. The list items come from StaticExerciseCreator by the workout's ID and receive the
 * host activity as listener, which onAttach requires the activity to implement. The start button
 * hands control to the activity's startWorkout. A column count from the arguments picks the
 * layout: 1 or less gives a vertical list, more gives a grid.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.BusinessObject.Workout;
import com.ralrizo.fitnessforinjured.Fragments.persistent.StaticExerciseCreator;
import com.ralrizo.fitnessforinjured.MainActivity;
import com.ralrizo.fitnessforinjured.R;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class WorkoutFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 when no arguments are set, which gives the single-column list.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private Workout mWorkout;
    private TextView mtitolo;
    private TextView mdescrizione;
    private TextView mdurata;
    private TextView mcalories;
    private RecyclerView mRecyclerView;
    private LinearLayout mcontainer;
    private Button mstartButton;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public WorkoutFragment() {
    }

    /**
     * Stores the column count in the arguments so it survives recreation and is read in onCreate.
     */
    @SuppressWarnings("unused")
    public static WorkoutFragment newInstance(int columnCount) {
        WorkoutFragment fragment = new WorkoutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_lista_eserc, container, false);

        // The workout is read when the view is created, and every header field dereferences it, so
        // a current workout must be set before this fragment is shown.
        mWorkout = MainActivity.mCurrentWorkout;
        mRecyclerView = view.findViewById(R.id.listaEsercizi);
        mtitolo = view.findViewById(R.id.workout_titolo);
        mdescrizione = view.findViewById(R.id.workout_descrizione);
        mdurata = view.findViewById(R.id.workout_durata);
        mcalories = view.findViewById(R.id.workout_calories);
        mstartButton = view.findViewById(R.id.workout_button_start);
        mcontainer = view.findViewById(R.id.presentazioneWorkout);
        mcontainer.setBackground(mWorkout.getImmagine());
        mtitolo.setText(mWorkout.getNome());
        mdescrizione.setText(mWorkout.getDescrizione());
        mdescrizione.setTypeface(MainActivity.fontitalico);
        mdurata.setText(mWorkout.getDurata() + " min.");
        mcalories.setText(mWorkout.getCalories() + " Kcal.");
        // Draws a black shadow with radius 3 and offset 3,3 behind each header text, which sits on
        // the workout image.
        mtitolo.setShadowLayer(3,3,3,Color.BLACK);
        mdescrizione.setShadowLayer(3,3,3,Color.BLACK);
        mdurata.setShadowLayer(3,3,3,Color.BLACK);
        mcalories.setShadowLayer(3,3,3,Color.BLACK);



        Context context = view.getContext();
        if (mColumnCount <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }
        // onAttach runs before onCreateView, so the adapter receives the host listener already
        // set.
        mRecyclerView.setAdapter(new ListaEserciziRecyclerViewAdapter(StaticExerciseCreator.getItemsForWorkout(mWorkout.getID()), mListener));
        // Each new view starts the exercise list at its first item.
        mRecyclerView.getLayoutManager().scrollToPosition(0);
        mstartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWorkout();
            }
        });

        return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail immediately with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Starting is handed to the activity; this fragment keeps no workout progress of its own.
     */
    private void startWorkout(){
        ((MainActivity)getActivity()).startWorkout();

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Receives the exercise item passed in from the list; the adapter is given the host as
         * this listener.
         */
        void onListFragmentInteraction(EsercizioMusicale item);
    }

}
