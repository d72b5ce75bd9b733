/*
 * PopupBuilder collects the settings, and create passes them to the private constructor, which
 * builds one PopupWindow. The show and dismiss methods just forward to that window.
 */
package com.raltetix.news.zsbh.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window built with PopupBuilder: its content view, size and focus are set before
 * create(). A focusable popup is dismissed by a tap outside it or by the back key.
 */
public class PopupHelper {

    private PopupWindow popupWindow;

    private PopupHelper(PopupBuilder builder) {
        // Width and height stay WRAP_CONTENT unless setSize was called; focusable is false unless
        // set.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        // Outside touches are enabled only for a focusable popup, tying tap-outside dismissal to
        // focus.
        popupWindow.setOutsideTouchable(builder.focusable);
        // A transparent background leaves the content view's own look visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupBuilder {
        private Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * Each create builds a new PopupWindow, so one builder can make several independent
         * popups.
         */
        public PopupHelper create() {
            return new PopupHelper(this);
        }
    }
}
