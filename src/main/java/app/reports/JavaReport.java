/*
 * Wraps one crash-report file as a Report of type JAVA. It exposes the file's name, a one-element
 * file array and a copy of the caller's custom data.
 */
package app.reports;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import logging.CrashLogger;

public class JavaReport implements Report{
	
	public final File file;
	public final File[] files;
	public final Map<String, String> customData;
	
	public JavaReport(final File file, final Map<String, String> customData) {
		this.file = file;
		this.files = new File[]{ file };
		// Copying the map keeps later changes by the caller out of the report, and getCustomData
		// hands out only a read-only view of the copy.
		this.customData = new HashMap<String, String>(customData);
	}
	
	@Override
	public String getId() {
		final String filename = file.getName();
		// The id is the name before its last dot, so "abc.def.stacktrace" gives "abc.def". The
		// name must contain a dot, because lastIndexOf returns -1 otherwise and substring then
		// throws.
		final int dot = filename.lastIndexOf('.');
		return filename.substring(0, dot);
	}
	@Override
	public String getFileName() {
		return file.getName();
	}
	@Override
	public Map<String, String> getCustomData() {
		return Collections.unmodifiableMap(customData);
	}
	@Override
	public File getFile() {
		return file;
	}
	@Override
	public File[] getFiles() {
		return files;
	}
	@Override
	public ReportType getType() {
		return ReportType.JAVA;
	}
	@Override
	public void remove() {
		
		CrashLogger.logger.debug("Removing report at " + file.getPath());
		
		file.delete();
	}
	
}
