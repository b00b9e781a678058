/*
 * Keeps download ranges per URL in a map that is loaded from a serialized file when the object is
 * built. The whole map is written back after each save, after each update of a known URL and after
 * each delete that removes an entry.
 */
package com.or.download;

import com.or.tools.util.SerializeManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerializeDownloadInfoDao implements IDownloadInfoDao
{
	String mFullFilePath = "";
	Map<String, List<DownloadInfo>> data = new HashMap<String, List<DownloadInfo>>();

	public SerializeDownloadInfoDao(String fullFilePath)
	{
		mFullFilePath = fullFilePath;
		init();
	}

	private void init() 
	{
		loadObject();
	}

	@Override
	public boolean saveDownloadInfo(List<DownloadInfo> downloadInfos) 
	{
		if(downloadInfos==null || downloadInfos.size()<1) return false;
		
		// The list is filed under its first entry's URL, replacing any earlier list, and the map
		// holds the list reference rather than a copy.
		DownloadInfo firstInfo = downloadInfos.get(0);
		
		if(data.containsKey(firstInfo.getUrl()))
		{
			data.remove(firstInfo.getUrl());
		}
		data.put(firstInfo.getUrl(), downloadInfos);
		saveObject();
		
		return true;
	}

	@Override
	public List<DownloadInfo> getDownloadInfo(String url) 
	{
		if(data.containsKey(url))
			return data.get(url);
		else
			return null;
	}

	@Override
	public boolean isHasDownloadInfos(String url) 
	{
		return getDownloadInfo(url) == null?false:true;
	}

	@Override
	public boolean updateDownloadInfo(DownloadInfo info) 
	{
		// Only the completed size is copied, into the entry with the same thread id, and the
		// result is true whenever the URL is known, even if no thread id matches.
		if(data.containsKey(info.getUrl()))
		{
			List<DownloadInfo> list = data.get(info.getUrl());
			for(DownloadInfo di : list)
			{
				if(di.getThreadId() == info.getThreadId() && di.getUrl().equals(info.getUrl()))
				{
					di.setCompeleteSize(info.getCompeleteSize());
					break;
				}
			}
			saveObject();
			
			return true;
		}
		else
			return false;
	}

	@Override
	public boolean delete(String url) 
	{
		if(data.containsKey(url))
		{
			data.remove(url);
			saveObject();
			return true;
		}
		return false;
	}

	@Override
	public boolean open() 
	{
		return true;
	}

	@Override
	public boolean close() 
	{
		return true;
	}
	
	
	private void saveObject()
	{
		SerializeManager.saveFile(data, mFullFilePath);
	}
	private void loadObject()
	{
		Object obj = SerializeManager.loadFile(mFullFilePath);
		// A null result keeps the empty map built with the field.
		if(obj!=null)
		{
			data = (Map<String, List<DownloadInfo>>)obj;
		}
		
	}
}
