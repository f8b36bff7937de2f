package mm.vp.obj.entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mm.vp.obj.VP;

/**
 * A object which represents a directory in a volume.
 */
public class VPDir extends VPEntry {

	private List<VPEntry> children = new ArrayList<VPEntry>();

	/**
	 * The superclass constructor already runs setParent, which registers this directory with its
	 * parent before the children are added.
	 */
	public VPDir(VPDir parent, String name, List<VPEntry> children, VP containingVP) {
		super(parent, name, containingVP);

		this.setChildren(children);
	}

	/**
	 * Adds a child to this directory.
	 */
	public void addChild(VPEntry child) {
		if(child == null)
			return;
		
		// setChildren(null) leaves the list null; it is created again here on the first add.
		if(this.children == null)
			this.children = new ArrayList<VPEntry>();

		//To avoid circles and stuff weird
		if(child.equals(this)) 
			return;
		if(child.equals(this.getParent())) 
			return;
		if(child.getPath().equals("/")) 
			return;
		if(this.isBackDir())
			return;
		
		// The child is added before setParent runs. setParent calls addChild again, finds the
		// child by name and returns, which ends the recursion.
		if(!this.contains(child)) {
			// An entry moved here leaves the children of its old directory.
			if(child.getParent() != null && child.getParent() != this && child.getParent().getChildren() != null)
				child.getParent().getChildren().remove(child);
			this.children.add(child);
			child.setParent(this);
		}
	}

	/**
	 * Checks whether a given Entry is inside this directory.
	 * 
	 * @return whether this directory contains this entry.
	 */
	public boolean contains(VPEntry entry) {
		if(entry == null)
			return false;
		
		// Matching is by name only, so a second entry with the same name is not added. A null name
		// matches only another null name.
		for (VPEntry child : this.children) {
			String eName = entry.getName();
			String cName = child.getName();
			
			if(eName == null) {
				if(cName == null)
					return true;
			} else {
				if(eName.equals(cName)) 
					return true;
			}
		}
		return false;
	}

	/**
	 * @return returns the children
	 */
	public List<VPEntry> getChildren() {
		return this.children;
	}

	/**
	 * @param children sets the children
	 */
	public void setChildren(List<VPEntry> children) {
		// A non-null list is added to the existing children and does not replace them; null drops
		// all children.
		if(children == null)
			this.children = null;
		else
			for (VPEntry child : children) {
				this.addChild(child);
			}
	}
	
	/**
	 * Sorts the children of this directory.
	 */
	public void sort() {
		if(this.children == null)
			return;
		// Uses VPEntry.compareTo: files first, then directories, then '..' entries.
		Collections.sort(this.children); 
		for (VPEntry child : this.children) {
			if(child.isDirectory())
				((VPDir) child).sort();
		}
	}

}
