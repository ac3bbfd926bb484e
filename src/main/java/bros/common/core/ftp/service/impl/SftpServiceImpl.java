/*
 * Carries out the IFtpService operations over SFTP with JSch. getConnect opens a password session
 * whose host key is checked against known_hosts in the user's home directory, opens an sftp
 * channel on it and returns the ChannelSftp as a plain Object. Each of upload, download and delete
 * casts it back, works inside a directory entered with cd, and closes both channel and session
 * through disConn in finally. One connection therefore serves one operation, and the setters must
 * be filled in before getConnect.
 */
package bros.common.core.ftp.service.impl;

import bros.common.core.exception.ServiceException;
import bros.common.core.ftp.service.IFtpService;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SftpServiceImpl implements IFtpService {
	
	private static final Logger logger = LoggerFactory.getLogger(SftpServiceImpl.class);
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
	
	@Override
	public Object getConnect() throws ServiceException{
		JSch jsch = new JSch(); 
		Session session =null;
		try {
			jsch.setKnownHosts(new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts").getPath());
			// A JSchException from reading known_hosts or from creating the session becomes a
			// ServiceException before any connect is tried.
			session = jsch.getSession(userName, host, port);
		} catch (JSchException e1) {
			/*连接服务器失败*/
			logger.error("连接服务器失败");
			throw new ServiceException("连接服务器失败" + e1.getMessage());
		}
		session.setPassword(password);
		//主机密钥按known_hosts校验
		try {
			// A failed connect gives the same message whether the cause is the password, the host
			// key or the network. The cause itself is not kept or logged.
			session.connect();
		} catch (Exception e) {
			if(session.isConnected())
		       session.disconnect();
			throw new ServiceException("连接服务器失败,请检查主机[" + host + "],端口[" + port + "],用户名[" +userName + "],端口[" + port  +"]是否正确,以上信息正确的情况下请检查网络连接是否正常或者请求被防火墙拒绝.");
		}
		/*声明一个通道*/
		Channel channel = null;
		try {
			// If the channel can't be opened, the session is disconnected first so that no open
			// session is left behind.
			channel = session.openChannel("sftp");
		} catch (JSchException e1) {
			/*创建sftp通信通道失败*/
			logger.error("创建sftp通信通道失败");
			session.disconnect();
			throw new ServiceException("创建sftp通信通道失败" + e1.getMessage());
		}
		try {
			// A failed channel connect closes the channel if needed and then the session before
			// the exception is thrown.
			channel.connect();
		} catch (Exception e) {
			if(channel.isConnected())
		       channel.disconnect();
			session.disconnect();
			throw new ServiceException("连接服务器失败,请检查主机[" + host + "],端口[" + port + "],用户名[" +userName + "],密码是否正确,以上信息正确的情况下请检查网络连接是否正常或者请求被防火墙拒绝.");
		}
		// The returned channel keeps its session, and disConn reaches the session through
		// getSession to close both.
		ChannelSftp sftp = (ChannelSftp)channel;
		return sftp;
	}

	@Override
	public void disConn(Object object)throws ServiceException {
		// A null object is ignored. The channel is closed before its session, and a JSchException
		// from getSession is rethrown wrapped.
		if(null!=object){
			ChannelSftp sftp=(ChannelSftp)object;
			sftp.disconnect();
			try {
			if(null!=sftp.getSession())
			sftp.getSession().disconnect();
			} catch (JSchException e) {
				throw new ServiceException(e);
			}
		}
	}

	@Override
	public void upload(String directory, String uploadFile, Object object) throws ServiceException {
		ChannelSftp sftp =(ChannelSftp)object;
		try {
			//传送文件
			if(!directory.equals("")&&directory.trim()!=""){
				try{
					sftp.cd(directory);	
				}catch(SftpException sException){
					if (ChannelSftp.SSH_FX_NO_SUCH_FILE == sException.id) {
						sftp.mkdir(directory);
						sftp.cd(directory);
					} else {
						throw sException;
					}
				}
			}
			// The remote name is the last part of the local path. The local stream is closed in
			// its own finally, even when put fails.
			File file=new File(uploadFile);
			FileInputStream input = new FileInputStream(file);
			try {
				sftp.put(input, file.getName());
			} finally {
				input.close();
			}
		} catch (Exception e) {
			logger.error("上传文件到失败"+e.getMessage());
			throw new ServiceException(e.getMessage(),e);
		}finally{
			disConn(sftp);
		}
	}

	@Override
	public void upload(String directory, String fileName, InputStream in, Object object) throws ServiceException {
		ChannelSftp sftp =(ChannelSftp)object;
		try {
			//传送文件
			if(!directory.equals("")&&directory.trim()!=""){
				try{
					sftp.cd(directory);	
				}catch(SftpException sException){
					if (ChannelSftp.SSH_FX_NO_SUCH_FILE == sException.id) {
						sftp.mkdir(directory);
						sftp.cd(directory);
					} else {
						throw sException;
					}
				}
			}
			// The caller's stream is passed to put and is not closed here.
			sftp.put(in, fileName);
		} catch (Exception e) {
			logger.error("上传文件到失败"+e.getMessage());
			throw new ServiceException(e.getMessage(),e);
		}finally{
			disConn(sftp);
		}
		
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void download(String directory, String downloadFile, String saveFile, Object object) throws ServiceException {
		// Lists the directory just entered and compares each name, re-decoded from srcCharset to
		// desCharset, with downloadFile. On a match, downloadFile is replaced by the raw server
		// name so that get asks for the exact remote entry.
		ChannelSftp sftp =(ChannelSftp)object;
		OutputStream out = null;
		try {
			sftp.cd(directory);
			// If nothing matches after re-decoding, downloadFile keeps the caller's value and get
			// is tried with it, so a missing file fails in get rather than here. The listing is of
			// the directory just entered, so a relative directory works too.
			Vector v = sftp.ls(".");
			for(Object obj: v){
				if(obj instanceof ChannelSftp.LsEntry){
					/*获取远程文件*/
					String fileNameTemp =((ChannelSftp.LsEntry)obj).getFilename();
					// These log lines show the name under several charset pairs for diagnosis.
					// They have no effect on the match.
					logger.info("null|null:"+fileNameTemp); 
					logger.info("utf|null:"+new String(fileNameTemp.getBytes("utf-8"))); 
					logger.info("gbk|null:"+new String(fileNameTemp.getBytes("gbk"))); 

					logger.info("iso-8859-1|null:"+new String(fileNameTemp.getBytes("iso-8859-1"))); 
					logger.info("iso-8859-1|gbk:"+new String(fileNameTemp.getBytes("iso-8859-1"), "gbk")); 
					logger.info("iso-8859-1|utf-8:"+new String(fileNameTemp.getBytes("iso-8859-1"), "utf-8")); 
					logger.info("utf-8|gbk:"+new String(fileNameTemp.getBytes("utf-8"), "gbk")); 
					logger.info("utf-8|iso-8859-1:"+new String(fileNameTemp.getBytes("utf-8"), "iso-8859-1")); 
					logger.info("gbk|utf-8:"+new String(fileNameTemp.getBytes("gbk"), "utf-8")); 
					logger.info("gbk|iso-8859-1"+new String(fileNameTemp.getBytes("gbk"), "iso-8859-1")); 
					
					String fileName = fileNameTemp;
					fileName = new String(fileName.getBytes(srcCharset),desCharset);
					if (downloadFile.equals(fileName)){
						//有下载文件
						downloadFile = fileNameTemp;
						break;
					}
				}
			}
			/*将文件保存到本地*/	
			logger.info("保存的文件名："+saveFile);
			// A saveFile without a dot is a local directory, created if missing. The file is
			// written into it under downloadFile, which after a match is the server's raw name;
			// for example, "out" with a match on "a.jpg" gives out/a.jpg.
			if(saveFile.indexOf(".")==-1){
				File file = new File(saveFile);
				//文件目录不存在，就自动创建
				if (!file.exists()) {
					file.mkdirs();
				}
				out = new FileOutputStream(new File(saveFile,downloadFile));
				sftp.get(downloadFile, out);
			}else{
				// A bare file name is saved in the local folder named like the download directory.
				if(saveFile.lastIndexOf("/")==-1 && saveFile.lastIndexOf("\\")==-1){
					saveFile = directory + "/" + saveFile;
				}
				// For "photos/a.jpg" this gives path "photos" and name "a.jpg". With no forward
				// slash, the last backslash splits the path instead.
				String downloadSaveFile = "";
				String downloadSavePath ="";
				if(saveFile.lastIndexOf("/")!=-1){
					downloadSaveFile = saveFile.substring(saveFile.lastIndexOf("/")+1);
					downloadSavePath = saveFile.substring(0,saveFile.lastIndexOf("/"));
				}else{
					downloadSaveFile = saveFile.substring(saveFile.lastIndexOf("\\")+1);
					downloadSavePath = saveFile.substring(0,saveFile.lastIndexOf("\\"));
				}
				File file = new File(downloadSavePath);
				//文件目录不存在，就自动创建
				if (!file.exists()) {
					file.mkdirs();
				}
				// new File(parent, child) joins the parts with the platform separator, whichever
				// separator split the path.
				out = new FileOutputStream(new File(downloadSavePath,downloadSaveFile));
				sftp.get(downloadFile, out);
			}	
		} catch (Exception e) {
			// The stack trace goes to standard error, and the cause is kept inside the
			// ServiceException. The output file and the connection are closed in finally.
			e.printStackTrace();
			throw new ServiceException(e.getMessage(),e);
		}finally{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			disConn(sftp);
		}
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public OutputStream download(String directory, String downloadFile, Object object) throws ServiceException {
		// Uses the same lookup and renaming as the file-based download, but gathers the bytes in
		// memory. The ByteArrayOutputStream is returned after the connection has been closed.
		OutputStream out = new ByteArrayOutputStream();
		ChannelSftp sftp =(ChannelSftp)object;
		try {
			sftp.cd(directory);
			Vector v = sftp.ls(".");
			for(Object obj: v){
				if(obj instanceof ChannelSftp.LsEntry){
					/*获取远程文件*/
					String fileNameTemp =((ChannelSftp.LsEntry)obj).getFilename();
					logger.info("null|null:"+fileNameTemp); 
					logger.info("utf|null:"+new String(fileNameTemp.getBytes("utf-8"))); 
					logger.info("gbk|null:"+new String(fileNameTemp.getBytes("gbk"))); 

					logger.info("iso-8859-1|null:"+new String(fileNameTemp.getBytes("iso-8859-1"))); 
					logger.info("iso-8859-1|gbk:"+new String(fileNameTemp.getBytes("iso-8859-1"), "gbk")); 
					logger.info("iso-8859-1|utf-8:"+new String(fileNameTemp.getBytes("iso-8859-1"), "utf-8")); 
					logger.info("utf-8|gbk:"+new String(fileNameTemp.getBytes("utf-8"), "gbk")); 
					logger.info("utf-8|iso-8859-1:"+new String(fileNameTemp.getBytes("utf-8"), "iso-8859-1")); 
					logger.info("gbk|utf-8:"+new String(fileNameTemp.getBytes("gbk"), "utf-8")); 
					logger.info("gbk|iso-8859-1"+new String(fileNameTemp.getBytes("gbk"), "iso-8859-1")); 
					
					String fileName = fileNameTemp;
					fileName = new String(fileName.getBytes(srcCharset),desCharset);
					if (downloadFile.equals(fileName)){
						//有下载文件
						downloadFile = fileNameTemp;
						break;
					}
				}
			}
			sftp.get(downloadFile, out);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage(),e);
		}finally{
			disConn(sftp);
		}
		return out;
	}
	@Override
	public void delete(String directory, String deleteFile, Object object) throws ServiceException {
		// deleteFile is removed by a name relative to directory after cd. A missing directory or
		// file surfaces as SftpException and is rethrown as ServiceException.
		ChannelSftp sftp =(ChannelSftp)object;
		try {
			sftp.cd(directory);
			sftp.rm(deleteFile);
		} catch (Exception e) {
			logger.error("从ftp服务器删除文件失败"+e.getMessage());
			throw new ServiceException(e.getMessage(),e);
		}finally{
			disConn(sftp);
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * srcCharset and desCharset only affect name matching in the two download methods. With utf-8
	 * on both sides, a name such as "a.jpg" round-trips unchanged.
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

}
