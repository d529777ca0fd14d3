package com.example.administrator.dz.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.util.ModelWrapper;

/**
 * Base of the app's activities. The services hand their results back through invalidate, and
 * each activity is registered with AppActivityManager so that logging out can close them all.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppActivityManager.removeActivity(this);
        super.onDestroy();
    }

    //服务层返回结果后刷新界面
    public abstract void invalidate(ModelWrapper model);

    public abstract void initView();
}
