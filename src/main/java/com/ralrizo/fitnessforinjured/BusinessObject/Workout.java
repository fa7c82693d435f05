package com.ralrizo.fitnessforinjured.BusinessObject;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A workout and a cursor over its exercises: getNext() hands them out in order, reset() goes back
 * to the start.
 */
public class Workout {

    private final int id;
    private final String nome;
    private final String descrizione;
    private final Drawable immagine;
    private int calories;

    public ArrayList<EsercizioMusicale> esercizi;

    /**
     * Index of the exercise last returned by getNext(), -1 before the first one.
     */
    private int posizione = -1;

    public Workout(int id, String nome, String descrizione, ArrayList<EsercizioMusicale> esercizi, Drawable immagine) {
        this.id = id;
        this.nome = nome;
        this.descrizione = descrizione;
        this.esercizi = esercizi;
        this.immagine = immagine;
    }

    public int getID() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public Drawable getImmagine() {
        return immagine;
    }

    /**
     * The exercises' seconds summed, in whole minutes.
     */
    public int getDurata() {
        int secondi = 0;
        for (EsercizioMusicale esercizio : esercizi) {
            secondi += esercizio.getSecondi();
        }
        return secondi / 60;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * Returns null once the last exercise has been returned.
     */
    public EsercizioMusicale getNext() {
        if (!hasNext()) {
            return null;
        }
        posizione++;
        return esercizi.get(posizione);
    }

    public EsercizioMusicale getCurrent() {
        return posizione < 0 ? null : esercizi.get(posizione);
    }

    public boolean hasNext() {
        return posizione + 1 < esercizi.size();
    }

    public boolean isCompleted() {
        return !hasNext();
    }

    public void reset() {
        posizione = -1;
    }
}
