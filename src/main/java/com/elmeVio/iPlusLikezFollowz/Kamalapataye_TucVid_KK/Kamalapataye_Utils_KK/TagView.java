/*
 * Horizontal LinearLayout of single-line text chips built from string labels. setTags turns each
 * string into a TagStyle. It redraws only once the initialized flag is set, otherwise it just
 * stores the list. The constructor registers a TagLayoutListener, given this view, on the global
 * layout. drawTags rebuilds every chip from the list and sends clicks to the optional listener
 * with the tag and its index.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Utils_KK;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.tag.TagLayoutListener;
import app.ui.tag.TagStyle;

/**
 * A row of tag chips, one TagStyle per tag, drawn once the view has been laid out.
 */
public class TagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(TagStyle tag, int position);
    }

    /**
     * Stays false until it is set from outside this class; while false, setTags only stores the
     * list and drawing waits for a later drawTags call.
     */
    public boolean initialized;
    public List<TagStyle> tags = new ArrayList<>();
    public OnTagClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new TagLayoutListener(this));
    }

    public void setTags(String[] texts) {
        // The old tags are dropped first, so each call replaces the list rather than adding to it;
        // an empty array leaves no chips after the next draw.
        tags.clear();
        for (String text : texts) {
            tags.add(new TagStyle(text));
        }
        if (initialized) {
            drawTags();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void drawTags() {
        // Removing all children first means repeated calls replace the chips instead of adding a
        // second copy.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final TagStyle tag = tags.get(i);
            // The index is copied into a final local so each chip's click handler reports its own
            // position.
            final int position = i;
            TextView chip = new TextView(getContext());
            chip.setText(tag.text);
            chip.setTextColor(tag.textColor);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
            // maxWidth is in dp and is converted to pixels for this display; for example, 100 dp
            // on a screen of density 2.0 becomes 200 px.
            chip.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tag.maxWidth, getResources().getDisplayMetrics()));
            chip.setSingleLine(true);
            // These padding and margin values are raw pixels, not dp, so chips look tighter on
            // denser screens.
            chip.setPadding(12, 4, 12, 4);
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.backgroundColor);
            // The cast drops the fraction of the stroke width; for example, a border width of 1.5
            // draws a 1 px stroke.
            background.setStroke((int) tag.borderWidth, tag.borderColor);
            chip.setBackground(background);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after drawing still
                    // applies to existing chips. Clicks before any listener is set do nothing.
                    if (listener != null) {
                        listener.onTagClick(tag, position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 8, 0);
            addView(chip, params);
        }
    }
}
