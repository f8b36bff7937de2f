package mm.vp.obj.entry;

import mm.vp.obj.VP;

/**
 * An object which represents an entry (file or directory) in a (virtual) volume. 
 */
public class VPEntry implements Comparable<VPEntry> {

	private VPDir parent = null;
	private String name = null;
	private VP containingVP = null;

	public VPEntry(VPDir parent, String name, VP containingVP) {
		this.name = name;
		this.containingVP = containingVP;
		// Through addChild this also puts the entry into the parent's child list, so building an
		// entry attaches it to the tree.
		this.setParent(parent);
	}

	@Override
	public int compareTo(VPEntry other) {

		// Sort order: files by name, then directories by name, then '..' entries, which compare
		// equal to each other. Example: "b.txt" < "a" (directory) < "..". Names are compared
		// case-sensitively with String.compareTo.
		if(other == null)
			return 1;

		if(this.isBackDir() && !other.isBackDir()) 
			return 1;

		if(!this.isBackDir() && other.isBackDir()) 
			return -1;

		if(this.isBackDir() && other.isBackDir())
			return 0;

		if(this.isDirectory()) {
			if(other.isFile())
				return 1;
			else
				return this.getName().compareTo(other.getName());
		} else {
			if(other.isDirectory())
				return -1;
			else
				return this.getName().compareTo(other.getName());
		}
	}

	/**
	 * @return the VP object that this vp-entry is part of.
	 */
	public VP getContainingVP() {
		return containingVP;
	}

	/**
	 * Returns the distance of this entry to the root directory of the
	 * current volume. (The root directory is depth = 0. All directories inside
	 * the root directory are depth = 1. And so on...) Never negative!
	 */
	public int getDepth() {
		// Counts ancestors. The root has no parent and gets 0; an entry in the root gets 1.
		int result = 0;
		VPDir p = this.getParent();

		while(true) {
			if(p == null) { // This should only happen above the root directory.
				break;
			}
			result++;
			p = p.getParent();
		}
		return result;
	}

	/**
	 * @return the file name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return a reference to the parent directory
	 */
	public VPDir getParent() {
		return this.parent;
	}

	/**
	 * Returns the full path to this entry. The full path is separated by a '/'
	 * but has no '/' at the end. All path parts in this name are separated by
	 * '/'.
	 */
	public String getPath() {
		// Example: file "x" in directory "data" in the root gives "/x", then "/data/x". The root
		// is skipped because its own path is "/".
		String tmppath = "/" + (this.getName() == null ? "" : this.getName());
		VPDir p = this.getParent();

		while(true) {
			if(p == null)
				break;

			if(!p.getPath().equals("/"))
				tmppath = "/" + p.getName()  + tmppath;

			p = p.getParent();
		}

		return tmppath;
	}

	/**
	 * Returns true, if this is the last entry of a directory. These entries have the name '..' but previous (next) entries don't need to have a relation (parents, etc.).
	 * They also do not have any contents in a VP.
	 *
	 * @return true if this entry is a pseudo-entry which marks the end of a directory.
	 */
	public boolean isBackDir() {
		return (this.getName().equals("..") && this.isDirectory());
	}

	/**
	 * @return Whether this entry is a directory.
	 */
	public boolean isDirectory() {
		return this instanceof VPDir;
	}

	/**
	 * @return Whether this entry is a file.
	 */
	public boolean isFile() {
		return this instanceof VPFile;
	}

	/**
	 * @param containingVP the VP object that this vp-entry is part of to set.
	 */
	public void setContainingVP(VP containingVP) {
		this.containingVP = containingVP;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(VPDir parent) {
		// To avoid circles and stuff weird
		if(parent != null && parent.isBackDir())
			return;

		// addChild runs first and calls back into setParent for the same parent. The field is
		// assigned at the end in either case.
		if(parent != null)
			parent.addChild(this);

		this.parent = parent;
	}

	@Override
	public String toString() {
		return this.getPath();
	}

}
