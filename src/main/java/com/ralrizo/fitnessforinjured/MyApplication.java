package com.ralrizo.fitnessforinjured;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where classes without one of their own (the static creators) can
 * read it. It is set before any activity is created.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.context = getApplicationContext();
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }
}
