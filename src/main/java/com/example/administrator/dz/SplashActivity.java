/*
 * Shows a title-less splash screen and starts a version check through VersionServiceImpl, which is
 * bound to this activity. When invalidate receives a model, a background thread waits half a
 * second. It then opens LoginActivity with that VersionEntity and checkState "Y", and closes the
 * splash.
 */
package com.example.administrator.dz;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.controller.LoginActivity;
import com.example.administrator.dz.entity.VersionEntity;
import com.example.administrator.service.VersionService;
import com.example.administrator.service.impl.VersionServiceImpl;
import com.example.administrator.util.ModelWrapper;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature on purpose, because Android rejects window feature
        // requests once content has been set.
        setContentView(R.layout.activity_splash);
        VersionService versionService = new VersionServiceImpl(SplashActivity.this);
        versionService.versionUpdate();
    }

    @Override
    public void invalidate(final ModelWrapper model) {

        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                    // The model must hold a VersionEntity. Any exception here, including a failed
                    // cast, is only printed, and the app then stays on the splash screen.
                    VersionEntity v = (VersionEntity)model.getModel();
                    Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("versionEntity",v);
                    intent.putExtra("version",bundle);
                    // LoginActivity reads this flag in initView, and only "Y" makes it check the
                    // version.
                    intent.putExtra("checkState","Y");
                    startActivity(intent);
                    // Finishing takes the splash off the back stack, so pressing Back on the login
                    // screen does not return here.
                    SplashActivity.this.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();

    }

    @Override
    public void initView() {

    }
}
