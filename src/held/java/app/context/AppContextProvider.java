/*
 * Supplies app settings and an Android Context to whoever holds an implementation.
 */
package app.context;

import android.content.Context;

import app.preview.Settings;

public interface AppContextProvider {

    Settings getSettings();

    Context getContext();
}
