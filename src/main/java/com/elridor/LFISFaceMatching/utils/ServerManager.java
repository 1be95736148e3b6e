package com.elridor.LFISFaceMatching.utils;

import com.elridor.utils.IOUtility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Support multiple LFIS server manager.
 */
public class ServerManager {
	private static final String USER_TOKEN = "UserToken";

	private static final String HTTP_PROTOCOL = "http";
	private static final String HTTPS_PROTOCOL = "https";

	private String lfis_token = "";

	private static final Object SynObject = new Object();

	private String _protocol;
	private String _address;
	private int _port;
	private String _userName;
	private String _password;
	private String _uniqueID;

	private static Map<String, ServerManager> serverManagerMap =
			new HashMap<String, ServerManager>();

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

	/**
	 * Construct function: be set to private.
	 * @param protocol a HTTP protocol
	 * @param address  LFIS Server IP address or DNS
	 * @param port     LFIS server port
	 * @param userName LFIS server authorization username
	 * @param password LFIS server user authorization password.
	 * @param uniqueID authorization registered ID
	 */
	private ServerManager(final String protocol, final String address,
	                      final int port, final String userName,
			      final String password, final String uniqueID) {
		_protocol = protocol;
		_address = address;
		_port = port;
		_uniqueID = uniqueID;
		_userName = userName;
		_password = password;

		try {
			UpdateToken();
		} catch (IOException e) {
			System.out.println("UpdateToken failed." + e.getMessage());
		}
	}

	private static String getProtocol(final boolean isHttps) {
		if (isHttps) {
			return HTTPS_PROTOCOL;
		} else {
			return HTTP_PROTOCOL;
		}
	}

	/**
	 * Get ServerManager Instance.
	 * @param isHttps   is a  HTTPS protocol?
	 * @param address  LFIS Server IP address or DNS
	 * @param port     LFIS server port
	 * @param userName LFIS server authorization username
	 * @param password LFIS server user authorization password.
	 * @param uniqueID authorization registered ID
	 * @return ServerManager instance.
	 */
	public static ServerManager GetInstance(
					final boolean isHttps, final String address,
					final int port, final String userName,
					final String password, final String uniqueID) {
		ServerManager serverManager = null;
		String protocol = getProtocol(isHttps);
		String key = String.format("%s%s:%d%s%s", protocol, address, port, userName, uniqueID);
		boolean exist = false;
		synchronized (SynObject) {
			exist = serverManagerMap.containsKey(key);
			serverManager = serverManagerMap.get(key);
		}

		if (!exist) {
			ServerManager created = new ServerManager(protocol, address, port, userName, password, uniqueID);
			System.out.println("After call");
			synchronized (SynObject) {
				serverManager = serverManagerMap.putIfAbsent(key, created);
			}
			// Another thread stored a manager for this key first: keep that one, drop this token.
			if (serverManager == null) {
				serverManager = created;
			} else {
				created.DeleteToken();
			}
		}
		return serverManager;
	}

	/**
	 * Update server connection token.
	 * @throws IOException HTTP operation failed.
	 */
	public void UpdateToken() throws IOException {

		String date = "";

		synchronized (sdf) {
			date = sdf.format(new Date());
		}

		String url =
				String.format("%s://%s:%s/%s?uniqueID=%s&timestamp=%s",
				_protocol, _address, _port,
						"authenticationsrv/user/token",
						_uniqueID, date);

		Base64.Encoder encoder = Base64.getEncoder();
		byte[] authorizationBytes = (_userName + ":" + _password).getBytes();

		HttpURLConnection connection = GetRequest(url,
				"Authorization:Basic " + encoder.encodeToString(authorizationBytes));
		lfis_token = IOUtility.tokenManipulation(connection.getHeaderField(USER_TOKEN));

		disconnect(connection);

	}

	/**
	 * Delete token.
	 */
	public void DeleteToken() {

		String date = "";

		synchronized (sdf) {
			date = sdf.format(new Date());
		}

		if (!"".equals(lfis_token)) {
			String url =
					String.format("%s://%s:%s/%s?timestamp=%s",
							_protocol, _address, _port,
							"authenticationsrv/user/token",
							date);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put(USER_TOKEN, lfis_token);

			HttpURLConnection connection = null;
			try {
				connection = HTTPTools.createConnection(url, "DELETE", null, headers);
				checkResponse(connection);
			} catch (IOException e) {

				System.out.println("Delete token failed."+ e.getMessage());
			} finally {
				disconnect(connection);
			}

			lfis_token = "";
		}
	}

	/**
	 * Get http request.
	 * @param url HTTP server URL
	 * @param header extra header as "name:value".
	 * @return HttpURLConnection
	 */
    public HttpURLConnection GetRequest(final String url,
    		final String header) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(USER_TOKEN, lfis_token);
		if (header != null && !"".equals(header)) {
			String[] parts = header.split(":");
			String value = parts.length == 1 ? "" : parts[1];
			headers.put(parts[0], value);
		}
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "GET", null, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}

		checkResponse(connection);

		return connection;
	}

	/**
	 * Put http request via obj.
	 * @param url HTTP server URL
	 * @param obj byte[]|Object
	 * @return HttpURLConnection
	 */
	public HttpURLConnection PutRequest(final String url, final Object obj) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(USER_TOKEN, lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "PUT", obj, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}

		checkResponse(connection);

		return connection;
	}

	/**
	 * Post HTTP request via obj.
	 * @param url HTTP server URL
	 * @param obj byte[]|Object
	 * @return HttpURLConnection
	 */
	public HttpURLConnection PostRequest(final String url, final Object obj) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(USER_TOKEN, lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "POST", obj, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}

		checkResponse(connection);

		return connection;
	}

	/**
	 * Post HTTP request with obj sent as an octet stream.
	 * @param url HTTP server URL
	 * @param obj byte[]|Serializable object
	 * @return HttpURLConnection
	 */
	public HttpURLConnection PostStreamRequest(final String url, final Object obj) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(USER_TOKEN, lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createStreamConnection(url, "POST", obj, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}

		checkResponse(connection);

		return connection;
	}

	/**
	 * Delete HTTP request.
	 * @param url   HTTP protocol URL.
	 * @return HttpURLConnection
	 */
	public HttpURLConnection DeleteRequest(final String url) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(USER_TOKEN, lfis_token);
		HttpURLConnection connection;
		try {
			connection = HTTPTools.createConnection(url, "DELETE", null, headers);
		} catch (IOException e) {
			throw new RuntimeException("Web call exception.");
		}

		checkResponse(connection);

		return connection;
	}

	public void disconnect(final HttpURLConnection connection) {
		if (connection != null) {
			connection.disconnect();
		}
	}

	public void checkResponse(final HttpURLConnection connection) {

		if (connection == null) {
			throw new RuntimeException("response is null");
		}

		// The caller of a failed call gets only the exception, so the connection is disconnected here.
		try {
			HTTPTools.checkResponse(connection);
		} catch (IOException e) {
			disconnect(connection);
			throw new RuntimeException("Web call exception.");
		} catch (RuntimeException e) {
			disconnect(connection);
			throw e;
		}
	}
}
