/*
 * Gives typed access to the views of the dialog_search_result layout, built either by inflating
 * that layout through inflate or by calling bind on an existing tree. bind looks up four child IDs
 * in turn and throws a NullPointerException naming the first missing one. Otherwise it passes the
 * found views, reordered, to the constructor under a RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogSearchResultBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView emptyText;
    /**
     * Holds the view found under ID btn_search; bind passes it in the constructor's last position.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView resultList;

    /**
     * The parameter order differs from both the field order and the lookup order in bind, so
     * callers must match by position: empty text, icon, list, then title.
     */
    public DialogSearchResultBinding(@NonNull RelativeLayout root, @NonNull TextView emptyText, @NonNull ImageView iconImage,
                                     @NonNull RecyclerView resultList, @NonNull TextView titleText) {
        this.root = root;
        this.iconImage = iconImage;
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.resultList = resultList;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchResultBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout parameters; a true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchResultBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup order only decides which ID is reported: with both btn_search and
            // tv_empty absent, the message names btn_search.
            id = R.id.btn_search;
            TextView btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The arguments follow the constructor's positions: tv_empty, image, rv_list, then
            // btn_search last. The cast requires a RelativeLayout root.
            return new DialogSearchResultBinding((RelativeLayout) rootView, tvEmpty, image,
                    rvList, btnSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
