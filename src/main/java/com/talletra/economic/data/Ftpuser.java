package com.talletra.economic.data;

import com.talletra.economic.api.Abs;

/**
 * The FTP account used for uploads. The ftp/getftp reply is {status, data: {link, username,
 * password}}, so the reply and its data are both this type.
 */
public class Ftpuser extends Abs<Ftpuser> {

	public String link;
	public String username;
	public String password;

	public String getLink() {
		return link;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
