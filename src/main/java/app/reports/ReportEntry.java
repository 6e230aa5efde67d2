/*
 * Holds a label and a value together with the Report they belong to, all fixed when the entry is
 * constructed.
 */
package app.reports;

public class ReportEntry {
	
	public final String label;
	public final String value;
	
	public final Report report;
	
	public ReportEntry(final String label, final String value, final Report report) {
		this.label = label;
		this.value = value;
		
		this.report = report;
	}
	
}
