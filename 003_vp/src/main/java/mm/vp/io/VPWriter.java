package mm.vp.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import mm.vp.obj.VP;
import mm.vp.obj.entry.VPEntry;
import mm.vp.obj.entry.VPFile;
import mm.vp.util.VPUtil;

public class VPWriter {

	private FileOutputStream output = null;

	/**
	 * Convert a string into a zero-padded/truncated string of byte array.
	 * */
	private static byte[] getNameArray(String name) {
		// Longer names are cut to 32 bytes after this warning.
		if (name.length() > VPReader.entryNameLen) {
			System.err.println("WARNING: Illegal Name: '" + name + "'. "
					+ "Name is too long to be written into the VP. "
					+ "Only the maximum possible length will be written!");
		}
		byte[] ba = new byte[VPReader.entryNameLen];
		// This uses the platform default charset. The byte count, not the char count, decides
		// truncation, and unused bytes stay zero.
		byte[] nameBytes = name.getBytes();
		for (int i = 0; i < ba.length && i < nameBytes.length; i++) {
			ba[i] = nameBytes[i];
		}
		return ba;
	}

	/**
	 * File data is written in getEntries() order, and offsets are assigned in the same order. Each
	 * entry's offset therefore points at its own bytes.
	 */
	private static List<VPEntry> writeContent(VP vp, VPWriter out)
			throws IOException {
		List<VPEntry> entries = new ArrayList<VPEntry>();
		// The first file's data starts directly after the 16-byte header.
		int offset = VPReader.headerSize;
		for (VPEntry entry : vp.getEntries()) {
			if (entry.isFile()) {
				out.writeBytes(((VPFile) entry).getData());
			}
		}
		// Fill offset-stuff on entries...
		for (VPEntry entry : vp.getEntries()) {
			if (entry.isDirectory()) {
				entries.add(entry);
			} else if (entry.isFile()) {
				VPFile file = (VPFile) entry;
				VPFile newFile = new VPFile(entry.getParent(), entry.getName(),
						offset, file.getSize(), file.getTimestamp(), null);
				offset += file.getSize();
				entries.add(newFile);
			}
		}
		return entries;
	}

	private static void writeHeader(VP vp, VPWriter output) throws IOException {
		// Version 2 is always written.
		int version = 2;
		int entries = 0;
		// The index starts after the header and all file data. For example, files of 100 and 50
		// bytes give 16 + 150 = 166.
		int offset = VPReader.headerSize;
		for (VPEntry entry : vp.getEntries()) {
			if (!entry.getPath().equals("/")) {
				if (entry.isFile()) {
					offset += ((VPFile) entry).getSize();
				}
				// Only entries that writeIndex writes a record for are counted: not the root,
				// nor a name that is empty or too long.
				if (entry.getName() != null && !entry.getName().equals("")
						&& entry.getName().length() <= VPReader.entryNameLen) {
					entries++;
				}
			}
		}
		output.writeString("VPVP");
		output.writeInt(version);
		output.writeInt(offset);
		output.writeInt(entries);
	}

	/**
	 * Write the index of all vpEntries of a VP to file. vpEntries needs to be
	 * flat, i.e., only contain outside entries.
	 * */
	private static void writeIndex(VP vp, VPWriter output, List<VPEntry> entries)
			throws IOException {
		int offset = VPReader.headerSize;
		for (VPEntry entry : entries) {
			// The root and nameless entries get no index record.
			if (entry.getPath().equals("/") || entry.getName() == null
					|| entry.getName().equals("")) {
				continue;
			}
			if (entry.getName().length() > VPReader.entryNameLen) {
				System.err.println("ERROR: Entry name '" + entry.getName()
						+ "' is too long for the VP-file. Skipping!");
			} else if (entry.isDirectory()) {
				// Size 0 and timestamp 0 are what VPReader uses to recognise a directory. The
				// offset field repeats the last file's offset.
				output.writeInt(offset);
				output.writeInt(0);
				output.writeBytes(getNameArray(entry.getName()));
				output.writeInt(0);
			} else {
				VPFile file = (VPFile) entry;
				if (file.getOffset() < 0) {
					System.err
							.println("CRITICAL WARNING: Found a file with offset < 0. Skipping...");
				} else if (file.getSize() < 0) {
					System.err
							.println("CRITICAL WARNING: Found a file with size < 0. Skipping...");
				} else {
					output.writeInt(file.getOffset());
					output.writeInt(file.getSize());
					output.writeBytes(getNameArray(file.getName()));
					output.writeInt(file.getTimestamp());
					offset = file.getOffset();
				}
			}
		}
	}

	public static void writeVP(VP vp, File vpFile) throws IOException {
		if (vp == null) {
			return;
		}
		if (!vpFile.exists()) {
			vpFile.getAbsoluteFile().getParentFile().mkdirs();
			vpFile.createNewFile();
		}
		try {
			// Sorting fixes the order used for both the file data and the index.
			vp.sort();
			// Written to a temporary file first, because file data may still be read from vpFile.
			File tmp = File.createTempFile("jvp", ".vp", vpFile.getAbsoluteFile().getParentFile());
			VPWriter writer = new VPWriter(tmp);
			try {
				writeHeader(vp, writer);
				List<VPEntry> entries = writeContent(vp, writer);
				writeIndex(vp, writer, entries);
			} finally {
				writer.close();
			}
			Files.move(tmp.toPath(), vpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.err.println("Error while writing VP!");
			e.printStackTrace();
			// The caller learns that the VP was not written.
			throw e;
		}
	}

	public VPWriter(File output) throws IOException {
		if (!output.exists()) {
			output.getAbsoluteFile().getParentFile().mkdirs();
			output.createNewFile();
		}
		this.output = new FileOutputStream(output);
	}

	/**
	 * Close this VP-writer's output stream.
	 * */
	public void close() throws IOException {
		if (output != null) {
			output.close();
		}
	}

	FileOutputStream getOutput() {
		return output;
	}

	/**
	 * Write the passed bytes to the underlying file.
	 * */
	public void writeBytes(byte[] data) throws IOException {
		output.write(data);
	}

	/**
	 * Write an 4-byte integer to the underlying stream of this VPWriter.
	 * */
	public void writeInt(int i) throws IOException {
		byte[] data = VPUtil.intToByteArray(i);
		writeBytes(data);
	}

	/**
	 * Write a string via {@link String#getBytes()} to the underlying stream of
	 * this VPWriter.
	 * */
	public void writeString(String s) throws IOException {
		writeBytes(s.getBytes());
	}
}
