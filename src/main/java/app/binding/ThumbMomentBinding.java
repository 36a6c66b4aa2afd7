/*
 * Binds the fragment_qa_person_thumb_moment layout: a ConstraintLayout holding a Group, an
 * ImageView, a TextView, a SmartRefreshLayout and a RecyclerView. inflate builds the view tree and
 * hands the root to bind. bind checks group, iv_no_data, refresh_layout, rv_thumb_moment and
 * tv_no_data in that order, and returns a binding only when all five are found. The first missing
 * ID ends in a NullPointerException that names it.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ThumbMomentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout helper that refers by ID to other views under the same root, not a
     * container of its own.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView noDataImage;

    @NonNull
    public final TextView noDataText;

    /**
     * bind assigns this lookup to a SmartRefreshLayout variable, so the view carrying
     * refresh_layout must be that class or a subclass.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView thumbMomentList;

    /**
     * Constructor order puts noDataText last, unlike the field declarations, and bind passes its
     * arguments in this order.
     */
    public ThumbMomentBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
                               @NonNull ImageView noDataImage, @NonNull SmartRefreshLayout refreshLayout,
                               @NonNull RecyclerView thumbMomentList, @NonNull TextView noDataText) {
        this.rootView = rootView;
        this.group = group;
        this.noDataImage = noDataImage;
        this.refreshLayout = refreshLayout;
        this.thumbMomentList = thumbMomentList;
        this.noDataText = noDataText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbMomentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflated without attaching; a given parent only supplies layout params, and addView
        // below needs it to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_qa_person_thumb_moment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbMomentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Example: if refresh_layout is missing, group and iv_no_data are found first, then id is
        // left at R.id.refresh_layout and its name appears in the exception.
        missingId: {
            id = R.id.group;
            Group group = rootView.findViewById(id);
            if (group == null) {
                break missingId;
            }

            id = R.id.iv_no_data;
            ImageView noDataImage = rootView.findViewById(id);
            if (noDataImage == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_thumb_moment;
            RecyclerView thumbMomentList = rootView.findViewById(id);
            if (thumbMomentList == null) {
                break missingId;
            }

            // This ID is read from com.solnevik.im.R, not the app's R class. The layout's view must
            // carry the ID that constant resolves to, or the lookup fails.
            id = com.solnevik.im.R.id.tv_no_data;
            TextView noDataText = rootView.findViewById(id);
            if (noDataText == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException
            // after all the lookups have passed.
            return new ThumbMomentBinding((ConstraintLayout) rootView, group, noDataImage,
                    refreshLayout, thumbMomentList, noDataText);
        }
        // id still holds the constant of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
