/*
 * Lets the user scan a QR code and, from the result, fetch a charging pile and open
 * `OrderAddActivity` for it. The button starts ZXing's `CaptureActivity` for a result.
 * `onActivityResult` takes the text after the first '=' in the scanned string as a serial number
 * and passes it to `orderService.pileInformation`. The reply arrives in `invalidateFragment`,
 * which forwards the `PileEntity` in an Intent and finishes the host activity.
 */
package com.example.administrator.dz.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseFragment;
import com.example.administrator.dz.entity.PileEntity;
import com.example.administrator.service.OrderService;
import com.example.administrator.service.impl.OrderServiceImpl;
import com.example.administrator.util.ModelWrapper;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class ScanActivity extends BaseFragment{

    /**
     * Matched in `onActivityResult`, so that only results from the launched capture screen are
     * handled.
     */
    public static final int REQUEST_CODE = 1;
    private LinearLayout btn_scan;
    private OrderService orderService;
    @Override
    public void initData() {

    }
    @Override
    public View initView() {
        View view = View.inflate(activity, R.layout.activity_scan, null);
        orderService = new OrderServiceImpl(this, null);
        // Runs each time the view is built, before the button can launch a capture.
        ZXingLibrary.initDisplayOpinion(activity);
        btn_scan = (LinearLayout) view.findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CaptureActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // `onActivityResult`.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        return view;
    }

    @Override
    public void invalidateFragment(ModelWrapper modelWrapper) {
        Log.e("activity-invalidate","进入invalidateFragment方法中，准备跳页面。。");
        PileEntity pile = (PileEntity) modelWrapper.getModel();
        Intent intent = new Intent(activity, OrderAddActivity.class);
        Bundle bundle = new Bundle();
        // The receiver has to read the Bundle extra "pileEntity" and then its Serializable "pile";
        // that is why `PileEntity` implements `Serializable`.
        bundle.putSerializable("pile", pile);
        intent.putExtra("pileEntity", bundle);
        startActivity(intent);
        // Finishing the host activity means the back button does not return to the scan screen.
        activity.finish();

    }
    //扫码返回值传递
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("--e:", requestCode + "");
        Log.e("--e:", resultCode + "");
        //处理扫描结果
        if (requestCode == REQUEST_CODE) {
            // A result without data, or without extras, is ignored and produces no toast.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // Keeps the text after the first '=', so "id=A7" gives "A7"; without any '=',
                    // `indexOf` returns -1 and the whole string is kept.
                    String serialNo = result.substring(result.indexOf("=") + 1);
                    Log.e("截取的数据:",serialNo);
                    orderService.pileInformation(serialNo);
                } else {
                    Toast.makeText(activity, "二维码扫描失败。", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
