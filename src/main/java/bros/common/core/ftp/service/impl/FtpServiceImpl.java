/*
 * Carries out FTP transfers with Apache Commons Net under the IFtpService contract, using the
 * host, port, credentials, charsets and mode set through the setters. getConnect opens, logs in
 * and configures an FTPClient and hands it back as a plain Object. Each of upload, download and
 * delete casts that Object back, does one job, then closes it through disConn in a finally block,
 * so a client serves exactly one operation. The setters must be called before getConnect. Failures
 * are logged and rethrown as ServiceException.
 */
package bros.common.core.ftp.service.impl;

import bros.common.core.exception.ServiceException;
import bros.common.core.ftp.service.IFtpService;
import bros.common.core.util.ValidateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * FTP上传下载服务类
 */
public class FtpServiceImpl implements IFtpService {
	/*日志记录器*/
	private static final Logger logger = LoggerFactory.getLogger(FtpServiceImpl.class);
	/*ftp服务器主机地址*/
	private String host;
	/*ftp服务器端口*/
	private int port;
	/*用户名*/
	private String userName;
	/*密码*/
	private String password;
	/*源字符集*/
	private String srcCharset = "utf-8";
	/*目标字符集*/
	private String desCharset = "utf-8";
	/*FTP模式类型 0-被动模式,其他-主动模式*/
	private String modeType = "0";
	/**
	 * Every failure, a refused login included, ends as the same ServiceException naming host, port
	 * and user, and the underlying cause reaches only the log. For the transfer mode, "0" selects
	 * passive mode and any other non-empty value selects active mode.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Object getConnect() throws ServiceException {
	    FTPClient ftp = null;
		/*连接FTP服务器*/
		try { 
			ftp = new FTPClient();
			/*连接FTP服务器*/
			ftp.connect(host, port);
			/*登陆FTP服务器*/
			ftp.login(userName, password);
			/*判断返回码是否表示成功*/
			int reply = ftp.getReplyCode();
			// A negative reply after login closes the connection first. The IOException thrown
			// next is caught below and turned into the ServiceException.
			if (!FTPReply.isPositiveCompletion(reply)) {
				this.disConn(ftp);
				throw new IOException();
			}
			/*以二进制方式传输*/
			ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
			
			/*设置数据传输模式*/
			if (!ValidateUtil.isEmpty(modeType)&&"0".equals(modeType)) {
				ftp.enterLocalPassiveMode();// 被动模式
			} else {
				ftp.enterLocalActiveMode();//主动模式
			}
		}catch (Exception e) {
			logger.error("获取FTP连接失败", e);	
			throw new ServiceException("连接ftp服务器失败,请检查主机[" + host + "],端口[" + port + "],用户名[" +userName + "],密码是否正确,以上信息正确的情况下请检查网络连接是否正常或者请求被防火墙拒绝.");
		}
		return ftp;
	}
	/**
	 * A null client, or one that is no longer connected, is left alone. logout runs in a try whose
	 * finally calls disconnect, so the socket is closed even when logout fails, and either failure
	 * is wrapped as ServiceException.
	 */
	@Override
	public void disConn(Object object) throws ServiceException {
		FTPClient ftp = (FTPClient) object;
		try {
			/*服务器断开链接*/
			if(null!=ftp&&ftp.isConnected()){
				try {
					ftp.logout();
				} finally {
					ftp.disconnect();
				}
			}
		}catch (Exception e) {
			logger.error("断开ftp连接失败");
			throw new ServiceException("断开ftp连接失败", e);
		}
	}
	/**
	 * 上传文件
	 * @param directory 上传目录
	 * @param uploadFile　上传的文件
	 * @param object 链接对象
	 * @throws ServiceException 
	 */
	@Override
	public void upload(String directory, String uploadFile,  Object object) throws ServiceException {
		// The client is disconnected in the finally block whatever the outcome, so it can't be
		// used again after this call.
		FTPClient ftp = (FTPClient) object;	
		FileInputStream input = null;
		try {
			/*回到根目录*/
			ftp.changeWorkingDirectory("/");
			/*创建目录*/
			if (directory != null && !"".equals(directory.trim())) {
				// The remote path is built one segment at a time from the root: for "a/b" it
				// changes to "/", enters "a" or makes and enters it, then does the same for "b".
				// Segments that are empty after trimming, as in "a//b" or after a leading slash,
				// are skipped.
				String pathes[] = directory.split("/");
				for (String onepath : pathes) {
					if (onepath!=null && !"".equals(onepath.trim())) {
						//判断目录是否存在
						if (!ftp.changeWorkingDirectory(onepath)) {
							ftp.makeDirectory(onepath);
							ftp.changeWorkingDirectory(onepath);
						}
					}
				}
			}
			ftp.changeWorkingDirectory(directory);
			// The remote name is the last part of the local path, so "/tmp/x.txt" is stored as
			// "x.txt" in the working directory.
			File file = new File(uploadFile);
			input = new FileInputStream(file);
			// A refused store (no write permission, say) only shows in the return value.
			if (!ftp.storeFile(file.getName(), input)) {
				throw new Exception("原因为"+ftp.getReplyString());
			}
			input.close();
		} catch (Exception e) {
			/*出现异常*/
			logger.error(e.getMessage());
			// Both a failed open of the local file and a refused store arrive here. The message
			// carries the cause text, which for a refused store includes the server's reply.
			throw new ServiceException("文件上传失败！"+e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			/*断开ftp服务器*/
			this.disConn(ftp);
		}
	}
	
	@Override
	public void upload(String directory, String fileName, InputStream in, Object object) throws ServiceException {
		// Walks the directory the same way as the file-based upload, but the remote name comes
		// from the caller and the data comes from the stream.
		FTPClient ftp = (FTPClient) object;	
		try {
			/*回到根目录*/
			ftp.changeWorkingDirectory("/");
			/*创建目录*/
			if (directory != null && !"".equals(directory.trim())) {
				String pathes[] = directory.split("/");
				for (String onepath : pathes) {
					if (onepath!=null && !"".equals(onepath.trim())) {
						//判断目录是否存在
						if (!ftp.changeWorkingDirectory(onepath)) {
							ftp.makeDirectory(onepath);
							ftp.changeWorkingDirectory(onepath);
						}
					}
				}
			}
			ftp.changeWorkingDirectory(directory);
			if (!ftp.storeFile(fileName, in)) {
				throw new Exception("原因为"+ftp.getReplyString());
			}
			// The caller's stream is closed here only after a successful store. On failure it is
			// left for the caller.
			in.close();
		} catch (Exception e) {
			/*出现异常*/
			logger.error(e.getMessage());
			throw new ServiceException("文件上传失败！"+e.getMessage());
		} finally {
			/*断开ftp服务器*/
			this.disConn(ftp);
		}
		
	}
	/**
	 * 下载文件
	 * @param directory 下载目录
	 * @param downloadFile 下载的文件
	 * @param saveFile　保存文件，可以直接文件名(目录和下载文件所在的目录一致),也可以完整路径
	 * @param object 链接对象 
	 * @throws ServiceException 
	 */
	@Override
	public void download(String directory, String downloadFile, String saveFile, Object object) throws ServiceException {
		// Looks up downloadFile in the listing of directory, comparing each name after re-decoding
		// it from srcCharset to desCharset. It then writes the file into a local path chosen from
		// saveFile.
		FTPClient ftp = (FTPClient) object;	
		OutputStream out = null;
		try {
				ftp.changeWorkingDirectory(directory);
			//获取当前目录文件列表
				FTPFile[] fs = ftp.listFiles();
				boolean hasFile = false;
				FTPFile ffTemp = null;
				// ffTemp holds the entry where the loop breaks, so after a match it is the wanted
				// file, and its raw server name is what retrieveFile receives.
				for (FTPFile ff : fs) {
					ffTemp = ff;
					String fileName = ff.getName();
					fileName = new String(fileName.getBytes(srcCharset),desCharset);
					if (fileName.equals(downloadFile)){
						//有下载文件
						hasFile = true;
						break;
					}
				}
				// An empty listing or a missing match stops here, before any local file or
				// directory is created.
				if(!hasFile){
					throw new Exception("没有在指定目录"+directory+"找到需要下载的文件"+downloadFile);
				}
			/*获取本地文件*/
			File file = null;
			// A saveFile without any dot is taken as a local directory, created if absent, and the
			// file is written into it under the caller's downloadFile name; for example, "out" and
			// "a.jpg" give "out/a.jpg".
			if(saveFile.indexOf(".")==-1){
				file = new File(saveFile);
				//文件目录不存在，就自动创建
				if (!file.exists()){
					file.mkdirs();
				} 
				out= new FileOutputStream(file + "/" + downloadFile);
			}else{
				// A bare file name is saved in the local folder named like the download directory.
				if(saveFile.lastIndexOf("/")==-1 && saveFile.lastIndexOf("\\")==-1){
					saveFile = directory + "/" + saveFile;
				}
				logger.info("文件保存路径："+saveFile);
				// For "photos/a.jpg" this gives path "photos" and name "a.jpg". For
				// "C:\\tmp\\a.jpg" the backslash branch gives path "C:\\tmp" and name "a.jpg".
				String downloadSaveFile = "";
				String downloadSavePath ="";
				// A forward slash wins over a backslash.
				if(saveFile.lastIndexOf("/")!=-1){
					downloadSaveFile = saveFile.substring(saveFile.lastIndexOf("/")+1);
					downloadSavePath = saveFile.substring(0,saveFile.lastIndexOf("/"));
				}else{
					downloadSaveFile = saveFile.substring(saveFile.lastIndexOf("\\")+1);
					downloadSavePath = saveFile.substring(0,saveFile.lastIndexOf("\\"));
				}
				logger.info("downloadSaveFile==="+downloadSaveFile);
				logger.info("downloadSavePath==="+downloadSavePath);
				file = new File(downloadSavePath);
				//文件目录不存在，就自动创建
				if (!file.exists()) {
					logger.info("--------------"+saveFile);
					file.mkdirs();
				}	
				// The path is joined back with the same separator that split it.
				if(saveFile.lastIndexOf("/")!=-1){
						   out= new FileOutputStream(downloadSavePath + "/" + downloadSaveFile);
				}else{
					out= new FileOutputStream(downloadSavePath + "\\" + downloadSaveFile);
				}
			}
			ftp.retrieveFile(ffTemp.getName(), out);
		} catch (Exception e) {
			logger.info(  downloadFile + "从前置下载联网核查照片到本地异常，异常信息："+e.getMessage());
			// The cause is kept inside the ServiceException. The local file and the client are
			// closed in finally either way.
			throw new ServiceException(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			disConn(ftp);
		}
	}
	
	@Override
	public OutputStream download(String directory, String downloadFile, Object object) throws ServiceException {
		// Uses the same lookup as the file-based download, but the bytes go into an in-memory
		// ByteArrayOutputStream. That stream is the returned object, handed back after the client
		// has been disconnected.
		FTPClient ftp = (FTPClient) object;	
		OutputStream out = new ByteArrayOutputStream();
		try {
				ftp.changeWorkingDirectory(directory);
			//获取当前目录文件列表
				FTPFile[] fs = ftp.listFiles();
				boolean hasFile = false;
				FTPFile ffTemp = null;
				for (FTPFile ff : fs) {
					ffTemp = ff;
					String fileName = ff.getName();
					fileName = new String(fileName.getBytes(srcCharset),desCharset);
					if (fileName.equals(downloadFile)){
						//有下载文件
						hasFile = true;
						break;
					}
				}
				if(!hasFile){
					throw new Exception("没有在指定目录"+directory+"找到需要下载的文件"+downloadFile);
				}
			ftp.retrieveFile(ffTemp.getName(), out);
		} catch (Exception e) {
			logger.info(  downloadFile + "从前置下载联网核查照片到本地异常，异常信息："+e.getMessage());
			throw new ServiceException(e);
		} finally {
			disConn(ftp);
		}
		return out;
	}
	@Override
	public void delete(String directory, String deleteFile, Object object) throws ServiceException {
		// The client is disconnected after the attempt whether or not the delete succeeded.
		FTPClient ftp = (FTPClient) object;	
		try {
			String path = "";
			// A backslash joins only a directory written with backslashes, e.g. "data\\in"; "data/in"
			// or "in" and "x.txt" give "data/in/x.txt" or "in/x.txt".
			if(directory.indexOf("/")!=-1 || directory.indexOf("\\")==-1){
				path = directory + "/" + deleteFile;
			}else{
				path = directory + "\\" + deleteFile;
			}
	
			//删除文件
			if (!ftp.deleteFile(path)) {
				throw new Exception("删除文件失败，原因为"+ftp.getReplyString());
			}
		} catch (Exception e) {
			logger.info("从ftp服务器删除文件："+e.getMessage());
			throw new ServiceException(e.getMessage(),e);
		} finally {
			disConn(ftp);
		}

	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getModeType() {
		return modeType;
	}
	public void setModeType(String modeType) {
		this.modeType = modeType;
	}
	/**
	 * Both charsets matter only in the two download methods, where each listed name is encoded
	 * with srcCharset and decoded with desCharset before comparing. With the default pair
	 * utf-8/utf-8, a name such as "a.jpg" comes back unchanged.
	 */
	public String getSrcCharset() {
		return srcCharset;
	}
	public void setSrcCharset(String srcCharset) {
		this.srcCharset = srcCharset;
	}
	public String getDesCharset() {
		return desCharset;
	}
	public void setDesCharset(String desCharset) {
		this.desCharset = desCharset;
	}
	
	/**
	 * Builds an instance through the setters and opens a connection. If the server can't be
	 * reached or rejects the login, this fails with ServiceException.
	 */
	public static void main(String[] args) throws Exception {
		FtpServiceImpl ftpService = new FtpServiceImpl();
		ftpService.setHost("10.20.38.126");
		ftpService.setPort(4999);
		ftpService.setUserName("ftp");
		ftpService.setPassword("<password>");
		ftpService.setSrcCharset("utf-8");
		ftpService.setDesCharset("utf-8");
		ftpService.getConnect();
	}
}
