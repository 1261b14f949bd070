/*
 * Lists songs in a ListView and lets the user download, delete or share each one, using whether
 * its audio file exists on disk as the row state. getView recycles rows through a tag-held holder,
 * and bindRow refreshes the title, the button icons, the click handlers and the highlight colour
 * on every bind. A tap on the download icon goes to handleSongClick. That method checks the public
 * downloading and downloadingPosition flags, then hands a download to the hosting
 * BhogSongsListActivity or asks before deleting. On API 23 to 28, each storage action first passes
 * checkStoragePermission.
 */
package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.common.AppConstants;
import app.helper.SharedCounter;
import app.model.SongItem;
import utils.DialogHelper;
import utils.NetworkUtils;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.BhogSongsListActivity;

import java.io.File;
import java.util.ArrayList;

public class BhogSongsAdapter extends BaseAdapter {
    /**
     * Public flags read by handleSongClick to refuse or redirect taps while a download runs.
     * downloadingPosition identifies the row being fetched, and -1 means none.
     */
    public boolean downloading = false;
    public int downloadingPosition = -1;
    /**
     * Row whose title updateRowColor paints with the selected colour. -1 highlights no row.
     */
    public int selectedPosition = -1;
    /**
     * Used by deleteSong to find the on-screen row for a position and update its buttons at once.
     */
    ListView listView;
    /**
     * Caches a row's child views in the row tag, so a recycled row skips the findViewById lookups.
     */
    class SongViewHolder {
        TextView titleText;
        TextView endText;
        ImageView titleImage;
        ImageView downloadImage;
        ImageView shareImage;

    }

    private Context context;
    private ArrayList<SongItem> songs;
    public BhogSongsAdapter(Context context, ListView listView, ArrayList<SongItem> songs) {
        this.context = context;
        this.songs = songs;
        this.listView = listView;
    }

