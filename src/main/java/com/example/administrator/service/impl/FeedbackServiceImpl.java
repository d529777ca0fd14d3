/*
 * Posts feedback text and the current user's id under the tag "addFeedback" and reports the result
 * to the owning activity. A reply code of 200 calls the activity's invalidate with null. Any other
 * code, or a network error, shows the failure toast.
 */
package com.example.administrator.service.impl;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.network.NetworkRequest;
import com.example.administrator.dz.network.RequestListener;
import com.example.administrator.service.FeedbackService;
import com.example.administrator.util.AddressUtil;
import com.example.administrator.util.SqlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//提交反馈
public class FeedbackServiceImpl implements FeedbackService {
    private BaseActivity mActivity;
    public FeedbackServiceImpl(BaseActivity mActivity){
        this.mActivity=mActivity;
    }
    @Override
    public void addSysFeedback(String content){
        Map param=new HashMap<String, Object>();
        param.put("content",content);
        // getU_id() is called directly on the stored user entity, so that entity has to be present
        // before feedback is sent.
        param.put("u_id", SqlUtil.getUserInfoEntity().getU_id());
        Log.e("feedbacn的参数：",content+";"+SqlUtil.getUserInfoEntity().getU_id()+"-------------------------------");
        NetworkRequest.jsonAsynRequestPost("addFeedback", AddressUtil.FEEDBACK_ADD_URL, param, mActivity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // getInt throws if "code" is missing or not a number. The catch below then
                    // swallows the exception, and no toast appears.
                    int code = jsonObject.getInt("code");
                    Log.e("FeedbackServiceImpl","onsuccess:"+code);
                    if(code != 200){
                        Toast.makeText(mActivity, R.string.fail_message,Toast.LENGTH_LONG).show();
                    }else{
                        // Unlike the other services, this builds no ModelWrapper, so the activity
                        // receives null.
                        mActivity.invalidate(null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailt(VolleyError error) {
                Log.e("FeedbaclServiceImpl","request is onFailt.");
                Toast.makeText(mActivity, R.string.fail_message,Toast.LENGTH_LONG).show();
            }
        });


    }

}
