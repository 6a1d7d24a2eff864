/*
 * Static helpers that turn byte sizes and counts into short display strings, and rebuild a URL
 * from a configured base plus the original path. None of them keep state between calls.
 */
package app.ui.tag;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Appy_CC;
import com.elmeVio.iPlusLikezFollowz.R;

import java.text.DecimalFormat;

public class FormatUtils {
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Picks the 1024-power unit by taking log base 1024 and truncating it; 1536 gives about
        // 1.06, so 1, and "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat formatter = new DecimalFormat("#,##0.#");
        return formatter.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String formatCount(double count) {
        double resault;
        // A count must be above one million in absolute value to get "m", or above one thousand to
        // get "k". So 2500 becomes "2.5k", and 999 falls through to "999.0".
        if (Math.abs((resault=count/1000000))>1) {
            DecimalFormat formatter = new DecimalFormat("##.##");
            return formatter.format(resault) + "m";
        }
        if (Math.abs((resault=count/1000))>1) {
            DecimalFormat formatter = new DecimalFormat("##.##");
            return formatter.format(resault) + "k";
        }
        return String.valueOf(count);
    }


    // A musical.ly URL with its scheme and host taken from the tiktok_api_url setting.
    public static String tiktokUrl(String url) {
        return Chandamshave_Appy_CC.appContext.getString(R.string.tiktok_api_url) + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
