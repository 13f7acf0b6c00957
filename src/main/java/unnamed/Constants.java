/*
 * Shared string literals; TRUE and FALSE are capitalised words, which Boolean.parseBoolean reads
 * case-insensitively.
 */
package unnamed;

public class Constants {

	public static final String EMPTY = "";

	public static final String SPACE = " ";

	public static final String SINGLE_QUOTE = "'";

	public static final String DOUBLE_QUOTE = "\"";

	public static final String NEWLINE = "\n";
	public static final String TRUE = "True";
	public static final String FALSE = "False";
}
