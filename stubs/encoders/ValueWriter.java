/*
 * Stand-in for com.google.firebase.encoders.ValueEncoderContext (firebase-encoders) with only the
 * two add methods that encoding.ValueEncoderContext implements; the served interface also declares
 * add for int, long, float, double and byte[].
 */
package encoders;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter add(String value) throws IOException;

    ValueWriter add(boolean value) throws IOException;
}
