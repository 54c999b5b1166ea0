package de.eldavex.exchange.filecollector;

/**
 * One data source of the FileCollector: where its content configuration lies.
 */
public class FCDataSource {
	private Integer id;
	private String description;
	private boolean enabled;
	private String path; // folder of the content configuration
	private String configxml; // file name of the content configuration

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Case-insensitive "true" enables the data source; null throws.
	 */
	public void setEnabled(String enabled) {
		this.enabled = enabled.toLowerCase().equals("true");
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getConfigxml() {
		return configxml;
	}

	public void setConfigxml(String configxml) {
		this.configxml = configxml;
	}
}
