/*
 * Scans a fixed status folder under the device's external storage on a background thread and turns
 * each .jpg, gif or .mp4 file into a StatusItem added to the fragment's status list. The list is
 * fetched through getStatuses() at each add. Items therefore go into whatever list the fragment
 * holds at that moment, the same one FileScanTask fills. When the scan ends, onPostExecute on the
 * main thread shows or hides the empty-state views by the list's size, tells the adapter the data
 * changed and stops the refresh spinner. StatusFragment.loadStatuses runs it only when the
 * fragment is not in saved mode.
 */
package app.status;

import app.media.ImageFile;
import model.StatusItem;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;

public class ExternalScanTask extends AsyncTask<Void, Void, Void>
{
    public final StatusFragment fragment;
    public final String[] paths;
    public final String directory;

    @Override
    public Void doInBackground(Void... voids)
    {
        // In saved mode nothing is scanned, and onPostExecute still updates the views from the
        // list as it stands.
        if(!fragment.isSaved())
        {

            File root1 = Environment.getExternalStorageDirectory();
            // The folder scanned is built here from external storage; the directory field serves
            // only to build paths[0].
            File yourDir = new File(root1, "Android/Media/com.whatsapp/WhatsApp/Media/.Statuses/");
            // Make sure the path directory exists.
            // Iterate over all files

            if (yourDir.exists() && yourDir.isDirectory())
            {

                // If listFiles returns null, files.length below throws and the outer catch ends
                // the scan with nothing added.
                File[] files = yourDir.listFiles();

                try
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        Log.d("Files", "FileName:" + files[i].getName());
                        Log.d("Files", "FileName:" + files[i].getName().substring(0, files[i].getName().length() - 4));

                        // The inner catch limits a failure to one file, so a file whose size can't
                        // be read is skipped and the loop goes on.
                        try
                        {
                            StatusItem item;

                            if (files[i].getName().endsWith(".jpg") || (files[i].getName().endsWith("gif")))
                            {

                                paths[0] = directory + files[i].getName();
                                String path = files[i].getAbsolutePath();
                                ImageFile imageFile = new ImageFile(path);

                                String name = files[i].getAbsolutePath();
                                // Image sizes come from ImageFile; the last StatusItem argument is
                                // true here and false for videos.
                                int height = imageFile.getHeight();
                                int width = imageFile.getWidth();
                                item = new StatusItem(name, height, width, true);

                            }
                            else if (files[i].getName().endsWith(".mp4"))
                            {
                                paths[0] = directory + files[i].getName();

                                String path = files[i].getAbsolutePath();

                                String name = files[i].getAbsolutePath();
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                // extractMetadata returns the size as text; if it is null or not a
                                // number, Integer.valueOf throws and the inner catch skips this
                                // file.
                                int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                item = new StatusItem(name, height, width, false);
                            }
                            else
                            {
                                // Any other file, including one with no extension, stays out of
                                // the list.
                                continue;
                            }

                            fragment.getStatuses().add(item);
                        }catch(Exception e){e.printStackTrace();}
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        // Each step has its own try, so a null view or adapter in one step still lets the next
        // steps run.
        try
        {
            // Both scan tasks add to this list, so the task that finishes last decides whether the
            // empty state stays up.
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
     * strings becomes paths, whose first slot is overwritten with directory plus each accepted
     * file name; statusDirectory becomes directory.
     */
    public ExternalScanTask(StatusFragment fragment, String[] strings, String statusDirectory)
    {
        this.fragment = fragment;
        this.paths = strings;
        this.directory = statusDirectory;
    }
}
