/*
 * Binds a list of exercises to RecyclerView rows, showing each one's name and length, and passes a
 * tapped exercise to the WorkoutFragment listener. The list is kept by reference, and rows index
 * into it by position.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.R;

import java.util.List;

/**
 * The exercises of a workout, a row each with its name and seconds. A tap hands the exercise to the
 * listener.
 */
public class ListaEserciziRecyclerViewAdapter extends RecyclerView.Adapter<ListaEserciziRecyclerViewAdapter.ViewHolder> {

    private final List<EsercizioMusicale> mValues;
    /**
     * May be null, in which case taps are ignored.
     */
    private final WorkoutFragment.OnListFragmentInteractionListener mListener;

    public ListaEserciziRecyclerViewAdapter(List<EsercizioMusicale> items, WorkoutFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_esercizio_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final EsercizioMusicale esercizio = mValues.get(position);
        holder.mNome.setText(esercizio.getNome());
        // Seconds are shown raw with an " s" suffix, so a 90-second exercise reads "90 s", not
        // minutes.
        holder.mSecondi.setText(esercizio.getSecondi() + " s");
        // A new click listener is set on every bind because a recycled row can be rebound to
        // another exercise. The final local captures the exercise for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListFragmentInteraction(esercizio);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the two text views so that binding does not search the row layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNome;
        final TextView mSecondi;

        ViewHolder(View view) {
            super(view);
            mNome = view.findViewById(R.id.esercizio_item_nome);
            mSecondi = view.findViewById(R.id.esercizio_item_secondi);
        }
    }
}
