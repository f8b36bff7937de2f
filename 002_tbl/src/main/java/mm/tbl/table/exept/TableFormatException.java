/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package mm.tbl.table.exept;

public class TableFormatException extends RuntimeException {

	private static final long serialVersionUID = -3533449814083214614L;

	public TableFormatException() {
		super();
	}

	public TableFormatException(String message) {
		super(message);
	}

	public TableFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public TableFormatException(Throwable cause) {
		super(cause);
	}

}
