package mm.vp.obj.entry;

import java.io.IOException;

import mm.vp.obj.VP;

/**
 * An object which represents a file in a (virtual) volume.
 */
public class VPFile extends VPEntry {

	/**
	 * -1 marks an entry without a position in the VP, as used by AbstractVPFile.
	 */
	private int offset = -1;
	private int size = 0;
	private int timestamp = 0;
	
	public VPFile(VPDir parent, String name, int offset, int size, int timestamp, VP containingVP) {
		super(parent, name, containingVP);
		this.offset = offset;
		this.size = size;
		this.timestamp = timestamp;
	}
	
	/**
	 * Returns the data this object describes in a byte-array, or null if the reader is not ready.
	 */
	public byte[] getData() throws IOException {
		// Every entry of a VP shares its reader. Each read rewinds it and skips to this entry's
		// offset, so the reader's position after a call depends on the last entry read.
		if(!this.getContainingVP().getReader().ready()) 
			return null;
		
		this.getContainingVP().getReader().reset();
		this.getContainingVP().getReader().skip(this.offset);
		return this.getContainingVP().getReader().readBytes(this.size);
	}

	/**
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @return the timestamp
	 */
	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

}
