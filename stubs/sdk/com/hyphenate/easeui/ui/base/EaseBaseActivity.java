// Stand-in for the EaseIM kit's EaseBaseActivity: an AppCompatActivity that can colour the status bar.
package com.hyphenate.easeui.ui.base;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class EaseBaseActivity extends AppCompatActivity {
    /**
     * fitSystemForTheme keeps content below the status bar; the bar takes the colour; isDark asks
     * for dark status bar icons.
     */
    public void setFitSystemForTheme(boolean fitSystemForTheme, int colorId, boolean isDark) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (!fitSystemForTheme) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDark && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
