package com.elmeVio.iPlusLikezFollowz.Chandamshave_Helper_CC;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Chandamshave_MonitoringEditText_CC extends EditText {
    public final Context context;

    public Chandamshave_MonitoringEditText_CC(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                Toast.makeText(context, "Cut!", Toast.LENGTH_SHORT).show();
                break;
            case android.R.id.copy:
                Toast.makeText(context, "Copy!", Toast.LENGTH_SHORT).show();
                break;
            case android.R.id.paste:
                String text = getText().toString();
                ArrayList<String> listOfAllcollectedLinks = new ArrayList<String>();
                String regEx =
                        "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
                Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(text);
                while (m.find()) {
                    String urlStr = text.substring(m.start(0), m.end(0));
                    listOfAllcollectedLinks.add(urlStr);
                }
                if (listOfAllcollectedLinks.size() > 0) {
                    setText(listOfAllcollectedLinks.get(0));
                }
                break;
        }
        return consumed;
    }
}
