/*
 * Binds a RelativeLayout-rooted item holding a LinearLayout and three text views, one of which
 * carries a btn prefix. bind looks them up in a fixed order and throws naming the first missing
 * id. inflate creates R.layout.item_sysario_tips and binds its top view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * item_sysario_tips - 经期小贴士条目
 */
public final class SysarioTipsItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Typed as TextView despite the btn prefix; the view with id btn_sysario_tips_care must be a
     * TextView or a subclass.
     */
    @NonNull
    public final TextView btnSysarioTipsCare;

    /**
     * Found by R.id.ll_sysario_tips_item and checked second, after the care text view.
     */
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextView tvSysarioTipsDesc;

    @NonNull
    public final TextView tvSysarioTipsTitle;

    /**
     * The parameters use shorter names than the fields they fill. Their order is care view, item
     * layout, description, then title, matching the lookup order in bind.
     */
    public SysarioTipsItemBinding(@NonNull RelativeLayout root, @NonNull TextView btnCare,
            @NonNull LinearLayout llItem, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.root = root;
        this.btnSysarioTipsCare = btnCare;
        this.llItem = llItem;
        this.tvSysarioTipsDesc = tvDesc;
        this.tvSysarioTipsTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SysarioTipsItemBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.btn_sysario_tips_care;
            TextView btnCare = view.findViewById(id);
            if (btnCare != null) {
                id = R.id.ll_sysario_tips_item;
                LinearLayout llItem = view.findViewById(id);
                if (llItem != null) {
                    id = R.id.tv_sysario_tips_desc;
                    TextView tvDesc = view.findViewById(id);
                    if (tvDesc != null) {
                        id = R.id.tv_sysario_tips_title;
                        TextView tvTitle = view.findViewById(id);
                        if (tvTitle != null) {
                            // The root is cast to RelativeLayout only after all four lookups
                            // succeed.
                            return new SysarioTipsItemBinding((RelativeLayout) view, btnCare, llItem,
                                    tvDesc, tvTitle);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with btn_sysario_tips_care and ll_sysario_tips_item present but
        // tv_sysario_tips_desc missing, id is R.id.tv_sysario_tips_desc and the title is never
        // looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SysarioTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SysarioTipsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout's own RelativeLayout. The parent,
        // used by addView when attachToParent is true, must then be non-null.
        View root = inflater.inflate(R.layout.item_sysario_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
