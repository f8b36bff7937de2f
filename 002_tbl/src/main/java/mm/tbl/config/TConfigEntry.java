package mm.tbl.config;

import com.trolltech.qt.gui.QIcon;
import com.trolltech.qt.gui.QWidget;

import java.util.ArrayList;
import java.util.List;

import mm.tbl.gui.subwindow.FOptionsDialog;

/**
 * Represents an entry for the option dialog
 */
public abstract class TConfigEntry {
	
	private TConfigEntry parent = null;
	private String title = null;
	private QIcon icon = null;
	private QWidget content = null;
	private boolean contentInitialized = false;
	private List<TConfigEntry> children = null;
	private boolean visible = false;
	private FOptionsDialog parentDialog = null;
	
	/**
	 * The flag is set before the hook runs, so subclasses see isVisible() as already updated.
	 */
	public final void activate()
	{
		visible = true;
		
		activated();
	}
	
	protected void activated() {}
	
	public final void addChild( TConfigEntry child )
	{
		if (child == null) {
			return;
		}
		
		// An entry cannot become its own child.
		if (child.equals(this)) {
			return;
		}
		
		if (children == null) {
			children = new ArrayList<TConfigEntry>();
		}
		
		if (child.getParent() == null) {
			// Added first, so the call back from setParent finds it listed.
			children.add(child);
			child.setParent(this);
			return;
		}
		
		// Reached a second time through setParent, which calls back into addChild. The contains
		// check ends that mutual recursion.
		if (children.contains(child)) {
			return;
		} else {
			// Refuses to take this entry's own parent as a child, so two entries cannot become
			// each other's child.
			if (child.equals(getParent())) {
				return;
			}
		}
		
		children.add(child);
		child.setParent(this);
	}
	
	protected abstract QWidget createContent();
	
	public final void deactivate()
	{
		visible = false;
		
		deactivated();
	}
	
	protected void deactivated() {}
	
	/**
	 * Returns the children of this entries. Can be null
	 * 
	 * @return Children of this entry
	 */
	public final List<TConfigEntry> getChildren()
	{
		return children;
	}
	
	public final QWidget getContent()
	{
		// Content is created on first request only. resetConfiguration replaces it later with a
		// fresh instance.
		if (content == null) {
			content = createContent();
			setContentInitialized(true);
		}

		return content;
	}
	
	public final QIcon getIcon()
	{
		return icon;
	}
	
	public final TConfigEntry getParent()
	{
		return parent;
	}
	
	protected final FOptionsDialog getParentDialog()
	{
		return parentDialog;
	}
	
	public final String getTitle()
	{
		return title;
	}
	
	public final boolean isContentInitialized()
	{
		return contentInitialized;
	}
	
	/**
	 * Returns true if the current configuration is different to
	 * the original one (e.g.: is modified). This does NOT
	 * mean that any problems with this is modified, this is only
	 * concerning on the config entries.
	 * 
	 * @return True, if the current config is modified, false otherwise
	 */
	public boolean isModified()
	{
		return false;
	}
	
	public final boolean isVisible()
	{
		// Reports visible only after the content exists and activate() has run without a later
		// deactivate().
		if (isContentInitialized() == false) {
			return false;
		}
		
		return visible;
	}
	
	/**
	 * Sets the configuration info of this entry back to the
	 * values that have been set at the beginning of the program
	 */
	public void resetConfiguration()
	{
		content = createContent();
	}
	
	public void saveConfiguration()
	{
		return;
	}
	
	protected final void setContentInitialized( boolean value )
	{
		contentInitialized = value;
	}
	
	public final void setIcon( QIcon icon )
	{
		this.icon = icon;
	}
	
	public final void setParent( TConfigEntry parent )
	{
		this.parent = parent;
		
		if (parent != null) {
			parent.addChild(this);
		}
	}
	
	public final void setParentDialog(FOptionsDialog parentDialog) {
		this.parentDialog = parentDialog;
	}
	
	public final void setTitle( String title )
	{
		this.title = title;
	}
	
	/**
	 * Creates a new config enty with the parent 'parent' and the title 'title'
	 * @param parent The parent of this entry
	 * @param title The title of this entry
	 */
	public TConfigEntry( TConfigEntry parent, String title, QIcon icon )
	{
		// Parent and title are set before registering, because addConfigEntry's duplicate checks
		// read both.
		setParent(parent);
		setTitle(title);
		setIcon(icon);
		
		TConfig.addConfigEntry(this);
	}
}
