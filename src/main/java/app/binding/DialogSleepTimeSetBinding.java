/*
 * Binds the sleep-time dialog layout, R.layout.dialog_sleep_time_set, to its LinearLayout root and
 * four typed children: two TextView buttons, a FrameLayout and a title TextView. inflate loads the
 * layout, optionally adds it to the given parent, and delegates to bind. bind resolves
 * btn_cancel_sleep, btn_sure_sleep, fl_picker_sleep and tv_sleep_title in that order and throws on
 * the first one it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * 设置 睡眠时间
 */
public final class DialogSleepTimeSetBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnCancelSleep;

    @NonNull
    public final TextView btnSureSleep;

    @NonNull
    public final FrameLayout flPickerSleep;

    @NonNull
    public final TextView tvSleepTitle;

    public DialogSleepTimeSetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancelSleep,
            @NonNull TextView btnSureSleep,
            @NonNull FrameLayout flPickerSleep,
            @NonNull TextView tvSleepTitle) {
        this.rootView = rootView;
        this.btnCancelSleep = btnCancelSleep;
        this.btnSureSleep = btnSureSleep;
        this.flPickerSleep = flPickerSleep;
        this.tvSleepTitle = tvSleepTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSleepTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSleepTimeSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation, because with attachToRoot true the inflater
        // would return the parent instead; attaching happens through addView, so bind always gets
        // the dialog's own root.
        View root = inflater.inflate(R.layout.dialog_sleep_time_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSleepTimeSetBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // Lookup order decides which id is reported when several are missing: if both buttons are
        // absent, only btn_cancel_sleep appears in the message.
        missingId: {
            id = R.id.btn_cancel_sleep;
            TextView btnCancelSleep = rootView.findViewById(id);
            if (btnCancelSleep == null) {
                break missingId;
            }

            id = R.id.btn_sure_sleep;
            TextView btnSureSleep = rootView.findViewById(id);
            if (btnSureSleep == null) {
                break missingId;
            }

            id = R.id.fl_picker_sleep;
            FrameLayout flPickerSleep = rootView.findViewById(id);
            if (flPickerSleep == null) {
                break missingId;
            }

            id = R.id.tv_sleep_title;
            TextView tvSleepTitle = rootView.findViewById(id);
            if (tvSleepTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top-level view to be a LinearLayout, otherwise it
            // throws ClassCastException.
            return new DialogSleepTimeSetBinding((LinearLayout) rootView, btnCancelSleep,
                    btnSureSleep, flPickerSleep, tvSleepTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
