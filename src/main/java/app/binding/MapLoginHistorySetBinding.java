/*
 * Binds a switch, a background image, a status bar and a title under a ConstraintLayout root for
 * the activity_map_login_history_set layout. inflate passes the inflated root to bind. bind looks
 * the four children up by id and either constructs the binding or throws with the first missing
 * id's resource name. Ids come from two R classes, as the class comment notes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.core.widget.StatusBarLayout;
import com.suke.widget.SwitchButton;
import com.solnevik.im.R;

/**
 * The imported R is com.solnevik.im.R, so tv_title resolves there. The layout id comes from
 * com.lansavik.belroto.R.
 */
public final class MapLoginHistorySetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under id switch_button_2, so the field name and the id differ.
     */
    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final TextView tvTitle;

    public MapLoginHistorySetBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchButton switchButton, @NonNull ImageView ivBackground,
            @NonNull StatusBarLayout statusBar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.switchButton = switchButton;
        this.ivBackground = ivBackground;
        this.statusBar = statusBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapLoginHistorySetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapLoginHistorySetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same inflate pattern as the other bindings: the parent supplies layout params, and
        // attaching is a separate step done only on request.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_map_login_history_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapLoginHistorySetBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The order of lookups decides which id is reported when several are absent:
        // switch_button_2 is checked first and tv_title last.
        missingId: {
            id = com.lansavik.belroto.R.id.switch_button_2;
            SwitchButton switchButton = rootView.findViewById(com.lansavik.belroto.R.id.switch_button_2);
            if (switchButton == null) {
                break missingId;
            }

            id = com.lansavik.belroto.R.id.iv_first_3;
            ImageView ivBackground = rootView.findViewById(com.lansavik.belroto.R.id.iv_first_3);
            if (ivBackground == null) {
                break missingId;
            }

            id = com.lansavik.belroto.R.id.status_bar_3;
            StatusBarLayout statusBar = rootView.findViewById(com.lansavik.belroto.R.id.status_bar_3);
            if (statusBar == null) {
                break missingId;
            }

            // Because of the import, unqualified R here is com.solnevik.im.R, unlike the three
            // fully qualified ids above.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout. A layout with another root type fails here with
            // ClassCastException.
            return new MapLoginHistorySetBinding((ConstraintLayout) rootView, switchButton,
                    ivBackground, statusBar, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
