/*
 * Binds the no-network placeholder: a RelativeLayout root and one text view found by id
 * no_network_view_tv. inflate passes the inflated root to bind, which throws with that id's
 * resource name if the text view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class NoNetworkViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Always the same object as rootView, because bind casts the one root for both fields.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView tvNoNetwork;

    public NoNetworkViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull TextView tvNoNetwork) {
        this.rootView = rootView;
        this.container = container;
        this.tvNoNetwork = tvNoNetwork;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.placeholder_no_network_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoNetworkViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // container needs no lookup because it is the root itself, so it can never be reported
            // missing. id is assigned only for the text view.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.no_network_view_tv;
            TextView tvNoNetwork = rootView.findViewById(R.id.no_network_view_tv);
            if (tvNoNetwork == null) {
                break missingId;
            }

            // The first two arguments are the same view.
            return new NoNetworkViewBinding((RelativeLayout) rootView, container, tvNoNetwork);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
