/*
 * Connects the main window's menu actions to handlers, and implements the handlers that need more
 * than one call on the window: searching, formatting, opening table files and VP archives,
 * launching FreeSpace and exporting a table to a spreadsheet. The constructor stores the window
 * and then wires every action in initialize, so each handler runs only when its action is
 * triggered. Several handlers act on the window's current editor and return early when there is
 * none. Repeated searches read their text and flags from static state on FindInFileDialog. The
 * FreeSpace launch runs on Globals.threadPool, and each of its visible updates is posted back
 * through QCoreApplication.invokeLater.
 */
package mm.tbl.gui;

import com.trolltech.qt.core.QByteArray;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QInputDialog;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QTextDocument;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mm.share.config.FConfig;
import mm.share.spreadsheet.TSpreadsheet;
import mm.share.util.FQUtil;
import mm.share.util.FUtil;
import mm.tbl.Globals;
import mm.tbl.config.TConfig;
import mm.tbl.config.entries.FSCommandLineConfig;
import mm.tbl.config.entries.FreeSpaceConfig;
import mm.tbl.gui.newWizard.TNewTableWizard;
import mm.tbl.gui.subwindow.FOptionsDialog;
import mm.tbl.gui.subwindow.FindInFileDialog;
import mm.tbl.gui.subwindow.TAboutDialog;
import mm.tbl.gui.subwindow.TVPDialog;
import mm.tbl.gui.widgets.CodeEdit;
import mm.tbl.table.TableAnalyser;
import mm.tbl.table.TableContent;
import mm.tbl.table.TableElement;
import mm.tbl.table.formatter.TableFormatter;
import mm.tbl.util.TUtil;

public class TMainWindowActions {

	/**
	 * Window whose ui actions, editor tabs and status bar these handlers drive; the constructor
	 * sets it once.
	 */
	private TMainWindow parent = null;

	public TMainWindowActions(TMainWindow p) {
		// Must be assigned before initialize runs, because initialize reads parent.ui to connect
		// the actions.
		parent = p;
		initialize();
	}

	/**
	 * Handlers marked unused are reached through the slot names connected in initialize, so no
	 * code in this class calls them directly.
	 */
	@SuppressWarnings("unused")
	void about() {
		TAboutDialog ad = new TAboutDialog(parent);
		ad.show();
		// show displays the dialog, and exec then blocks until it closes, so the about box is
		// modal.
		ad.exec();
	}

	@SuppressWarnings("unused")
	void find() {
		FindInFileDialog ff = new FindInFileDialog(parent);
		// show returns at once, so this handler does not wait for the find dialog to close.
		ff.show();
	}

	@SuppressWarnings("unused")
	void findBackw() {
		CodeEdit e = parent.currentEdit();

		if (e != null) {
			// With an empty search text there is nothing to look for, so the handler returns
			// without a message.
			if (FindInFileDialog.getConfigTrueString().equals("")) {
				return;
			}

			String search = FindInFileDialog.getConfigString();
			// The stored flags are copied into a new list, so FindBackward can be added without
			// changing the array the dialog returned; the contains check keeps it from appearing
			// twice.
			QTextDocument.FindFlag[] flags = FindInFileDialog.getConfigFlags();
			List<QTextDocument.FindFlag> nFlags = new ArrayList<QTextDocument.FindFlag>();

			// check if the flag "find backward" is set; if not, add it
			for (QTextDocument.FindFlag f : flags) {
				nFlags.add(f);
			}
			if (!nFlags.contains(QTextDocument.FindFlag.FindBackward))
				nFlags.add(QTextDocument.FindFlag.FindBackward);

			// A false result means no match was found before the cursor, which leads to at most
			// one wrap-around retry.
			if (e.findRegExp(search, nFlags.toArray(new QTextDocument.FindFlag[0])) == false) {
				// not found, check if we should proceed

				if (FindInFileDialog.configSearchWhole()) {
					// yes, so start from the end
					QTextCursor c = e.textCursor();
					// characterCount includes the document's final paragraph separator, so
					// subtracting one gives the position after the last character; for the text
					// "abc" it is 4 - 1 = 3.
					c.setPosition(e.document().characterCount() - 1, QTextCursor.MoveMode.MoveAnchor);
					e.setTextCursor(c);

					// and once again search for the string
					if (e.findRegExp(search, nFlags.toArray(new QTextDocument.FindFlag[0])) == true) {
						return;
					}
				}

				// found nothing, display error
				TMainWindow.showInfo("Not found", "The expression '" + FindInFileDialog.getConfigTrueString() + "' was not found.");
			}
		}
	}

