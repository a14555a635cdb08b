/*
 * Launch screen that applies the stored dark-mode choice and passes straight on to MainActivity.
 * It writes ME_DARKMODE as "OFF" on first run and sets night mode from it before inflating. It
 * then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes, so the splash is not left in
 * the back stack.
 */
package com.pelrarex.messageeditor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

public class Splash extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean mode = preferences.contains("ME_DARKMODE");
        if (!mode) {
            preferences.edit().putString("ME_DARKMODE", "OFF").apply();
        }

        // Any value other than "ON" selects light mode.
        if (preferences.getString("ME_DARKMODE", "OFF").equals("ON")) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }

        setContentView(R.layout.activity_splash);
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
}
