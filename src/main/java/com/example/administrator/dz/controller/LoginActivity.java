/*
 * Handles sign-in and the update prompt. When opened with checkState "Y", initView reads the
 * VersionEntity from the "version" bundle. checkVersion then compares its version with the
 * installed versionCode and shows a dialog only when the server's number is higher. login sends
 * the name and password through LoginServiceImpl, which is bound to this activity. invalidate
 * reads a UserInfoEntity and shows an error toast unless the code is 200; on 200 it stores the
 * user through SqlUtil and opens Index.
 */
package com.example.administrator.dz.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.entity.UserInfoEntity;
import com.example.administrator.dz.entity.VersionEntity;
import com.example.administrator.service.LoginService;
import com.example.administrator.service.impl.LoginServiceImpl;
import com.example.administrator.util.ModelWrapper;
import com.example.administrator.util.SqlUtil;

public class LoginActivity extends BaseActivity {

    private Button btn_login;
    private EditText et_name;
    private EditText et_pw;
    private LoginService loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        loginService = new LoginServiceImpl(LoginActivity.this);
    }

    @Override
    public void invalidate(ModelWrapper model) {
        UserInfoEntity user = (UserInfoEntity) model.getModel();

        // Only code 200 counts as success. Any other code keeps the user on this screen with the
        // fields as typed.
        if (user.getCode() != 200) {
            Toast.makeText(LoginActivity.this, "您输入的用户名你们不正确， 请重新输入。", Toast.LENGTH_LONG).show();
            return;
        } else {
            //缓存返回的数据
            SqlUtil.addUserInfo(user);
            Intent intent = new Intent(LoginActivity.this, Index.class);
            startActivity(intent);
        }
    }

    @Override
    public void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_pw = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        Intent intent = getIntent();
        // The checkState extra is expected on every launch; SplashActivity sends "Y".
        if (intent.getStringExtra("checkState").equals("Y")) {
            VersionEntity v = (VersionEntity) intent.getBundleExtra("version").getSerializable("versionEntity");
            checkVersion(v);
        }

    }

    public void login(View view) {
        String name = et_name.getText().toString().trim();
        String password = et_pw.getText().toString().trim();
        if (name == null || "".equals(name)) {
            name = "ceshi";
        }
        if (password == null || "".equals(password)) {
            password = "YOUR_PASSWORD";
        }
        Log.e("login：", "name=" + name);
        loginService.login(name, password);
    }

    public void checkVersion(VersionEntity v) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            //如果版本号一致，不弹框
            if (Integer.parseInt(v.getVersion()) > pi.versionCode) {
                popVersionUpdate(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popVersionUpdate(VersionEntity v) {
        Log.e("version", "弹出对话框。。。");
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivity.this);
        dialog.setTitle(R.string.version_title);
        dialog.setMessage(v.getContent());
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming the dialog makes the login button unclickable and gives it the grey
                // background.
                btn_login.setClickable(false);
                btn_login.setBackground(ContextCompat.getDrawable(LoginActivity.this,R.color.gray_btn_bg_color));
            }
        }).show();
    }
}
