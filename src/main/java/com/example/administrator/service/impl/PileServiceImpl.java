/*
 * Checks whether an order's charging gun is connected before charging starts. The query carries
 * the order's org_id, sys_no and gun. A reply code of 200 opens BatteryActivity with the order in
 * a Bundle and finishes the current activity. Any other code shows a not-connected toast, and a
 * network error is only logged.
 */
package com.example.administrator.service.impl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.controller.BatteryActivity;
import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.dz.network.NetworkRequest;
import com.example.administrator.dz.network.RequestListener;
import com.example.administrator.service.PileService;
import com.example.administrator.util.AddressUtil;
import com.example.administrator.util.ModelWrapper;

import org.json.JSONObject;

public class PileServiceImpl implements PileService {
    private BaseActivity mActivity;

    public PileServiceImpl(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void gunState(OrderAddEntity orderBean){
        // For example, org_id 3, sys_no "S1" and gun "1" give the query
        // "?org_id=3&sys_no=S1&gun_type=1".
        String conUrl = AddressUtil.GUN_CONNECT_STATE_URL+"?org_id="+orderBean.getOrg_id()+"&sys_no="+orderBean.getSys_no()+"&gun_type="+orderBean.getGun();
        NetworkRequest.jsonAsynRequestGet("gunState", conUrl, mActivity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
              try {
                  int code = jsonObject.getInt("code");
                  if(code != 200){
                      Toast.makeText(mActivity,"枪未连接上，无法充电。",Toast.LENGTH_SHORT).show();
                  }else{
                      ModelWrapper model=new ModelWrapper();
                      model.setModel(orderBean);
                      Intent intent = new Intent(mActivity,BatteryActivity.class);
                      Bundle bundle = new Bundle();
                      // Here the order goes under "orderBean" inside the "order" bundle, while
                      // orderDetail in OrderServiceImpl uses "orderEntity". BatteryActivity
                      // therefore finds one key or the other, depending on which path opened it.
                      bundle.putSerializable("orderBean",orderBean);
                      intent.putExtra("order",bundle);
                      mActivity.startActivity(intent);
                      // Finishing removes the current screen from the back stack, so pressing Back
                      // in BatteryActivity does not return to it.
                      mActivity.finish();
                  }
              }catch (Exception e){
                  e.printStackTrace();
              }
            }

            @Override
            public void onFailt(VolleyError error) {
              Log.e("查询枪连接状态：","查询枪连接状态抛异常。。。");
            }
        });

    }


}
