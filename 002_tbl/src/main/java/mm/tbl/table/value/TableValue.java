/*
 * Keeps the value part of a table line and a flag saying whether it lists several comma-separated
 * values; subclasses parse this text through getLine. The one-argument constructor sets the flag
 * from the raw line, so any comma in it counts.
 */
package mm.tbl.table.value;

/**
 * Wrapper class for a value of a FSTable line
 * Stores the complete line and a potential value (possibly split by comma)
 *
 */
public class TableValue {

  private String  line;
  private boolean multiValued;

  public TableValue(boolean multiValued, String line) {
    this.multiValued = multiValued;
    this.line = clearLine(line);
  }

  public TableValue(String line) {
    this.line = clearLine(line);
    this.multiValued = line.contains(",");
  }

  private String clearLine(String line) {
    String tmp = "";
    if(line.contains(":")) {
      // Takes the text after the first ':' up to the first ';' (or the end), trims it and turns
      // tabs into spaces; "$Count: 3, 4 ; x" gives "3, 4", and a line without ':' gives an empty
      // string.
      tmp = line.substring(line.indexOf(':') + 1, line.indexOf(';') > 0 ? line.indexOf(';') : line.length()).trim().replace( "\t", " " );
    }
    return tmp;
  }

  public String getLine() {
    return this.line;
  }

  public String getValue() {
    return this.line.trim();
  }

  public String[] getValues() {
    String[] tmp = (this.line.trim()).split(",");
    String[] res = new String[tmp.length];
    for(int i = 0; i < res.length; i++) {
      res[i] = tmp[i].trim();
    }
    return res;
  }

  public boolean isMultiValued() {
    return this.multiValued;
  }

  public void setLine(String line) {
    this.line = line;
  }

  public void setMultiValued(boolean multiValued) {
    this.multiValued = multiValued;
  }
}
