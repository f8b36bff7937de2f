package mm.vp.obj;

/**
 * Represents the header of a VP-file.
 * */
public class VPHeader {

	/** VP-version. */
	private int version = -1;
	/** Offset of the index table within the VP-file. */
	private int offset = -1;
	/** Number of entries */
	private int entries = 0;

	/**
	 * Creates a new VPHeaderObject with the given values.
	 * 
	 * @param version
	 *            The version number of the header.
	 * @param offset
	 *            The offset of the index table within the VP-file.
	 * @param entries
	 *            The number of entries ascribed to the header.
	 */
	public VPHeader(int version, int offset, int entries) {
		setVersion(version);
		setEntries(entries);
		setOffset(offset);
	}

	/**
	 * Returns the number of entries of the VP.
	 */
	public int getEntries() {
		return entries;
	}

	/**
	 * Returns the offset of the index table of the associated VP.
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Returns the current version of the associated VP.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Sets the entries of the VP.
	 * 
	 * @param entries
	 *            The new amount of entries.
	 */
	public void setEntries(int entries) {
		this.entries = entries;
	}

	/**
	 * Sets the offset of the index table.
	 * 
	 * @param offset
	 *            The new offset value.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Sets the version of the VP.
	 */
	public void setVersion(int version) {
		this.version = version;
	}
}
