package app.video.adapter;

import java.io.File;

/**
 * One file of the videos folder: its name, shown in the grid, and the file VideoClickListener opens.
 */
public class VideoFile{
    public File file;
    public String title;
}
