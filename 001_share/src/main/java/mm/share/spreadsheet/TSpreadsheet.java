package mm.share.spreadsheet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class TSpreadsheet {

	/**
	 * write a CSV file
	 * @param data the data to write. The first index denotes the row, the
	 * second the column
	 * @param sep a separator string. If null, "," is used by default.
	 * @param f the output file
	 * @throws IOException
	 */
	public static void writeCSV(String[][] data, String sep, File f)
			throws IOException {
		// Null data writes nothing and does not create f.
		if (data == null)
			return;

		if (sep == null)
			sep = ",";

		BufferedWriter out = null;
		// FileWriter overwrites f.
		out = new BufferedWriter(new FileWriter(f));

		try {
			for (String[] ary : data) {
				String str = "";
				for (String s : ary) {
					// Every cell, the last included, is followed by sep, so {"a", null, "b"} becomes
					// "a,,b,"; values are written without quoting.
					str += (s != null ? s : "") + sep;
				}
				out.write(str + "\n");
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * write a workbook with a single sheet
	 * @param title the title of the sheet
	 * @param data the data to write. The first index denotes the row, the
	 * second the column
	 * @param f the output file
	 * @throws IOException 
	 */
	public static void writeExcelSheet(String title, String[][] data, File f)
			throws IOException {
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));

		WritableWorkbook w = Workbook.createWorkbook(f, ws);
		try {
			w.createSheet(title, 0);
			WritableSheet spreadSheet = w.getSheet(0);

			int row = 0;

			for (String[] ary : data) {
				int col = 0;
				for (String s : ary) {
					// A null cell stays empty but still advances col, so later values keep their
					// column.
					if (s == null) {
						col++;
						continue;
					}
					boolean isDouble = false;
					double number = -1.0;
					try {
						number = Double.parseDouble(s);
						isDouble = true;
					} catch (NumberFormatException e) {
						isDouble = false;
					}

					try {
						if (isDouble)
							spreadSheet.addCell(new jxl.write.Number(col, row, number));
						else
							spreadSheet.addCell(new Label(col, row, s));
					} catch (RowsExceededException err) {
						// jxl errors are rethrown as IOException so callers handle a single exception
						// type.
						throw new IOException("RowsExceededException: "
								+ err.getMessage());
					} catch (WriteException err) {
						throw new IOException("WriteException: " + err.getMessage());
					}

					col++;
				}

				row++;
			}
			// Content reaches f on write; close must follow it.
			w.write();
		} finally {
			try {
				w.close();
			} catch (WriteException err) {
				throw new IOException("WriteException: " + err.getMessage());
			}
		}
	}
}
