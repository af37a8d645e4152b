/*
 * Opens byte streams, one to read packaged assets and two to read or write the app's stored files.
 * Every method may throw IOException, so callers must handle it or wrap it.
 */
package me.sytevik.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	public InputStream readAsset(String fileName) throws IOException;

	public InputStream readFile(String fileName) throws IOException;

	public OutputStream writeFile(String fileName) throws IOException;
}
