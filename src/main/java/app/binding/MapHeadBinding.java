/*
 * Binds the item_map_head layout, a RelativeLayout that holds five ImageViews. inflate builds the
 * view tree and passes its root to bind. bind resolves bg_map_head_boy, img_map_loc_head,
 * iv_location_deny_self, iv_location_signal_self and map_head_self_loc in that order, and returns
 * a binding only when all five exist. A missing ID raises a NullPointerException that names it, so
 * a layout edit that drops or renames one of these views fails on the first bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MapHeadBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView bgMapHeadBoy;

    @NonNull
    public final ImageView imgMapLocHead;

    @NonNull
    public final ImageView ivLocationDenySelf;

    @NonNull
    public final ImageView ivLocationSignalSelf;

    @NonNull
    public final ImageView mapHeadSelfLoc;

    /**
     * Here the argument order matches the field order, and bind passes the views in the same
     * sequence.
     */
    public MapHeadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgMapHeadBoy,
                           @NonNull ImageView imgMapLocHead, @NonNull ImageView ivLocationDenySelf,
                           @NonNull ImageView ivLocationSignalSelf, @NonNull ImageView mapHeadSelfLoc) {
        this.rootView = rootView;
        this.bgMapHeadBoy = bgMapHeadBoy;
        this.imgMapLocHead = imgMapLocHead;
        this.ivLocationDenySelf = ivLocationDenySelf;
        this.ivLocationSignalSelf = ivLocationSignalSelf;
        this.mapHeadSelfLoc = mapHeadSelfLoc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // The convenience form has no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToParent is handled by addView rather than by the inflater, so bind always
        // receives the inflated root itself and not the parent.
        View root = inflater.inflate(R.layout.item_map_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapHeadBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // The order only decides which ID gets reported: if both img_map_loc_head and
        // map_head_self_loc are absent, the message names img_map_loc_head because it is checked
        // first.
        missingId: {
            id = R.id.bg_map_head_boy;
            ImageView bgMapHeadBoy = rootView.findViewById(id);
            if (bgMapHeadBoy == null) {
                break missingId;
            }

            id = R.id.img_map_loc_head;
            ImageView imgMapLocHead = rootView.findViewById(id);
            if (imgMapLocHead == null) {
                break missingId;
            }

            id = R.id.iv_location_deny_self;
            ImageView ivLocationDenySelf = rootView.findViewById(id);
            if (ivLocationDenySelf == null) {
                break missingId;
            }

            id = R.id.iv_location_signal_self;
            ImageView ivLocationSignalSelf = rootView.findViewById(id);
            if (ivLocationSignalSelf == null) {
                break missingId;
            }

            id = R.id.map_head_self_loc;
            ImageView mapHeadSelfLoc = rootView.findViewById(id);
            if (mapHeadSelfLoc == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout, or it throws ClassCastException.
            return new MapHeadBinding((RelativeLayout) rootView, bgMapHeadBoy, imgMapLocHead,
                    ivLocationDenySelf, ivLocationSignalSelf, mapHeadSelfLoc);
        }
        // id is left at the constant whose lookup returned null, and its resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
