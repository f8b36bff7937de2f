package mm.vp.obj.entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import mm.vp.obj.VP;

/**
 * 'Abstract VPFile' refers to a VPFile object which is used in the current volume but does not exist in the current VP file. 
 * 	It represents a real file on disk which can be added to the VP at any time. 
 */
public class AbstractVPFile extends VPFile {
	
	private File real = null;
	
	public AbstractVPFile(VPDir parent, String name, VP containingVP, File real) {
		// The offset of -1 marks a file that is not stored in the VP yet; size and timestamp come
		// from the file on disk.
		super(parent, name, -1, (int) real.length(), (int) (real.lastModified() / 1000), containingVP);
		this.setRealFile(real);
	}
	
	public byte[] getData() throws IOException {
		//read in real file
		try (FileInputStream fis = new FileInputStream(this.real)) {
			byte[] data = new byte[fis.available()];
			fis.read(data);
			return data;
		}
	}
	
	/**
	 * @return the real
	 */
	public File getRealFile() {
		return real;
	}
	
	/**
	 * Read from disk on every call, so later changes to the file are reported and the value given
	 * to the superclass is not used.
	 */
	public int getSize() {
		return (int) this.real.length();
	}
	
	public int getTimestamp() {
		return (int) (this.real.lastModified() / 1000);
	}
	
	/**
	 * @param real the real to set
	 */
	public void setRealFile(File real) {
		this.real = real;
	}
	
}
