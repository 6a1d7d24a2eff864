// Stand-in for MaterialStyledDialogs (javiersantos): a plain MaterialDialog with the header
// drawable as a picture on top, the title, the description and the two buttons, whose clicks
// reach the given callbacks.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog {

    private final MaterialDialog mDialog;

    protected MaterialStyledDialog(Builder builder) {
        mDialog = new MaterialDialog(builder.context);
        ImageView header = new ImageView(builder.context);
        header.setImageDrawable(builder.headerDrawable);
        // The library draws the header drawable in a styled banner at the top; here it is only a
        // plain ImageView set as the dialog's view.
        mDialog.setView(header);
        mDialog.setTitle(builder.title);
        mDialog.setMessage(builder.description);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.positive, DialogAction.POSITIVE,
                builder.positiveCallback);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.negative, DialogAction.NEGATIVE,
                builder.negativeCallback);
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {

        private final Context context;
        private Drawable headerDrawable;
        private CharSequence title;
        private CharSequence description;
        private CharSequence positive;
        private CharSequence negative;
        private MaterialDialog.SingleButtonCallback positiveCallback;
        private MaterialDialog.SingleButtonCallback negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderDrawable(Drawable drawable) {
            headerDrawable = drawable;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positive = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            negative = text;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            negativeCallback = callback;
            return this;
        }

        /**
         * Only show() builds the dialog here; the library's Builder also has build(), which makes
         * the dialog without showing it.
         */
        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = new MaterialStyledDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