	@SuppressWarnings("unused")
	void findForw() {
		CodeEdit e = parent.currentEdit();

		if (e != null) {
			if (FindInFileDialog.getConfigTrueString().equals("")) {
				return;
			}

			String search = FindInFileDialog.getConfigString();
			QTextDocument.FindFlag[] flags = FindInFileDialog.getConfigFlags();
			List<QTextDocument.FindFlag> nFlags = new ArrayList<QTextDocument.FindFlag>();

			// check if the flag "find backward" is set; if so, don't add it to the new arrray
			for (QTextDocument.FindFlag f : flags) {
				// FindBackward is dropped so this search always runs toward the end, whatever
				// direction was set in the dialog.
				if (f != QTextDocument.FindFlag.FindBackward)
					nFlags.add(f);
			}

			if (e.findRegExp(search, nFlags.toArray(new QTextDocument.FindFlag[0])) == false) {
				// not found, check if we should proceed

				if (FindInFileDialog.configSearchWhole()) {
					// yes, so start from the top
					QTextCursor c = e.textCursor();
					// Position 0 is the document start, so the retry also covers the text above
					// the original cursor.
					c.setPosition(0, QTextCursor.MoveMode.MoveAnchor);
					e.setTextCursor(c);

					// and once again search for the string
					if (e.findRegExp(search, nFlags.toArray(new QTextDocument.FindFlag[0])) == true) {
						return;
					}
				}

				// found nothing, display error
				TMainWindow.showInfo("Not found", "The expression '" + FindInFileDialog.getConfigTrueString() + "' was not found.");
			}
		}
	}

	@SuppressWarnings("unused")
	void format() {
		// The formatter runs only when the configuration key override/qTextBlock is true;
		// otherwise an information box is shown and the document is left as it is.
		if(!FConfig.getBoolean("override/qTextBlock", false)) {
			QMessageBox.information(parent, "Disabled feature", "This feature has to be disabled.");
		} else {
			if (parent.currentEdit() == null) {
				return;
			}

			CodeEdit e = parent.currentEdit();
			if (e == null) {
				return;
			}
			// The formatted document replaces the editor's document as a whole, instead of the
			// text being edited in place.
			e.setDocument(TableFormatter.formatDocument(e.document()));

			// reapply the cursor position
			int oldPosition = e.textCursor().position();
			QTextCursor c = e.textCursor();
			c.setPosition(oldPosition);
			e.setTextCursor(c);
		}
	}

	@SuppressWarnings("unused")
	void help() {
		QMessageBox.information(parent, "Not avaiable", "This feature is not yet implemented.");
	}

	private void initialize() {
		// Each triggered signal is connected to a slot given by its signature string; slots on
		// this object are the handlers in this class, and the others are methods of the main
		// window.
		parent.ui.actionAbout.triggered.connect(this, "about()");
		parent.ui.actionClose_Tab.triggered.connect(parent, "closeTab()");
		parent.ui.actionCopy.triggered.connect(parent, "copy()");
		parent.ui.actionCut.triggered.connect(parent, "cut()");
		parent.ui.actionHelp.triggered.connect(this, "help()");
		parent.ui.actionNew_File.triggered.connect(parent, "newFile()");
		parent.ui.actionOpen.triggered.connect(this, "open()");
		parent.ui.actionPaste.triggered.connect(parent, "paste()");
		parent.ui.actionQuit.triggered.connect(parent, "quit()");
		parent.ui.actionSave.triggered.connect(parent, "save()");
		parent.ui.actionSave_as.triggered.connect(this, "saveAs()");
		parent.ui.actionAuto_Completion.triggered.connect(parent, "autoComplete()");
		parent.ui.actionForce_Close.triggered.connect(parent, "forceClose()");
		parent.ui.actionFind.triggered.connect(this, "find()");
		parent.ui.actionFind_Next.triggered.connect(this, "findForw()");
		parent.ui.actionFind_Previous.triggered.connect(this, "findBackw()");
		parent.ui.actionNew_Table.triggered.connect(this, "newTable()");
		parent.ui.actionOptions.triggered.connect(this, "options()");
		parent.ui.actionRun_FreeSpace.triggered.connect(this, "runFreeSpace()");
		parent.ui.actionFormat_Code.triggered.connect(this, "format()");
		parent.ui.actionExport_to_Spreadsheet.triggered.connect(this, "spreadSheetExport()");
		parent.ui.actionOpen_VP.triggered.connect(this, "openVP()");
		parent.ui.actionRestart.triggered.connect(this, "restart()");
	}

