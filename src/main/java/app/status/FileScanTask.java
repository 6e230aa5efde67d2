/*
 * Turns a file array that StatusFragment.loadStatuses has already listed into StatusItems, for
 * whichever folder the saved flag picked. Unlike ExternalScanTask it runs in both modes and does
 * no directory lookup of its own. Each item goes into the list getStatuses() returns at that
 * moment, which ExternalScanTask may also fill. The main-thread step then decides the empty state
 * from the final size, which makes the adapter redraw, and clears the spinner.
 */
package app.status;

import app.media.ImageFile;
import model.StatusItem;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * Runs on a background thread over a file array it is given. It turns .jpg, gif and .mp4 files
 * into StatusItem entries on the fragment's list, then updates the empty-state views, the adapter
 * and the spinner on the main thread.
 */
public class FileScanTask extends AsyncTask<Void, Void, Void>
{
    public final StatusFragment fragment;
    public final File[] files;
    public final String[] paths;
    public final String directory;

    @Override
    public Void doInBackground(Void... voids)
    {
        try
        {
            // loadStatuses passes an empty array for a folder it cannot list, so the loop does
            // nothing and only onPostExecute's updates happen.
            for(int i=0;i<files.length;i++)
            {
                Log.d("Files", "FileName:" + files[i].getName());
                Log.d("Files", "FileName:" + files[i].getName().substring(0, files[i].getName().length()-4));

                // A failure while reading one file's size is caught here, so only that file is
                // dropped.
                try{
                    StatusItem item;

                    if(files[i].getName().endsWith(".jpg") || (files[i].getName().endsWith("gif")))
                    {

                        paths[0] = directory+files[i].getName();
                        String path = files[i].getAbsolutePath();
                        ImageFile imageFile = new ImageFile(path);

                        String name = files[i].getAbsolutePath();
                        // Images take height and width from ImageFile and videos from their
                        // metadata; the adapter later divides height by width to get each cell's
                        // aspect ratio.
                        int height = imageFile.getHeight();
                        int width = imageFile.getWidth();
                        item  = new StatusItem(name, height, width, true);

                    }
                    else if(files[i].getName().endsWith(".mp4"))
                    {
                        paths[0] = directory+files[i].getName();

                        String path = files[i].getAbsolutePath();

                        String name = files[i].getAbsolutePath();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(path);
                        // A null or non-numeric metadata value makes Integer.valueOf throw, and
                        // the catch below skips this video.
                        int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(path);
                        int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        item  = new StatusItem(name, height, width, false);
                    }
                    else
                    {
                        // Files without one of the three endings are ignored.
                        continue;
                    }

                    fragment.getStatuses().add(item);
                }catch(Exception e){e.printStackTrace();}
            }



        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        // Each view update is wrapped on its own, so one failing doesn't stop the adapter refresh
        // or the spinner reset.
        try
        {
            // With nothing added from either scan, the empty image and text appear.
            if(fragment.getStatuses().toArray().length==0)
            {
                fragment.getEmptyImage().setVisibility(View.VISIBLE);
                fragment.getEmptyText().setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.getEmptyImage().setVisibility(View.GONE);
                fragment.getEmptyText().setVisibility(View.GONE);
            }
        } catch(Exception e){e.printStackTrace();}

        try
        {
            fragment.getAdapter().notifyDataSetChanged();
        }catch(Exception e){e.printStackTrace();}

        try
        {
            fragment.getSwipeRefresh().setRefreshing(false);
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * files is the array to scan; strings and statusDirectory become paths and directory.
     */
    public FileScanTask(StatusFragment fragment, File[] files, String[] strings, String statusDirectory)
    {
        this.fragment = fragment;
        this.files = files;
        this.paths = strings;
        this.directory = statusDirectory;
    }
}
