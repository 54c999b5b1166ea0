package de.eldavex.webservice.result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One entry of a webservice answer: what it is (description) and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MdkWebserviceReturnValue {
	private String description;
	private String value;

	public String getDescription() {
		return description;
	}

	public String getValue() {
		return value;
	}
}
