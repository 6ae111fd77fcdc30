/*
 * Collects a code that the user types instead of scanning it, then hands the trimmed text to a
 * listener held by the KeyboardInputManager singleton. onCreate inflates the layout and calls
 * initView to bind views and listeners, then initData to fill in texts and raise the keyboard;
 * initData relies on views that initView has already bound. The singleton's scanResultListener and
 * lanuchContext are set to null after a delivery and on back, so each registration delivers at
 * most one result.
 */
package com.calverex.smart.plugin.tuniscancodemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.plugin.tuniscancodemanager.R;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.stencil.base.activity.BaseActivity;

public class KeyboardInputActivity extends BaseActivity {

    private EditText etInput;
    private TextView tvInputTitle;

    private TextView tvInputDes;
    private ThingCommonButton btnNext;

    /**
     * Each intent extra is applied only when it is non-empty, so a missing or empty extra leaves
     * the layout's own title, description, hint or button label in place.
     */
    private void initData() {
        // Requests focus on etInput, so it must run after initView has bound that field.
        openSoftKeyboard();
        String title = getIntent().getStringExtra(KeyboardInputManager.TITLE);
        String desc = getIntent().getStringExtra(KeyboardInputManager.DESC);
        String actionText = getIntent().getStringExtra(KeyboardInputManager.ACTION_TEXT);
        String placeholder = getIntent().getStringExtra(KeyboardInputManager.PLACEHOLDER);
        if (!TextUtils.isEmpty(title)) {
            tvInputTitle.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvInputDes.setText(desc);
        }
        if (!TextUtils.isEmpty(placeholder)) {
            etInput.setHint(placeholder);
        }
        if (!TextUtils.isEmpty(actionText)) {
            btnNext.setText(actionText);
        }

    }

    private void initView() {
        etInput = findViewById(R.id.et_input);
        tvInputTitle = findViewById(R.id.tvInputTitle);
        tvInputDes = findViewById(R.id.tvInputDes);
        btnNext = findViewById(R.id.btn_next);

        // Enables the next button only while the field holds at least one character;
        // whitespace-only input still enables it, and the click handler trims that away.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btnNext.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the trimmed text is empty, the click does nothing and the page stays open;
                // for example "  " trims to "" and is ignored.
                String inputText = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(inputText)) {
                    // Delivery needs both a listener and a launch context that is an Activity; if
                    // either is missing, the page still finishes and the text is dropped.
                    if (KeyboardInputManager.getInstance().scanResultListener != null
                            && KeyboardInputManager.getInstance().lanuchContext != null
                            && KeyboardInputManager.getInstance().lanuchContext instanceof Activity) {

                        KeyboardInputManager.getInstance().scanResultListener.dealDecodeMsg((Activity) KeyboardInputManager.getInstance().lanuchContext, inputText);
                        KeyboardInputManager.getInstance().scanResultListener = null;
                        KeyboardInputManager.getInstance().lanuchContext = null;
                    }
                    finish();
                }
            }
        });
    }

    private void openSoftKeyboard() {
        //设置可以获得焦点
        etInput.requestFocus();
        //弹出输入法
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public String getPageName() {
        return "KeyboardInputActivity";
    }

    @Override
    public void onBackPressed() {
        KeyboardInputManager.getInstance().scanResultListener = null;
        KeyboardInputManager.getInstance().lanuchContext = null;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_scan_manager_input_code_activity);
        initView();
        initData();
    }


}
