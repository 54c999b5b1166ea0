/*
 * Writes mind3bw.xsd, ok.xml and bad.xml into the given directory, replacing any files of those
 * names. Both XML files hold two Einsatz elements built by einsatz, with keys A-1 and A-2. They
 * differ only in the second RDVersorgung value, which the schema types as xs:int.
 */
package de.eldavex.mindchecker;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A small MIND3BW schema and files: one valid, one whose second order breaks the schema.
 */
class MindFiles {

	static void write(Path dir) throws Exception {
		Files.writeString(dir.resolve("mind3bw.xsd"), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>\n"
				+ "<xs:element name='MIND3BW'><xs:complexType><xs:sequence>\n"
				+ "<xs:element name='Einsatz' maxOccurs='unbounded'><xs:complexType><xs:sequence>\n"
				+ "<xs:element name='RettungstechnischeDaten'><xs:complexType><xs:sequence>\n"
				+ "<xs:element name='Primaerschluessel' type='xs:string'/>\n"
				+ "<xs:element name='RDVersorgung' type='xs:int'/></xs:sequence></xs:complexType></xs:element>\n"
				+ "<xs:element name='Erkrankungen' type='xs:string'/>\n"
				+ "</xs:sequence></xs:complexType></xs:element>\n"
				+ "</xs:sequence></xs:complexType></xs:element></xs:schema>\n");
		Files.writeString(dir.resolve("ok.xml"), mind("1", "2"));
		Files.writeString(dir.resolve("bad.xml"), mind("1", "zwei"));
	}

	private static String mind(String rd1, String rd2) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MIND3BW>\n" + einsatz("A-1", rd1) + einsatz("A-2", rd2)
				+ "</MIND3BW>\n";
	}

	private static String einsatz(String key, String rd) {
		return "  <Einsatz>\n    <RettungstechnischeDaten>\n      <Primaerschluessel>" + key
				+ "</Primaerschluessel>\n      <RDVersorgung>" + rd + "</RDVersorgung>\n"
				+ "    </RettungstechnischeDaten>\n    <Erkrankungen>Schlaganfall</Erkrankungen>\n  </Einsatz>\n";
	}
}
