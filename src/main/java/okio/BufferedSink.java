/*
 * Write-side contract joining Sink and WritableByteChannel with buffered writes of byte strings,
 * byte arrays, UTF-8 text and integers; every write-named method except writeAll returns a
 * BufferedSink so calls can be chained.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
  Buffer c();

  BufferedSink write(ByteString byteString);
  BufferedSink write(byte[] source);
  BufferedSink write(byte[] source, int offset, int byteCount);
  long writeAll(Source source);

  BufferedSink writeUtf8(String string);

  BufferedSink writeByte(int b);
  BufferedSink writeShort(int s);
  BufferedSink writeInt(int i);
  BufferedSink Q0(long v);
  BufferedSink o0(long v);

  BufferedSink J();
  BufferedSink u();

  @Override void flush() throws IOException;
}
