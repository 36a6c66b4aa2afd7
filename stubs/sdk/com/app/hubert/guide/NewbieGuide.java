/*
 * Stand-in for com.app.hubert.guide.NewbieGuide (NewbieGuide), served only as a JitPack build:
 * builds a guide of pages for an activity or fragment; a guide with a label shows once unless
 * alwaysShow is set (shown labels are kept in SharedPreferences).
 */
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public static class Builder {
        final Activity activity;
        String label = "";
        boolean alwaysShow;
        final List<GuidePage> pages = new ArrayList<>();
        OnGuideChangedListener listener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean always) {
            alwaysShow = always;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public Controller show() {
            Controller controller = new Controller(activity, label, alwaysShow, pages, listener);
            controller.show();
            return controller;
        }
    }
}
