/*
 * Lets the user type system feedback and submit it through FeedbackServiceImpl, which is bound to
 * this activity. Empty text is refused with a toast before any service call is made. A null model
 * in invalidate counts as success: it shows a confirmation toast and closes the screen.
 */
package com.example.administrator.dz.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.service.FeedbackService;
import com.example.administrator.service.impl.FeedbackServiceImpl;
import com.example.administrator.util.ModelWrapper;

public class FeedbackSysActivity extends BaseActivity {
    private ImageView iv_fb_back;
    private ImageView fd_confirm;
    private EditText et_content;
    private FeedbackService feedbackService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feekback_sys);
        feedbackService = new FeedbackServiceImpl(FeedbackSysActivity.this);
        initView();
    }

    @Override
    public void invalidate(ModelWrapper model) {
        // A non-null model is ignored, so the screen stays open with the typed text still in
        // place.
        if (model == null) {
            Toast.makeText(FeedbackSysActivity.this, R.string.fd_add_success, Toast.LENGTH_SHORT).show();
            FeedbackSysActivity.this.finish();
        }
    }

    @Override
    public void initView() {
        iv_fb_back = (ImageView) findViewById(R.id.iv_fb_back);
        fd_confirm = (ImageView) findViewById(R.id.fd_confirm);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_fb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackSysActivity.this.finish();
            }
        });
        fd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString();
                // The text is not trimmed, so whitespace-only feedback passes this check and is
                // sent.
                if (content == null || "".equals(content)) {
                    Toast.makeText(FeedbackSysActivity.this, R.string.fd_content_isnull, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing here clears the field or blocks repeated taps, so each tap sends the
                // current text again.
                feedbackService.addSysFeedback(content);
            }
        });

    }
}
