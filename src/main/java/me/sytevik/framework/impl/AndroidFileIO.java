/*
 * Maps FileIO onto Android storage: assets come from the context's AssetManager, and stored files
 * are opened by name inside the context's files directory.
 */
package me.sytevik.framework.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import me.sytevik.framework.FileIO;

/** Assets, and files in the app's own files folder. */
public class AndroidFileIO implements FileIO {
	Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		// Assets are read only; there is no matching way to write them.
		return context.getAssets().open(fileName);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		// If the file is absent, FileInputStream throws FileNotFoundException, which is an
		// IOException.
		return new FileInputStream(new File(context.getFilesDir(), fileName));
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// FileOutputStream creates the file or truncates an existing one, so every write replaces
		// the whole content.
		return new FileOutputStream(new File(context.getFilesDir(), fileName));
	}
}
