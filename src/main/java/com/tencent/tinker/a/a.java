/*
 * Rebuilds a new file from an old file and a patch. Two families share one algorithm:
 * patchLessMemory keeps the old file on disk and writes each output chunk as it goes, while
 * patchFast loads the old data into memory and assembles the whole result in one array. The public
 * overloads validate inputs, load the patch into a byte array and delegate to the core overload of
 * their family. Each core loop reads control triples and, per triple, adds old bytes to diff
 * bytes, appends extra bytes and moves the old position, until the output reaches the header's
 * length.
 */
package com.tencent.tinker.a;

import com.tencent.tinker.bsdiff.BSUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * Applies a binary patch to an old file.
 * Return codes: 1 success, 2 missing or corrupt patch, 3 missing or empty old file, 4 missing output file.
 * The patch starts with a 32-byte header (8 skipped bytes, control block length, diff block length,
 * new file length), followed by the gzipped control, diff and extra blocks.
 */
public class a {
  /**
   * Loads the whole patch file into memory, then hands the old file handle and the patch bytes to
   * the streaming core overload.
   */
  public static int patchLessMemory(RandomAccessFile oldFile, File newFile, File patchFile, int reserved)
    throws IOException
  {
    if ((oldFile == null) || (oldFile.length() <= 0L))
      return 3;
    if (newFile == null)
      return 4;
    if ((patchFile == null) || (patchFile.length() <= 0L))
      return 2;
    byte[] patchBytes = new byte[(int)patchFile.length()];
    InputStream patchStream = new FileInputStream(patchFile);
    try
    {
      BSUtil.readFromStream(patchStream, patchBytes, 0, patchBytes.length);
    }
    finally
    {
      patchStream.close();
    }
    return patchLessMemory(oldFile, (int)oldFile.length(), patchBytes, patchBytes.length, newFile, reserved);
  }

  /**
   * Core of the low-memory path: only one stretch of old and output bytes is held at a time, and
   * output is flushed after each triple. The caller's RandomAccessFile is closed on every exit,
   * errors included, by the finally block.
   */
  public static int patchLessMemory(RandomAccessFile oldFile, int oldSize, byte[] patchBytes, int patchSize, File newFile, int reserved)
    throws IOException
  {
    if ((oldFile == null) || (oldSize <= 0))
      return 3;
    if (newFile == null)
      return 4;
    if ((patchBytes == null) || (patchSize <= 0))
      return 2;
    DataInputStream header = new DataInputStream(new ByteArrayInputStream(patchBytes, 0, patchSize));
    header.skip(8L);
    long controlLength = header.readLong();
    long diffLength = header.readLong();
    int newSize = (int)header.readLong();
    header.close();
    // Three separate views of the same patch array start at the block offsets: with control length
    // 100 and diff length 500, control starts at 32, diff at 132 and extra at 632.
    InputStream controlSource = new ByteArrayInputStream(patchBytes, 0, patchSize);
    controlSource.skip(32L);
    DataInputStream controlStream = new DataInputStream(new GZIPInputStream(controlSource));
    InputStream diffSource = new ByteArrayInputStream(patchBytes, 0, patchSize);
    diffSource.skip(32L + controlLength);
    InputStream diffStream = new GZIPInputStream(diffSource);
    InputStream extraSource = new ByteArrayInputStream(patchBytes, 0, patchSize);
    extraSource.skip(controlLength + diffLength + 32L);
    InputStream extraStream = new GZIPInputStream(extraSource);
    OutputStream out = new FileOutputStream(newFile);
    try
    {
      int[] control = new int[3];
      int oldPos = 0;
      int newPos = 0;
      // Each pass consumes one triple: copy length, extra length and a signed step for the old
      // position.
      while (newPos < newSize)
      {
        for (int n = 0; n <= 2; n++)
          control[n] = controlStream.readInt();
        // A copy stretch that would run past the header's new size ends the patch, so the partial
        // output is closed and 2 returned.
        if (control[0] + newPos > newSize)
        {
          out.close();
          return 2;
        }
        byte[] diffBytes = new byte[control[0]];
        if (!BSUtil.readFromStream(diffStream, diffBytes, 0, control[0]))
        {
          out.close();
          return 2;
        }
        byte[] oldBytes = new byte[control[0]];
        // Reads from the file's current pointer, which the seek at the end of each pass sets to
        // oldPos; on the first pass it is wherever the caller left it.
        if (oldFile.read(oldBytes, 0, control[0]) < control[0])
        {
          out.close();
          return 2;
        }
        // Byte addition wraps modulo 256: diff 100 plus old 100 stores 200 as the signed byte -56.
        // Positions outside the old size keep the raw diff byte.
        for (int n = 0; n < control[0]; n++)
        {
          if ((oldPos + n >= 0) && (oldPos + n < oldSize))
            diffBytes[n] += oldBytes[n];
        }
        out.write(diffBytes);
        int nextNewPos = control[0] + newPos;
        int nextOldPos = control[0] + oldPos;
        if (control[1] + nextNewPos > newSize)
        {
          out.close();
          return 2;
        }
        byte[] extraBytes = new byte[control[1]];
        if (!BSUtil.readFromStream(extraStream, extraBytes, 0, control[1]))
        {
          out.close();
          return 2;
        }
        out.write(extraBytes);
        out.flush();
        newPos = nextNewPos + control[1];
        // Worked pass: triple {4, 2, -1} at newPos 0 and oldPos 10 writes four summed bytes and
        // two extra bytes, leaving newPos 6 and oldPos 13.
        oldPos = nextOldPos + control[2];
        oldFile.seek(oldPos);
      }
      controlStream.close();
      diffStream.close();
      extraStream.close();
      return 1;
    }
    finally
    {
      oldFile.close();
      out.close();
    }
  }

