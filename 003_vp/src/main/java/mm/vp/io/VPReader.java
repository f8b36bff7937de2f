package mm.vp.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mm.vp.obj.VP;
import mm.vp.obj.VPHeader;
import mm.vp.obj.entry.VPDir;
import mm.vp.obj.entry.VPEntry;
import mm.vp.obj.entry.VPFile;

/**
 * Reader class for VP-Files. Takes care of converting all data read from a VP
 * into the corresponding Java types.
 * */
public class VPReader {
	/**
	 * The 16-byte header is the 4-byte "VPVP" tag followed by version, index offset and entry
	 * count, 4 bytes each.
	 */
	public static final int headerSize = 16;
	public static final int entryNameLen = 32;
	/**
	 * Each index entry is offset (4), size (4), name (entryNameLen = 32) and timestamp (4), so 4 +
	 * 4 + 32 + 4 = 44 bytes.
	 */
	public static final int entrySize = 44;
	/**
	 * Will store messages to be added to the VP when it is created after method
	 * {@link #readIndex(VPHeader, VPReader, VP)} returned. Note that messages
	 * will be != <code>null</code>, if the user has
	 * {@link #readHeader(File)}/{@link #readHeader(VPReader)} called firstly.
	 * */
	private static List<VP.VPMessage> messages = null;

	private FileInputStream input = null;

	/**
	 * Counting starts at 1, so index 1 is the first index entry. The message is a warning and does
	 * not make the VP invalid.
	 */
	private static void checkEntry(String name, int index) {
		// Check for [first entry is data]
		if (index == 1 && !name.equals("data")) {
			messages.add(new VP.VPMessage("First Entry is not 'data'. "
					+ "By convention the first entry in a VP-file has to be 'data'",
					false));
		}
	}

