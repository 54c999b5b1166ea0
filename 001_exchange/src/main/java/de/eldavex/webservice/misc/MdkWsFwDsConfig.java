/*
 * JAXB fills this holder from the webservice XML by field access, so each child element name must
 * equal a field name; it has getters only, so its values come solely from unmarshalling.
 */
package de.eldavex.webservice.misc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One datasource as the configuration webservice sends it, with its contents. Flags are "Y" or
 * "N".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MdkWsFwDsConfig {
	private Integer datasourceId;
	private String description;
	private String enabled;
	private String moveToTemp;
	private String archiveEnabled;
	private String path;
	/**
	 * Each repeated datasourceContentConfig element becomes one entry, in document order; the list
	 * starts empty, so a datasource without contents reads as an empty list.
	 */
	@XmlElement(name = "datasourceContentConfig")
	private List<MdkWsFwDscConfig> datasourceContentConfig = new ArrayList<>();

	public Integer getDatasourceId() {
		return datasourceId;
	}

	public String getDescription() {
		return description;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getMoveToTemp() {
		return moveToTemp;
	}

	public String getArchiveEnabled() {
		return archiveEnabled;
	}

	public String getPath() {
		return path;
	}

	public List<MdkWsFwDscConfig> getDatasourceContentConfig() {
		return datasourceContentConfig;
	}
}
