package com.or.download;

import java.util.List;

/**
 * 下载文件的信息管理接口，可以是内存，文件，数据库等方式实现。
 */
public interface IDownloadInfoDao 
{
	/**
	 * 保存下载的详细信息
	 * @param downloadInfos  下载信息的集合
	 * @return 成功与否
	 */
	public boolean saveDownloadInfo(List<DownloadInfo> downloadInfos);

	/**
	 * 获取下载详细信息
	 * @param url  地址
	 * @return 下载的详细信息
	 */
	public List<DownloadInfo> getDownloadInfo(String url);
	
	/**
	 * 是否有之前下载文件的缓存信息
	 * @param url  地址
	 * @return 是否存在缓存信息
	 */
	public boolean isHasDownloadInfos(String url);

	/**
	 * 更新下载详细信息
	 * @param info  下载详细信息
	 * @return 成功与否
	 */
	public boolean updateDownloadInfo(DownloadInfo info);

	/**
	 * 删除下载详细信息
	 * @param url
	 * @return 成功与否
	 */
	public boolean delete(String url);
	
	/**
	 * 如果此接口是需要操作的，可以再此处为开起，数据库，文件 等接口定下基调。
	 * @return
	 */
	public boolean open();
	
	/**
	 * 如果open被实现，和操作数据库、文件等相关操作就需要关闭到的。
	 * @return
	 */
	public boolean close();
}
