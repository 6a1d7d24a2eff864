/*
 * An EditText that reacts to context-menu clipboard actions: cut and copy show a short toast, and
 * paste replaces the field's content with the first URL found in it. The superclass handles each
 * action first, so the paste branch works on the text as it is after the paste.
 */
package com.elmeVio.WebService;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonitoringEditText extends EditText {
    public final Context context;

    public MonitoringEditText(Context context, AttributeSet set){
        super(context, set);
        this.context =context;
    }



    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first, so on paste the whole field, not only the clipboard
        // text, is scanned below.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
            case android.R.id.cut:
                Toast.makeText(context, "Cut!", Toast.LENGTH_SHORT).show();

                break;
            case android.R.id.copy:
                Toast.makeText(context, "Copy!", Toast.LENGTH_SHORT).show();

                break;
            case android.R.id.paste:
                // Keep only the first link found in the pasted text.
                String text = this.getText().toString();
                ArrayList<String> links = new ArrayList();
                String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

                Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(text);
                while(m.find()) {
                    String urlStr = text.substring(m.start(0), m.end(0));
                    links.add(urlStr);
                }

                // With no match the field keeps the pasted text unchanged.
                if(links.size()>0){
                    this.setText(links.get(0));
                }

                break;
        }
        // The superclass result is returned as is; the toasts and link trimming do not change it.
        return consumed;
    }

}
