/*
 * Contract for loading named text resources, with an optional charset and tag-library name, and
 * for opening readers.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public interface ResourceLoader {

	String loadText(String name) throws IOException;

	String loadText(String name, String charset) throws IOException;

	String loadText(String name, String charset, String tagLibName) throws IOException;

	Reader openReader(String string, String charset) throws IOException;

	String resolve(String text, String name);
}
