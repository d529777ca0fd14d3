/*
 * Application subclass that stores itself in a static field and builds the app-wide Volley request
 * queue at startup, so both static getters give usable results only after onCreate has run.
 */
package com.example.administrator.util;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.administrator.source.DataHelper;
import com.example.administrator.source.OrmliteBaseService;

public class MyApplication extends Application {

    public static RequestQueue requestQueue;
    private static MyApplication context;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        System.out.println(context);
        System.out.println(getApplicationContext());

        requestQueue = Volley.newRequestQueue(context);
    }
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Builds a new DataHelper and OrmliteBaseService on every call, so each caller gets its own
     * helper instance.
     */
    public static OrmliteBaseService getBaseService() {
        DataHelper dataHelper = new DataHelper(context);
        OrmliteBaseService baseService = new OrmliteBaseService(dataHelper);
        return baseService;
    }
}
