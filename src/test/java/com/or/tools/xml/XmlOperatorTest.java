/*
 * Builds an XML string with XmlOperator.create from a root name, a root attribute map and two body
 * elements, then reads it back with readXml. Each body element returns as one map from child tag
 * name to its text, in document order; the root attribute and the body tag names do not appear.
 */
package com.or.tools.xml;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class XmlOperatorTest {

	@Test
	public void createdDocumentReadsBackToTheSameTagToTextMaps() {
		List<XmlBodyBean> goods = new ArrayList<XmlBodyBean>();
		goods.add(good("good", sub("name", "tea"), sub("price", "12")));
		goods.add(good("good", sub("name", "rice")));
		String xml = XmlOperator.create("goods", Collections.singletonMap("shop", "a"), goods);

		List<Map> maps = XmlOperator.readXml(xml);
		// A TreeMap only builds the expected value; map equality ignores the map class and order.
		Map<String, String> first = new TreeMap<String, String>();
		first.put("name", "tea");
		first.put("price", "12");
		assertEquals(Arrays.asList(first, Collections.singletonMap("name", "rice")), maps);
	}

	private XmlBodyBean good(String tag, XmlSubTagBean... subs) {
		XmlBodyBean body = new XmlBodyBean();
		body.setGoodTagName(tag);
		body.setXmlSubTagBeanList(Arrays.asList(subs));
		return body;
	}

	private XmlSubTagBean sub(String tag, String text) {
		XmlSubTagBean sub = new XmlSubTagBean();
		sub.setTagName(tag);
		// The value entry supplies the child's text, as the read-back name of tea shows.
		sub.setXmlProperityMap(Collections.singletonMap("value", text));
		return sub;
	}
}
