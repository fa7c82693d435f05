/*
 * Runs the exercises of the shared MainActivity.mCurrentWorkout one at a time: onCreateView takes
 * the next exercise, and initExercise fills in the title, image, colours, voice and music, then
 * starts a CountDownTimer for that exercise's seconds. Each tick writes the remaining whole
 * seconds to the timer text, moves the progress bar and can speak cues or play a tick. onFinish
 * either loads the next exercise through initExercise again or, when the workout has no next
 * exercise or is completed, adds a training day and calls changeToBravo on the activity. The pause
 * and skip buttons share the isPaused flag and mSecondiMancanti, and resuming builds a fresh timer
 * from the saved seconds.
 */
package com.ralrizo.fitnessforinjured.Fragments;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.MainActivity;
import com.ralrizo.fitnessforinjured.R;

public class SingleExerciseFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "SingleExercise";

    private String mParam1;
    private String mParam2;
    /**
     * The current image's drawable, cast to AnimationDrawable when the exercise is animated;
     * Starter starts it later from the image view's queue.
     */
    private AnimationDrawable backgroundAnimation;
    private OnFragmentInteractionListener mListener;

    private TextView mTitoloText;
    private ImageView mImmagine;
    private ProgressBar mprogressBar;
    /**
     * The running exercise timer. setCountDownTimer cancels any previous one before making a new
     * one, and pausing cancels it without clearing the field, so onPause, onDetach and skip can
     * still cancel it.
     */
    private CountDownTimer mExerciseTimer;
    private FrameLayout mEsercizioMainContainer;
    private ScrollView mEsercizioContainer;
    private Button mPauseButton;
    private TextView mTimerText;
    private TextView mWorkoutProgressText ;
    /**
     * Size of the workout's exercise list. It is the denominator of the "n/total" text and decides
     * which phrase is spoken at one second left.
     */
    private int totalexercises;
    private EsercizioMusicale currentExercise = null;

    // caratteristiche del player
    private boolean isPaused;
    /**
     * Seconds left when the exercise was paused, read back from the timer text; a text of "17"
     * gives 17, and resuming starts a 17-second timer.
     */
    private int mSecondiMancanti;



    public SingleExerciseFragment() {
        // Required empty public constructor
        totalexercises = 0;
        isPaused= false;
    }




    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SingleExerciseFragment.
     */
    public static SingleExerciseFragment newInstance(String param1, String param2) {
        // The two strings are stored in the arguments Bundle so that onCreate can read them back
        // when the fragment is recreated.
        SingleExerciseFragment fragment = new SingleExerciseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_single_exercise, container, false);
        mEsercizioContainer = view.findViewById(R.id.esercizio_scroll_view);
        mEsercizioMainContainer = view.findViewById(R.id.esercizio_main_container);
        mTimerText = view.findViewById(R.id.timerText);
        mTitoloText = view.findViewById(R.id.esercizio_titolo);
        mprogressBar = view.findViewById(R.id.progressBar);
        mImmagine = view.findViewById(R.id.esercizio_immagine);

        // Without a current workout only the basic views are bound: there is no progress text, no
        // button listeners and no timer, which is why onPause and onDetach check the timer for
        // null.
        if (MainActivity.mCurrentWorkout != null) {
            totalexercises=MainActivity.mCurrentWorkout.esercizi.size();
            mWorkoutProgressText = view.findViewById(R.id.workout_progress_text);


            // The fragment instance is reused, so a new view starts unpaused like its Pause button.
            isPaused = false;
            // The exercise comes from the workout's getNext, the same call that onFinish and
            // skipExercise use to move on.
            currentExercise = MainActivity.mCurrentWorkout.getNext();
            initExercise(view);

            mPauseButton = view.findViewById(R.id.pause_button);
            Button skipbutton = view.findViewById(R.id.skip_button);
            mPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseExercise(v);
                }
            });
            skipbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipExercise(v);
                }
            });
        } else
            Log.e(TAG,"workout non trovato");

        return view;
    }

    /**
     * Rebuilds the screen from currentExercise using the views bound in onCreateView. The progress
     * text is id + 1 over the total, so id 0 of 8 shows "1/8". Rest periods (isPausa) get a green
     * background and the others yellow. The method ends by starting the countdown, so each call
     * replaces the running timer.
     */
    private void initExercise(View view){
        if (currentExercise != null ) {
            mWorkoutProgressText.setText((currentExercise.getId() + 1) + "/" + totalexercises);
            if (currentExercise.isPausa())
                mEsercizioContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.verde));
            else
                mEsercizioContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.giallo));
            // A marquee title only scrolls while the view is selected and single-line, so all
            // three settings go together.
            mTitoloText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitoloText.setText(currentExercise.getNome());
            mTitoloText.setSelected(true);
            mTitoloText.setSingleLine(true);
            Drawable img = currentExercise.getImmagine();
            mImmagine.setImageDrawable(img);
            if (currentExercise.isAnimato()) {

                try {
                    // Any exception from invalidating the previous animation is only logged at
                    // verbose level, so a missing earlier animation does not stop setup.
                    mImmagine.invalidateDrawable(backgroundAnimation);
                } catch (Exception e) {
                    Log.v(TAG,"backgroundAnimation is null");
                }
                // Animated exercises must supply an AnimationDrawable or this cast throws.
                // Starting is posted to the image view rather than done inline.
                backgroundAnimation = (AnimationDrawable) mImmagine.getDrawable();
                mImmagine.post(new Starter());
            }
            // With voice on, the name is queued before the description, so they are spoken in that
            // order.
            if (MainActivity.isVoiceOn) {
                ((MainActivity) getActivity()).parla(currentExercise.getNome());
                ((MainActivity) getActivity()).parla(currentExercise.getDescrizione());
            }
            if (MainActivity.isMusicOn)
                ((MainActivity) getActivity()).playExerciseMusic(currentExercise.getMusica());
            setCountDownTimer(currentExercise.getSecondi());

        } else {
            Log.w(TAG,"currentExcercise is null!");
        }

    }

    /**
     * Forwards the Uri only while a listener is attached; after onDetach clears it, the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * A host that does not implement the interface makes attaching fail at once with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SingleExerciseFragment.OnFragmentInteractionListener) {
            mListener = (SingleExerciseFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");

        }
    }

    /**
     * Resets the workout, cancels the timer and restarts music or silences voice by setting. It
     * cancels the timer without a null check, so a timer must already exist.
     */
    private void resettaTutto(){
        MainActivity.mCurrentWorkout.reset();
        mExerciseTimer.cancel();


        if (MainActivity.isMusicOn)
            ((MainActivity)getActivity()).restartExerciseMusic();

        if (MainActivity.isVoiceOn)
            ((MainActivity) getActivity()).taci();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null always takes the pause branch, so coming back to the fragment leaves it
        // paused until the user presses the button. Without a current workout no timer was made.
        if (mExerciseTimer != null)
            pauseExercise(null);
    }


    @Override
    public void onDetach() {
        // Failures while stopping the music are only logged, so the timer below is still
        // cancelled.
        super.onDetach();
        mListener = null;
        try {
            ((MainActivity) getActivity()).stopExerciseMusic();
        } catch(Exception e)
        {
            Log.v(TAG,"activity:"+ getActivity().toString());
        }
        if (mExerciseTimer != null)
            mExerciseTimer.cancel();

    }

    /**
     * Acts as a toggle for button clicks. Resuming restores the yellow backgrounds and the Pause
     * label, restarts the timer from mSecondiMancanti and restarts the music. Pausing greys the
     * screen, shows Go, saves the remaining seconds, cancels the timer, pauses the music and
     * silences the voice.
     */
    public void pauseExercise(View view) {
        // a null view (lifecycle pause) always pauses, never resumes
        if (isPaused && (view != null)){
            mEsercizioMainContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.giallo));
            mEsercizioContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.giallo));
            mPauseButton.setText(R.string.pause);
            isPaused = false;
            setCountDownTimer(mSecondiMancanti);
            if (MainActivity.isMusicOn)
                ((MainActivity) getActivity()).restartExerciseMusic();

        }
        else
        {
            mEsercizioMainContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grigio));
            mEsercizioContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grigio));
            mPauseButton.setText(R.string.go);
            // onTick writes only whole seconds into this text, so it parses as an int.
            mSecondiMancanti = Integer.parseInt(mTimerText.getText().toString());
            mExerciseTimer.cancel();
            if (MainActivity.isMusicOn)
                ((MainActivity) getActivity()).pauseExerciseMusic();
            if (MainActivity.isVoiceOn)
                ((MainActivity) getActivity()).taci();

            isPaused = true;
        }
    }

    /**
     * Either moves on to the next exercise or ends the workout like onFinish does, but without the
     * spoken praise. The continue test, hasNext and not completed, is the exact negation of
     * onFinish's end test.
     */
    public void skipExercise(View view) {
        // A skip always clears the paused state and its grey screen, so the next exercise starts
        // running with the Pause button back.
        isPaused = false;
        mPauseButton.setText(R.string.pause);
        mEsercizioMainContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.giallo));
        ((MainActivity) getActivity()).taci();
        // The old timer is cancelled before initExercise starts a new one for the next exercise.
        if (MainActivity.mCurrentWorkout.hasNext() && !MainActivity.mCurrentWorkout.isCompleted()){
            if (mExerciseTimer != null)
                mExerciseTimer.cancel();
            currentExercise = MainActivity.mCurrentWorkout.getNext();
            initExercise(this.getView());
        } else {
            ((MainActivity)getActivity()).addGiornodiAllenamento();
            ((MainActivity) getActivity()).stopExerciseMusic();
            if (mExerciseTimer != null)
                mExerciseTimer.cancel();

            ((MainActivity)getActivity()).changeToBravo();
        }
    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



    /**
     * The duration is seconds × 1000 ms with a 1000 ms tick, so 30 seconds gives 30000 ms and
     * about one tick per second.
     */
    private void setCountDownTimer(int seconds) {

        if (mExerciseTimer != null)
            mExerciseTimer.cancel();
        mExerciseTimer = new CountDownTimer(seconds * 1000, 1000) {

            public void onTick(long leftTimeInMilliseconds) {
                // Integer division truncates, so 29500 ms left shows 29.
                long seconds = leftTimeInMilliseconds / 1000;
                mTimerText.setText("" + seconds);
                updateProgressbar(seconds, currentExercise.getSecondi());
                // The halfway cue is only for non-rest exercises with voice on; the five named
                // exercises hear a change-direction cue instead.
                if (!currentExercise.isPausa()) {   // for not pause
                    if (MainActivity.isVoiceOn && isMetaEsercizio(seconds, currentExercise.getSecondi())) {
                        if (!(currentExercise.getNome().equals(getString(R.string.speedbag_giu))
                                || currentExercise.getNome().equals(getString(R.string.speedbag_su))
                                || currentExercise.getNome().equals(getString(R.string.speedbag_normale))
                                || currentExercise.getNome().equals(getString(R.string.pulivetro))
                                || currentExercise.getNome().equals(getString(R.string.dorso))))
                            annunciaLaMetaEsercizio();
                        else
                            annunciaCambioDirezione();
                    }
                }
            }

            public void onFinish() {

                ((MainActivity) getActivity()).stopExerciseMusic();


                // The end test is no next exercise or a completed workout. Otherwise the next
                // exercise is loaded, and initExercise starts its own timer in place of this one.
                if  (MainActivity.mCurrentWorkout!= null && (!MainActivity.mCurrentWorkout.hasNext() || MainActivity.mCurrentWorkout.isCompleted())) {

                    // aggiungo un giorno di allenamento
                    ((MainActivity) getActivity()).addGiornodiAllenamento();
                    if (MainActivity.isVoiceOn)
                        ((MainActivity) getActivity()).parla(getString(R.string.verygood));
                    ((MainActivity) getActivity()).changeToBravo();
                } else {
                    currentExercise = MainActivity.mCurrentWorkout.getNext();
                    initExercise(getView());
                }
            }

        };

        mExerciseTimer.start();
    }

    // true se ha raggiunto la metà dell'esecizio
    private boolean isMetaEsercizio(long secondi, int totale) {
        // Halfway is rounded up: 30 gives 15 and 31 gives 16. The cue fires when the displayed
        // seconds equal that value.
        return (secondi == (totale % 2 == 0 ? totale / 2 : (totale + 1) / 2));
    }

    private void annunciaLaMetaEsercizio() {
        ((MainActivity) getActivity()).parla(getString(R.string.halfway));
    }

    private void annunciaCambioDirezione() {
        ((MainActivity) getActivity()).parla(getString(R.string.cambiadirezione));
    }
    /**
     * Started through a post on the image view, so the animation begins when the queued runnable
     * runs and not during initExercise.
     */
    class Starter implements Runnable {

        @Override
        public void run() {

            backgroundAnimation.start();
        }
    }

    /**
     * The maximum is the exercise's seconds and the progress is the time elapsed, so 30 total with
     * 12 remaining gives 18. Spoken countdown cues need countdown and voice on and the workout to
     * have a next exercise. At one second left, "change" is spoken unless this is the last
     * exercise by id, which gets the praise phrase instead.
     */
    private void updateProgressbar(long remainingSeconds, int totalseconds) {
        mprogressBar.setMax(currentExercise.getSecondi());
        mprogressBar.setProgress((int)(currentExercise.getSecondi() - remainingSeconds));
        if (MainActivity.isCountdownOn && MainActivity.mCurrentWorkout.hasNext()) {
            if (MainActivity.isVoiceOn) {
                if (remainingSeconds == 2)
                    ((MainActivity) getActivity()).parla("2");
                if (remainingSeconds == 1) {
                    if ((currentExercise.getId()+1) < totalexercises)
                        ((MainActivity) getActivity()).parla(getString(R.string.change));
                    else
                        ((MainActivity) getActivity()).parla(getString(R.string.molto_bene));

                }
                    // Despite its indentation, this "3" check sits inside the isVoiceOn block.
                    if (remainingSeconds == 3)
                    ((MainActivity) getActivity()).parla("3");
                }
            }

       // The tick sound is independent of the countdown and voice settings and plays on every tick
       // while isTickOn is set.
       if (MainActivity.isTickOn)
            playTickSound();
    }

    private void playTickSound() {
        ((MainActivity) getActivity()).playTickSound();
    }

}
