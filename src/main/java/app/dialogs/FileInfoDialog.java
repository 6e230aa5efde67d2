/*
 * onCreateDialog works out one file path, either from the path field or by querying the media
 * store with the uri. It then fills the dialog's text views from java.io.File and resolutionOf.
 * The constructor that ran decides which source is used; when neither was set, onCreate closes the
 * fragment before any dialog is built. All reads, including the query and the metadata extraction,
 * happen on the main thread while the dialog is created.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.minetia.gallery.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the name, path, size, date and resolution of one file, given either by its media store
 * uri (the path is read from the row's _data) or by its path.
 */
@SuppressLint("ValidFragment")
public class FileInfoDialog extends DialogFragment implements View.OnClickListener {

    public Uri uri;
    public String path;
    public Dialog dialog;

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no file, so it closes instead of showing.
    public FileInfoDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public FileInfoDialog(Uri uri) {
        super();
        this.uri = uri;
    }

    @SuppressLint("ValidFragment")
    public FileInfoDialog(String path) {
        super();
        this.path = path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (uri == null && path == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    // The path of a media store row is its _data.
    public String pathOf(Uri uri) {
        // Returns null when the resolver gives no cursor or the uri matches no row; the cursor is
        // closed in either case.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String data = null;
        if (cursor != null) {
            if (cursor.moveToFirst())
                data = cursor.getString(0);
            cursor.close();
        }
        return data;
    }

    // Pictures are measured by decoding their bounds only; anything else is asked of the media
    // retriever (videos).
    public String resolutionOf(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read, so no pixel memory is used; a 4000 by 3000 photo gives
        // "4000 x 3000".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // For a file the decoder can't read, both sizes stay at zero or below, and the retriever
        // is tried next.
        if (options.outWidth > 0 && options.outHeight > 0)
            return options.outWidth + " x " + options.outHeight;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Throws for files it can't open. The exception is caught, and the method falls
            // through to the unknown text.
            retriever.setDataSource(file.getAbsolutePath());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null)
                return width + " x " + height;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Called in finally, so the retriever is released on every path, including the
                // early return.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getString(R.string.info_unknown);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_file_info);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String filePath = path != null ? path : pathOf(uri);
        // File's constructor rejects null, so a path that could not be found is replaced. For a
        // file that does not exist, length and lastModified both give 0.
        File file = new File(filePath == null ? "" : filePath);
        ((TextView) dialog.findViewById(R.id.info_name)).setText(file.getName());
        ((TextView) dialog.findViewById(R.id.info_path)).setText(file.getAbsolutePath());
        ((TextView) dialog.findViewById(R.id.info_size)).setText(Formatter.formatFileSize(getActivity(), file.length()));
        ((TextView) dialog.findViewById(R.id.info_date)).setText(new SimpleDateFormat("dd MMM yyyy, HH:mm").format(new Date(file.lastModified())));
        ((TextView) dialog.findViewById(R.id.info_resolution)).setText(resolutionOf(file));

        dialog.findViewById(R.id.info_ok).setOnClickListener(this);
        return dialog;
    }
}
