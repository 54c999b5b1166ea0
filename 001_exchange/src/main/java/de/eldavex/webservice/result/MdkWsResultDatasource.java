/*
 * JAXB unmarshals a datasource answer into this root; each fwDatasource element under result
 * becomes one MdkWsFwDsConfig, in document order.
 */
package de.eldavex.webservice.result;

import java.util.ArrayList;
import java.util.List;

import de.eldavex.webservice.misc.MdkWsFwDsConfig;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Answer of webservice.getdatasource and webservice.getdatasourceArchive: the datasources.
 */
@XmlRootElement(name = "result")
@XmlAccessorType(XmlAccessType.FIELD)
public class MdkWsResultDatasource {
	/**
	 * The list starts empty, so an answer without datasources yields an empty list.
	 */
	@XmlElement(name = "fwDatasource")
	private List<MdkWsFwDsConfig> fwDatasource = new ArrayList<>();

	public List<MdkWsFwDsConfig> getFwDatasource() {
		return fwDatasource;
	}
}
