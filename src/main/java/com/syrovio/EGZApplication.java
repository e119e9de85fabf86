/*
 * Application subclass keeping an item list and selected position as process-wide state, read and
 * written through plain accessors.
 */
package com.syrovio;

import android.app.Application;

import java.util.ArrayList;

public class EGZApplication extends Application {

    int position;
    /**
     * Null until setItems runs, so getItems may return null.
     */
    ArrayList items;

    public final ArrayList getItems() {
        return this.items;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
