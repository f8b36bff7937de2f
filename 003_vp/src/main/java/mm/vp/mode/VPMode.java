/*
 * Holds one current mode for the whole program, starting at NORMAL, and one data object per mode,
 * both in static state that all callers share.
 */
package mm.vp.mode;

import java.util.HashMap;
import java.util.Map;

public enum VPMode {
	NORMAL,
	VP;

	private static Map<VPMode, Object> modeData = new HashMap<VPMode, Object>();

	private static VPMode currentMode = VPMode.NORMAL;

	public static VPMode getCurrentMode() {
		return currentMode;
	}

	/**
	 * Gives null for a mode whose data was never set.
	 */
	public static Object getModeData(VPMode mode) {
		return modeData.get(mode);
	}

	public static void setCurrentMode(VPMode newMode) {
		System.out.println("Mode changed from " + currentMode + " to "
				+ newMode);
		currentMode = newMode;
	}

	public static void setModeData(VPMode mode, Object data) {
		modeData.put(mode, data);
	}

}
