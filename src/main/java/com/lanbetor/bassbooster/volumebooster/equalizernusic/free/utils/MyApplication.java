package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The Application of the manifest. It holds the app's one Gson and the "Pref" preferences that
 * the screens and MyService share.
 */
public class MyApplication extends Application {
    private static Gson gson;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        sharedPreferences = getSharedPreferences("Pref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static Gson getGson() {
        return gson;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }
}
