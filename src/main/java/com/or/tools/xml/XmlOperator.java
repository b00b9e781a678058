/*
 * Builds and reads simple two-level XML with the JDK DOM API. create turns a root name, root
 * attributes and a list of body beans into a serialized string, and readXml parses a string back
 * into one map per child of the root. Parsing goes through StringTOInputStream as UTF-8 bytes,
 * with external entities and DTD loading switched off. Errors in either direction are printed and
 * replaced by an empty string or an empty or partly filled list.
 */
package com.or.tools.xml;

import com.or.tools.util.Base64ConvertUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlOperator {

	/**
	 * Each body bean becomes one element under the root named by getGoodTagName, each of its
	 * sub-tag beans one child of that, and each property map entry a grandchild named by the key
	 * with the value's toString as its text.
	 */
	public static String create(String rootName,
			Map<String, String> rootAttributeMap, List<XmlBodyBean> xmlbodyList) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
			document.setXmlVersion("1.0");
			// 创建根标签
			Element root = document.createElement(rootName);
			// 根属性
			if (rootAttributeMap != null && rootAttributeMap.size() > 0) {
				Set<String> rootkey = rootAttributeMap.keySet();
				Iterator<String> it = rootkey.iterator();
				while (it.hasNext()) {
					String s = it.next();
					// A null attribute value throws here, and create then returns the empty
					// string.
					root.setAttribute(s, rootAttributeMap.get(s).toString());
				}
			}

			document.appendChild(root);

			if (xmlbodyList != null && xmlbodyList.size() > 0) {
				Element el_good = null;
				Element el_good_sub = null;
				Element el = null;
				for (XmlBodyBean xmlbody : xmlbodyList) {
					// <good>
					String good_Name = xmlbody.getGoodTagName();
					el_good = document.createElement(good_Name);

					List<XmlSubTagBean> subXmlBeanList = xmlbody
							.getXmlSubTagBeanList();
					if (subXmlBeanList != null && subXmlBeanList.size() > 0) {
						String good_sub_tag_name;
						for (XmlSubTagBean sub : subXmlBeanList) {
							good_sub_tag_name = sub.getTagName();
							el_good_sub = document
									.createElement(good_sub_tag_name);
							// A sub-tag with no properties is still appended as an empty element.
							if (sub.getXmlProperityMap() != null
									&& sub.getXmlProperityMap().size() > 0) {
								Iterator<String> it = sub.getXmlProperityMap()
										.keySet().iterator();
								while (it.hasNext()) {
									String s = it.next();
									el = document.createElement(s);
									el.setTextContent(sub.getXmlProperityMap()
											.get(s).toString());
									el_good_sub.appendChild(el);
								}
							}
							el_good.appendChild(el_good_sub);
						}
					}
					root.appendChild(el_good);
				}
			}
			// A default Transformer copies the tree unchanged, so the string starts with an XML
			// declaration and gets no added indentation.
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transFormer = transFactory.newTransformer();
			DOMSource domSource = new DOMSource(document);
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			transFormer.transform(domSource, result);
			return sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	public static List<Map> readXml(String xmlString) {
		List<Map> mapList = new ArrayList<Map>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(StringTOInputStream(xmlString));
			initAllXmlTag(mapList, doc);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mapList;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void initAllXmlTag(List<Map> mapList, Document doc) {
		if (doc != null) {
			// Only the root's children and grandchildren are read; anything deeper is flattened
			// into each grandchild's text content.
			NodeList nodeList = doc.getFirstChild().getChildNodes();
			if (nodeList != null && nodeList.getLength() > 0) {
				Map map;
				for (int i = 0; i < nodeList.getLength(); i++) {
					// A TreeMap keeps keys sorted by name, and whitespace between tags shows up as
					// #text entries.
					map = new TreeMap();
					Node node = nodeList.item(i);
					NodeList nnList = node.getChildNodes();
					for (int j = 0; j < nnList.getLength(); j++) {
						Node nn = nnList.item(j);
						String key = nn.getNodeName();
						String value = nn.getTextContent();
						// The first grandchild of a given name wins and later ones are dropped;
						// for the sample in readXmlFile, appSettings yields one map holding add
						// mapped to the empty string, since both add elements carry only
						// attributes.
						if (!map.containsKey(key)) {
							map.put(key, value);
						}
					}
					mapList.add(map);
				}
			}
		}
	}

	@SuppressWarnings({ "resource", "unused" })
	static String InputStreamTOString(InputStream in, String encoding)
			throws Exception {
		// Reads the whole stream in 4096-byte chunks until read returns -1, then turns every byte
		// into one char via ISO-8859-1.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, data.length)) != -1)
			outStream.write(data, 0, count);

		data = null;
		return new String(outStream.toByteArray(), "ISO-8859-1");
	}

	public static InputStream StringTOInputStream(String in) throws Exception {
		// The string is handed to the parser as UTF-8 bytes.
		return new ByteArrayInputStream(in.getBytes("utf-8"));
	}

	public static void main(String[] args) {
		readXmlFile("Version.xml");
	}

	static void readXmlFile(String filepath) {
		// Inline sample document; readXml keeps only element names and text, so its attributes are
		// not read.
		String xml = "<?xml version='1.0' encoding='utf-8' ?><configuration><appSettings><add key='Version' value='1.6' /><add key='Path' value='..\file' /></appSettings></configuration>";
		readXml(xml);
	}

	static void test1() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			File file = new File("aa.xml");
			if (file.exists() && file.isFile()) {
				Document doc = db.parse(file);
				// If no Image element exists, item(0) is null and the resulting exception is
				// caught and printed.
				Node node = doc.getElementsByTagName("Image").item(0);
				String str = node.getTextContent();
				Base64ConvertUtil.decoderBase64File(str, "bb.jpg");
			}
		}

		catch (Exception e) {
			System.out.println("");
			System.out.println(e.getMessage() + e.getLocalizedMessage());
		}
		System.out.println("");
	}
}
