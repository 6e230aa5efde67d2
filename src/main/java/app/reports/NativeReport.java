/*
 * Represents a native crash report as a directory. The id is the directory's name and the files
 * are whatever it currently holds. There is no single file, file name or custom data, so those
 * getters return null.
 */
package app.reports;

import java.io.File;
import java.util.Map;

import logging.CrashLogger;

public class NativeReport implements Report{
	
	public final File directory;
	
	public NativeReport(final File directory) {
		this.directory = directory;
	}
	
	@Override
	public String getId() {
		return directory.getName();
	}
	
	@Override
	public String getFileName() {
		return null;
	}
	
	@Override
	public File getFile() {
		return null;
	}
	@Override
	public File[] getFiles() {
		return directory.listFiles();
	}
	@Override
	public Map<String, String> getCustomData() {
		return null;
	}
	@Override
	public ReportType getType() {
		return ReportType.NATIVE;
	}
	@Override
	public void remove() {
		// Files are deleted before the directory because File.delete fails on a non-empty
		// directory. Subdirectories are not walked.
		for(final File file : directory.listFiles()) {
			
			CrashLogger.logger.debug("Removing native report file at " + file.getPath());
			
			file.delete();
		}
		
		CrashLogger.logger.debug("Removing native report directory at " + directory);
		
		directory.delete();
	}
	
}
