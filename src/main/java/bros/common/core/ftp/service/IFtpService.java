package bros.common.core.ftp.service;

import bros.common.core.exception.ServiceException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * FTP上传下载服务类
 */
public interface IFtpService {
	/**
	 * 获取FTP服务器连接
	 * @throws ServiceException
	 */
	public Object getConnect() throws ServiceException;
	/**
	 * 断开FTP服务器连接
	 * @param client
	 * @throws ServiceException
	 */
	public void disConn(Object client) throws ServiceException;
	/**
	 * 上传文件
	 * @param directory
	 * @param uploadFile
	 * @param object
	 * @throws ServiceException
	 */
	public void upload(String directory,String uploadFile,Object object) throws ServiceException;
    /**
     * @param directory
     * @param fileName
     * @param in
     * @param client 连接对象
     * @throws ServiceException 
     */
	public void upload(String directory, String fileName, InputStream in, Object client) throws ServiceException;
	/**
	 * 下载文件，可以完整路径
	 * @param directory  下载文件所在的目录
	 * @param downloadFile  下载文件
	 * @param saveFile 保存文件，可以直接文件名(目录和下载文件所在的目录一致),也可以完整路径
	 * @param object
	 * @throws ServiceException
	 */
	public void download(String directory,String downloadFile,String saveFile,Object object) throws ServiceException;
	
	/**
	 * @param directory  下载文件所在的目录
	 * @param downloadFile  下载文件
	 * @param object
	 * @throws ServiceException
	 */
	public OutputStream download(String directory,String downloadFile,Object object) throws ServiceException;
	/**
	 * 删除FTP服务器上文件
	 * @param directory
	 * @param deleteFile
	 * @param object
	 * @throws ServiceException
	 */
	public void delete(String directory,String deleteFile,Object object) throws ServiceException;
}
