/*
 * Sends JSON requests through the app-wide Volley queue. Each request gets a tag, and a new call
 * first cancels any request still pending under that tag. Callers pass a RequestListener whose
 * wrapped callbacks receive the parsed JSON reply or the Volley error. The single static request
 * field is overwritten on every call.
 */
package com.example.administrator.dz.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.util.MyApplication;

import java.util.Map;

import org.json.JSONObject;

/**
 * 异步访问网络。通过Volley实现
 * post get 请求后台，返回结果为:jsonObject
 */

public class NetworkRequest {
    private static JsonObjectRequest jsonObjectRequest;
    private MyApplication myApplication = new MyApplication();

    /**
     * Converts the params map into the JSON body and posts it. If the map has a "password" key,
     * the log shows a placeholder instead of the body.
     */
    public static void jsonAsynRequestPost(String tag, String url, Map params, Context context, RequestListener requestListener) {
        System.out.println("进入jsonAsynRequestPost方法。。。" + MyApplication.getRequestQueue());
        // Cancelling earlier requests with the same tag means two quick calls, for example two
        // login taps, leave only the second request alive.
        MyApplication.getRequestQueue().cancelAll(tag);
        JSONObject jsonObject = new JSONObject(params);   //传过来只支持JSONObject格式对象。
        //含密码的参数不写入日志
        Log.e("请求的参数：", params.containsKey("password") ? "[已隐藏]" : jsonObject.toString());
        // The listeners come from successListener() and errorListener(), which build fresh
        // wrappers around this listener's onSuccess and onFailt.
        jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, requestListener.successListener(), requestListener.errorListener());
        System.out.println("访问结束");
        jsonObjectRequest.setTag(tag);
        MyApplication.getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Uses the same cancel-then-enqueue order as the POST version but sends no body, so every
     * query value must already be in the url.
     */
    public static void jsonAsynRequestGet(String tag, String url, Context context, RequestListener requestListener) {
        MyApplication.getRequestQueue().cancelAll(tag);
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, requestListener.successListener(), requestListener.errorListener());
        jsonObjectRequest.setTag(tag);
        MyApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
