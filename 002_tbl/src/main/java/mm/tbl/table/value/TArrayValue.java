/*
 * Parses a table value made of parenthesised groups of quoted strings, such as ( "a" "b" ) ( "c"
 * ), into a TArray of TField groups. Each constructor lets the base class cut the value text out
 * of the line and then runs parse. parse rejects malformed lines, pairs the brackets into group
 * texts and collects the quoted strings of each group. getValue rebuilds a normalized text form,
 * and getValues flattens all groups into one array; both read the array built during construction.
 */
package mm.tbl.table.value;

import java.util.ArrayList;
import java.util.List;

import mm.tbl.table.exept.TableFormatException;

/**
 * Class that represents a FSTable array value
 * like "+Class array: ( "asdf" )"
 *
 */
public class TArrayValue extends TableValue {

  private TArray array = null;

  public TArrayValue(boolean multiValued, String line) throws TableFormatException {
    super(multiValued, line);
    parse();
  }

  public TArrayValue(String line) throws TableFormatException {
    super(line);
    parse();
  }

  private String[] getTopLevelFields() {
    // Makes one group per '(' and pairs the i-th '(' with the i-th ')', with j and k resuming each
    // search past the previous match; for ( "a" "b" ) ( "c" ) this yields the texts "a" "b" and
    // "c".
    String[] fields = new String[this.occurences(getLine(), '(')];
    for(int i = 0, j = 0, k = 0; i < fields.length; i++) {
      int start = getLine().indexOf('(', j) + 1;
      int end = getLine().indexOf(')', k);
      j = start; k = end + 1;
      fields[i] = getLine().substring(start, end).trim();
    }
    return fields;
  }

  public String getValue() {
    return this.array == null ? "" : this.array.toString();
  }

  public String[] getValues() {
    String[] res = new String[0];
    // Concatenates the values of all groups in order by copying into a new, larger array per
    // group, so groups [a, b] and [c] give [a, b, c].
    for(TField field : this.array.getFields()) {
      String[] t = new String[res.length + field.getValues().length];
      System.arraycopy(res, 0, t, 0, res.length);
      System.arraycopy(field.getValues(), 0, t, res.length, field.getValues().length);
      res = t;
    }
    return res;
  }

  private int occurences(String string, char c) {
    int res = 0;
    int n = -1;
    while((n = string.indexOf(c, n + 1)) >= 0) {
      res++;
    }
    return res;
  }

  private void parse() {
    // A line needs at least one '"' somewhere and equal bracket counts; with fewer ')' than '(',
    // getTopLevelFields would get -1 from indexOf and fail in substring.
    if(!getLine().contains("(") || !getLine().contains(")") || !getLine().contains("\"")) {
      throw new TableFormatException("Given line does not match signature of an String-array value");
    } else if(occurences(getLine(), '(') != occurences(getLine(), ')')) {
      // If at this point this fails we might have a broken line or the user did something to fail it completely
      throw new TableFormatException("Number of opening brackets does not match number of closing brackets!");
    }
    this.array = new TArray();
    String[] stringElems = getTopLevelFields();
    for(String fieldText : stringElems) {
      String[] inner = splitTopLevel(fieldText);
      TField field = new TField();
      field.setValues(inner);
      this.array.addField(field);
    }
  }

  /**
   * Collects every quoted string of the given field (everything between quotes)
   */
  private String[] splitTopLevel(String string) {
    List<String> list = new ArrayList<String>();
    boolean quote = false;
    int m = -1, n = -1;
    // An opening quote stores its index in n; the closing quote moves it to m and takes the text
    // between them. So "a" x "b c" gives a and b c, text outside quotes is skipped, and an
    // unclosed quote adds nothing.
    for(int i = 0; i < string.length(); i++) {
      if(quote) {
        if(string.charAt(i) == '"') {
          m = n;
          n = i;
          quote = false;
          list.add(string.substring(m + 1, n));
        }
      } else if(string.charAt(i) == '"') {
        n = i;
        quote = true;
      }
    }
    String[] res = new String[list.size()];
    for(int i = 0; i < res.length; i++) {
      res[i] = list.get(i);
    }
    return res;
  }

  public class TField {

    private String[] values;

    public TField() {
      this.values = new String[0];
    }

    public TField(String[] values) {
      this.values = values;
    }

    public String[] getValues() {
      return this.values;
    }

    public void setValues(String[] values) {
      this.values = values;
    }
  }

  public class TArray {

    private List<TField> fields;

    public TArray() {
      this.fields = new ArrayList<TField>();
    }

    public TArray(List<TField> fields) {
      this.fields = fields;
    }

    public void addField(TField field) {
      this.fields.add(field);
    }

    public List<TField> getFields() {
      return this.fields;
    }

    public void setFields(List<TField> fields) {
      this.fields = fields;
    }

    public String toString() {
      String string = "";
      for(TField field : getFields()) {
        string += "(";
        for(int i = 0; i < field.getValues().length; i++) {
          String value = field.getValues()[i];
          // Each group prints as one line of quoted values separated by single spaces, so the
          // spacing of the input is not kept.
          string += ("\"" + value + "\"" + (i + 1 == field.getValues().length ? "" : " "));
        }
        string += ")\n";
      }
      return string;
    }
  }
}