	/**
	 * Read the length info and the contained entries info for a VP-file. To
	 * this end the method opens the file stream. You can read the entries
	 * "manually" via {@link VPReader#readBytes(int)},
	 * {@link VPReader#readString(int, long)} and {@link VPReader#readInt(long)}.
	 * Returns <code>null</code> if the file doesn't exist or its header is not
	 * valid.
	 * */
	public static VPHeader readHeader(File vpFile) {
		if (!vpFile.exists()) {
			return null;
		}
		if (!vpFile.isFile()) {
			return null;
		}
		// This list must exist before readHeader(reader) adds to it.
		messages = new ArrayList<VP.VPMessage>();
		VPReader reader;
		try {
			reader = new VPReader(vpFile);
			VPHeader header = readHeader(reader);
			// Messages from this overload are dropped. Only readVP hands them on to the VP.
			messages = null;
			reader.close();
			return header;
		} catch (FileNotFoundException e) {
			messages = null;
			return null;
		} catch (IOException e) {
			// An IOException can only come from close() here, because readHeader(reader) handles
			// its own.
			System.err.println("Error while closing input stream!");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Read the length info and the contained entries info for a VP-file. The
	 * method works analog to {@link #readHeader(File)}.
	 * */
	private static VPHeader readHeader(VPReader reader) {
		try {
			// File size too small for a valid header.
			if (reader.available() < headerSize) {
				messages.add(new VP.VPMessage(
						"The file is not large enough to contain a valid VP-file header.",
						true));
				return null;
			}
			// [There is no VPVP-identifier with VP format specific length]
			String checkVPVP = reader.readString(4, 0);
			if (!checkVPVP.equals("VPVP")) {
				messages.add(new VP.VPMessage("Header of VP-File is not valid!",
						true));
				return null;
			}
			// These are little-endian and read in file order: version, then offset, then entry
			// count. Afterwards the stream sits at byte 16.
			int version = reader.readInt(0);
			int offset = reader.readInt(0);
			int entries = reader.readInt(0);
			return new VPHeader(version, offset, entries);
		} catch (IOException e) {
			// [An IO-Exception happened.]
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Read in the index table of a VP and write it to a list of VPEntry. Read
	 * out entries are put into the correct sub structure (VPDir) of the VP
	 * while reading out. You can read the entries "manually" via
	 * {@link VPReader#readBytes(int)}, {@link VPReader#readString(int, long)}
	 * and {@link VPReader#readInt(long)}.
	 * */
	private static List<VPEntry> readIndex(VPHeader header, VPReader reader,
			VP vp) {
		List<VPEntry> entries = new ArrayList<VPEntry>();
		String name;
		int size, offset, timestamp;
		int counter = 1;
		VPDir lastDir = null;
		VPEntry entry = null;
		try {
			// The header has already been consumed, so only the gap is skipped. For example, an
			// offset of 1040 skips 1024 bytes.
			reader.skip(header.getOffset() - headerSize);
			// A trailing part of the file shorter than one entry is never read.
			while (reader.available() >= entrySize) {
				offset = reader.readInt(0);
				size = reader.readInt(0);
				name = reader.readEntryString(0);
				timestamp = reader.readInt(0);
				checkEntry(name, counter);
				// A directory is stored with size 0 and timestamp 0. An empty file with timestamp
				// 0 is read as a directory too.
				if (timestamp == 0 && size == 0) {
					// name is either ".." or directory's name
					entry = new VPDir(lastDir, name, null, vp);
					// Only entries without an enclosing directory go into the result. Nested ones
					// only receive lastDir as their parent.
					if (lastDir == null) {
						entries.add(entry);
					}
					// ".." closes the current directory. At top level it ends reading.
					if (name.equals("..")) {
						if (lastDir == null) {
							return entries;
						}
						lastDir = lastDir.getParent();
					} else {
						lastDir = (VPDir) entry;
					}
				} else {
					entry = new VPFile(lastDir, name, offset, size, timestamp,
							vp);
					if (lastDir == null) {
						entries.add(entry);
					}
				}
				// The count is checked after an entry is handled, so one entry is read even when
				// the header says 0.
				if (counter >= header.getEntries()) {
					return entries;
				}
				counter++;
			}
		} catch (IOException e) {
			System.err
					.println("An IO-Exception happened while reading the VP-Index. Message: "
							+ (e.getMessage() == null ? "No Message" : e
									.getMessage()));
			e.printStackTrace();
		}
		// After an IOException, the entries read so far are returned.
		return entries;
	}

	/**
	 * Read in the data from a VP-file.
	 */
	public static VP readVP(File vpFile) throws FileNotFoundException {
		messages = new ArrayList<VP.VPMessage>();
		// The reader stays open and is handed to the VP, which closes it in closeReader() or
		// finalize().
		VPReader reader = new VPReader(new FileInputStream(vpFile));
		VPHeader header = readHeader(reader);
		// A VP is built even without a header. The error message then makes isValid() false.
		VP vp = new VP(header, null, reader, null, vpFile);
		// Without a valid header there is no index to read.
		if (header != null) {
			vp.setTopLevel(readIndex(header, reader, vp));
		}
		// The collected messages move to the VP, and the static list is cleared for the next read.
		vp.setMessages(messages);
		messages = null;
		return vp;
	}

	/**
	 * Create a new VPReader for the passed file.
	 * 
	 * @throws FileNotFoundException
	 *             Thrown, if the vpFile cannot be found.
	 * */
	public VPReader(File vpFile) throws FileNotFoundException {
		this(new FileInputStream(vpFile));
	}

	/**
	 * Constructor of the VPReader.
	 * 
	 * @param stream
	 *            The underlying stream of this VPReader.
	 */
	public VPReader(FileInputStream stream) {
		input = stream;
	}

	/**
	 * Returns the number of available bytes on the underlying stream of this
	 * VPReader.
	 * 
	 * @return The number of bytes or -1, if something went wrong.
	 * @throws IOException
	 *             If an I/O-Exception occurs.
	 */
	public int available() throws IOException {
		if (input != null) {
			return input.available();
		} else {
			return -1;
		}
	}

	/**
	 * Closes the underlying stream of this VPReader.
	 * 
	 * @throws IOException
	 *             If an I/O-Error has occurred.
	 */
	public void close() throws IOException {
		if (input != null) {
			input.close();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// This closes the stream if the reader is collected without being closed.
		close();
		super.finalize();
	}

	/**
	 * @return The underlying stream of this VPReader.
	 */
	InputStream getInput() {
		return input;
	}

	/**
	 * Reads <code>length</code> bytes from the underlying stream of this
	 * VPReader.
	 * 
	 * @param length
	 *            The amount of bytes to read.
	 * @return Byte array or <code>null</code>.
	 * @throws IOException
	 *             If any I/O-Error occurs during read operations.
	 */
	public byte[] readBytes(int length) throws IOException {
		if (input != null) {
			byte[] ret = new byte[length];
			// read may fill fewer bytes than requested, and the unfilled bytes stay 0.
			input.read(ret);
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * Read a string of maximum {@link #entryNameLen} bytes length, ending at
	 * the first null-byte. The remaining bytes of the {@link #entryNameLen}
	 * bytes long name field are skipped.
	 * 
	 * @param skipNBytesBefore
	 *            Amount of bytes to skip before reading. <= 0 if no bytes
	 *            should be skipped.
	 * */
	public String readEntryString(long skipNBytesBefore) throws IOException {
		if (input != null) {
			if (skipNBytesBefore > 0) {
				skip(skipNBytesBefore);
			}
			StringBuilder sb = new StringBuilder();
			int fetch;
			int skipAfter = entryNameLen;
			// Reading stops at the first zero byte, at end of stream (-1) or after the whole name
			// field. Each byte becomes one char.
			while (skipAfter > 0 && (fetch = input.read()) >= 1) {
				sb.append((char) fetch);
				skipAfter--;
			}
			// This accounts for the terminating zero byte, which a name of the full 32 bytes does
			// not have. For "data": 4 chars, then 1 zero byte, then 27 bytes skipped, 32 in all.
			if (skipAfter > 0)
				skipAfter--;
			skip(skipAfter);
			return sb.toString();
		}
		return null;
	}

	/**
	 * Reads the next integer value from this VPReader's stream.
	 * <p>
	 * Note that the bytes are interpreted from low to high!
	 * </p>
	 * <p>
	 * Additionally "skipNBytesBefore" bytes can be skipped before the integer
	 * bytes are read.
	 * </p>
	 * 
	 * @param skipNBytesBefore
	 *            Amount of bytes to skip before reading and no bytes to skip
	 *            after integer bytes have been read. <= 0 if no bytes should be
	 *            skipped.
	 * @return The next int value.
	 * @throws IOException
	 *             Thrown if an I/O-Error occurs while reading the integer
	 *             bytes from the stream.
	 */
	public int readInt(long skipNBytesBefore) throws IOException {
		int ret = 0;
		if (skipNBytesBefore > 0) {
			skip(skipNBytesBefore);
		}
		byte[] ba = readBytes(4);
		// '& 0xFF' ensures that negative values in 'byte' are interpreted as
		// positive values in 'int'.
		for (int i = 0; i < ba.length; i++) {
			// Bytes are little-endian. For example, 10 01 00 00 (hex) gives 16 + 256 = 272, and a
			// high last byte yields a negative int.
			ret += (ba[i] & 0xFF) << (8 * i);
		}
		return ret;
	}

	/**
	 * Reads <code>length</code> bytes from this VPReader's stream and constructs
	 * a string from it.
	 * <p>
	 * Note that a string being shorter than length is allowed.
	 * </p>
	 * <p>
	 * Additionally "skipNBytesBefore" bytes can be skipped before the string
	 * bytes are read.
	 * </p>
	 * 
	 * @param length
	 *            The number of bytes to read at most.
	 * @param skipNBytesBefore
	 *            Amount of bytes to skip before reading and no bytes to skip
	 *            after string bytes have been read. <= 0 if no bytes should be
	 *            skipped.
	 * @return The string read. It ends at the first null-byte or at the end
	 *         of the stream.
	 * @throws IOException
	 *             Thrown, if an I/O-Error occurs during read.
	 */
	public String readString(int length, long skipNBytesBefore)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		if (input != null) {
			if (skipNBytesBefore > 0) {
				skip(skipNBytesBefore);
			}
			int got;
			for (int c = 0; c < length; c++) {
				got = input.read();
				// Reading stops at a zero byte or at end of stream, so the string may be shorter
				// than length.
				if (got <= 0) {
					break;
				}
				sb.append((char) got);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns whether this VPReader is ready to read or not.
	 * 
	 * @return <code>true</code>, if the underlying stream of this VPReader is !=
	 *         <code>null</code>. <code>false</code> otherwise.
	 */
	public boolean ready() {
		if (input != null) {
			return true;
		}
		return false;
	}

	/**
	 * Resets this VPReader.
	 * 
	 * @throws IOException
	 *             If an I/O-Error occurs.
	 */
	public void reset() throws IOException {
		if (input != null) {
			// Moving the channel also moves the position the stream reads from next.
			input.getChannel().position(0);
		}
	}

	/**
	 * Sets the underlying stream of this VPReader.
	 * 
	 * @param input
	 *            The new underlying stream.
	 */
	public void setInput(FileInputStream input) {
		this.input = input;
	}

	/**
	 * Skips n bytes from this VPReader.
	 * 
	 * @param n
	 *            The amount of bytes to skip.
	 * @return The returned value of the skip method of the underlying stream.
	 *         <code>-1</code> if there is no underlying stream.
	 * @throws IOException
	 *             If an I/O-Error occurs.
	 */
	public long skip(long n) throws IOException {
		if (input != null) {
			// The stream may skip fewer than n bytes, and the returned count reports how many.
			return input.skip(n);
		}
		return -1;
	}
}