    /**
     * The theme-aware getColor overload exists only from API 23, so older versions use the
     * deprecated one. Both paths pick the selected colour only when position equals
     * selectedPosition.
     */
    @SuppressLint("NewApi")
    private void updateRowColor(SongViewHolder holder, int position) {

        int color = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getResources().getColor(position == selectedPosition ? R.color.row_selected_color_red : R.color.row_default_color, context.getTheme());
        }else {
            color = context.getResources().getColor(position == selectedPosition ? R.color.row_selected_color_red : R.color.row_default_color);

        }
        holder.titleText.setTextColor(color);
    }

    /**
     * True while the list holds fewer songs than SharedCounter.count. For example, with 20 loaded
     * and a count of 35 it returns true, and the last row then reads "Fetching From Server...".
     */
    private boolean isFetchingMore() {
        Log.e("--", "getCount()-->" + getCount() + "-->" + SharedCounter.count);
        return getCount() < SharedCounter.count;
    }
    private boolean isLastItem(int position) {
        return songs.size() == position + 1;
    }


    /**
     * The file path built from the song name decides the row state. If the file exists, the row
     * gets a delete icon and a visible share icon; otherwise it gets a download icon and a hidden
     * share icon. INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the
     * same.
     */
    private void setupButtons(SongViewHolder viewHolder, String name, String urlToDownload, int position) {
        final String fileName = AppConstants.getAudioFilePath(context, name);
        final File file = new File(fileName);
        if(file.exists()) {
            viewHolder.downloadImage.setImageResource(R.drawable.ic_delete_white_36dp);
            viewHolder.shareImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.downloadImage.setImageResource(R.drawable.ic_file_download_white_36dp);
            viewHolder.shareImage.setVisibility(View.INVISIBLE);
        }

        // New listeners are set on each bind because recycled rows would otherwise keep the
        // closure of the song they showed before.
        viewHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The runtime check runs only from API 23 through 28. Request code 51 marks the
                // download or delete tap and 52 marks a share, so the permission result can be
                // told apart. A denied check returns at once, and the user must tap again after
                // granting.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    boolean permissionGranted = checkStoragePermission(51);
                    if(!permissionGranted) {
                        return;
                    }
                }
                handleSongClick(file, urlToDownload, name, position);
            }
        });

        viewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    boolean permissionGranted = checkStoragePermission(52);
                    if (!permissionGranted) {
                        return;
                    }
                }
                shareSong(fileName);
            }
        });
    }

    /**
     * Titles longer than 51 characters are cut to their first 49 plus "..". A 60-character title
     * therefore shows as 51 characters, while titles of 50 or 51 characters show whole.
     */
    private void bindRow(SongViewHolder holder, int position) {
        SongItem song = songs.get(position);
        String songName = song.title;
        String songPath = song.url;
        if(songName.length() > 51) {
            holder.titleText.setText(songName.substring(0, 49) + "..");
        } else {
            holder.titleText.setText(songName);
        }
        setupButtons(holder, songName, songPath, position);
        updateRowColor(holder, position);
        // Only the last row shows the footer text view, and its text is empty unless more songs
        // are expected from the server.
        holder.endText.setVisibility(isLastItem(position) ? View.VISIBLE:View.GONE);
        holder.endText.setText(isFetchingMore() ? "Fetching From Server...":"");
    }

    /**
     * Returns true only if write storage is already granted. Otherwise it starts the system
     * request and returns false right away, because the answer arrives later in the activity's
     * result callback. context must be an Activity, or the cast throws ClassCastException.
     */
    public boolean checkStoragePermission(int permissionCode) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
            return false;
        }
        return true;
    }

    /**
     * Uses request code 53 on API 23 to 28. After deleting the file, it updates the row's icons
     * directly, because the adapter is not notified.
     */
    public void deleteSong(File file, String title, int position) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            boolean permissionGranted = checkStoragePermission(53);
            if (!permissionGranted) {
                return;
            }
        }
        file.delete();
        Toast.makeText(context, title + " deleted successfully", Toast.LENGTH_SHORT).show();
        // Turns an adapter position into a child index among the visible views. For example, with
        // the first visible position at 10 and 1 header, firstPosition is 9, so position 12 maps
        // to child 3.
        int firstPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int wantedChild = position - firstPosition;
        View wantedView = listView.getChildAt(wantedChild);
        // A row off screen has no child view. It gets the right icons the next time it is bound,
        // since setupButtons checks the file again.
        if(wantedView != null) {
            ImageView downloadImage = (ImageView) wantedView.findViewById(R.id.imgDownloadSong);
            ImageView shareImage = (ImageView) wantedView.findViewById(R.id.imgShareSong);
            downloadImage.setImageResource(R.drawable.ic_file_download_white_36dp);
            shareImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides what a tap on the download or delete icon does. During a download, the downloading
     * row gets a toast, another row with a saved file gets a delete prompt, and any other row gets
     * a wait toast. With no download running, a missing file downloads when the network is up and
     * shows a no-network dialog otherwise, and an existing file gets the delete prompt.
     */
    public void handleSongClick(final File file, String url, String title, int position){
        String message;
        if(downloading) {
            if(downloadingPosition == position) {
                message = "Song Download is already in progress...";
            } else {
                if(file.exists()) {
                    DialogHelper.showConfirmDialog(
                            context,
                            "Delete Song!",
                            "Do you want to delete " + title + " Song from Phone",
                            "OK",
                            "Cancel",null, new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    deleteSong(file, title, position);
                                }
                            });
                    // Returns early so the shared toast below is not shown along with the dialog.
                    return;
                } else {
                    message = "Song Download is in progress.. Please try after some time";
                }
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            if(!file.exists()) {
                // Downloading casts context to BhogSongsListActivity, so the adapter must be
                // created by that activity.
                if(NetworkUtils.isNetworkAvailable(context)) {
                    ((BhogSongsListActivity)context).downloadSong(url, title, position);
                } else {
                    DialogHelper.showNoNetworkDialog(context);
                }
            } else {
                downloading = false;
                DialogHelper.showConfirmDialog(
                        context,
                        "Delete Song!",
                        "Do you want to delete " + title + " Song from Phone",
                        "OK",
                        "Cancel",null, new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deleteSong(file, title, position);
                            }
                        });

            }
        }
    }
    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and fills a holder only when no recycled row is given. Otherwise it reuses the
        // holder from the tag, and bindRow then overwrites every value shown.
        View row = convertView;
        SongViewHolder holder = null;
        if(row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.bhog_songs_list_item_layout, null, false);
            holder = new SongViewHolder();
            holder.titleText = (TextView)row.findViewById(R.id.txtSongName);
            holder.titleImage = (ImageView)row.findViewById(R.id.imgTitle);
            holder.downloadImage = (ImageView)row.findViewById(R.id.imgDownloadSong);
            holder.shareImage = (ImageView)row.findViewById(R.id.imgShareSong);
            holder.endText = (TextView)row.findViewById(R.id.endTextView);
            row.setTag(holder);
        } else {
            holder = (SongViewHolder) row.getTag();
        }

        bindRow(holder, position);
        return row;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setSongs(ArrayList<SongItem> songs) {
        this.songs = songs;
    }

    /**
     * From API 24 on, the file is shared through a FileProvider content URI under the app's
     * provider authority, with read access granted on that URI. Older versions pass a plain file
     * URI. The chooser lets the user pick the target app for the audio/mp3 send.
     */
    public void shareSong(String file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File newFile = new File(file);
            uri = FileProvider.getUriForFile(context, "com.obnenix.chitchatwithmaharathis.provider", newFile);
            context.grantUriPermission("com.obnenix.chitchatwithmaharathis", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            uri = Uri.fromFile(new File(file));
        }
            shareIntent.setType("audio/mp3");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
    }
}
