package mm.vp.obj;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.vp.io.VPReader;
import mm.vp.obj.entry.VPDir;
import mm.vp.obj.entry.VPEntry;

/**
 * Class storing 'vp'-type data (its header, its hierarchy (!), a reader on the
 * VP and it's corresponding file).
 * */
public class VP {
	/** Represents the info that is normally written in the header of a VP. */
	private VPHeader header = null;

	/** The files/folders which are located at top-level of the VP. */
	private final VPDir topLevel = new VPDir(null, "", null, this);
	/** The reader of this VP. */
	private VPReader reader = null;
	/** Messages read in/to add when writing the VP. */
	private List<VPMessage> messages = null;

	/** The VP-File corresponding to this VP. */
	private File vpFile = null;

	/** Create a new VP. */
	public VP(VPHeader header, List<VPEntry> topLevel, VPReader reader,
			List<VPMessage> messages) {
		this(header, topLevel, reader, messages, null);
	}

	/** Create a new VP. */
	public VP(VPHeader header, List<VPEntry> topLevel, VPReader reader,
			List<VPMessage> messages, File vpFile) {
		setHeader(header);
		setReader(reader);
		setMessages(messages);
		setTopLevel(topLevel);
		setVpFile(vpFile);
		// Sorting runs last because it needs the top-level entries set just above.
		sort();
	}

	/**
	 * Add a message to this VP. If it is {@link VPMessage#error}, then the VP
	 * will be invalid. Warnings however do not have influence on validity.
	 * */
	public void addMessage(VPMessage message) {
		if (message == null) {
			return;
		}
		if (messages == null) {
			messages = new ArrayList<VP.VPMessage>();
		}
		messages.add(message);
	}

	/**
	 * Traversal is depth-first, with each directory added before its children.
	 */
	private void addRec(List<VPEntry> entries, List<VPEntry> ret) {
		if (entries == null) {
			return;
		}
		for (VPEntry entry : entries) {
			if (entry.isDirectory()) {
				ret.add(entry);
				addRec(((VPDir) entry).getChildren(), ret);
			} else {
				ret.add(entry);
			}
		}
	}

	/**
	 * Add newEntry to the top-level structure of this VP.
	 * */
	public void addToTopLevelItem(VPEntry newEntry) {
		topLevel.addChild(newEntry);
		sort();
	}

	/**
	 * Closes the reader of this VP.
	 * 
	 * @throws IOException
	 *             If an I/O-Error occurs.
	 */
	public void closeReader() throws IOException {
		if (reader != null) {
			reader.close();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (getReader() != null) {
			getReader().close();
		}
	}

	/** Returns a flat list of all contained entries. */
	public List<VPEntry> getEntries() {
		List<VPEntry> ret = new ArrayList<VPEntry>();
		addRec(getTopLevel(), ret);
		// The root goes first, so the list is one entry longer than the real contents.
		ret.add(0, topLevel);
		return ret;
	}

	/** Returns the header of this VP. */
	public VPHeader getHeader() {
		return header;
	}

	/**
	 * Messages read from the VP file/to be included into the written vp-file.
	 * Note that not necessarily an error is sign of invalidity of the written
	 * vp-file.
	 * */
	public List<VPMessage> getMessages() {
		return messages;
	}

	/**
	 * Returns the VPReader belonging to this VP.
	 */
	public VPReader getReader() {
		return reader;
	}

	/**
	 * Returns the top level entries of this VP.
	 */
	public List<VPEntry> getTopLevel() {
		List<VPEntry> ret = topLevel.getChildren();
		// A freshly created empty list is not attached to the root, so adding to it does not
		// change this VP.
		if (ret == null) {
			ret = new ArrayList<VPEntry>();
		}
		return ret;
	}

	/**
	 * Getter for file from which this VP is read or to which this VP should be
	 * saved. Note that for newly created VPs, the file may be
	 * <code>null</code>.
	 * */
	public File getVpFile() {
		return vpFile;
	}

	/**
	 * Result is invalid only if at least one of the messages was an error. The
	 * rest of the messages - being warnings - is only informative and hints at
	 * some detected non-VP-specs conform features of a VP-file.
	 * */
	public boolean isValid() {
		boolean ret = true;
		// Without messages, the VP counts as valid.
		if (getMessages() == null) {
			return ret;
		}
		for (VPMessage message : getMessages()) {
			if (message.error) {
				ret = false;
			}
		}
		return ret;
	}

	/** Sets the header of this VP. */
	public void setHeader(VPHeader header) {
		this.header = header;
	}

	/**
	 * Sets the list of messages directly (without adding them via
	 * {@link #addMessage(VPMessage)}).
	 * */
	public void setMessages(List<VPMessage> messages) {
		// The list reference is stored as given. Later additions through addMessage() go into the
		// same list.
		this.messages = messages;
	}

	/**
	 * Sets the reader of this VP.
	 */
	public void setReader(VPReader reader) {
		this.reader = reader;
	}

	/** Sets newEntries as top-level entries to this VP. */
	public void setTopLevel(List<VPEntry> newEntries) {
		topLevel.setChildren(newEntries);
	}

	/**
	 * Setter for vp-file. Represents the vp-file this VP originates from or the
	 * file it should be written to.
	 * */
	public void setVpFile(File vpFile) {
		this.vpFile = vpFile;
	}

	/**
	 * Sort all contained entry objects of this VP using the natural ordering
	 * of the entries.
	 * */
	public void sort() {
		// The root directory sorts its children and every directory below them.
		topLevel.sort();
	}

	/**
	 * Represents a message from the reading process of a VP.
	 * */
	public static class VPMessage {
		/** The content of the message. */
		public String content = "";
		/** <code>true</code>, if this message represents an error. */
		public boolean error = false;

		public VPMessage(String content, boolean error) {
			this.content = content;
			this.error = error;
		}
	}
}
