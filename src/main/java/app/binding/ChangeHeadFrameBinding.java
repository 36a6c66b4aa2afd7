/*
 * Inflates the activity_change_head_frame layout, or wraps a view already inflated from it, and
 * holds typed references to its LinearLayout root, a close ImageView, a StatusBarLayout, a
 * SkinMaterialTabLayout and a ViewPager2. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and stops at the first one it cannot find. A found view of the
 * wrong type throws ClassCastException at its cast, and a root that is not a LinearLayout fails
 * only when the binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.core.widget.StatusBarLayout;
import com.solnevik.im.R;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class ChangeHeadFrameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final SkinMaterialTabLayout tabLayout;

    @NonNull
    public final ViewPager2 vp;

    public ChangeHeadFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                                  @NonNull StatusBarLayout statusBar, @NonNull SkinMaterialTabLayout tabLayout,
                                  @NonNull ViewPager2 vp) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.vp = vp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeHeadFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeHeadFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root rather than
        // parent, which is what bind needs to cast. addView then attaches the root when asked, and
        // that branch needs a non-null parent.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_change_head_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeHeadFrameBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // These ids come from com.solnevik.im.R, while the layout comes from
            // com.lansavik.belroto.R.
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SkinMaterialTabLayout tabLayout = (SkinMaterialTabLayout) rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.vp;
            ViewPager2 vp = (ViewPager2) rootView.findViewById(id);
            if (vp == null) {
                break missingId;
            }

            // findViewById searches the whole tree under rootView, but the root itself must be a
            // LinearLayout for this cast.
            return new ChangeHeadFrameBinding((LinearLayout) rootView, ivClose, statusBar, tabLayout,
                    vp);
        }
        // getResourceName turns the last id tried into its full package:type/entry name. For
        // example, when tab_layout is the first view not found, the message ends in id/tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
