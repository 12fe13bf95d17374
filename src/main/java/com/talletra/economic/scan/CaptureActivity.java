package com.talletra.economic.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.ui.AbsActionUI;
import com.talletra.economic.ui.WebViewUI;

/**
 * Scan screen. The camera and its decoder are a stand-in: the code they read is the "scan.code"
 * setting (a system property). A web address opens in the in-app browser; other text is shown.
 */
public class CaptureActivity extends AbsActionUI {

    private TextView mResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        mResultView = (TextView) findViewById(R.id.capture_result);
        handleDecode(readCode());
    }

    /**
     * Camera stand-in: the code in front of the camera.
     */
    private String readCode() {
        return System.getProperty("scan.code");
    }

    private void handleDecode(String code) {
        if (TextUtils.isEmpty(code)) {
            mResultView.setText("未扫描到二维码");
        } else if (code.startsWith("http")) {
            Intent intent = new Intent(this, WebViewUI.class);
            intent.putExtra(WebViewUI.KEY_LOAD_URL, code);
            intent.putExtra(WebViewUI.KEY_CONTENT_NAME, "扫描结果");
            startActivity(intent);
            finish();
        } else {
            mResultView.setText(code);
        }
    }
}
