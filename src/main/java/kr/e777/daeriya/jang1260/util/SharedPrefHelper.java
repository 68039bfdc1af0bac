/*
 * A base class that wraps a SharedPreferences object with overloaded boolean, int and String
 * getters and setters. Subclasses assign prefs in their getInstance before any of these methods is
 * called. Every setter opens an editor, puts one value, and writes it at once with commit.
 */
package kr.e777.daeriya.jang1260.util;

import android.content.SharedPreferences;

/**
 * Shared Helper
 */
public class SharedPrefHelper {

    public SharedPreferences prefs;

    protected SharedPrefHelper() {

    }

    /**
     * Reading a key with a different type than it was stored with makes SharedPreferences throw
     * ClassCastException.
     */
    public boolean getSharedPreferences(String field, boolean flag) {
        return prefs.getBoolean(field, flag);
    }

    public String getSharedPreferences(String field, String value) {
        return prefs.getString(field, value);
    }

    public int getSharedPreferences(String field, int value) {
        return prefs.getInt(field, value);
    }

    public void setSharedPreferences(String field, boolean flag) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(field, flag);
        // commit writes synchronously, and its boolean result is not checked here.
        e.commit();
    }

    public void setSharedPreferences(String field, int flag) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(field, flag);
        e.commit();
    }

    public void setSharedPreferences(String field, String value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(field, value);
        e.commit();
    }

    // flag > 0 이면 1 증가, 아니면 1 감소 (0 미만으로 내려가지 않음)
    public void setSharedFravoritePreferences(String field, int flag) {
        SharedPreferences.Editor e = prefs.edit();
        int value = getSharedPreferences(field, 0);

        if (flag > 0) {
            value += 1;
        } else {
            // Example: a stored 0 with flag -1 gives -1, so 0 is written; a stored 3 with flag 5
            // gives 4.
            int result = value - 1;
            value = result >= 0 ? result : 0;
        }
        e.putInt(field, value);
        e.commit();
    }


}
