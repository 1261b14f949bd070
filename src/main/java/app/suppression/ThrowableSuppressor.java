package app.suppression;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends ThrowableHelper {

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");

        // Throwable.addSuppressed throws IllegalArgumentException when both arguments are the same
        // instance, so that case is skipped.
        if (cause != exception)
            cause.addSuppressed(exception);
    }
}
