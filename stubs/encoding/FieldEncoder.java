/*
 * Stand-in for the protobuf data encoder context of firebase-encoders-proto, whose add methods are
 * package-private there. Nothing is written: no job of the app encodes protobuf.
 */
package encoding;

import com.google.firebase.encoders.FieldDescriptor;

class FieldEncoder {
    FieldEncoder add(FieldDescriptor field, Object value, boolean skipDefault) {
        return this;
    }

    FieldEncoder add(FieldDescriptor field, boolean value, boolean skipDefault) {
        return this;
    }
}
