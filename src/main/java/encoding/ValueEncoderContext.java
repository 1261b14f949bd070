/*
 * Adapts a FieldEncoder to the ValueWriter interface so that one value is written per field. reset
 * picks the target field and the skipDefault flag and re-arms the context. Each add forwards to
 * the encoder with those settings and then rejects any further add until the next reset.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import encoders.ValueWriter;

import java.io.IOException;

class ValueEncoderContext implements ValueWriter {

  private final FieldEncoder objectEncoder;
  // set by reset()
  private FieldDescriptor currentField;
  private boolean skipDefault = false;

  ValueEncoderContext(FieldEncoder objectEncoder) {
    this.objectEncoder = objectEncoder;
  }

  private boolean valueEncoded = false;

  private void checkNotEncoded() {
    if (valueEncoded) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    valueEncoded = true;
  }

  /**
   * Call this before each field's value, or add will target the previous field or throw because a
   * value was already written.
   */
  void reset(FieldDescriptor field, boolean skipDefault) {
    this.valueEncoded = false;
    this.currentField = field;
    this.skipDefault = skipDefault;
  }

  @Override
  public ValueWriter add(String value) throws IOException {
    checkNotEncoded();
    objectEncoder.add(currentField, value, skipDefault);
    return this;
  }

  @Override
  public ValueWriter add(boolean value) throws IOException {
    checkNotEncoded();
    objectEncoder.add(currentField, value, skipDefault);
    return this;
  }
}
