/*
 * Receives a loader's outcome: the resolved value, data missing at the source, or a read failure.
 */
package app.download;

public interface MurliCallback {
    void onSuccess(Object data);
    void onUnavailable(String error);
    void onError(String error);
}
