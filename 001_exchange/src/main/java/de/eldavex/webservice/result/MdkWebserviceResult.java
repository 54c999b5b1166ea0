package de.eldavex.webservice.result;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Answer of webservice.getalertemail: the mail entries (from, to, cc, bcc) of a source and type.
 */
@XmlRootElement(name = "result")
@XmlAccessorType(XmlAccessType.FIELD)
public class MdkWebserviceResult {
	@XmlElement(name = "returnValue")
	private List<MdkWebserviceReturnValue> returnValue = new ArrayList<>();

	public List<MdkWebserviceReturnValue> getReturnValue() {
		return returnValue;
	}
}
