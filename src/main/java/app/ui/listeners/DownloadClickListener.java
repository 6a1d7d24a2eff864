/*
 * Opens Kamalapataye_OfflineVideoActivity_KK on the regular files found in the folder named after
 * app_name at the top of external storage.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_OfflineVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import app.model.tag.Info;
import java.io.File;
import java.util.ArrayList;

// Download icon of the home screen: plays the downloaded videos, the files of the app's folder on external storage
public class DownloadClickListener implements View.OnClickListener {

    public final Kamalapataye_HomeActivity_KK activity;

    public DownloadClickListener(Kamalapataye_HomeActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Info> videos = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, and the check below
        // then leaves the list empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.app_name) + "/").listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped; each file's absolute path becomes the value of one Info.
                if (file.isFile()) {
                    Info info = new Info();
                    info.value = file.getAbsolutePath();
                    videos.add(info);
                }
            }
        }
        // The list is handed over through static fields of the target activity, not the intent, so
        // both must be set before startActivity.
        Kamalapataye_OfflineVideoActivity_KK.videoList = videos;
        Kamalapataye_OfflineVideoActivity_KK.usePlaylist = false;
        Intent intent = new Intent(activity, Kamalapataye_OfflineVideoActivity_KK.class);
        // path is an int index into that list, here 0.
        intent.putExtra("path", 0);
        activity.startActivity(intent);
    }
}
