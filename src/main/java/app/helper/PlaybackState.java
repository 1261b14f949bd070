package app.helper;

public enum PlaybackState {
    STATE_PAUSE, STATE_PLAYING, STATE_COMPLETE;

}
