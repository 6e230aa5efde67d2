/*
 * Shows status images and videos in a two-column staggered grid with pull-to-refresh and an
 * empty-state image and text. onCreateView restores the saved flag, wires the grid, adapter and
 * refresh listener, and calls loadStatuses. That method swaps in a new empty list and starts
 * background scan tasks that fill it. The saved flag picks the folder. False scans the incoming
 * status folder plus a second one under external storage, and true scans the saved-status folder
 * only. The tasks, adapter and click listeners share the statuses field, and each task's
 * onPostExecute refreshes the empty state, the adapter and the spinner.
 */
package app.status;

import app.media.SpacingItemDecoration;
import model.StatusItem;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import com.minetia.gallery.Extera.DynamicHeightImageView;
import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;

public class StatusFragment extends Fragment
{
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    /**
     * loadStatuses replaces this object rather than clearing it; the adapter and tasks reach it
     * through the field or getStatuses() each time, so they follow the new list.
     */
    public ArrayList<StatusItem> statuses = new ArrayList();
    public SwipeRefreshLayout swipeRefresh;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * False selects the incoming status folders, true the saved-status folder; the flag is also
     * sent to the viewer.
     */
    public boolean saved = false;

    /**
     * Same list object the tasks add to and the viewer intents carry as whatsdata.
     */
    public ArrayList getStatuses()
    {
        return statuses;
    }

    /**
     * The flag also goes into the arguments so onCreateView can read it back after the fragment is
     * rebuilt.
     */
    public StatusFragment(boolean isSaved)
    {
        this.saved  =  isSaved;
        Bundle args = new Bundle();
        args.putBoolean("saved", isSaved);
        setArguments(args);
    }

    /**
     * For the system, which rebuilds the fragment with this constructor; onCreateView takes saved
     * back from the arguments.
     */
    public StatusFragment()
    {
    }

    public void loadStatuses()
    {
        // A new list, not a clear, so the adapter counts an empty list until a task adds items and
        // notifyDataSetChanged runs.
        statuses = new ArrayList<>();

        String statusDirectory;

        // A fixed path under the primary external storage, picked by the saved flag.
        if(!saved)
            statusDirectory  =  "/storage/emulated/0/WhatsApp/Media/.Statuses/";
        else
            statusDirectory  =  "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";

        File directory = new File(statusDirectory);
        // When the directory is missing, the empty state shows at once and no task runs, so the
        // adapter is told of the emptied list and the spinner is cleared here.
        if(directory.exists())
        {
            try
            {
                // A folder that cannot be listed is scanned as an empty one, so the task still
                // shows the empty state, updates the adapter and clears the spinner.
                File[] files = directory.listFiles();
                if (files == null) files = new File[0];
                Log.d("Files", "Size: " + files.length);

                String[] paths = {""};
                statuses  =  new ArrayList<>();

                // execute() queues the task on AsyncTask's default serial executor; the array read
                // here is what it scans.
                new FileScanTask(this, files, paths, statusDirectory).execute();
            }
            catch(Exception e){e.printStackTrace();}
        }
        else
        {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        }

        // Only in incoming mode is a second folder, built from
        // Environment.getExternalStorageDirectory(), scanned as well.
        if(!saved)
        {
            File yourDir;
            String folderSt;
            String absoultePath;
            folderSt = "Android/Media/com.whatsapp/WhatsApp/Media/.Statuses/";

            File root = android.os.Environment.getExternalStorageDirectory();
            yourDir = new File(root, folderSt);
            absoultePath = yourDir.getAbsolutePath();

            directory = new File(absoultePath);

            if (directory.exists())
            {
                try
                {
                    File[] files = directory.listFiles();
                    // A null result from listFiles makes files.length throw, and the catch then
                    // skips starting ExternalScanTask.
                    Log.d("Files", "Size: " + files.length);


                    String[] paths = {""};
                    // Adds to the same list as FileScanTask, so both folders' statuses are listed.
                    new ExternalScanTask(this,paths,absoultePath).execute();
                }
                catch(Exception e){e.printStackTrace();}
            }
            else
            {
                // These are set right away on the main thread; a FileScanTask started above later
                // sets them again by list size in its onPostExecute.
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }


    }

    public ImageView getEmptyImage()
    {
        return emptyImage;
    }
    public TextView getEmptyText()
    {
        return emptyText;
    }
    public StatusAdapter getAdapter()
    {
        return adapter;
    }
    public SwipeRefreshLayout getSwipeRefresh()
    {
        return swipeRefresh;
    }

    public boolean isSaved()
    {
        return saved;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.status_fragment_layout, container, false);
        // Arguments take precedence over the field, so the flag ends up as the arguments say, or
        // stays false when there are none.
        if (getArguments() != null)
            saved = getArguments().getBoolean("saved");

        recyclerView = view.findViewById(R.id.rv);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        emptyImage = view.findViewById(R.id.empty_image);
        emptyText = view.findViewById(R.id.empty_text);

        // Two columns; each cell's height is set per item in onBindViewHolder, which the staggered
        // layout lets differ between cells.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        SpacingItemDecoration decoration = new SpacingItemDecoration(10);

        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The adapter must exist before loadStatuses, which calls notifyDataSetChanged on it when
        // the folder is missing.
        adapter = new StatusAdapter(getActivity());

        recyclerView.setAdapter(adapter);


        // Runs after the empty views and swipeRefresh are found, because the missing-folder branch
        // uses them at once.
        loadStatuses();

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        return view;
    }


