/*
 * Asks for the stored security PIN on a keypad and acts on a match according to the "screen"
 * extra. onCreate loads the PIN, user id and contact number from the "MyPrf" preferences, wires
 * the digit, delete and clear buttons, and builds apiService on the shared ApiClient.retrofit. The
 * digit and delete listeners edit codeView.code and toggle its boxes directly, and the digit
 * listener hands a full code to codeListener. A match clears the "pinenter" flag, then screen "1"
 * opens MainActivity and screen "2" submits a withdraw request; a mismatch clears the entry,
 * vibrates and shakes the view.
 */
package com.e.rrstarlinegames;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.e.rrstarlinegames.views.PFCodeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.bid.net.WithdrawRequestCallback;
import app.bid.net.api.ApiClient;
import app.bid.net.api.ApiService;
import app.bid.net.util.DialogHelper;

import java.net.URLEncoder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SecurityPin extends AppCompatActivity {

    public PFCodeView codeView;
    public View deleteButton;
    public TextView numberText,leftButton;
    /**
     * Reused for every withdraw submission; addProperty replaces the same four keys each time.
     */
    public JsonObject params = new JsonObject();
    public String userId,whatsappNumber,paymentMethod,requestAmount, screen;
    public String securityPin;
    public RelativeLayout whatsappLayout, mainRelay;
    public ApiService apiService;
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.securitypin);
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);

        // Null when no PIN is stored; code.equals(null) is false, so no entered code then matches.
        securityPin = prefs.getString("security_pin",null);
        userId = prefs.getString("user_id",null);
        whatsappNumber = prefs.getString("whatappnumber",null);
        mainRelay = findViewById(R.id.mainrelay);
        numberText = findViewById(R.id.tvnumber);
        whatsappLayout = findViewById(R.id.rl1);
        numberText.setText(whatsappNumber);
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    PackageManager pm = getPackageManager();
                    String toNumber = whatsappNumber;
                    String textToSend = "";

                    // Builds a chat link for the stored number with an empty, URL-encoded text
                    // parameter.
                    String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(textToSend, "UTF-8");

                    // Create Intent
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // Restricted to one app package; when no activity resolves the intent, the tap
                    // does nothing.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(url));

                    if (sendIntent.resolveActivity(pm) != null) {
                        startActivity(sendIntent);
                    }

                } catch (Exception e){
                    // Encoding or launch errors are only logged.
                    Log.e("ERROR WHATSAPP",e.toString());
                }
            }
        });
        numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        paymentMethod = getIntent().getStringExtra("paymentmethod");
        requestAmount = getIntent().getStringExtra("point");
        screen = getIntent().getStringExtra("screen");
        String note = getIntent().getStringExtra("note");

        // The "screen" extra must be present, or equals throws NullPointerException. Screen "1"
        // sets the "pinenter" flag, which Splash reads, so later launches return here until the
        // correct PIN removes it.
        if (screen.equals("1")){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pinenter","1234");
            editor.apply();

        }



        codeView = findViewById(R.id.code_view);
        findViewById(R.id.button_0).setOnClickListener(digitClickListener);
        findViewById(R.id.button_1).setOnClickListener(digitClickListener);
        findViewById(R.id.button_2).setOnClickListener(digitClickListener);
        findViewById(R.id.button_3).setOnClickListener(digitClickListener);
        findViewById(R.id.button_4).setOnClickListener(digitClickListener);
        findViewById(R.id.button_5).setOnClickListener(digitClickListener);
        findViewById(R.id.button_6).setOnClickListener(digitClickListener);
        findViewById(R.id.button_7).setOnClickListener(digitClickListener);
        findViewById(R.id.button_8).setOnClickListener(digitClickListener);
        findViewById(R.id.button_9).setOnClickListener(digitClickListener);

        deleteButton = findViewById(R.id.button_delete);
        leftButton = findViewById(R.id.button_left);

        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);

        codeView.setListener(codeListener);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeView.clear();

            }
        });

        // The Retrofit instance is built once with a Gson converter and kept in the static
        // ApiClient.retrofit field, where later screens reuse it.
        if (ApiClient.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ApiClient.BASE_URL);
            Gson gson = new Gson();
            GsonConverterFactory factory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(factory);
            ApiClient.retrofit = builder.build();
        }
        apiService = ApiClient.retrofit.create(ApiService.class);
        progressDialog = DialogHelper.createProgressDialog(this);
        progressDialog.dismiss();
    }

    /**
     * Only single-character button labels count, so each tap adds one digit, and only while the
     * code is shorter than codeLength. The box at the current length is toggled, then the code
     * grows. For example with codeLength 4 and code "123", tapping 4 toggles box 3, makes "1234"
     * and calls onCodeCompleted; a further tap is ignored.
     */
    public final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                String next = ((TextView) v).getText().toString();

                if (next.length() == 1) {
                    int size = codeView.code.length();

                    if (size != codeView.codeLength) {
                        codeView.boxes.get(size).toggle();
                        codeView.code += next;

                        size = codeView.code.length();

                        if (size == codeView.codeLength) {
                            if (codeView.listener != null) {
                                codeView.listener.onCodeCompleted(codeView.code);
                            }
                        }
                    }

                    // The listener may have cleared the code after a wrong PIN
                    updateVisibility(SecurityPin.this, codeView.code.length());
                }
            }
        }
    };

    /**
     * onCodeDeleted is notified before the change, even when the code is empty. Removing a digit
     * toggles the box at the new length, the one just emptied: "123" becomes "12" and box 2 is
     * toggled. The buttons hide once the code is empty.
     */
    public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (codeView.listener != null) {
                codeView.listener.onCodeDeleted();
            }

            int size = codeView.code.length();

            if (size != 0) {
                codeView.code = codeView.code.substring(0, size - 1);
                size = codeView.code.length();

                codeView.boxes.get(size).toggle();
            }

            updateVisibility(SecurityPin.this, size);
        }
    };

    public final PFCodeView.CodeListener codeListener = new PFCodeView.CodeListener() {
        @Override
        public void onCodeCompleted(String code) {
            Log.e("code", "    " + screen + "    " + paymentMethod + "          " + requestAmount);
            // A match removes "pinenter" for every screen value; values other than "1" and "2" do
            // nothing further.
            if (code.equals(securityPin)) {
                SharedPreferences.Editor editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                editor.remove("pinenter");
                editor.apply();
                if (screen.equals("1")) {
                    Intent intent = new Intent(SecurityPin.this, MainActivity.class);
                    // This activity is not finished, so it stays on the back stack under
                    // MainActivity.
                    startActivity(intent);
                } else if (screen.equals("2")) {
                    params.addProperty("app_key", "YOUR_APP_KEY");
                    params.addProperty("request_amount", requestAmount);
                    params.addProperty("user_id", userId);
                    params.addProperty("payment_method", paymentMethod);
                    Log.e("222", "insertregistration: request_amount=" + requestAmount
                            + ", user_id=" + userId + ", payment_method=" + paymentMethod);
                    // The response is handled by WithdrawRequestCallback, which receives this
                    // activity.
                    apiService.submit(params).enqueue(new WithdrawRequestCallback(SecurityPin.this));
                }
            } else {
                // Wrong PIN: reset the input, vibrate and shake the code view
                codeView.clear();
                // API 26 and later use VibrationEffect, older versions the duration overload; both
                // vibrate for 500 ms.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500L);
                }
                Animation shake = AnimationUtils.loadAnimation(SecurityPin.this, R.anim.shake);
                codeView.startAnimation(shake);
            }
        }

        @Override
        public void onCodeDeleted() {}
    };

    /**
     * Returning true consumes the long press, so the delete click does not also fire; the whole
     * code is cleared and the buttons are hidden.
     */
    public final View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            codeView.clear();
            updateVisibility(SecurityPin.this, 0);
            return true;
        }
    };

    /**
     * Static but takes one activity instance: its delete and clear buttons show only while at
     * least one digit is entered.
     */
    public static void updateVisibility(SecurityPin pin, int codeSize) {
        int visibility = codeSize > 0 ? View.VISIBLE : View.GONE;
        pin.deleteButton.setVisibility(visibility);
        pin.leftButton.setVisibility(visibility);
    }
}
