package mm.share.syntax;

import java.awt.Color;

/**
 * This class contains information like TextWeight and Color
 * for a SyntaxClass that defines how the matching SyntaxElements
 * should be displayed.
 **/
public class HighligtInfo {

	/**
	 * Defines the text color
	 */
	private Color color = null;

	/**
	 * Defines the font style.
	 */
	private TextWeight textWeight = null;

	/**
	 * Defines the font style.
	 * 
	 */
	public enum TextWeight {
		/**
		 * Type codes are one-based ordinals. Reordering these constants changes how existing
		 * syntax files map to a weight.
		 */
		BOLD, ITALIC, NORMAL;

		public static TextWeight getTextWeight(int type) {
			// Example: 1 gives BOLD, 2 ITALIC and 3 NORMAL. Any other value, 0 included, gives
			// null.
			if (type == BOLD.ordinal() + 1)
				return BOLD;
			else if (type == ITALIC.ordinal() + 1)
				return ITALIC;
			else if (type == NORMAL.ordinal() + 1)
				return NORMAL;
			else
				return null;
		}
	}

	/**
	 * Creates a new HightlightInfo object and sets the fields to the given parameters.
	 * 
	 * @param color	The text {@link Color}
	 * @param textWeight The weight of the text
	 */
	public HighligtInfo(Color color, TextWeight textWeight) {
		// Either value may be null; nothing here checks them.
		this.color = color;
		this.textWeight = textWeight;
	}

	public Color getColor() {
		return color;
	}

	public TextWeight getTextWeight() {
		return textWeight;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setTextWeight(TextWeight textWeight) {
		this.textWeight = textWeight;
	}

}
