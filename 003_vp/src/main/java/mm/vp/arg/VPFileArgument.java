package mm.vp.arg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.vp.mode.VPMode;
import mm.vp.util.VPUtil;

/**
 * This argument can hold one or more file values. By different integer flags this
 * argument can create a list of properties a files needs to have to be accepted 
 * as valid file for this argument. 
 *  
 * 
 *
 */
public class VPFileArgument extends VPArgument {
	/**
	 * Flag value that denotes the file must be a directory
	 */
	public static final int IS_DIRECTORY = 1;
	/**
	 * Flag value that denotes the file must be a normal file
	 */
	public static final int IS_FILE = 2;
	/**
	 * Flag value that denotes the file must exist
	 */
	public static final int EXISTS = 4;
	/**
	 * Flag value that denotes the file may not exist
	 */
	public static final int NOT_EXISTS = 8;
	/**
	 * Flag value that denotes the file must be readable
	 */
	public static final int IS_READABLE = 16;
	/**
	 * Flag value that denotes the file must be writeable
	 */
	public static final int IS_WRITEABLE = 32;
	/**
	 * Flag value that denotes the referenced file is a valid VP-file
	 */
	public static final int IS_VPFILE = 64;

	/**
	 * Flags are bits combined with |, e.g. EXISTS | IS_READABLE = 20; with 0 every non-null file
	 * is accepted.
	 */
	private int flags = 0;

	/**
	 * Creates this argument with proper initialization 
	 * 
	 * @param flags
	 *            The flags denote which properties the files need to have
	 */
	public VPFileArgument(String name, String shortDesc, boolean multiValued,
			boolean optional, VPMode[] modes, int flags) {
		super(name, shortDesc, multiValued, optional, modes);
		this.flags = flags;
	}