    /**
     * Inner class so it can read the fragment's statuses field directly; it has a single view
     * type.
     */
    public class StatusAdapter extends  RecyclerView.Adapter
    {
        public Context context;

        // Outer fragment, reached from the click and ad listeners.
        StatusFragment fragment = StatusFragment.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View               view   = LayoutInflater.from(context).inflate(R.layout.picture_thumbnail_item_thum, null);
            StatusViewHolder statusViewHolder = new StatusViewHolder(view);
            return statusViewHolder;
        }

        class StatusViewHolder extends RecyclerView.ViewHolder
        {
            public DynamicHeightImageView image;
            public ImageView playIcon;


            public StatusViewHolder(@NonNull View itemView)
            {
                super(itemView);

                image = itemView.findViewById(R.id.image);
                CardView cardView = itemView.findViewById(R.id.card_view);
                playIcon = itemView.findViewById(R.id.play_icon);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            try
            {
                // The cast holds because onCreateViewHolder only creates StatusViewHolder.
                StatusViewHolder statusViewHolder = (StatusViewHolder) holder;

                StatusItem item = statuses.get(position);

                // Both states are set because views are recycled and may still show the previous
                // item's icon state.
                if(item.isImage)
                    statusViewHolder.playIcon.setVisibility(View.GONE);
                else
                    statusViewHolder.playIcon.setVisibility(View.VISIBLE);

                // A ClassCastException here, if the image's parent isn't a RelativeLayout, is
                // caught by the outer catch and leaves the cell unbound.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusViewHolder.image.getLayoutParams();

                // The ratio is height over width, as DynamicHeightImageView makes its height ratio x
                // width: 1080x1920 gives 1.777. A width of 0 gives an infinite or NaN ratio rather
                // than an exception.
                float ratio = (float)item.height/(float)item.width;

                // With params.width 500 and a ratio of 1.777, the height becomes 888.
                params.height = (int)(params.width * ratio);

                statusViewHolder.image.setLayoutParams(params);

                System.out.println(" Ratio ====>>>>> "+ratio);

                statusViewHolder.image.setRatio(ratio);
                // Glide loads the file path asynchronously into the view, tied to the activity's
                // lifecycle.
                Glide.with(getActivity()).load(item.path).into(statusViewHolder.image);

                try
                {
                    // A new listener on each bind captures the current position, so a recycled
                    // view opens the item it now shows.
                    statusViewHolder.image.setOnClickListener(new ItemClickListener(this,position));

                }catch(Exception e){e.printStackTrace();}
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Reads the field on each call, so after loadStatuses installs a new list the count
            // comes from that one.
            return statuses.size();
        }

        /**
         * context is the activity passed from onCreateView and is used only to get a
         * LayoutInflater.
         */
        public StatusAdapter(Context context)
        {
            this.context=context;
        }
    }
}
