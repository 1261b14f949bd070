package io.closing;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    // Closes the resource; if an earlier failure is given, a failure on close is attached to it instead of thrown.
    public static void closeAndSuppress(final Closeable closeable, Throwable cause) throws IOException {
        // A null resource does nothing. When cause is set, the close error never replaces it.
        if(closeable != null) {
            if(cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch(Throwable closeError) {
                    kotlin.ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        }
    }
}
