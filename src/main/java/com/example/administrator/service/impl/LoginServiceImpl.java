/*
 * Posts the username and password under the tag "login", so a repeated login cancels one still in
 * flight. The JSON reply is mapped onto UserInfoEntity with a plain Gson. A code of 200 wraps that
 * entity in a ModelWrapper and passes it to the activity's invalidate. Any other code shows a
 * wrong-credentials toast, and a network error shows the login-failure string.
 */
package com.example.administrator.service.impl;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.entity.UserInfoEntity;
import com.example.administrator.dz.network.NetworkRequest;
import com.example.administrator.dz.network.RequestListener;
import com.example.administrator.service.LoginService;
import com.example.administrator.util.AddressUtil;
import com.example.administrator.util.ModelWrapper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**登录
 * 服务层登录请求：Impl
 */
public class LoginServiceImpl implements LoginService {

    private BaseActivity mActivity;

    public LoginServiceImpl(BaseActivity baseActivity){
        this.mActivity=baseActivity;
    }


        //登录请求，并处理结果
    @Override
    public void login(String username, String password){
        Map param=new HashMap<String,Object>();
        param.put("username",username);
        // Because of the "password" key, NetworkRequest logs a placeholder instead of this request
        // body.
        param.put("password",password);
        NetworkRequest.jsonAsynRequestPost("login", AddressUtil.LOGIN_URL, param, mActivity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("login：",jsonObject.toString());
                ModelWrapper<UserInfoEntity> model=new ModelWrapper<>();
                Gson gson=new Gson();
                // The whole reply is parsed into one entity, so the code checked below is read
                // from the same object that is later passed to the activity.
                UserInfoEntity userInfo=gson.fromJson(jsonObject.toString(),UserInfoEntity.class);
                if(userInfo.getCode()!=200){
                    Toast.makeText(mActivity, "您输入的用户名或密码不正确", Toast.LENGTH_SHORT).show();
                }else {
                    model.setModel(userInfo);
                    mActivity.invalidate(model);//提交修改
                }
            }
            @Override
            public void onFailt(VolleyError error) {
                System.out.println(error);
                // String.valueOf turns a null error message into the text "null" before it is
                // logged.
                Log.e("e",String.valueOf(error.getMessage()));
                Log.e("Login-onFailt","登录时，访问后台抛异常。");
                Toast.makeText(mActivity, R.string.login_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }



}
