/*
 * Wraps a FrameLayout-rooted layout that holds one ImageView, ivPose. bind checks that single id
 * directly, without a labeled block. inflate builds R.layout.layout_person_switch_pose and passes
 * it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * layout_person_switch_pose - 人物切换姿势
 */
public final class PersonSwitchPoseBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView ivPose;

    public PersonSwitchPoseBinding(@NonNull FrameLayout root, @NonNull ImageView ivPose) {
        this.root = root;
        this.ivPose = ivPose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PersonSwitchPoseBinding bind(@NonNull View view) {
        // With only one lookup there is no chain, so a null result throws at once with the
        // resource name of ivPose.
        int id = R.id.ivPose;
        ImageView ivPose = view.findViewById(id);
        if (ivPose == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast runs after the null check, so a missing ivPose is reported even when the root
        // is not a FrameLayout.
        return new PersonSwitchPoseBinding((FrameLayout) view, ivPose);
    }

    @NonNull
    public static PersonSwitchPoseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonSwitchPoseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the layout's FrameLayout rather than the parent. If
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.layout_person_switch_pose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
