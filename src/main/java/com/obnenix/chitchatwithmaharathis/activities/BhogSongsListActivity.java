/*
 * Lists a fixed set of songs, plays the chosen one in a footer player with a seek bar and
 * play/pause button, and downloads songs to local storage with a progress notification. A row
 * click takes the song from filteredSongs when that is non-empty, else from songs, and prefers a
 * local file at the title's audio path over the remote url. setupPlayer then calls startPlayer,
 * which replaces the MediaPlayer and prepares it asynchronously. onSongPrepared starts playback
 * and the progressUpdater runnable, and playState drives both togglePlayback and updatePlayIcon.
 * downloadSong must run before the DownloadCallback methods, since it creates the notification
 * manager and builder they use.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import app.helper.PlaybackState;

import app.common.AppConstants;

import app.ui.BhogSongsAdapter;

import app.model.SongItem;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import helpers.AdHelper;
import utils.DialogHelper;
import utils.NetworkUtils;
import helpers.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import download.DownloadCallback;
import download.DownloadTask;

@SuppressWarnings("deprecation")
public class BhogSongsListActivity extends AppCompatActivity implements
		View.OnClickListener, DownloadCallback {

	/**
	 * Song catalogue. bindViews builds the adapter on this list while it is still empty; loadSongs
	 * fills it afterwards and refreshSongList hands it to the adapter again.
	 */
	ArrayList<SongItem> songs = new ArrayList<SongItem>();
	BhogSongsAdapter songAdapter;
	/**
	 * Replaced on each startPlayer call after the previous one is released; it stays null until
	 * the first song is picked, which pausePlayback and togglePlayback check for.
	 */
	MediaPlayer mediaPlayer;
	ListView songListView;
	/**
	 * songUrl is the local file path when a downloaded copy exists, else the remote url;
	 * STATE_COMPLETE restarts playback from it.
	 */
	String songName, songUrl;

	/**
	 * downloadSong stores the current value and then increments it, so the download callbacks post
	 * under the incremented value.
	 */
	int notificationId = 1;
	/**
	 * Position in milliseconds saved at pause; togglePlayback passes it to seekTo when resuming.
	 */
	int pausePosition = 0;
	/**
	 * Position read right after a resume, used only to set the seek bar.
	 */
	int resumePosition = 0;

	// Ring Tone Player
	LinearLayout progressBar;
	RelativeLayout footerLayout;
	TextView duration;
	TextView completionTime;
	private SeekBar seekBar;
	/**
	 * setupPlayer sets this to playing; togglePlayback reads it to decide what a button press
	 * does, and updatePlayIcon reads it to pick the icon.
	 */
	PlaybackState playState;
	/**
	 * Created on the activity's thread during construction, so progressUpdater runs there and may
	 * update views.
	 */
	Handler handler = new Handler();
	ImageView songStateImage;
	TextView currentSongName;

	// Notification Service
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	// Downloading Stuff
	HashMap<String, Integer> downloadIds = new HashMap<String, Integer>();

	/**
	 * Row last clicked or last passed to downloadSong; -1 before either happens.
	 */
	int selectedPosition = -1;
	List<SongItem> filteredSongs = new ArrayList<SongItem>();

	/**
	 * Handles a row tap: highlights the row, resolves the song and its source, and starts the
	 * player only when that source can be reached.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			selectedPosition = position;
			highlightSelectedRow(position);
			SongItem song;
			// An empty filtered list means no filter is applied, so the position indexes songs
			// directly.
			if (filteredSongs.isEmpty()) {
				song = songs.get(position);
			} else {
				song = filteredSongs.get(position);
			}

			songName = song.title;
			// The time labels stay hidden until onSongPrepared shows them for the new song.
			completionTime.setVisibility(View.INVISIBLE);
			duration.setVisibility(View.INVISIBLE);
			currentSongName.setText(songName);

			// A downloaded copy at the per-title audio path takes priority over streaming, so a
			// saved song plays without a network.
			String songFilePath = AppConstants.getAudioFilePath(BhogSongsListActivity.this, songName);
			File songsFile = new File(songFilePath);
			if (songsFile.exists()) {
				songUrl = songFilePath;
			} else {
				songUrl = song.url;
			}

			// Playback needs either a network for the remote url or the local file; otherwise the
			// footer is hidden and a no-network dialog is shown.
			if (NetworkUtils.isNetworkAvailable(BhogSongsListActivity.this) || songsFile.exists()) {
				setupPlayer();
				footerLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else{
				footerLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				DialogHelper.showNoNetworkDialog(BhogSongsListActivity.this);
			}

			// Set after highlightSelectedRow, which reads the previous value to reset the old
			// row's colour.
			songAdapter.selectedPosition = position;
		}

	};


	/**
	 * Resets the seek bar, starts a fresh player for songUrl and connects user seeks to it. The
	 * state is set to playing before preparation finishes, so the button shows pause at once.
	 */
	private void setupPlayer(){
		seekBar.setProgress(0);
		startPlayer(songUrl);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Only drags by the user seek the player; progress set by progressUpdater also
				// fires this listener and must not seek.
				if (fromUser) {
					mediaPlayer.seekTo(progress);
				}
			}
		});
		playState = PlaybackState.STATE_PLAYING;
		updatePlayIcon();
	}

	/**
	 * Any exception from loading the banner is caught and shown as a toast, so the screen still
	 * opens.
	 */
	private void loadAdView() {
		AdView adView = (AdView) findViewById(R.id.adView);
		try {
			AdHelper.loadBanner(adView);
		} catch (Exception e) {
			Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Appends five fixed entries; onCreate calls it once.
	 */
	private void loadSongs() {
		songs.add(new SongItem("Sandesi Vatan Me Ja",
				"http://www.audio-library.example/071.%20Audio%20Section/03.%20Hindi%20Audio%20Volumes/5001-Audio%20Album/086-Sandesi%20Vatan%20Me%20Ja.mp3"));

		songs.add(new SongItem(
				"Hum Chal Diye Vatan Ko wav",
				"http://www.audio-library.example/071.%20Audio%20Section/01.%20Baba%20Milan%20Songs/Songs/014.%20Hum%20Chal%20Diye%20Vatan%20Ko.wav.mp3"));

		songs.add(new SongItem(
				"Panchi Re Ud Ja Pyare Vatan",
				"http://www.audio-library.example/071.%20Audio%20Section/01.%20Baba%20Milan%20Songs/Songs/021.%20Panchi%20Re%20Ud%20Ja%20Pyare%20Vatan%20-%20Tapasya%20-%202.mp3"));

		songs.add(new SongItem(
				"Ham Udke Chale Jaaye",
				"http://www.audio-library.example/071.%20Audio%20Section/03.%20Hindi%20Audio%20Volumes/5002-Audio%20Album/014-Ham%20Udke%20Chale%20Jaaye.mp3"));

		songs.add(new SongItem(
				"Teri Yaad Ka Amrut",
				"http://www.audio-library.example/071.%20Audio%20Section/03.%20Hindi%20Audio%20Volumes/5000-2-Hit%20Songs-2/083-Teri%20Yaad%20Ka%20Amrut.mp3"));
	}

	private void setSongNameColor(View row, int color) {
		TextView txtSongName = (TextView) row.findViewById(R.id.txtSongName);
		txtSongName.setTextColor(color);
	}

	/**
	 * Must run after setContentView. The adapter receives the list view and the songs list, which
	 * is still empty at this point.
	 */
	private void bindViews() {
		footerLayout = (RelativeLayout) findViewById(R.id.rlFooter);
		seekBar = (SeekBar) findViewById(R.id.seekbarSong);
		songStateImage = (ImageView) findViewById(R.id.imgSongState);
		currentSongName = (TextView) findViewById(R.id.txtCurrentSongName);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		completionTime = (TextView) findViewById(R.id.txtSongCompletionTime);
		duration = (TextView) findViewById(R.id.txtSongDuration);
		songStateImage.setOnClickListener(this);

		songListView = (ListView) findViewById(R.id.listViewAudioSongs);
		songAdapter = new BhogSongsAdapter(this, songListView, songs);
		songListView.setAdapter(songAdapter);
		songListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Progress updates are removed before release, so progressUpdater stops querying the player.
	 * The field keeps the released object until startPlayer replaces it.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				handler.removeCallbacks(progressUpdater);
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Ring Tone Player
	private void prepareSong(String songUrl) {
		// The data source is prepared asynchronously and onSongPrepared runs when it is ready.
		// Errors from a bad path or url are only printed.
		try {
			mediaPlayer.setDataSource(songUrl);
			mediaPlayer.prepareAsync(); // prepare async to not block main thread
		} catch (IllegalArgumentException | IllegalStateException
				| IOException | SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the song complete so the next button press restarts it through startPlayer.
	 */
	private void onSongCompleted(MediaPlayer mediaPlayer) {
		playState = PlaybackState.STATE_COMPLETE;
		updatePlayIcon();
	}

	/**
	 * Each run copies the duration and current position, both in milliseconds, into the seek bar
	 * and labels. It then reposts itself one second later until releasePlayer removes it.
	 */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			int songDuration = mediaPlayer.getDuration();
			int currentPosition = mediaPlayer.getCurrentPosition();
			seekBar.setProgress(currentPosition);
			duration.setText(TimeUtils.formatTime(songDuration));
			completionTime.setText(TimeUtils.formatTime(currentPosition));
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Starts playback, hides the loading bar and sets the seek bar's maximum to the duration in
	 * milliseconds, so getCurrentPosition values map straight onto it. The duration label shows
	 * raw milliseconds until the first progressUpdater run formats it.
	 */
	private void onSongPrepared(MediaPlayer player) {
		Log.e("Ready",
				"READT TO PLAYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
		mediaPlayer.start();
		int songDuration = mediaPlayer.getDuration();
		progressBar.setVisibility(View.GONE);
		completionTime.setVisibility(View.VISIBLE);
		duration.setVisibility(View.VISIBLE);
		duration.setText("" + mediaPlayer.getDuration());
		seekBar.setMax(mediaPlayer.getDuration());

		Log.e("Sumaaaa3-after start", "" + System.currentTimeMillis());
		scheduleProgressUpdate();
	}

	/**
	 * Called from onPause and onBackPressed. The position is kept before pausing, for the next
	 * play. Forcing the state to playing makes togglePlayback take the pause branch, which sets
	 * the pause state and the play icon.
	 */
	private void pausePlayback() {
		if (mediaPlayer != null) {
			pausePosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			playState = PlaybackState.STATE_PLAYING;
			togglePlayback(); // pause play icon
		}
	}

	/**
	 * Called when the pause/start button is clicked. Helps change the button state and handle what the button will do next.
	 */
	private void togglePlayback() {
		// Each branch moves playState to its next value before updatePlayIcon runs; the default
		// case returns without changing the icon.
		switch (playState) {
			case STATE_PLAYING: // state changed to pause
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					pausePosition = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
				}
				playState = PlaybackState.STATE_PAUSE;
				break;

			case STATE_PAUSE: // state changed to playing
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					// Resumes from the position saved when playback was paused.
					mediaPlayer.seekTo(pausePosition);
					mediaPlayer.start();
					resumePosition = mediaPlayer.getCurrentPosition();
					seekBar.setProgress(resumePosition);
				}
				playState = PlaybackState.STATE_PLAYING;
				break;

			case STATE_COMPLETE: // restart the song
				// A completed player is replaced rather than restarted; its prepared listener
				// starts the new one.
				startPlayer(songUrl);
				playState = PlaybackState.STATE_PLAYING;
				break;

			default:
				return;
		}
		updatePlayIcon();
	}

	/**
	 * The first update comes after 100 ms; later ones follow every second from progressUpdater
	 * itself.
	 */
	public void scheduleProgressUpdate() {
		handler.postDelayed(progressUpdater, 100);
	}

	/**
	 * Releases any previous player so only one plays at a time. The data source is set in a posted
	 * runnable, which runs after this method returns, so the completion and prepared listeners are
	 * attached before preparation begins.
	 */
	private void startPlayer(final String songUrl) {
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				prepareSong(songUrl);
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				onSongCompleted(mp);
			}
		});

		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				onSongPrepared(mediaPlayer);
			}
		});
	}

	private void refreshSongList() {
		songAdapter.setSongs(songs);
		songAdapter.notifyDataSetChanged();
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setTitle("Choose Song to play");
	}

	/**
	 * Colours the clicked row red and resets the previously selected row to the default colour.
	 * Child views exist only for visible rows, so a list position becomes a child index by
	 * subtracting the first visible position minus the header count; with first visible 3 and no
	 * headers, position 5 is child 2.
	 */
	@SuppressLint("NewApi")
	protected void highlightSelectedRow(int position) {

		int start = songListView.getFirstVisiblePosition()
				- songListView.getHeaderViewsCount();
		int end = songListView.getLastVisiblePosition();

		View currentRow = songListView.getChildAt(position - start);

		int redColor = 0;
		int defaultColor = 0;
		// The theme-aware getColor overload exists from API 23 (M); older versions use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			redColor = getResources().getColor(
					R.color.row_selected_color_red, getTheme());
			setSongNameColor(currentRow, redColor);
			defaultColor = getResources().getColor(
					R.color.row_default_color, getTheme());
		} else {
			redColor = getResources().getColor(
					R.color.row_selected_color_red);
			setSongNameColor(currentRow, redColor);
			defaultColor = getResources()
					.getColor(R.color.row_default_color);
		}

		// The old row is skipped when nothing was selected before, when the same row is clicked
		// again, or when the old row is outside the visible range.
		if (songAdapter.selectedPosition != -1 && songAdapter.selectedPosition != position &&
				songAdapter.selectedPosition >= start && songAdapter.selectedPosition <= end) {
			currentRow = songListView.getChildAt(songAdapter.selectedPosition - start);
			setSongNameColor(currentRow, defaultColor);
		}
	}

	/**
	 * If the title's file already exists, nothing is downloaded. Otherwise this builds the
	 * notification the DownloadCallback methods update, starts DownloadTask writing to the title's
	 * audio path, and records downloadingPosition, which onDownloadComplete uses to find the title
	 * and the row.
	 */
	public void downloadSong(String url, String songName, int position) {
		selectedPosition = position;
		// The existence check uses the same path the download writes to.
		String fullFilePath = AppConstants.getAudioFilePath(this, songName);
		File songsFile = new File(fullFilePath);
		String message = "";
		if(songsFile.exists()) {
			songAdapter.downloading = false;
			message = "File is already downloaded";
		} else {
			downloadIds.put("id-1", notificationId);
			notificationId = notificationId + 1;
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// From API 26 a notification shows only on a channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel("channel_download", "Song downloads", NotificationManager.IMPORTANCE_LOW));
			}
			notificationBuilder = new NotificationCompat.Builder(this, "channel_download");
			notificationBuilder.setContentTitle("Downloading ").setContentText("Downloading Song - " + songName).
					setSmallIcon(R.drawable.notification_icon);
			new DownloadTask(this).execute(url, AppConstants.getAudioFilePath(this, songName));
			songAdapter.downloadingPosition = position;
			message = "Download started..";
		}

		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Posts a determinate notification at 0 of 100 and marks the adapter as downloading.
	 */
	@Override
	public void onDownloadStarted() {
		notificationBuilder.setProgress(100, 0, false);
		notificationManager.notify(notificationId, notificationBuilder.build());
		songAdapter.downloading = true;
	}

	@Override
	public void onDownloadProgress(int progress) {
		// progress is shown as a value out of 100.
		notificationBuilder.setProgress(100, progress, false);
		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	@Override
	public void onDownloadComplete() {
		songAdapter.downloading = false;
		// A failed download leaves no file: its notification goes and the row stays as it was.
		if (!new File(AppConstants.getAudioFilePath(this, songs.get(songAdapter.downloadingPosition).title)).exists()) {
			notificationManager.cancel(notificationId);
			Toast.makeText(getApplicationContext(), "Unable to connect to the Server. Please try again later.", Toast.LENGTH_LONG).show();
			return;
		}
		// setProgress(0, 0, false) removes the progress bar from the finished notification.
		notificationBuilder.setContentText("Download complete");
		notificationBuilder.setProgress(0, 0, false);
		notificationManager.notify(notificationId, notificationBuilder.build());

		// Uses the same visible-position conversion as highlightSelectedRow; when the row is off
		// screen, getChildAt returns null and only the toast appears.
		int start = songListView.getFirstVisiblePosition()
				- songListView.getHeaderViewsCount();
		int rowIndex = songAdapter.downloadingPosition-start;
		View downloadedSongRow = songListView.getChildAt(rowIndex);
		if(downloadedSongRow!=null){
			ImageView downloadImage = (ImageView)downloadedSongRow.findViewById(R.id.imgDownloadSong);
			// The row swaps its download icon for a delete icon and shows its share button.
			downloadImage.setImageResource(R.drawable.ic_delete_white_36dp);
			downloadedSongRow.findViewById(R.id.imgShareSong).setVisibility(View.VISIBLE);
		}

		Toast.makeText(getApplicationContext(), "Downloaded the song in" + new File(AppConstants.getAudioFilePath(this, songs.get(songAdapter.downloadingPosition).title)).getParent() + " Successfully", Toast.LENGTH_LONG).show();

	}

	/**
	 * Pauses playback before leaving; the player itself is released in onDestroy.
	 */
	@Override
	public void onBackPressed() {
		pausePlayback();
		super.onBackPressed();
	}

	/**
	 * Keeps the soft keyboard hidden when the window gains focus.
	 */
	public void setAdjustPanMode() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * The icon shows what a press will do next: pause while playing, and play when paused or
	 * complete.
	 */
	protected void updatePlayIcon() {
		switch (playState) {
			case STATE_PLAYING: // state changed to pause
				songStateImage.setBackgroundResource(R.drawable.pause_ring_tone);
				break;

			case STATE_PAUSE: // state changed to playing
				songStateImage.setBackgroundResource(R.drawable.play_ring_tone);
				break;

			case STATE_COMPLETE:
				songStateImage.setBackgroundResource(R.drawable.play_ring_tone);
				seekBar.refreshDrawableState();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgSongState) {
			togglePlayback();
		}
	}

	/**
	 * bindViews must run before loadSongs and refreshSongList, because refreshSongList uses the
	 * adapter it creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bhog_songs_list);
		setupActionBar();
		setAdjustPanMode();
		bindViews();
		loadSongs();
		refreshSongList();
		loadAdView();
	}

	/**
	 * Releases the player and stops the progress updates.
	 */
	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Pausing here stops audio when the screen leaves the foreground; the saved position lets the
	 * button resume from there.
	 */
	@Override
	protected void onPause() {
		pausePlayback();
		super.onPause();
	}

}
