/*
 * Every dialog is built with AlertDialog.Builder and shown at once. The full showConfirmDialog
 * routes the positive button to onConfirm, the negative to onCancel and the neutral to a plain
 * dismiss; the other three methods fill in fixed texts and delegate.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Alert dialogs. An empty or null button label means the dialog has no such button.
 */
public class DialogHelper {

    public interface ConfirmListener {
        void onConfirm();

        /**
         * A no-op default, so a caller that only cares about confirming implements one method.
         */
        default void onCancel() {
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, String positive,
                                         String negative, String neutral, ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false);
        if (!TextUtils.isEmpty(positive))
            builder.setPositiveButton(positive, (dialog, which) -> listener.onConfirm());
        if (!TextUtils.isEmpty(negative))
            builder.setNegativeButton(negative, (dialog, which) -> listener.onCancel());
        if (!TextUtils.isEmpty(neutral))
            builder.setNeutralButton(neutral, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * The retry dialog of screens that need the network: Retry confirms, Cancel cancels.
     */
    public static void showConfirmDialog(Context context, ConfirmListener listener) {
        showConfirmDialog(context, "No Connection!", "Please check your internet connection.", "Retry",
                "Cancel", null, listener);
    }

    public static void showMessageDialog(Context context, String title, String message, String button) {
        // Unlike the confirm dialog this one stays cancellable, so back also closes it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, (dialog, which) -> dialog.dismiss()).show();
    }

    public static void showNoNetworkDialog(Context context) {
        showMessageDialog(context, "No Connection!", "Please check your internet connection.", "OK");
    }
}
