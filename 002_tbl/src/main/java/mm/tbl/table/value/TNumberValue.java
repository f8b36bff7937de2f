/*
 * Reads a table value as a single int or, when it is marked multi-valued, as a comma-separated
 * list of ints, keeping both a scalar and an array. Trimmed parts go to Integer.parseInt, so any
 * non-numeric part throws NumberFormatException.
 */
package mm.tbl.table.value;

import java.util.ArrayList;
import java.util.List;

public class TNumberValue extends TableValue {

  private int   value;
  private int[] values;

  public TNumberValue(String line) throws NumberFormatException {
    super(line);
    if(isMultiValued()) {
      String[] parts = getLine().split(",");
      List<Integer> list = new ArrayList<Integer>();
      for(String part : parts) {
        list.add(Integer.parseInt(part.trim()));
      }
      this.values = new int[list.size()];
      for(int i = 0; i < this.values.length; i++) {
        this.values[i] = list.get(i);
      }
      // A line flagged for its comma but yielding only one number is downgraded to single-valued,
      // so getNumberValue returns it without the warning.
      if(this.values.length == 1) {
        this.value = this.values[0];
        setMultiValued(false);
      }
    } else {
      this.value = Integer.parseInt(getLine().trim());
      this.values = new int[] {value};
    }
  }

  public int getNumberValue() {
    if(isMultiValued()) {
      if(getNumberValues().length > 0) {
        System.err.println("This value is multi-valued! Only first value is returned.");
        return getNumberValues()[0];
      } else
        throw new IllegalArgumentException("For number of values < 0"); // This should _really_ never happen!
    } else
      return this.value;
  }

  public int[] getNumberValues() {
    return this.values;
  }
}
