/*
 * Extends EditText so that context-menu cut and copy each show a short toast, and a paste is
 * trimmed down to the first web-style URL in the clipboard text. The platform carries out each
 * menu action first, and this class reacts afterwards.
 */
package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_Helper_DD;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dhuryaya_MonitoringEditText_DD extends EditText {
    /**
     * Kept from the constructor because both the toasts and the clipboard service lookup need it.
     */
    public final Context context;

    public Dhuryaya_MonitoringEditText_DD(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default action runs first, so on paste the clipboard text is already in the field.
        // setText below then replaces the whole field, and if no URL matches, the pasted text
        // stays as it is.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                Toast.makeText(context, "Cut!", Toast.LENGTH_SHORT).show();
                break;
            case android.R.id.copy:
                Toast.makeText(context, "Copy!", Toast.LENGTH_SHORT).show();
                break;
            case android.R.id.paste:
                // Keep only the first URL found in the pasted text
                ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                String pasteData = clip == null ? "" : clip.getItemAt(0).coerceToText(context).toString();
                ArrayList<String> urls = new ArrayList<>();
                String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
                Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(pasteData);
                while (m.find()) {
                    urls.add(pasteData.substring(m.start(0), m.end(0)));
                }
                if (urls.size() > 0) {
                    setText(urls.get(0));
                }
                break;
        }
        return consumed;
    }
}
