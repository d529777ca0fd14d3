/*
 * Adapts Volley's success and error callbacks to two abstract hooks, onSuccess and onFailt, which
 * each service overrides in an anonymous subclass. Every instance shares the two static fields.
 * Each call to successListener() or errorListener() replaces them with a new wrapper bound to the
 * current instance. The constructor just writes back whatever listeners it receives.
 */
package com.example.administrator.dz.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**  请求监听类。 处理请求结果。   自己定义 结果成功时要处理的方法  和  结果失败时要处理的方法
 */

public abstract class RequestListener {
    public static Response.Listener successL;
    public static Response.ErrorListener errorListener;
    public RequestListener(Response.Listener successL,Response.ErrorListener errorListener){
        this.successL=successL;
        this.errorListener=errorListener;
    }

    /**
     * Builds a new wrapper on each call; the wrapper prints the reply and then forwards it to
     * onSuccess.
     */
    public Response.Listener successListener(){
        this.successL=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                System.out.println("----------------------------------------");
                System.out.println(jsonObject);
                onSuccess(jsonObject);
            }
        };
        return successL;
    }

    public Response.ErrorListener errorListener(){
        this.errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("------------------------");
                System.out.println(error);
                onFailt(error);
            }
        };
        return errorListener;
    }

    public abstract void onSuccess(JSONObject jsonObject);
    public abstract void onFailt(VolleyError error);
}
