/*
 * Stand-in for the QR scanner of com.uuzuche:lib_zxing (not served here). The real one reads a
 * code through the camera; with no camera here, this one shows a field to type the text the camera
 * would read, and finishes as the scanner does: RESULT_OK with result_type 1 and result_string, or
 * result_type 2 when nothing was read.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        code = new EditText(this);
        code.setHint("二维码内容");
        Button scan = new Button(this);
        scan.setText("确定");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString();
                Bundle bundle = new Bundle();
                if (text.isEmpty()) {
                    bundle.putInt("result_type", 2);
                } else {
                    bundle.putInt("result_type", 1);
                    bundle.putString("result_string", text);
                }
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(code);
        layout.addView(scan);
        setContentView(layout);
    }
}
