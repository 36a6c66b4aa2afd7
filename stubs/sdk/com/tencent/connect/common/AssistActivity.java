// Stand-in for the QQ connect SDK's AssistActivity (com.tencent.connect), which no registry here serves: QQ sign-in and share are not available.
package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

public class AssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
