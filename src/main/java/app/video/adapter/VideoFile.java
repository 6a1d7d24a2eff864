package app.video.adapter;

import java.io.File;

/**
 * title doubles as the file name opened under VideoClickListener's fixed folder.
 */
public class VideoFile{
    public File file;
    public String title;
}
