/*
 * Builds and shows a dialog anchored to the bottom of the screen, with an optional icon, title,
 * message, custom view and up to two buttons. Callers set fields through the fluent
 * BottomDialogBuilder and then call create() or show(). create() passes the builder to the private
 * constructor, which inflates the layout, fills it from the builder and stores the resulting
 * Dialog back on builder.dialog. The builder is shared state: show() and dismiss() act on
 * builder.dialog, and button clicks read the listeners and the dismissOnClick flag from it. A
 * builder reused for a second create() therefore points at the newest Dialog.
 */
package com.norvato.funnyjokes.banta;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.norvato.funnyjokes.R;

/**
 * Lint's resource-type check is suppressed for the whole class. The class wraps the builder's
 * Dialog rather than extending Dialog.
 */
@SuppressLint("ResourceType")
class BottomDialog {
    /**
     * Holds every setting and, once the constructor has run, the created Dialog.
     */
    private final BottomDialogBuilder builder;

    /**
     * The null checks make this a no-op when no Dialog has been built.
     */
    public void dismiss() {
        if (builder != null && builder.dialog != null) {
            builder.dialog.dismiss();
        }
    }


    /**
     * Shows the Dialog built in the constructor, so calling it again reshows the same instance.
     */
    public void show() {
        if (builder != null && builder.dialog != null) {
            builder.dialog.show();
        }
    }

    /**
     * Private, so instances come only from BottomDialogBuilder.create(). The Dialog is built
     * eagerly here, before show() can be called.
     */
    private BottomDialog(BottomDialogBuilder builder) {
        this.builder = builder;
        this.builder.dialog = createDialog(this.builder);
    }

