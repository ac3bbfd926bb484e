package bros.common.core.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bros.common.core.TestContext;
import bros.common.core.exception.ServiceException;
import bros.common.core.ftp.service.IFtpService;
import bros.common.core.ftp.service.impl.FtpServiceImpl;
import bros.common.core.ftp.service.impl.SftpServiceImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** FTP and SFTP against Apache FtpServer and Apache SSHD, started here on 127.0.0.1. */
public class FtpAndSftpTest {

	/**
	 * Non-ASCII text encoded as UTF-8, so a transfer that altered any byte fails the comparison.
	 */
	private static final byte[] HELLO = "你好, FTP".getBytes(StandardCharsets.UTF_8);
	/**
	 * Binary bytes including 0 and 255 (cast because Java bytes are signed), compared byte for
	 * byte after the round trip.
	 */
	private static final byte[] STREAM = { 0, 1, 2, (byte) 255 };

	private static File ftpRoot;
	private static File sftpRoot;
	private static File local;
	private static FtpServer ftpServer;
	private static int ftpPort;
	private static SshServer sshServer;
	private static String knownHost;
	/**
	 * Original user.home, saved before sftp overwrites it and restored in stopServers.
	 */
	private static String userHome;

	@BeforeClass
	public static void startServers() throws Exception {
		local = Files.createTempDirectory("broslocal").toFile();
		Files.write(new File(local, "hello.txt").toPath(), HELLO);

		ftpRoot = Files.createTempDirectory("brosftp").toFile();
		// Binding port 0 picks a free port; the socket is closed at once so the FTP listener can
		// bind that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			ftpPort = socket.getLocalPort();
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(ftpPort);
		serverFactory.addListener("default", listener.createListener());
		PropertiesUserManagerFactory userManagerFactory = new PropertiesUserManagerFactory();
		userManagerFactory.setFile(File.createTempFile("brosftp", ".properties"));
		userManagerFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = userManagerFactory.createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(ftpRoot.getPath());
		// Only tester gets WritePermission; reader has none, which ftpJobs uses to see an upload
		// refused.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		userManager.save(user);
		BaseUser reader = new BaseUser();
		reader.setName("reader");
		reader.setPassword("secret");
		reader.setHomeDirectory(ftpRoot.getPath());
		userManager.save(reader);
		serverFactory.setUserManager(userManager);
		ftpServer = serverFactory.createServer();
		ftpServer.start();

		sftpRoot = Files.createTempDirectory("brossftp").toFile();
		sshServer = SshServer.setUpDefaultServer();
		sshServer.setHost("127.0.0.1");
		// Port 0 lets SSHD pick a port; getPort after start gives the real number.
		sshServer.setPort(0);
		sshServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshServer.setPasswordAuthenticator((name, password, session) -> "tester".equals(name) && "secret".equals(password));
		sshServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// SFTP paths resolve under sftpRoot, so the remote /upload is sftpRoot/upload.
		sshServer.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot.toPath()));
		sshServer.start();
		// The generated host key is read after start so the known_hosts line matches the key the
		// server presents. The bracketed host:port form is the known_hosts syntax for a
		// non-default port.
		KeyPair hostKey = sshServer.getKeyPairProvider().loadKeys(null).iterator().next();
		knownHost = "[127.0.0.1]:" + sshServer.getPort() + " " + PublicKeyEntry.toString(hostKey.getPublic());
		userHome = System.getProperty("user.home");
	}

	@AfterClass
	public static void stopServers() throws Exception {
		ftpServer.stop();
		sshServer.stop();
		System.setProperty("user.home", userHome);
	}

	private static IFtpService ftp(String userName, String password) {
		FtpServiceImpl service = new FtpServiceImpl();
		service.setHost("127.0.0.1");
		service.setPort(ftpPort);
		service.setUserName(userName);
		service.setPassword(password);
		return service;
	}

	/** An SFTP service whose user.home holds a known_hosts file with the given lines. */
	private static IFtpService sftp(String password, String knownHosts) throws Exception {
		// Each call makes a fresh home with .ssh/known_hosts and points the process-wide user.home
		// at it. The SFTP client therefore checks the host key against these lines;
		// connectionsAreRefused shows that an empty file refuses the server.
		File home = Files.createTempDirectory("broshome").toFile();
		new File(home, ".ssh").mkdir();
		Files.write(new File(home, ".ssh/known_hosts").toPath(), knownHosts.getBytes(StandardCharsets.UTF_8));
		System.setProperty("user.home", home.getPath());
		SftpServiceImpl service = new SftpServiceImpl();
		service.setHost("127.0.0.1");
		service.setPort(sshServer.getPort());
		service.setUserName("tester");
		service.setPassword(password);
		return service;
	}

	/**
	 * Every job of IFtpService once: upload a file and a stream, download to a folder, a path, a bare file name and a
	 * stream, delete.
	 */
	private static void allJobs(IFtpService service, String uploadDir, String remoteDir, File serverRoot) throws Exception {
		// Remote folders resolve on disk under the server root, so uploads are checked by reading
		// the files directly.
		File serverDir = new File(serverRoot, remoteDir);
		// The upload folder does not exist yet, so the upload has to create it.
		service.upload(uploadDir, new File(local, "hello.txt").getPath(), service.getConnect());
		service.upload(uploadDir, "stream.bin", new ByteArrayInputStream(STREAM), service.getConnect());
		assertArrayEquals(HELLO, Files.readAllBytes(new File(serverDir, "hello.txt").toPath()));
		assertArrayEquals(STREAM, Files.readAllBytes(new File(serverDir, "stream.bin").toPath()));

		// The saved folder does not exist yet, so the download must create it and keep the remote
		// file name.
		File saveDir = new File(Files.createTempDirectory("brossave").toFile(), "saved");
		service.download(remoteDir, "hello.txt", saveDir.getPath(), service.getConnect());
		assertArrayEquals(HELLO, Files.readAllBytes(new File(saveDir, "hello.txt").toPath()));
		// A target ending in a file name inside a missing sub folder is taken as the file to
		// write.
		File savePath = new File(saveDir, "sub/copy.bin");
		service.download(remoteDir, "stream.bin", savePath.getPath(), service.getConnect());
		assertArrayEquals(STREAM, Files.readAllBytes(savePath.toPath()));
		// The downloaded file must be closed afterwards, checked through the process's open
		// descriptors.
		assertFalse(isOpen(savePath));
		// a bare file name goes into the local folder named like the remote one
		File sameDir = Files.createTempDirectory("brossame").toFile();
		// The remote folder is made under the server root at the same path as the local temporary
		// folder, so the bare name copy.bin must land in sameDir.
		new File(serverRoot, sameDir.getPath()).mkdirs();
		Files.write(new File(serverRoot, sameDir.getPath() + "/same.bin").toPath(), STREAM);
		service.download(sameDir.getPath(), "same.bin", "copy.bin", service.getConnect());
		assertArrayEquals(STREAM, Files.readAllBytes(new File(sameDir, "copy.bin").toPath()));
		ByteArrayOutputStream bytes = (ByteArrayOutputStream) service.download(remoteDir, "hello.txt", service.getConnect());
		assertArrayEquals(HELLO, bytes.toByteArray());

		// Delete removes only the named file; stream.bin stays.
		service.delete(remoteDir, "hello.txt", service.getConnect());
		assertFalse(new File(serverDir, "hello.txt").exists());
		assertTrue(new File(serverDir, "stream.bin").exists());

		// A missing remote file must give a ServiceException for both kinds of download and for
		// delete.
		assertFails(() -> service.download(remoteDir, "missing.txt", saveDir.getPath(), service.getConnect()));
		assertFails(() -> service.download(remoteDir, "missing.txt", service.getConnect()));
		assertFails(() -> service.delete(remoteDir, "missing.txt", service.getConnect()));
	}

	@Test
	public void ftpJobs() throws Exception {
		IFtpService service = ftp("tester", "secret");
		// The upload path is relative and the others absolute; both resolve under ftpRoot because
		// it is the user's home.
		allJobs(service, "in/deep", "/in/deep", ftpRoot);
		Object client = service.getConnect();
		// Disconnecting the same client twice must not throw.
		service.disConn(client);
		service.disConn(client);

		IFtpService reader = ftp("reader", "secret");
		assertFails(() -> reader.upload("top", new File(local, "hello.txt").getPath(), reader.getConnect()));
	}

	@Test
	public void sftpJobs() throws Exception {
		IFtpService service = sftp("secret", knownHost + "\n");
		allJobs(service, "upload", "/upload", sftpRoot);
		// After a disconnect, a fresh getConnect still serves a download.
		service.disConn(service.getConnect());
		ByteArrayOutputStream bytes = (ByteArrayOutputStream) service.download("upload", "stream.bin", service.getConnect());
		assertArrayEquals(STREAM, bytes.toByteArray());
	}

	@Test
	public void connectionsAreRefused() throws Exception {
		// A wrong FTP password, a wrong SFTP password, and an empty known_hosts without the
		// server's key each refuse the connection.
		assertFails(() -> ftp("tester", "wrong").getConnect());
		assertFails(() -> sftp("wrong", knownHost + "\n").getConnect());
		assertFails(() -> sftp("secret", "").getConnect());
	}

	/** Whether this process still holds the file open (Linux /proc/self/fd). */
	private static boolean isOpen(File file) throws Exception {
		// Each entry of /proc/self/fd is a symbolic link to a file the process holds open. The
		// target is compared with the real path so that links in the temporary folder path do not
		// hide a match.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// An entry can vanish between listing and reading, such as the descriptor used to list
			// the folder; such entries are skipped.
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(file.toPath().toRealPath())) {
					return true;
				}
			} catch (IOException gone) {
			}
		}
		return false;
	}

	/**
	 * Passes only when the call throws exactly ServiceException, not a subclass; any other
	 * exception propagates and fails the test.
	 */
	private static void assertFails(TestContext.Call call) throws Exception {
		try {
			call.call();
			fail();
		} catch (ServiceException expected) {
			assertEquals(ServiceException.class, expected.getClass());
		}
	}
}
