/*
 * Asks the server for the latest version record, wraps it in a ModelWrapper and passes it to the
 * activity's invalidate. A network error shows the version-failure toast.
 */
package com.example.administrator.service.impl;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.entity.VersionEntity;
import com.example.administrator.dz.network.NetworkRequest;
import com.example.administrator.dz.network.RequestListener;
import com.example.administrator.service.VersionService;
import com.example.administrator.util.AddressUtil;
import com.example.administrator.util.GsonUtils;
import com.example.administrator.util.ModelWrapper;
import com.google.gson.Gson;

import org.json.JSONObject;

public class VersionServiceImpl implements VersionService {
    private BaseActivity mActivity;
    public VersionServiceImpl(BaseActivity mActivity){
        this.mActivity=mActivity;
    }
    @Override
    public void versionUpdate(){
        // The query text is type='android' with the single quotes included, appended to the
        // version URL.
        NetworkRequest.jsonAsynRequestGet("versionUpdate", AddressUtil.VERSION_UPDATE_URL+"?type='android'", mActivity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson= GsonUtils.getGardenGson();
                VersionEntity versionEntity=gson.fromJson(jsonObject.toString(),VersionEntity.class);
                ModelWrapper model=new ModelWrapper();
                model.setModel(versionEntity);
                // No reply code is checked here, so the activity receives the entity for any reply
                // that Volley parses as JSON.
                mActivity.invalidate(model);
            }

            @Override
            public void onFailt(VolleyError error) {
                 Toast.makeText(mActivity,R.string.version_message_fail,Toast.LENGTH_SHORT).show();;
            }
        });
    }

}
