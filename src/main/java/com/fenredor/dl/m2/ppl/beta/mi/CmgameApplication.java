/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.fenredor.dl.m2.ppl.beta.mi;

import android.app.Application;

public class CmgameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
