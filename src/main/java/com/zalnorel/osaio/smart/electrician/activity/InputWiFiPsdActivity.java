/*
 * Shows the network to activate devices on and its password, prefilled from the phone's current
 * connection and from the password WifiInfo.INSTANCE holds for that name. onCreate loads the
 * stored networks before the password lookup. onViewClicked then handles back, the show/hide
 * toggle, Done and the jump to the system Wi-Fi settings. Done needs a non-empty name. It stores
 * the pair through WifiInfo.INSTANCE and hands the name, the password and the caller's ids to
 * DeviceActivatingActivity.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnorel.osaio.smart.electrician.manager.WifiInfo;
import com.braderix.yrxtuya.R;

import butterknife.ButterKnife;

/**
 * The Wi-Fi step of adding smart plugs and lights: the network's name (the phone's current one
 * when it can be read) and its password (the one saved for that name, if any). Done saves the pair
 * and starts activating the devices on that network.
 */
public class InputWiFiPsdActivity extends AppCompatActivity {
    /**
     * Intent keys written by start; EXTRA_IDS is read again when Done is pressed.
     */
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_IDS = "ids";

    ImageView ivLeft;
    TextView tvTitle;
    ImageView ivRight;
    TextView tvInputWifiPsdTip;
    AutoCompleteTextView etSsid;
    View vSSidLine;
    TextView tvPwdTitle;
    AutoCompleteTextView etPwd;
    ImageView ivShowPwd;
    Button btnDone;
    ImageView ivWifi;
    TextView tvWifi;
    ImageView ivWifiList;
    ConstraintLayout clInputWifiPsdContainer;

    /**
     * Whether the password shows as plain text; it starts false to match the masking set in
     * onCreate and flips on each toggle tap.
     */
    private boolean passwordShown;

    public static void start(Context context, int mode, String from, String[] ids) {
        Intent intent = new Intent(context, InputWiFiPsdActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_IDS, ids);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teckin_input_wifi_psd);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.ty_net_pool_input_wifi_password);
        // Loads the stored networks first so that getPassword below can look up the current name
        // among them.
        WifiInfo.INSTANCE.loadSavedWifis();
        String ssid = currentSsid();
        // With no readable current network both fields stay empty; a name with no stored password
        // leaves only the password field empty.
        if (!TextUtils.isEmpty(ssid)) {
            etSsid.setText(ssid);
            String saved = WifiInfo.INSTANCE.getPassword(ssid);
            if (saved != null) etPwd.setText(saved);
        }
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Returns the SSID without its quotes, or an empty string when there is no Wi-Fi service, no
     * connection info, the system's unknown-SSID placeholder, or a SecurityException; a reported
     * "Home" in quotes becomes Home.
     */
    private String currentSsid() {
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null || "<unknown ssid>".equals(ssid)) return "";
            return ssid.replace("\"", "");
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Dispatches taps by view id; an id not listed here does nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.btnInput) {
            passwordShown = !passwordShown;
            etPwd.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the switch.
            etPwd.setSelection(etPwd.getText().length());
        } else if (id == R.id.btnDone) {
            // The name is trimmed, but the password is taken exactly as typed, spaces included.
            String ssid = etSsid.getText().toString().trim();
            String pwd = etPwd.getText().toString();
            // An empty name shows an error on the field and stops here, so nothing is saved and no
            // activation starts.
            if (TextUtils.isEmpty(ssid)) {
                etSsid.setError(getString(R.string.ty_net_pool_select_wifi));
                return;
            }
            WifiInfo.INSTANCE.saveWifi(ssid, pwd);
            String[] ids = getIntent().getStringArrayExtra(EXTRA_IDS);
            // A missing ids extra becomes an empty array, so the next screen gets an array here
            // rather than null.
            DeviceActivatingActivity.start(ssid, pwd, ids == null ? new String[0] : ids);
        } else if (id == R.id.tvSsidChange) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
