/*
 * Holds one immutable step of a workout: its texts, image, length, level, rest and animation
 * flags, and the music to play. The constructor sets every field once, and the getters only return
 * them, so an instance can be shared between screens without copies.
 */
package com.ralrizo.fitnessforinjured.BusinessObject;

import android.graphics.drawable.Drawable;

/**
 * One timed exercise (or rest) of a workout, with the music file that plays during it.
 */
public class EsercizioMusicale {

    private final int id;
    private final String nome;
    private final String descrizione;
    private final Drawable immagine;
    /**
     * Length in seconds. Workout.getDurata sums these and divides by 60, so steps of 90 and 45
     * seconds count as 2 minutes.
     */
    private final int secondi;
    private final int livello;
    /**
     * True for a rest entry rather than an exercise.
     */
    private final boolean pausa;
    private final boolean animato;
    private final String musica;

    public EsercizioMusicale(int id, String nome, String descrizione, Drawable immagine, int secondi,
                             int livello, boolean pausa, boolean animato, String musica) {
        this.id = id;
        this.nome = nome;
        this.descrizione = descrizione;
        this.immagine = immagine;
        this.secondi = secondi;
        this.livello = livello;
        this.pausa = pausa;
        this.animato = animato;
        this.musica = musica;
    }

    public int getId() {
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

    public int getSecondi() {
        return secondi;
    }

    public boolean isPausa() {
        return pausa;
    }

    public boolean isAnimato() {
        return animato;
    }

    public String getMusica() {
        return musica;
    }
}
