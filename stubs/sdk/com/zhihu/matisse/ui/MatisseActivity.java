/*
 * Stand-in for com.zhihu.matisse.ui.MatisseActivity (the app's build of Matisse): the picker
 * screen. A grid of the device's images and videos of the chosen types, newest first, read from
 * the media store; tapping a cell selects it (numbered when countable, up to maxSelectable,
 * images and videos not mixed when the types are exclusive, videos refused without VIP), a long
 * press opens it in AlbumPreviewActivity. "确定" returns the selection (Matisse.obtainResult),
 * with the original-image choice. The screen is built in code; views take the id names the
 * app's resources give them (button_back, button_apply, original, recyclerview) where present.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private final SelectionSpec spec = SelectionSpec.getInstance();
    private final List<Item> media = new ArrayList<>();
    private final ArrayList<Item> selected = new ArrayList<>();
    private TextView apply;
    private CheckBox original;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        Typeface textFace = spec.textTypeface != 0 ? font(spec.textTypeface) : null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(spec.darkTheme ? 0xFF1E1E1E : Color.WHITE);

        LinearLayout top = bar();
        TextView back = label("返回", textFace);
        back.setId(idOf("button_back"));
        back.setOnClickListener(v -> onBackPressed());
        top.addView(back);
        TextView title = label(titleText(), textFace);
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(top);

        RecyclerView grid = new RecyclerView(this);
        grid.setId(idOf("recyclerview"));
        grid.setLayoutManager(new GridLayoutManager(this, spec.spanCount));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = bar();
        original = new CheckBox(this);
        original.setId(idOf("original"));
        original.setText("原图");
        original.setVisibility(spec.originalable ? View.VISIBLE : View.GONE);
        original.setOnCheckedChangeListener((button, checked) -> {
            if (checked && tooLargeCount() > 0) {
                Toast.makeText(this, "有" + tooLargeCount() + "张图片超过" + spec.originalMaxSize + "M，无法选择原图",
                        Toast.LENGTH_SHORT).show();
                button.setChecked(false);
                return;
            }
            if (spec.onCheckedListener != null) {
                spec.onCheckedListener.onCheckedChanged(checked);
            }
        });
        bottom.addView(original, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        apply = label("", textFace);
        apply.setId(idOf("button_apply"));
        apply.setOnClickListener(v -> applySelection());
        bottom.addView(apply);
        root.addView(bottom);
        setContentView(root);
        loadMedia();
        updateApply();
    }

    private String titleText() {
        if (spec.showSingleMediaType && spec.mimeTypes.equals(MimeType.ofVideo())) return "视频";
        if (spec.showSingleMediaType && spec.mimeTypes.equals(MimeType.ofImage())) return "图片";
        return "相册";
    }

    private Typeface font(int res) {
        try {
            return ResourcesCompat.getFont(this, res);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        return bar;
    }

    private TextView label(String text, Typeface face) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(spec.darkTheme ? Color.WHITE : 0xFF333333);
        if (face != null) view.setTypeface(face);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void loadMedia() {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                "duration", MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?) AND " + MediaStore.MediaColumns.SIZE + ">0";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        try (Cursor c = getContentResolver().query(uri, columns, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String mime = c.getString(1);
                if (!offered(mime)) continue;
                Item item = new Item(c.getLong(0), (Uri) null, mime, c.getLong(2), c.getLong(3));
                item.width = c.getInt(4);
                item.height = c.getInt(5);
                media.add(item);
            }
        } catch (RuntimeException e) {
            // no media store here: the grid stays empty
        }
        adapter.notifyDataSetChanged();
    }

    private boolean offered(String mime) {
        for (MimeType type : spec.mimeTypes) {
            if (type.getMimeTypeName().equals(mime)) return true;
        }
        return false;
    }

    private int tooLargeCount() {
        int count = 0;
        for (Item item : selected) {
            if (item.isImage() && item.size > spec.originalMaxSize * 1024L * 1024L) count++;
        }
        return count;
    }

    /** Selects or unselects the item, within the picker's limits. */
    void toggle(Item item) {
        if (selected.remove(item)) {
            changed();
            return;
        }
        if (item.isVideo() && !spec.vipEnabled) {
            if (spec.onVideoLimit != null) spec.onVideoLimit.run();
            return;
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个文件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (spec.mediaTypeExclusive && !selected.isEmpty() && selected.get(0).isVideo() != item.isVideo()) {
            Toast.makeText(this, "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(item);
        changed();
    }

    /** The item picked last, or null when nothing is picked. */
    public Item getLastSelected() {
        return selected.isEmpty() ? null : selected.get(selected.size() - 1);
    }

    /** Takes back the item picked last (e.g. when the app refuses the selection). */
    public void removeLastSelected() {
        if (!selected.isEmpty()) {
            selected.remove(selected.size() - 1);
            changed();
        }
    }

    boolean isSelected(Item item) {
        return selected.contains(item);
    }

    private void changed() {
        adapter.notifyDataSetChanged();
        updateApply();
        if (spec.onSelectedListener != null) {
            List<Uri> uris = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (Item item : selected) {
                uris.add(item.getContentUri());
                paths.add(PathUtils.getPath(this, item.getContentUri()));
            }
            spec.onSelectedListener.onSelected(uris, paths);
        }
    }

    private void updateApply() {
        apply.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + "/" + spec.maxSelectable + ")");
        apply.setEnabled(!selected.isEmpty());
        apply.setTextColor(selected.isEmpty() ? 0xFFBBBBBB : 0xFFE8487A);
    }

    private void applySelection() {
        if (selected.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : selected) {
            paths.add(PathUtils.getPath(this, item.getContentUri()));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(selected));
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, original.isChecked());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AlbumPreviewActivity.REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            Item item = data.getParcelableExtra(AlbumPreviewActivity.EXTRA_ITEM);
            if (item != null && data.getBooleanExtra(AlbumPreviewActivity.EXTRA_CHECKED, false) != isSelected(item)) {
                toggle(item);
            }
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / spec.spanCount : dp(90);
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(dp(1), dp(1), dp(1), dp(1));
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(MatisseActivity.this);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            if (spec.numberTypeface != 0) {
                Typeface face = font(spec.numberTypeface);
                if (face != null) check.setTypeface(face);
            }
            cell.addView(check, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            TextView video = new TextView(MatisseActivity.this);
            video.setTextColor(Color.WHITE);
            video.setTextSize(12);
            cell.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            return new RecyclerView.ViewHolder(cell) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = media.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            TextView video = (TextView) cell.getChildAt(2);
            int size = (int) (cell.getLayoutParams().height * spec.thumbnailScale);
            spec.imageEngine.loadThumbnail(MatisseActivity.this, Math.max(1, size), null, image, item.getContentUri());
            int index = selected.indexOf(item);
            check.setBackgroundColor(index >= 0 ? 0xFFE8487A : 0x66000000);
            check.setText(index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓");
            long seconds = item.duration / 1000;
            video.setText(item.isVideo() ? String.format("%d:%02d", seconds / 60, seconds % 60) : "");
            cell.setOnClickListener(v -> toggle(item));
            cell.setOnLongClickListener(v -> {
                Intent intent = new Intent(MatisseActivity.this, AlbumPreviewActivity.class);
                intent.putExtra(AlbumPreviewActivity.EXTRA_ITEM, item);
                intent.putExtra(AlbumPreviewActivity.EXTRA_CHECKED, isSelected(item));
                startActivityForResult(intent, AlbumPreviewActivity.REQUEST_PREVIEW);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