	@SuppressWarnings("unused")
	void newTable() {
		TNewTableWizard wizard = new TNewTableWizard(parent);
		wizard.show();
		// exec blocks until the wizard closes and returns the dialog code, which is compared with
		// the numeric value of Accepted.
		int ret = wizard.exec();

		// The output is opened only when the wizard was accepted and produced an output file; a
		// cancelled wizard changes nothing.
		if (ret == QDialog.DialogCode.Accepted.value() && wizard.getOutput() != null) {
			parent.open(wizard.getOutput().getAbsolutePath());
		}
	}

	void open() {
		List<String> files = FQUtil.openTBLFiles();
		if (files == null) {
			return; // user cancelled
		}

		// The selected files are opened one by one, in the order the dialog returned them.
		for (String file : files) {
			parent.open(file);
		}
	}

	@SuppressWarnings("unused")
	void openVP() {
		String file = FQUtil.openVPFileDialog();
		// A null path means no VP file was chosen, so nothing is opened.
		if (file == null)
			return;

		TVPDialog dialog = new TVPDialog(parent);

		try {
			// If setVP throws an IOException or IllegalArgumentException, only a stack trace is
			// printed and the dialog is still shown.
			dialog.setVP(new File(file));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}

		dialog.setWindowTitle(file);
		dialog.show();
		dialog.exec();

		// After the dialog closes, it either opens the extracted files from disk or shows the raw
		// data of the selected entries in read-only tabs.
		if(dialog.isExtract()) {
			List<File> files = dialog.getExtractedFiles();
			
			if (files != null) {
				for (File f : files) {
					parent.open(f.getAbsolutePath());
				}				
			}
		} else {
			List<QByteArray> contents = dialog.getData();
			List<String> paths = dialog.getSelectedPaths();

			if (contents != null) {
				// there were requests to open the data
				for (int i = 0; i < contents.size(); i++) {
					QByteArray content = contents.get(i);
					String fileName;
					String path=null;

					// contents and paths are paired by index; a content without a matching path
					// gets the title "Invalid Path" and no file path.
					if (i < paths.size()) {
						path = paths.get(i);
						// The tab title keeps the text from the last '/' onward, so
						// "data/tables/ships.tbl" becomes "/ships.tbl".
						fileName = path.substring(path.lastIndexOf('/'), path.length());
					} else {
						fileName = "Invalid Path";
					}

					CodeEdit e = parent.newTab(fileName, content.toString(), FUtil.isTableType(fileName));
					if (path != null)
						e.setFilePath(new File(file, path).getAbsolutePath());
					// Tabs opened from archive data cannot be edited.
					e.setReadOnly(true);
				}
			}
		}
	}

	@SuppressWarnings("unused")
	void options() {
		new FOptionsDialog(parent).exec();
	}
	
	/**
	 * Tries to restart this application.
	 */
	@SuppressWarnings("unused")
	void restart() {
		boolean success = TUtil.restart();

		// A false result from TUtil.restart is shown as an error, and a true result shows no
		// message here.
		if(success == false) {
			TMainWindow.showError("Restart failed", "Restarting failed!");
		}
	}

