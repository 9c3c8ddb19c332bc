/*
 * Keeps the object-sound on/off setting in memory and persists it in private SharedPreferences.
 * The constructor loads the saved value once, the getter returns the cached field, and the setter
 * updates the field and writes it back.
 */
package com.pelvoFen.bridgeTheWall.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvoFen.bridgeTheWall.R;

public class DataSource {

    private static final String KEY_IS_OBJECT_SOUND_ON = "isObjectSoundOn";

    private Context context;
    private boolean isObjectSoundOn = true;

    public DataSource(Context context) {
        this.context = context;

        getPrefEditor();

        this.loadSavedPrefs();
    }

    public boolean getIsObjectSoundOn(){
        return isObjectSoundOn;
    }

    public void setIsObjectSoundOn(boolean value) {
        isObjectSoundOn = value;

        SharedPreferences.Editor editor = getPrefEditor();
        editor.putBoolean(KEY_IS_OBJECT_SOUND_ON, isObjectSoundOn);
        // commit() writes synchronously before returning, so the saved value is in storage as soon
        // as the setter returns.
        editor.commit();
    }

    private void loadSavedPrefs() {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.saved_pref), Context.MODE_PRIVATE);
        // A missing key yields true, which matches the field's initial value, so a fresh install
        // starts with sound on.
        isObjectSoundOn = sharedPref.getBoolean(KEY_IS_OBJECT_SOUND_ON, true);
    }

    private SharedPreferences.Editor getPrefEditor() {
        // This opens the same preferences file as loadSavedPrefs, named by R.string.saved_pref, so
        // writes here are what later loads read.
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.saved_pref), Context.MODE_PRIVATE);
        return sharedPref.edit();
    }
}
