/*
 * Stand-in for skin.support.design.widget.SkinMaterialTabLayout (Android-skin-support), served
 * only for the support library. The app switches no skins, so this is material's TabLayout with
 * the same constructors.
 */
package skin.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class SkinMaterialTabLayout extends TabLayout {

    public SkinMaterialTabLayout(Context context) {
        super(context);
    }

    public SkinMaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