	@SuppressWarnings("unused")
	void runFreeSpace() {
		// The status bar is set to busy on the GUI thread before the work is queued. The worker
		// resets it when it reports a configuration error or a bad path, or when the process ends.
		Globals.mainWindow.setStatusMessage("Launching FreeSpace...");
		Globals.mainWindow.setStatusProgressBusy(true);
		Globals.mainWindow.showStatusProgress();

		Runnable r = new Runnable() {
			@Override
			public void run() {
				// This code runs on a pool thread, so the checks and the wait on FreeSpace happen
				// off the GUI thread, and each dialog or window change is posted back with
				// invokeLater.
				FreeSpaceConfig fsc = TConfig.getByClass(FreeSpaceConfig.class);
				FSCommandLineConfig clc = TConfig.getByClass(FSCommandLineConfig.class);
				
				// A missing FreeSpace or command-line entry, or an open options dialog, stops the
				// launch before any process starts; each case reports its reason and clears the
				// progress.
				if(fsc == null) {
					QCoreApplication.invokeLater(new Runnable(){
						@Override
						public void run() {
							TMainWindow.showError("Launch Error!", "\"FreeSpace\" preferences entry is either invalid or missing. Can't launch FreeSpace!");
							Globals.mainWindow.resetStatusProgress();
						}
					});
					return;
				}
				
				if(clc == null) {
					QCoreApplication.invokeLater(new Runnable(){
						@Override
						public void run() {
							TMainWindow.showError("Launch Error!", "\"Command Line\" preferences entry is either invalid or missing. Can't launch FreeSpace!");
							Globals.mainWindow.resetStatusProgress();
						}
					});
					return;
				}
				
				if (FOptionsDialog.isShown()) {
					QCoreApplication.invokeLater(new Runnable() {
						@Override
						public void run() {
							TMainWindow.showInfo("Options opened", "The options dialog is still opened.\nPlease close it to launch FreeSpace.");
							Globals.mainWindow.resetStatusProgress();
						}
					});
					return;
				}

				// store the path to the fs2 executable in this string
				// and check if the file exists, is executable and is a regular file
				String fs2Exe = fsc.selectedExe();
				String cmdLine = clc.getCommandLine();
				
				File pathToExe = null;
				if (fs2Exe != null) pathToExe = new File(fs2Exe);
				
				// The executable must exist, be executable and be a regular file. A null path from
				// selectedExe fails the first test, so pathToExe is used only when it was created.
				if ((fs2Exe != null && pathToExe.exists() && pathToExe.canExecute()) && pathToExe.isFile()) {
					ProcessBuilder pr = new ProcessBuilder(fs2Exe);
					
					// Trimming first keeps leading and trailing spaces from producing empty
					// arguments; " -window  -nosound " gives the arguments -window and -nosound.
					if(cmdLine != null) {
						// Each space-separated part of the command line is its own argument.
						pr.command().addAll(Arrays.asList(cmdLine.trim().split("\\s+")));
					}
					
					pr.directory(pathToExe.getParentFile());	// set the execution dir to the fs2 dir

					Process p = null;
					try {
						// minimize the main window while FreeSpace is running
						QCoreApplication.invokeLater(new Runnable(){
							@Override
							public void run() {
								Globals.mainWindow.setStatusMessage("Running FreeSpace...");
								parent.showMinimized();
							}
						});
						
						p = pr.start();
						// waitFor blocks this pool thread until FreeSpace exits. The exit code is
						// final so the posted runnable can report it.
						final int exit = p.waitFor();

						QCoreApplication.invokeLater(new Runnable() {

							@Override
							public void run() {
								TMainWindow.showMessage("FreeSpace terminated", "FreeSpace terminated with exit code " + exit);
								Globals.mainWindow.resetStatusProgress();
								parent.showHide();
							}

						});
					} catch (IOException e) {
						// Also when the start itself failed (p is null), so the window and the
						// progress are restored.
						QCoreApplication.invokeLater(new Runnable() {

							@Override
							public void run() {
								TMainWindow.showError("Process Error", "Recieved an IO-Exception from FreeSpace.\nProcess will be terminated.");
								Globals.mainWindow.resetStatusProgress();
								parent.showHide();
							}

						});
						// p is still null when start itself threw, so destroy is called only on a
						// process that was created.
						if (p != null) {
							p.destroy();
						}
					} catch (InterruptedException e) {
						QCoreApplication.invokeLater(new Runnable() {

							@Override
							public void run() {
								TMainWindow.showWarning("Process Error", "The process was interrupted. Don't know why...");
							}

						});
					}
				} else {
					QCoreApplication.invokeLater(new Runnable(){
						@Override
						public void run() {
							TMainWindow.showError("Launch Error!", "The path to the FreeSpace 2 executable is invalid. Can't launch FreeSpace!");
							Globals.mainWindow.resetStatusProgress();
						}
					});
				}
			}
		};

		// The work is queued on the shared pool, so this method returns at once and the GUI keeps
		// responding while FreeSpace runs.
		Globals.threadPool.execute(r);
	}

	void saveAs() {
		parent.currentEdit().saveAs(FQUtil.saveTBLFileFialog());
	}

