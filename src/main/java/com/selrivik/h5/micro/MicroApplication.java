/*
 * Passes the application's lifecycle on to a PkApplication. attachBaseContext runs before
 * onCreate, so the PkApplication created there from the base context is ready for onCreate,
 * onConfigurationChanged and onTerminate, each of which calls super first.
 */
package com.selrivik.h5.micro;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selrivik.pksuper.protocol.huo.PkApplication;

public class MicroApplication extends Application {
    private PkApplication mPkApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mPkApplication = new PkApplication(base);
        mPkApplication.onAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPkApplication.onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPkApplication.onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mPkApplication.onTerminate(this);
    }
}
