/*
 * Shows the workouts from StaticWorkoutCreator.MENU_ITEMS in a vertical list and forwards a tapped
 * workout to the hosting activity. The host must implement OnListFragmentInteractionListener.
 * onAttach enforces this, and onDetach drops the reference, so a tap while detached does nothing.
 * Before handing a workout over, the tap rewinds its exercise cursor.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.fitnessforinjured.BusinessObject.Workout;
import com.ralrizo.fitnessforinjured.Fragments.persistent.StaticWorkoutCreator;
import com.ralrizo.fitnessforinjured.R;

import java.util.List;

/**
 * The first screen: the list of the workouts. A tap hands the chosen workout to the activity.
 */
public class ListaWorkoutFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    private OnListFragmentInteractionListener mListener;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public ListaWorkoutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast directly and
        // returned as the fragment's view.
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_lista_workout, container, false);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The workouts come from a static field, so the same Workout objects can be handed out on
        // every visit. Their cursor state would carry over if the tap handler did not reset it.
        view.setAdapter(new WorkoutAdapter(StaticWorkoutCreator.MENU_ITEMS));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here turns a wrong host into an error at attach time, instead of taps that are
        // silently ignored because the listener stays null.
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
     * Implemented by the host activity, which receives the chosen workout with its cursor before
     * the first exercise.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Workout item);
    }

    /**
     * A non-static inner class, so its click handler reads the fragment's current mListener at tap
     * time.
     */
    private class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.ViewHolder> {

        private final List<Workout> mValues;

        WorkoutAdapter(List<Workout> items) {
            mValues = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_lista_workout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final Workout workout = mValues.get(position);
            holder.mImmagine.setImageDrawable(workout.getImmagine());
            holder.mNome.setText(workout.getNome());
            // getDurata truncates to whole minutes, so 599 seconds shows as "9 min.".
            holder.mDurata.setText(workout.getDurata() + " min.");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time because the fragment may have been detached since the
                    // row was bound.
                    if (mListener != null) {
                        // A workout chosen again starts from its first exercise.
                        workout.reset();
                        mListener.onListFragmentInteraction(workout);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView mImmagine;
            final TextView mNome;
            final TextView mDurata;

            ViewHolder(View view) {
                super(view);
                mImmagine = view.findViewById(R.id.workout_item_immagine);
                mNome = view.findViewById(R.id.workout_item_nome);
                mDurata = view.findViewById(R.id.workout_item_durata);
            }
        }
    }
}