    private Dialog createDialog(final BottomDialogBuilder builder) {
        final Dialog dialog = new Dialog(builder.context, R.style.BottomDialogs);
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        // Inflated with a null root because the Dialog has no parent yet; setContentView below
        // attaches it.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.library_bottom_dialog, null);

        ImageView bottomDialog_icon = layout.findViewById(R.id.bottomDialog_icon);
        TextView bottomDialog_title = layout.findViewById(R.id.bottomDialog_title);
        TextView bottomDialog_content = layout.findViewById(R.id.bottomDialog_content);
        FrameLayout bottomDialog_custom_view = layout.findViewById(R.id.bottomDialog_custom_view);
        Button bottomDialog_cancel = layout.findViewById(R.id.bottomDialog_cancel);
        Button bottomDialog_ok = layout.findViewById(R.id.bottomDialog_ok);

        // The icon keeps its layout visibility unless a drawable was set. Title and content
        // likewise keep the layout text when they are null.
        if (builder.icon != null) {
            bottomDialog_icon.setVisibility(View.VISIBLE);
            bottomDialog_icon.setImageDrawable(builder.icon);
        }
        if (builder.title != null)
            bottomDialog_title.setText(builder.title);
        if (builder.content != null)
            bottomDialog_content.setText(builder.content);

        if (builder.customView != null) {
            // A View can have only one parent, so a custom view still attached elsewhere, such as
            // by an earlier create() on the same builder, is detached first. This clears every
            // child of that old parent, not only this view.
            if (builder.customView.getParent() != null)
                ((ViewGroup) builder.customView.getParent()).removeAllViews();
            bottomDialog_custom_view.addView(builder.customView);
            // Padding goes on the container only when a custom view is present. All four values
            // stay 0 unless assigned.
            bottomDialog_custom_view.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        }

        // Each button appears only when its text is set. With no positive text, the OK button
        // keeps its layout visibility and gets no listener.
        if (builder.positiveText != null) {
            bottomDialog_ok.setVisibility(View.VISIBLE);
            bottomDialog_ok.setText(builder.positiveText);
            bottomDialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPositiveClick(builder, dialog, view);
                }
            });
            // 0 means unset, so the button keeps its layout text color. A color whose int value is
            // 0 (fully transparent black) therefore cannot be chosen.
            if (builder.positiveTextColor != 0) {
                bottomDialog_ok.setTextColor(builder.positiveTextColor);
            }

            // With no background color given, the theme's colorPrimary attribute is resolved,
            // falling back to the app's colorPrimary resource. The result is written back into the
            // builder, so a later create() from the same builder skips this lookup.
            if (builder.positiveBackgroundColor == 0) {
                TypedValue typedValue = new TypedValue();
                if (builder.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
                    builder.positiveBackgroundColor = typedValue.data;
                } else {
                    builder.positiveBackgroundColor = ContextCompat.getColor(builder.context, R.color.colorPrimary);
                }
            }

            // API 16 and above use setBackground; older devices use setBackgroundDrawable with the
            // same drawable from RippleUtils.
            Drawable selectableBackground = RippleUtils.createSelectableBackground(builder.context, builder.positiveBackgroundColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bottomDialog_ok.setBackground(selectableBackground);
            } else {
                bottomDialog_ok.setBackgroundDrawable(selectableBackground);
            }
        }

        // The negative button gets only text and an optional text color; its background stays as
        // the layout defines it.
        if (builder.negativeText != null) {
            bottomDialog_cancel.setVisibility(View.VISIBLE);
            bottomDialog_cancel.setText(builder.negativeText);
            bottomDialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNegativeClick(builder, dialog, view);
                }
            });
            if (builder.negativeTextColor != 0) {
                bottomDialog_cancel.setTextColor(builder.negativeTextColor);
            }
        }

        // Window size and gravity are set after setContentView: full screen width, height fitted
        // to the content, and pinned to the bottom edge.
        dialog.setContentView(layout);
        // cancelable defaults to true, which lets back press close the dialog without calling
        // either listener.
        dialog.setCancelable(builder.cancelable);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Runs the optional negative listener first, passing this BottomDialog, then dismisses if
     * dismissOnClick is true (the default). Dismissal happens even when no listener is set.
     */
    public void onNegativeClick(BottomDialogBuilder builder, Dialog dialog, View view) {
        if (builder.negativeListener != null)
            builder.negativeListener.onClick(BottomDialog.this);
        if (builder.dismissOnClick)
            dialog.dismiss();
    }

    /**
     * Same order as the negative path: the optional positive listener runs, then the dialog is
     * dismissed if dismissOnClick is set.
     */
    public void onPositiveClick(BottomDialogBuilder builder, Dialog dialog, View view) {
        if (builder.positiveListener != null)
            builder.positiveListener.onClick(BottomDialog.this);
        if (builder.dismissOnClick)
            dialog.dismiss();
    }

    /**
     * The callback receives the wrapping BottomDialog, so a handler can call dismiss() or show()
     * on it.
     */
    public interface BottomDialogListener {
        void onClick(BottomDialog dialog);
    }

    /**
     * The fluent setters return this for chaining, and BottomDialog reads the package-private
     * fields directly. Unset ints stay 0 and unset references stay null, and createDialog treats
     * both as "keep the layout default".
     */
    static public class BottomDialogBuilder {
        protected Context context;
        CharSequence positiveText, negativeText;
        /**
         * Both flags start true: buttons close the dialog, and back press can cancel it.
         */
        boolean dismissOnClick = true;
        boolean cancelable = true;
        int positiveTextColor;
        int positiveBackgroundColor;
        int negativeTextColor;
        int paddingLeft, paddingTop, paddingRight, paddingBottom;
        Drawable icon;
        CharSequence title, content;
        /**
         * Filled in by the BottomDialog constructor rather than by callers, and replaced on every
         * create().
         */
        Dialog dialog;
        View customView;
        BottomDialogListener positiveListener, negativeListener;

        BottomDialogBuilder(final Context context) {
            this.context = context;
        }

        public BottomDialogBuilder setPositiveListener(BottomDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Builds a fresh BottomDialog and Dialog on each call, so two calls give two separate
         * dialogs.
         */
        public void show() {
            final BottomDialog dialog = this.create();
            dialog.show();
        }

        public BottomDialogBuilder setNegativeListener(BottomDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public BottomDialogBuilder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public BottomDialogBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * These color setters resolve fixed color resources immediately through the builder's
         * Context, so context must be non-null when they are called.
         */
        public BottomDialogBuilder setPositiveTextWhite() {
            this.positiveTextColor = ResourcesCompat.getColor(context.getResources(), android.R.color.white, null);
            return this;
        }

        public BottomDialogBuilder setPositiveBackgroundPrimary() {
            this.positiveBackgroundColor = ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null);
            return this;
        }

        public BottomDialogBuilder setNegativeTextPrimaryDark() {
            this.negativeTextColor = ResourcesCompat.getColor(context.getResources(), R.color.colorPrimaryDark, null);
            return this;
        }

        public BottomDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public BottomDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }


        public BottomDialog create() {
            return new BottomDialog(this);
        }
    }
}
