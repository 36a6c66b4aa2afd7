/*
 * Stand-in for com.zhihu.matisse.internal.ui.AlbumPreviewActivity (the app's build of Matisse):
 * shows one picker item large (zoomable) with a "选择" toggle; the choice goes back to
 * MatisseActivity. Built in code.
 */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

public class AlbumPreviewActivity extends Activity {

    public static final String EXTRA_ITEM = "extra_item";
    public static final String EXTRA_CHECKED = "extra_checked";
    public static final int REQUEST_PREVIEW = 23;

    private CheckBox check;
    private Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = getIntent().getParcelableExtra(EXTRA_ITEM);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PhotoView image = new PhotoView(this);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        check = new CheckBox(this);
        check.setText("选择");
        check.setTextColor(Color.WHITE);
        check.setChecked(getIntent().getBooleanExtra(EXTRA_CHECKED, false));
        root.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        if (item != null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            SelectionSpec.getInstance().imageEngine.loadImage(this, width, height, image, item.getContentUri());
        }
    }

    /** The shown item when it is picked, else null. */
    public Item getLastSelected() {
        return check.isChecked() ? item : null;
    }

    /** Takes back the pick of the shown item. */
    public void removeLastSelected() {
        check.setChecked(false);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ITEM, item).putExtra(EXTRA_CHECKED, check.isChecked()));
        super.finish();
    }
}
