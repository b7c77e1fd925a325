/*
 * Read-side contract joining Source and ReadableByteChannel with buffered reads of bytes,
 * integers, byte strings, byte arrays and text, plus lookahead through peek and a java.io view
 * through inputStream.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
  Buffer c();
  boolean exhausted();
  void require(long byteCount);
  boolean request(long byteCount);
  byte readByte();
  /**
   * Only some methods declare the checked EOFException: readShort, readShortLe, readLong, skip,
   * both readFully overloads and a few others. Callers of these must handle it, while the
   * remaining methods declare no checked exception.
   */
  short readShort() throws EOFException;
  short readShortLe() throws EOFException;
  int readInt();
  int A0();
  long readLong() throws EOFException;
  long I0() throws EOFException;
  long K() throws EOFException;
  long T0() throws EOFException;
  void skip(long byteCount) throws EOFException;
  ByteString readByteString();
  ByteString readByteString(long byteCount);
  byte[] readByteArray();
  byte[] readByteArray(long byteCount);
  void readFully(byte[] sink) throws EOFException;
  void readFully(Buffer sink, long byteCount) throws EOFException;
  long readAll(Sink sink);
  String x0() throws EOFException;
  String j(long byteCount);
  String O(long byteCount) throws EOFException;
  int select(Options options);

  BufferedSource peek();
  InputStream inputStream();

  boolean rangeEquals(long offset, ByteString bytes);

  String readString(Charset charset);
}