  /**
   * Reads the old file and the patch fully into memory and writes the rebuilt array in one go. A
   * corrupt patch surfaces as an IOException from the core overload rather than as code 2.
   */
  public static int patchFast(File oldFile, File newFile, File patchFile, int reserved)
    throws IOException
  {
    if ((oldFile == null) || (oldFile.length() <= 0L))
      return 3;
    if (newFile == null)
      return 4;
    if ((patchFile == null) || (patchFile.length() <= 0L))
      return 2;
    BufferedInputStream oldStream = new BufferedInputStream(new FileInputStream(oldFile));
    byte[] patchBytes = new byte[(int)patchFile.length()];
    InputStream patchStream = new FileInputStream(patchFile);
    try
    {
      BSUtil.readFromStream(patchStream, patchBytes, 0, patchBytes.length);
    }
    finally
    {
      patchStream.close();
    }
    byte[] newBytes = patchFast(oldStream, (int)oldFile.length(), patchBytes, reserved);
    OutputStream out = new FileOutputStream(newFile);
    try
    {
      out.write(newBytes);
    }
    finally
    {
      out.close();
    }
    return 1;
  }

  /**
   * Works like the file variant, but drains both caller streams into arrays first.
   */
  public static int patchFast(InputStream oldStream, InputStream patchStream, File newFile)
    throws IOException
  {
    if (oldStream == null)
      return 3;
    if (newFile == null)
      return 4;
    if (patchStream == null)
      return 2;
    byte[] oldBytes = BSUtil.inputStreamToByte(oldStream);
    byte[] patchBytes = BSUtil.inputStreamToByte(patchStream);
    byte[] newBytes = patchFast(oldBytes, oldBytes.length, patchBytes, patchBytes.length, 0);
    OutputStream out = new FileOutputStream(newFile);
    try
    {
      out.write(newBytes);
    }
    finally
    {
      out.close();
    }
    return 1;
  }

  /**
   * Returns null, not a status code, when either stream is null.
   */
  public static byte[] patchFast(InputStream oldStream, InputStream patchStream)
    throws IOException
  {
    byte[] newBytes = null;
    if ((oldStream != null) && (patchStream != null))
    {
      byte[] oldBytes = BSUtil.inputStreamToByte(oldStream);
      byte[] patchBytes = BSUtil.inputStreamToByte(patchStream);
      newBytes = patchFast(oldBytes, oldBytes.length, patchBytes, patchBytes.length, 0);
    }
    return newBytes;
  }

  /**
   * Reads exactly oldSize bytes from the stream and closes it, so the caller gives up ownership of
   * the stream.
   */
  public static byte[] patchFast(InputStream oldStream, int oldSize, byte[] patchBytes, int reserved)
    throws IOException
  {
    byte[] oldBytes = new byte[oldSize];
    BSUtil.readFromStream(oldStream, oldBytes, 0, oldSize);
    oldStream.close();
    return patchFast(oldBytes, oldSize, patchBytes, patchBytes.length, reserved);
  }

  /**
   * Core of the fast path: diff bytes are read straight into the output array at newPos and old
   * bytes are added in place, then extra bytes fill the slot after them, so no per-stretch buffers
   * are allocated.
   */
  public static byte[] patchFast(byte[] oldBytes, int oldSize, byte[] patchBytes, int patchSize, int reserved)
    throws IOException
  {
    DataInputStream header = new DataInputStream(new ByteArrayInputStream(patchBytes, 0, patchSize));
    header.skip(8L);
    long controlLength = header.readLong();
    long diffLength = header.readLong();
    int newSize = (int)header.readLong();
    header.close();
    InputStream controlSource = new ByteArrayInputStream(patchBytes, 0, patchSize);
    controlSource.skip(32L);
    DataInputStream controlStream = new DataInputStream(new GZIPInputStream(controlSource));
    InputStream diffSource = new ByteArrayInputStream(patchBytes, 0, patchSize);
    diffSource.skip(32L + controlLength);
    InputStream diffStream = new GZIPInputStream(diffSource);
    InputStream extraSource = new ByteArrayInputStream(patchBytes, 0, patchSize);
    extraSource.skip(controlLength + diffLength + 32L);
    InputStream extraStream = new GZIPInputStream(extraSource);
    byte[] newBytes = new byte[newSize];
    int[] control = new int[3];
    int oldPos = 0;
    int newPos = 0;
    while (newPos < newSize)
    {
      for (int n = 0; n <= 2; n++)
        control[n] = controlStream.readInt();
      // Length checks throw instead of returning 2, because this overload returns the rebuilt
      // bytes themselves.
      if (control[0] + newPos > newSize)
        throw new IOException("Corrupt by wrong patch file.");
      if (!BSUtil.readFromStream(diffStream, newBytes, newPos, control[0]))
        throw new IOException("Corrupt by wrong patch file.");
      for (int n = 0; n < control[0]; n++)
      {
        // A negative or large step can move oldPos below zero or past the old data; the bounds
        // test leaves those bytes at their diff value.
        if ((oldPos + n >= 0) && (oldPos + n < oldSize))
          newBytes[newPos + n] += oldBytes[oldPos + n];
      }
      int nextNewPos = control[0] + newPos;
      int nextOldPos = control[0] + oldPos;
      if (control[1] + nextNewPos > newSize)
        throw new IOException("Corrupt by wrong patch file.");
      if (!BSUtil.readFromStream(extraStream, newBytes, nextNewPos, control[1]))
        throw new IOException("Corrupt by wrong patch file.");
      newPos = nextNewPos + control[1];
      oldPos = nextOldPos + control[2];
    }
    controlStream.close();
    diffStream.close();
    extraStream.close();
    return newBytes;
  }
}