	@SuppressWarnings("unused")
	void spreadSheetExport() {
		CodeEdit e = parent.currentEdit();
		
		if(e == null) {
			TMainWindow.showWarning("No editor", "There is no editor opened!");
			return;
		}
		
		String content = e.toPlainText();

		String file = FQUtil.saveFile(parent, "Please select the output file", FQUtil.getDefaultDirectory(), "Spreadsheet File(*.csv *.xls);;All Files(*.*)");
		// When the file dialog is cancelled, the export stops before the progress indicator is
		// shown.
		if(file == null) return;

		// output layout: row 0 holds the column headers, column 0 holds the row names
		
		File out = new File(file);

		parent.setStatusProgressBusy(true);
		parent.setStatusMessage("Exporting Spreadsheet...");
		parent.showStatusProgress();

		TableContent table = TableAnalyser.parse(content);
		// values maps each column name to a map from row name to cell text, and LinkedHashMap
		// keeps insertion order. orderColumns and orderRows fix the output order, and each row
		// name is listed once, where it first appears.
		Map<String, Map<String, String>> values = new LinkedHashMap<String, Map<String, String>>();
		List<String> orderColumns = new ArrayList<String>();
		List<String> orderRows = new ArrayList<String>();

		// now scan for rows and columns
		for (TableElement topLevel : table.getTopLevelElements()) {
			if(topLevel.getChildren() == null) continue; // there are no children
			for (TableElement column : topLevel.getChildren()) {
				if(column.getValue() == null) continue; // there is no value
				String columnName = column.getValue().getValue().replace(",", "'");	// the header form, as the values are looked up by it

				// A column name seen twice is listed twice in orderColumns, but put replaces its
				// earlier row map, so both output columns show the later values.
				orderColumns.add(columnName);

				values.put(columnName, new LinkedHashMap<String, String>());

				if(column.getChildren() == null) continue; // there are no children
				
				for (TableElement rowElement : column.getAllChildren()) {
					// Row names are the toString of each descendant from getAllChildren, so rows
					// with the same text under different columns share one output row.
					if(!orderRows.contains(rowElement.toString())) orderRows.add(rowElement.toString());
					
					if(rowElement.getValue() != null) {
						// The cell stores the value's getLine result; an element without a value
						// stores null, which ends up as a null cell in the matrix.
						values.get(columnName).put(rowElement.toString(), rowElement.getValue().getLine());
					} else {
						// no value assigned
						values.get(columnName).put(rowElement.toString(), null);
					}
				}
			}
		}

		// now create output
		String[][] outArray = new String[orderRows.size()+1][orderColumns.size()+1];

		// create XLS/CSV headers
		for (int i = 0; i < orderColumns.size(); i++) {
			String header = orderColumns.get(i);
			header = header.replace(",", "'");
			outArray[0][i+1] = header;
		}
		
		// The header row also serves as the lookup list, so cell [r][c] takes the value stored
		// under header c. Its null entry at index 0 finds no map in values, so the row name stays
		// in column 0.
		String[] columns = outArray[0];

		// now insert data into the matrix
		int curRow = 1;
		int curCol = 0;
		// curCol moves with the header index, starting at 0 for the row-name column, and is reset
		// after each row.
		for (String row : orderRows) {
			outArray[curRow][curCol] = row;

			for (String column : columns) {
				Map<String, String> columnValues = values.get(column);
				if(columnValues == null) {
					// do nothing; don't put it into the array so that it stays null
				} else {
					if(curRow==125 || curCol == 125) {
						System.out.println();
					}
					
					String value = columnValues.get(row);
					
					if(value != null) value = value.replace(",", "'");	// disable xls/csv file corruption
					
					outArray[curRow][curCol] = value;
				}

				curCol++;
			}

			curCol = 0;
			curRow++;
		}

		try {
			List<String> formats = new ArrayList<String>();
			formats.add("CSV - Character Seperated Values (Pure Text)");
			formats.add("XLS - File format used by Microsoft Excel (Binary)");

			String format = QInputDialog.getItem(parent, 
					"Export format", "Please select the format that the spreadsheet should have.", formats, 0, false);

			if(format == null) {	// user cancelled
				parent.resetStatusProgress();
				return;
			}
			
			String type;

			// Index 0 picks CSV with comma separators and index 1 picks XLS; a result that is not
			// in the list has index -1 and also falls to CSV.
			if (formats.indexOf(format) < 1) {
				TSpreadsheet.writeCSV(outArray, ",", out);
				type = "CSV";
			} else {
				// The sheet is named after the editor's file, for example "Export of ships.tbl".
				TSpreadsheet.writeExcelSheet("Export of " + new File(e.windowFilePath()).getName(), outArray, out);
				type = "XLS";
			}
			
			// The reported counts include the header row and the row-name column.
			TMainWindow.showMessage("Exported", e.windowFilePath() + " was exported as " + type + ". It consists of " + outArray.length + " rows and " + outArray[0].length + " columns.");
		} catch (IOException ex) {
			TMainWindow.showError("Write Execption", "An Exception occured while writing the CSV-file! Message: " + ex.getMessage());
		}

		// This line runs after a successful write and after a write error, so the busy indicator
		// is cleared in both cases.
		parent.resetStatusProgress();
	}

}
