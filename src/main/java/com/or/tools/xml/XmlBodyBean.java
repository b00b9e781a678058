/*
 * Mutable holder for one element under the root: its tag name and its list of child elements, both
 * null until set.
 */
package com.or.tools.xml;

import java.util.List;

/**
 * XmlOperator.create 的一个根下节点及其子节点
 */
public class XmlBodyBean {

	private String mGoodTagName;
	private List<XmlSubTagBean> mXmlSubTagBeanList;

	public String getGoodTagName() {
		return mGoodTagName;
	}

	public void setGoodTagName(String goodTagName) {
		this.mGoodTagName = goodTagName;
	}

	public List<XmlSubTagBean> getXmlSubTagBeanList() {
		return mXmlSubTagBeanList;
	}

	public void setXmlSubTagBeanList(List<XmlSubTagBean> xmlSubTagBeanList) {
		this.mXmlSubTagBeanList = xmlSubTagBeanList;
	}
}
