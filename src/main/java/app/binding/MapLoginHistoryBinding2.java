/*
 * Binds fragment_map_login_history, a RelativeLayout root with a header LinearLayout and a
 * RecyclerView, to final fields. inflate builds the view tree and hands its root to bind. bind
 * requires both children and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MapLoginHistoryBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView historyList;

    public MapLoginHistoryBinding2(@NonNull RelativeLayout rootView,
                                   @NonNull LinearLayout headerLayout,
                                   @NonNull RecyclerView historyList) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapLoginHistoryBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapLoginHistoryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand only when asked; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_map_login_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapLoginHistoryBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // header_layout is checked first, so if both children are absent the message names
            // header_layout, not history_list.
            id = R.id.header_layout;
            LinearLayout headerLayout = rootView.findViewById(id);
            if (headerLayout != null) {
                id = R.id.history_list;
                RecyclerView historyList = rootView.findViewById(id);
                if (historyList != null) {
                    // The root is cast after both lookups succeed; a root that is not a
                    // RelativeLayout throws ClassCastException here.
                    return new MapLoginHistoryBinding2((RelativeLayout) rootView, headerLayout,
                            historyList);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
