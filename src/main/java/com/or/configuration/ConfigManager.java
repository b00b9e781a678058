/*
 * Reads an XML settings file under a static root directory. When the manager is built, init parses
 * the file with external entities and DTD loading turned off, then gathers the key and value
 * attributes of every add element into a flat map. getGroupKeys works from the same parsed
 * document on demand and collects only the add children of the named group elements. A missing
 * file or a parse error leaves both the document and the map null, so the root path must be set
 * before a manager is built for it to apply.
 */
package com.or.configuration;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigManager 
{
	/**
	 * Each getInstance call builds a fresh manager, reading the file again, and overwrites this
	 * field.
	 */
	static ConfigManager configManagerObj = null;
	public static ConfigManager getInstance(String configFileName)
	{
		configManagerObj = new ConfigManager(configFileName);
		return configManagerObj;
	}
	
	
	private  Document doc=null;
	private Map<String, String> mAllKeys=null;
	private static String configRootPath = "/mnt/sdcard/OR/configuration/";
	public ConfigManager(String configFileName)
	{
		// Root and name are joined with no separator added, so the root must end in a slash, which
		// setConfigRootPath adds when it is absent.
		String configFilePath = configRootPath+configFileName;
		init(configFilePath);
	}
	
	void init(String xmlFile)
	{
		try
		{
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			// 不加载外部实体和外部DTD；解析器不支持时忽略
			try
			{
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch(Exception ignored)
			{
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db=dbf.newDocumentBuilder();  
			File file=new File(xmlFile);
			// An absent path or a directory leaves doc and mAllKeys null, and getAllKeys then
			// returns null.
			if(file.exists() && file.isFile())
			{
				doc=db.parse(file);
				initAllKeys();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	void initAllKeys()
	{
		if(mAllKeys==null)
			mAllKeys = new HashMap<String, String>();
		if(doc != null)
		{
			// Matches add elements at any depth, including those inside groups, so group entries
			// also land in the flat map.
			NodeList nodeList = doc.getElementsByTagName("add");
			if (nodeList==null) return;
				
			if (nodeList.getLength() <= 0) return;
			for (int i = 0; i < nodeList.getLength(); i++) 
			{
				Node node = nodeList.item(i);
				NamedNodeMap attributes = node.getAttributes();
				Node keyNode = attributes.getNamedItem("key");
				Node valueNode = attributes.getNamedItem("value");
				if(keyNode!=null && valueNode != null)
				{
					// The first occurrence of a key wins. For example, two add elements with key a
					// and values 1 and 2 leave a mapped to 1, and an element missing either
					// attribute is skipped.
					if(mAllKeys.containsKey(keyNode.getNodeValue()))
					{
						continue;
					}
					else
						mAllKeys.put(keyNode.getNodeValue(), valueNode.getNodeValue());
				}
			}
		}
	}
	
	public Map<String, String> getGroupKeys(String groupTabName)
	{
		Map<String, String> map = new HashMap<String, String>();
		if(doc != null)
		{
			// Every element with this tag anywhere in the document is read, and their entries
			// merge into one map in which the first key wins.
			NodeList nodeList = doc.getElementsByTagName(groupTabName);
			if (nodeList==null) return map;
				
			if (nodeList.getLength() <= 0) return map;
			for (int i = 0; i < nodeList.getLength(); i++) 
			{
				Node node = nodeList.item(i);
				NodeList childNodeList = node.getChildNodes();
				if(childNodeList==null || childNodeList.getLength()<1) continue;
				for(int j=0;j<childNodeList.getLength();j++)
				{
					Node addNode = childNodeList.item(j);
					String nodeName = addNode.getNodeName();
					// Only direct children named add pass, so text and comment nodes, whose
					// getAttributes gives null, are skipped before that call.
					if(!"add".equals(nodeName))
						continue;
					else
					{
						NamedNodeMap attributes = addNode.getAttributes();
						Node keyNode = attributes.getNamedItem("key");
						Node valueNode = attributes.getNamedItem("value");
						if(keyNode!=null && valueNode != null)
						{
							if(map.containsKey(keyNode.getNodeValue()))
							{
							}
							else
								map.put(keyNode.getNodeValue(), valueNode.getNodeValue());
						}
					}
				}
			}
		}
		return map;
	}
	
	
	public String getValue(String key)
	{
		// An unknown key, or a file that was absent or failed to parse, gives an empty string rather than null.
		return mAllKeys != null && mAllKeys.containsKey(key)?mAllKeys.get(key) : "";
	}
	
	public Map getAllKeys()
	{
		return mAllKeys;
	}
	
	public static String getConfigRootPath() {
		return configRootPath;
	}


	public static void setConfigRootPath(String configRootPath) 
	{
		// An empty string stays empty, since lastIndexOf gives -1 and length minus one is also -1.
		if( configRootPath.lastIndexOf("/") != configRootPath.length()-1)
		{
			configRootPath  += "/";
		}
		ConfigManager.configRootPath = configRootPath;
	}


	public static void main(String[] args) 
	{
		Map map = ConfigManager.getInstance("C:/Program Files/PosBit/Configuration/Pos.xml").getGroupKeys("TemplateTenderType");
		
		// Prints each key and value found in add children of TemplateTenderType elements.
		Iterator iter = map.entrySet().iterator();

		while (iter.hasNext())
		{

		Map.Entry entry = (Map.Entry) iter.next();

		Object key = entry.getKey();

		Object val = entry.getValue();
		System.out.println("key:"+key+"    "+"value:"+val);
		}
	}
}
