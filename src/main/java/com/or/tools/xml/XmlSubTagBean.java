/*
 * Mutable holder for one child element: its tag name and a string-to-string map, both null until
 * set.
 */
package com.or.tools.xml;

import java.util.Map;

/**
 * 子节点：标签名，以及它的子标签名到文本的映射
 */
public class XmlSubTagBean {

	private String mTagName;
	private Map<String, String> mXmlProperityMap;

	public String getTagName() {
		return mTagName;
	}

	public void setTagName(String tagName) {
		this.mTagName = tagName;
	}

	public Map<String, String> getXmlProperityMap() {
		return mXmlProperityMap;
	}

	public void setXmlProperityMap(Map<String, String> xmlProperityMap) {
		this.mXmlProperityMap = xmlProperityMap;
	}
}
