package de.eldavex.exchange.filewatcher;

/**
 * One message of a FWResult: its severity, text and the time it was added.
 */
public class FWMessage {
	private LogOutputType logOutputType;
	private String message;
	private String timestamp;

	public LogOutputType getLogOutputType() {
		return logOutputType;
	}

	public void setLogOutputType(LogOutputType logOutputType) {
		this.logOutputType = logOutputType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