	public boolean accept(String value) {
		// these are not accepted
		if (value == null)
			return false;

		// split by ','
		String[] values = splitContent(value);

		// check each single String
		for (String s : values) {
			// Each path is resolved by VPUtil.getRelativFile; a null result rejects the whole
			// value.
			if (!checkFlags(VPUtil.getRelativFile(s))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Evaluates this file with the set flags. When the flag is set and failed,
	 * this returns false.
	 * 
	 * @param f
	 *            The file to check
	 * @param flag
	 *            The flag to check
	 * @return True if this file fulfills this flag and false if this flag is
	 *         set and this file does not fulfill the requested property.
	 */
	private boolean checkFlag(File f, int flag) {
		// these are not accepted
		if (f == null)
			return false;

		// skip the complete check
		if (!isFlagSet(flag))
			return true;

		// flag must be a single constant: a combined value that is set in flags falls to default
		// and fails.
		switch (flag) {
		case IS_DIRECTORY:
			// Type checks only fail for existing paths, so a missing path passes unless EXISTS is
			// also set.
			if (!f.isDirectory() && f.exists())
				return false;
			break;
		case IS_FILE:
			if (!f.isFile() && f.exists())
				return false;
			break;
		case EXISTS:
			if (!f.exists())
				return false;
			break;
		case NOT_EXISTS:
			if (f.exists())
				return false;
			break;
		case IS_READABLE:
			if (!f.canRead())
				return false;
			break;
		case IS_WRITEABLE:
			if (!f.canWrite())
				return false;
			break;
		case IS_VPFILE:
			// a file that is not a valid VP-file is only accepted when it does not exist yet and has the .vp ending
			if (!VPUtil.checkVPFile(f, false)){
				// The ending check is case-sensitive, so "a.VP" is not accepted.
				if(f.exists() || !f.getName().endsWith(".vp"))
					return false;
			}
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Checks whether the file f matches this VPFileArgument's flags
	 * 
	 * @param f
	 *            The file to check
	 * @return True if this file is valid in this argument's context
	 */
	private boolean checkFlags(File f) {
		// these are not accepted
		if (f == null)
			return false;

		// file/directory here only checked when they are not both set
		if (!isFlagSet(IS_DIRECTORY) || !isFlagSet(IS_FILE)) {
			// Both flags set means either type is allowed; checking both would reject every
			// existing path, since none is both a directory and a file.
			if (!checkFlag(f, IS_DIRECTORY))
				return false;
			if (!checkFlag(f, IS_FILE))
				return false;
		}

		// check the other flags
		if (!checkFlag(f, EXISTS))
			return false;
		if (!checkFlag(f, IS_READABLE))
			return false;
		if (!checkFlag(f, IS_WRITEABLE))
			return false;
		if (!checkFlag(f, NOT_EXISTS))
			return false;
		if (!checkFlag(f, IS_VPFILE))
			return false;

		return true;
	}

	/**
	 * Returns s string of requirements when this file is somehow not suitable
	 * for this argument. Also takes unchecked or partially checked flags into
	 * account and marks them as "failed".
	 * 
	 * @param f
	 *            The File to check
	 * @return A list of checks that failed for this file argument.
	 */
	private List<String> checkString(File f) {
		// a valid file needs no check list
		if (checkFlags(f))
			return null;

		// create the list
		List<String> result = new ArrayList<String>();

		// the basic message for this error
		result.add("File '" + f.getAbsolutePath() + "' is not valid!");

		// check everything and add the checklist to the list
		if (isFlagSet(EXISTS))
			result.add("file must exist"
					+ (checkFlag(f, EXISTS) ? "" : " (failed)"));
		if (isFlagSet(NOT_EXISTS))
			result.add("file may not exist"
					+ (checkFlag(f, NOT_EXISTS) ? "" : " (failed)"));

		// file or directory may be flagged with neither, one, or both flags
		if (isFlagSet(IS_DIRECTORY) && isFlagSet(IS_FILE)) {
			result.add("may be any type, either file or directory"
					+ (checkFlag(f, EXISTS) ? "" : " (failed)"));
		} else {
			if (isFlagSet(IS_DIRECTORY))
				result.add("must be a directory"
						+ (checkFlag(f, IS_DIRECTORY) ? "" : " (failed)"));
			if (isFlagSet(IS_FILE))
				result.add("must be a file"
						+ (checkFlag(f, IS_FILE) ? "" : " (failed)"));
		}
		if (isFlagSet(IS_READABLE))
			result.add("must be readable"
					+ (checkFlag(f, IS_READABLE) ? "" : " (failed)"));
		if (isFlagSet(IS_WRITEABLE))
			result.add("must be writable"
					+ (checkFlag(f, IS_WRITEABLE) ? "" : " (failed)"));
		if (isFlagSet(IS_VPFILE))
			result.add("must be a VP-file"
					+ (checkFlag(f, IS_VPFILE) ? "" : " (failed)"));

		return result;
	}

	/**
	 * Paths failing the flags are dropped by getFileValues, so this is the first valid path, not
	 * necessarily the first one given.
	 */
	public File getFileValue() {
		if (getFileValues() != null && getFileValues().length > 0)
			return getFileValues()[0];
		else
			return null;
	}

	/**
	 * Flags are checked again because the file system may have changed since setContent; failing
	 * paths are left out without a message.
	 */
	public File[] getFileValues() {
		// no content, no files
		if (getContent() == null)
			return null;
		List<File> result = new ArrayList<File>();

		// split the File paths by ','
		String[] vals = getValues();

		for (String s : vals) {
			// make the File from this String
			File f = VPUtil.getRelativFile(s);

			// check if this file is a proper one
			if (checkFlags(f)) {
				try {
					// Canonical form when possible, the absolute path if canonicalisation throws.
					result.add(f.getCanonicalFile());
				} catch (IOException e) {
					result.add(f.getAbsoluteFile());
				}
			}
		}

		return result.toArray(new File[0]);
	}

	@Override
	public String getType() {
		return "File";
	}

	/**
	 * Checks whether this argument is set for a specific flag
	 * 
	 * @param flag
	 *            The flag to set
	 * @return True if and only if the flag is set
	 */
	public boolean isFlagSet(int flag) {
		// All bits of flag must be present: with flags 20, isFlagSet(4) and isFlagSet(16) are
		// true, isFlagSet(8) is false.
		if ((flags & flag) == flag)
			return true;
		return false;
	}

	@Override
	protected List<String> makeErrorString(String value) {
		// when value would be accepted, there's an internal error
		if (accept(value)) {
			return null;
		} else {
			// get the proper File objects
			String[] vals = splitContent(value);

			// check which one is invalid, then return the checkList
			for (String s : vals) {
				File f = VPUtil.getRelativFile(s);
				// Only the first failing path is described.
				if (!checkFlags(f)) {
					return checkString(f);
				}
			}
		}

		return null;
	}
}
