/*
 * Asks each ImageHeaderParser in list order for an image's orientation or type, and returns the
 * first definite answer, or -1/UNKNOWN when none gives one. Three kinds of source are supported: a
 * file descriptor rewinder, an InputStream and a ByteBuffer. Each source is wrapped in a reader
 * callback so that one loop serves them all. Between parsers the source is rewound, so every
 * parser starts reading at the image header.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserHelper {

  /**
   * Each parser gets a fresh buffered stream over the rewound descriptor. In finally, the stream
   * is closed and the descriptor rewound again, so the next parser or the caller starts at offset
   * 0.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
          throws IOException {
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          if (is != null) {
            try {
              // A close failure is ignored so it cannot replace the parser's result or exception.
              is.close();
            } catch (IOException e) {
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      InputStream is, final ArrayPool byteArrayPool) throws IOException {
    // A null stream yields -1 without consulting any parser.
    if (is == null) {
      return -1;
    }

    // Streams that cannot mark are wrapped with pooled buffers, so the reset between parsers
    // works.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    final InputStream markedStream = is;
    // The mark limit is 5,242,880 bytes. Under the InputStream contract, reset may fail if a
    // parser reads past that before returning.
    markedStream.mark(5242880);
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markedStream, byteArrayPool);
        } finally {
          // Resetting in finally returns the stream to its marked position whether the parser
          // returns or throws.
          markedStream.reset();
        }
      }
    });
  }

  /**
   * Parser order is priority. An empty list gives -1, and an exception from any parser stops the
   * loop and propagates.
   */
  private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      int orientation = reader.getOrientation(parsers.get(i));
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Same per-parser stream handling as getOrientation(), but asks for the image type instead of the
   * orientation.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
          throws IOException {
    // Each parser again gets its own buffered stream over the rewound descriptor, closed and
    // rewound afterward.
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      InputStream is, final ArrayPool byteArrayPool) throws IOException {
    // A null stream yields UNKNOWN without consulting any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    final InputStream markedStream = is;
    // Same 5,242,880-byte mark as the orientation path. Each parser's read is undone by reset
    // before the next one.
    markedStream.mark(5242880);
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markedStream);
        } finally {
          markedStream.reset();
        }
      }
    });
  }

  /**
   * Every parser receives the same ByteBuffer object, and this method does not reposition it
   * between parsers.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        return parser.getType(byteBuffer);
      }
    });
  }

  /**
   * Returns the first non-UNKNOWN type. An empty list gives UNKNOWN.
   */
  private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers,
      TypeReader reader) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser.ImageType type = reader.getType(parsers.get(i));
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Per-parser callbacks let getOrientationInternal and getTypeInternal share one loop across the
   * stream, descriptor and buffer sources.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Plays the same role as OrientationReader, but returns an ImageType.
   */
  private interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }
}
