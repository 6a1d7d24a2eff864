/*
 * Lists the regular files in a folder on external storage named after the app's name string and
 * shows their paths in a three-column grid through DownloadAdapter, or shows a text message when
 * nothing can be listed. All of this happens in onCreateView each time the view is built. The
 * fragment passes itself to the adapter as the click listener, but its onClick does nothing.
 */
package app.video.ui;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.tag.Info;
import app.video.adapter.DownloadAdapter;

import com.elmeVio.iPlusLikezFollowz.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadedFragment extends Fragment implements View.OnClickListener {

    public DownloadAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<Info> videos = new ArrayList<>();
    public String ROOT;
    public GridLayoutManager layoutManager;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kamalapataye_downloadedfragment, container, false);
        // The folder path is the external storage root, a slash, then the app_name string
        // resource, so renaming the app changes which folder is read.
        ROOT = android.os.Environment.getExternalStorageDirectory() + "/" + getResources().getString(com.elmeVio.iPlusLikezFollowz.R.string.app_name);

        emptyView = (TextView) view.findViewById(R.id.no_video);
        recyclerView = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        File f = new File(ROOT);
        File[] files = f.listFiles();
        // listFiles returns null when ROOT is not a directory or cannot be read, so a missing
        // folder and an empty one both show the same message.
        if (files == null || files.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Video Downloaded Yet.. ");
        } else {
            // a view made again (e.g. back from the back stack) lists the folder afresh
            videos.clear();
            for (File file : files) {

                // Only regular files become entries; a folder holding only subfolders leaves the
                // list empty, yet the message is still hidden and an empty adapter is set.
                if (file.isFile()) {
                    System.out.println(file.getName());
                    Info item = new Info();
                    // The full path is what DownloadAdapter gets for each item.
                    item.value = file.getPath();
                    file.getName();
                    videos.add(item);
                    Log.d("ContentValues", "listFiles: " + videos.get(0).value);
                }
                emptyView.setVisibility(View.GONE);
                // A new adapter is built and set for every entry, all sharing the same videos
                // list, so the last one set sees every file found.
                adapter = new DownloadAdapter(getActivity(), videos, this);

                recyclerView.setAdapter(adapter);
            }
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {

    }

}
