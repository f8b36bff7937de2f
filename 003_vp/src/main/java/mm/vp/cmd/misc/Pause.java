/*
 * Blocks until the user continues. When a check string is given, it prompts again until a line
 * equals that string exactly. Without one, it waits for a single character.
 */
package mm.vp.cmd.misc;

import java.io.IOException;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;

public class Pause extends VPCommand {
	
	public Pause() {
		super(
				"Pause",
				"pause",
				"Pauses the program.",
				"Pauses the programm until the user contiues...",
				null, new VPArgument(
						"check",
						"The user has to enter this string to continue.",
						false, true));
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		if (this.argSet(0)) {
			this.print("Enter '"+arg(0).getValue()+"' and press enter...    ");
			try {
				String read = this.readLine();
				
				if (!this.argSet(0)) return;
				
				// A null line means the input has ended, and it stops the loop so that closed
				// input cannot make it prompt forever.
				while (read != null && !read.equals(arg(0).getValue())) {
					this.print("Enter '"+arg(0).getValue()+"' and press enter...");
					read = this.readLine();
				}
			} catch (IOException e) {
			}
		} else {
			this.print("Press Enter key to continue...");
			try {
				// Only one character is consumed. The rest of the typed line stays in the shared
				// reader for the next read.
				this.getIn().read();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
