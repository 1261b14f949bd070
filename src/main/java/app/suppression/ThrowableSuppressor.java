package app.suppression;

import app.util2.ThrowableHelper;

import ta.g_2;

public class ThrowableSuppressor extends ThrowableHelper {

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        g_2.e(cause, "cause");
        g_2.e(exception, "exception");

        // Throwable.addSuppressed throws IllegalArgumentException when both arguments are the same
        // instance.
        cause.addSuppressed(exception);
    }
}
