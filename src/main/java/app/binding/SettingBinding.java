/*
 * Binds activity_setting, a ConstraintLayout root holding a top bar, app name and icon, a
 * StatusBarLayout, an arrow icon, a ListView of settings, a version text and a logout text.
 * inflate builds the tree and passes the root to bind. bind checks the eight child IDs in a fixed
 * order and throws a NullPointerException naming the first one missing. The constructor takes
 * topBar second, ahead of the other children, even though its field is declared later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class SettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final ListView settingList;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView logoutText;

    /**
     * Arguments follow bind's lookup order, starting with topBar from cl_top. Several parameters
     * share a type, so swapping two ImageView or TextView arguments would compile and silently mix
     * up the fields.
     */
    public SettingBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ConstraintLayout topBar,
                          @NonNull TextView appNameText,
                          @NonNull ImageView appIcon,
                          @NonNull StatusBarLayout statusBar,
                          @NonNull ImageView arrowIcon,
                          @NonNull ListView settingList,
                          @NonNull TextView versionText,
                          @NonNull TextView logoutText) {
        this.rootView = rootView;
        this.appNameText = appNameText;
        this.appIcon = appIcon;
        this.statusBar = statusBar;
        this.arrowIcon = arrowIcon;
        this.settingList = settingList;
        this.topBar = topBar;
        this.versionText = versionText;
        this.logoutText = logoutText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding the root is done below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // cl_top is checked first, so if it and set_logout are both missing the message names
            // cl_top.
            id = R.id.cl_top;
            ConstraintLayout topBar = rootView.findViewById(id);
            if (topBar != null) {
                id = R.id.set_app_name;
                TextView appNameText = rootView.findViewById(id);
                if (appNameText != null) {
                    id = R.id.set_app_icon;
                    ImageView appIcon = rootView.findViewById(id);
                    if (appIcon != null) {
                        id = R.id.set_bar;
                        // The result is assigned to StatusBarLayout, so a plain view at set_bar
                        // throws ClassCastException rather than the missing-ID error.
                        StatusBarLayout statusBar = rootView.findViewById(id);
                        if (statusBar != null) {
                            id = R.id.set_arrow_icon;
                            ImageView arrowIcon = rootView.findViewById(id);
                            if (arrowIcon != null) {
                                id = R.id.set_list;
                                ListView settingList = rootView.findViewById(id);
                                if (settingList != null) {
                                    id = R.id.set_version_text;
                                    TextView versionText = rootView.findViewById(id);
                                    if (versionText != null) {
                                        id = R.id.set_logout;
                                        TextView logoutText = rootView.findViewById(id);
                                        if (logoutText != null) {
                                            // The root is cast after all eight lookups succeed; a
                                            // root that is not a ConstraintLayout fails here.
                                            return new SettingBinding((ConstraintLayout) rootView, topBar, appNameText,
                                                    appIcon, statusBar, arrowIcon, settingList, versionText, logoutText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID whose lookup returned null, so a missing list gives a message
        // ending in id/set_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
