/*
 * Mutable set of display settings for one tag. The constructor fills it with defaults: white text
 * on a green background, 14.0 text and delete sizes, a maximum width of 100, no border width, and
 * not deletable. Every field is public, so callers override the defaults directly after
 * construction.
 */
package app.ui.tag;

import android.graphics.Color;

public class TagStyle {

    public float borderWidth;
    public float maxWidth;
    public boolean deletable;
    public String deleteMark;
    public int backgroundColor, pressedTextColor, borderColor, textColor, deleteTextColor;
    public float textSize, deleteTextSize;
    public String text;


    public TagStyle(String text) {
        int textColor = Color.parseColor("#ffffff");
        int backgroundColor = Color.parseColor("#AED374");
        // Color.parseColor reads an eight-digit string as alpha first, so this border colour is
        // partly transparent.
        int borderColor = Color.parseColor("#88363636");
        int deleteTextColor = Color.parseColor("#ffffff");
        int pressedTextColor = Color.parseColor("#ffffff");

        this.text = text;
        this.textColor = textColor;
        this.textSize = 14.0F;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.deletable = false;
        this.deleteTextColor = deleteTextColor;
        this.deleteTextSize = 14.0F;
        this.maxWidth = 100.0F;
        // The default delete mark is the multiplication sign "×".
        this.deleteMark = "\u00d7";
        this.borderWidth = 0.0F;
        this.pressedTextColor = pressedTextColor;
    }
}
