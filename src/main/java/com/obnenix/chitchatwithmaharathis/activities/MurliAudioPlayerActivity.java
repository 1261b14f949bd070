/*
 * Downloads a murli audio file and plays it from local storage. onCreate reads the title and the
 * target path, binds the views and, when an audio URL extra is given, starts a FileDownloadTask
 * that writes to murliFilePath and reports back through the DownloadListener callbacks; without a
 * URL it goes straight to the ready state. A single playState field drives updateUi, and tapping
 * the circular progress layout moves it through idle or ready, then playing, then paused and
 * playing again, via togglePlayback. While playing, progressUpdater reposts itself on
 * progressHandler every second to update the seek bar and time labels, until back press or destroy
 * removes it and releases the player.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.helper.FileDownloadTask;
import app.helper.TimeFormatter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;
import app.listener.DownloadListener;
import app.helper.PlaybackState;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MurliAudioPlayerActivity extends AppCompatActivity implements View.OnClickListener, DownloadListener{
    private static String TAG = MurliAudioPlayerActivity.class.getSimpleName();

    ImageButton playerStatusButton;
    RelativeLayout progressBarLayout;

    SeekBar seekBar;
    TextView seekbarProgressText, downloadPercentText, currentPositionText, totalLengthText, statusText;

    AdView adView;
    private MediaPlayer mediaPlayer;
    /**
     * Millisecond position where playback resumes after a pause; set both when pausing and when
     * the user drags the seek bar.
     */
    private int pausedPosition = 0;
    String actionBarTitle, murliFilePath, audioUrl;
    Handler handler, progressHandler;
    FileDownloadTask downloadTask;
    /**
     * lastCircularProgress is the start value of the next ring animation, so each update animates
     * from the previous percentage.
     */
    int lastCircularProgress = 0, spareCounter = 0;

    /**
     * Position in milliseconds read just after a resume; used only to set the seek bar at that
     * moment.
     */
    private double lastPosition = 0;

    int[] seekbarDrawables = new int[]{R.drawable.seekbar_f_1, R.drawable.seekbar_f_2, R.drawable.seekbar_f_3, R.drawable.seekbar_f_2, R.drawable.seekbar_f_1, R.drawable.seekbar_f_4, R.drawable.seekbar_f_5, R.drawable.seekbar_f_4};

    /**
     * Single source of truth for the screen; every change to it is followed by updateUi.
     */
    PlaybackState playState = PlaybackState.STATE_IDLE;

    // when 'true', starting playback reports STATE_READY instead of STATE_PLAYING
    boolean startPaused = false;

    /**
     * The Lato font is applied to the status line and both time labels.
     */
    private void applyFonts() {
        Typeface latoFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_lato_regular));
        statusText.setTypeface(latoFont);
        currentPositionText.setTypeface(latoFont);
        totalLengthText.setTypeface(latoFont);
        Typeface.createFromAsset(getAssets(), getString(R.string.font_rounded_border));
    }

    /**
     * The task gets this activity as its listener and receives the URL and the destination path,
     * in that order; the UI switches to the downloading state straight after the task is started.
     */
    private void startDownload(String audioDownloadUrl) {
        downloadTask = new FileDownloadTask(this);
        downloadTask.execute(audioDownloadUrl, murliFilePath);
        onDownloadStarted();
    }

    private void readIntentExtras() {
        actionBarTitle = getIntent().getStringExtra("action_bar_title");
        // The same path is the download destination and the playback source.
        murliFilePath = getIntent().getStringExtra("murli_file_path");
    }

    private void bindViews() {
        adView = findViewById(R.id.adView);
        downloadPercentText = findViewById(R.id.txtPercentageValue);
        playerStatusButton = findViewById(R.id.playerStatusBtn);
        progressBarLayout = findViewById(R.id.progressbarLayout);
        currentPositionText = findViewById(R.id.txtCurrentPosition);
        totalLengthText = findViewById(R.id.txtAudioTotalLength);
        seekBar = findViewById(R.id.seekbarAudio);
        seekbarProgressText = findViewById(R.id.txtSeekbarProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. progressUpdater sets progress from code with fromUser
                // false, so without this check every tick would seek the player to its own
                // position. A drag while paused is also where the next play resumes.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    pausedPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The whole progress ring area acts as the play and pause button.
        progressBarLayout.setOnClickListener(this);
        // Sets the ring and the percentage label to 0 before any download progress arrives.
        animateCircularProgress(0);
        // statusText must be bound before applyFonts, which sets its typeface.
        statusText = findViewById(R.id.txtPlayerStatus);

        //apply fonts
        applyFonts();
    }

    /**
     * Release errors are printed and swallowed so teardown continues; the field keeps the released
     * instance until startPlayback replaces it with a new player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The seek bar maximum is the duration in milliseconds, so seek bar progress values are player
     * positions.
     */
    private void onPrepared(MediaPlayer player) {
        player.start();
        seekBar.setMax(mediaPlayer.getDuration());
    }

    /**
     * Back to idle, which hides the seek bar and resets it to 0.
     */
    private void onPlaybackCompleted(MediaPlayer player) {
        playState = PlaybackState.STATE_IDLE;
        updateUi();
    }

    private void showReadyState() {
        playState = PlaybackState.STATE_READY;
        updateUi();
    }

    private void togglePlayback() {
        switch (playState) {
            // Both idle and ready build a fresh player from the local file rather than reusing the
            // old one.
            case STATE_IDLE:
            case STATE_READY:
                startPlayback(murliFilePath);
                break;

            case STATE_PLAYING:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausedPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                }
                // The state moves to paused even when no player is running, so the next tap still
                // goes to the resume branch.
                playState = PlaybackState.STATE_PAUSE;
                updateUi();
                break;

            case STATE_PAUSE:
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    // Resumes from pausedPosition, which a drag on the seek bar may have moved
                    // while paused.
                    mediaPlayer.seekTo(pausedPosition);
                    mediaPlayer.start();
                    lastPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress((int) lastPosition);
                }
                playState = PlaybackState.STATE_PLAYING;
                updateUi();
                break;
        }
    }

    private void startPlayback(String playableUri) {
        // Any earlier player is released first, so at most one instance holds the audio stream.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            // Plays on the music stream, so the media volume controls apply.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(playableUri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> onPrepared(player));
            mediaPlayer.setOnCompletionListener(player -> onPlaybackCompleted(player));
            // The state changes before preparation finishes, so "Playing..." shows while the file
            // is still being prepared. On IOException the screen says the murli is not available.
            playState = startPaused ? PlaybackState.STATE_READY : PlaybackState.STATE_PLAYING;
            updateUi();

        } catch (IOException e) {
            e.printStackTrace();
            playState = PlaybackState.STATE_NO_FILE;
            updateUi();
        }
    }

    /**
     * A duration of 0 makes the ring jump straight to the new value; the percentage text is set
     * when the animation ends. For example, after 25 a call with 40 moves the ring from 25 to 40,
     * shows "40%" and stores 40 as the next starting point.
     */
    private void animateCircularProgress(final int progress) {
        ProgressBar progressBar = findViewById(R.id.circularProgressbar);
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", lastCircularProgress, progress);
        animation.setDuration(0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setDownloadPercentText(progress);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animation.start();
        lastCircularProgress = progress;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA55ACEF")));
        actionBar.setIcon(R.drawable.shiva_small);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(actionBarTitle);
    }


    /**
     * Maps playState to the visible widgets. The ready and pause states change only the status
     * text and the button, so the seek bar and time labels keep whatever visibility the previous
     * state left. Only the playing state schedules progress updates.
     */
    private void updateUi() {
        switch (playState) {
            case STATE_IDLE:
                statusText.setText("Tap on play to Start.");
                downloadPercentText.setVisibility(View.INVISIBLE);
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.ic_media_play);
                seekBar.setVisibility(View.INVISIBLE);
                seekBar.setProgress(0);
                currentPositionText.setVisibility(View.INVISIBLE);
                totalLengthText.setVisibility(View.INVISIBLE);
                break;
            case STATE_NO_FILE:
                statusText.setText("Murli is not available. Please try again later.");
                downloadPercentText.setVisibility(View.INVISIBLE);
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.stat_notify_error);
                seekBar.setVisibility(View.INVISIBLE);
                seekBar.setProgress(0);
                currentPositionText.setVisibility(View.INVISIBLE);
                totalLengthText.setVisibility(View.INVISIBLE);
                break;
            case STATE_READY:
                statusText.setText("Tap on play to start.");
                downloadPercentText.setVisibility(View.INVISIBLE);
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case STATE_PLAYING:
                statusText.setText("Playing...");
                downloadPercentText.setVisibility(View.INVISIBLE);
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.ic_media_pause);
                seekBar.setVisibility(View.VISIBLE);
                currentPositionText.setVisibility(View.VISIBLE);
                totalLengthText.setVisibility(View.VISIBLE);
                startProgressUpdates();
                break;
            case STATE_PAUSE:
                statusText.setText("Paused.");
                downloadPercentText.setVisibility(View.INVISIBLE);
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case STATE_DOWNLOADING:
                statusText.setText("Downloading...");
                downloadPercentText.setVisibility(View.VISIBLE);
                playerStatusButton.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                currentPositionText.setVisibility(View.INVISIBLE);
                totalLengthText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void setDownloadPercentText(int progress) {
        // Guards against a call before the view is bound.
        if (downloadPercentText != null) {
            String downloadPercent = progress + "%";
            downloadPercentText.setText(downloadPercent);
        }
    }

    /**
     * Called right after the task starts: hides the play button, shows the percentage and resets
     * the ring to 0.
     */
    public void onDownloadStarted() {
        playState = PlaybackState.STATE_DOWNLOADING;
        updateUi();
        animateCircularProgress(0);
    }

    public void startProgressUpdates() {
        // The first progress tick runs 100 ms after playback starts; after that progressUpdater
        // reposts itself every second.
        progressHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onProgress(int progress) {
        animateCircularProgress(progress);
    }

    @Override
    public void onDownloadComplete() {
        // Reset first, so the ring animates from 0 to 0 instead of from the last percentage.
        lastCircularProgress = 0;
        animateCircularProgress(0);
        File file = new File(murliFilePath);
        // A file with zero length counts as a failed download; File.length also returns 0 for a
        // missing file, so both cases end in the not-available state.
        playState = file.length() == 0 ? PlaybackState.STATE_NO_FILE : PlaybackState.STATE_READY;
        updateUi();
    }

    /**
     * Remaining time is shown as whole minutes plus leftover seconds. For example, a total of
     * 185000 ms at position 60000 leaves 125000 ms, which is 2 minutes and 125 minus 120 = 5
     * seconds, shown as "2 min, 5 sec".
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int totalDuration = mediaPlayer.getDuration();
            int currentProgress = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(currentProgress);
            seekbarProgressText.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(totalDuration - currentProgress),
                    TimeUnit.MILLISECONDS.toSeconds(totalDuration - currentProgress) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration - currentProgress))
                    )
            );

            totalLengthText.setText(TimeFormatter.formatDuration(totalDuration));
            currentPositionText.setText(TimeFormatter.formatDuration(currentProgress));
            // Only an exact match with the duration switches back to idle here; normal completion
            // also reaches idle through onPlaybackCompleted.
            if (currentProgress == totalDuration) {
                playState = PlaybackState.STATE_IDLE;
                updateUi();
            }
            // Reposts unconditionally; the chain stops only when onBackPressed or onDestroy
            // removes the callbacks.
            progressHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the ticks before releasing, so progressUpdater does not query the released player.
        progressHandler.removeCallbacks(progressUpdater);
        releasePlayer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.progressbarLayout:
                togglePlayback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        readIntentExtras();
        setupActionBar();
        bindViews();
        // When the extra is null or empty, no download starts and the screen offers to play
        // whatever is already at murliFilePath.
        audioUrl = getIntent().getStringExtra("audio_murli_url");

        if (TextUtils.isEmpty(audioUrl)) {
            showReadyState();
        } else {
            startDownload(audioUrl);
        }

        // The handlers are created after the first state change; this is safe because the playing
        // state, which uses progressHandler, can only be reached after a tap.
        progressHandler = new Handler();
        handler = new Handler();

        // A failure while loading the banner ad shows a toast, sends an analytics event with its
        // location and message, and writes an error log line, but the screen stays usable.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception e) {
            Toast.makeText(MurliAudioPlayerActivity.this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();

            Bundle params = new Bundle();
            params.putString("ERROR_AT", "MurliAudioPlayerActivity -> onCreate -> catch{}");
            params.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
            Log.e(MurliAudioPlayerActivity.class.getSimpleName(), "Exception:" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity from a download that is still running, so its later callbacks do
        // not reach this destroyed screen.
        if (downloadTask != null) downloadTask.setListener(null);
        // stop progress updates so they don't query the released player
        if (progressHandler != null) progressHandler.removeCallbacks(progressUpdater);
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as back, including stopping the ticks and releasing the
        // player.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
