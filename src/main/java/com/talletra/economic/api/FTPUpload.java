/*
 * Uploads input streams to an FTP server and returns where each one was stored. load asks Api for
 * the login and fills the static link, username and password fields, and each upload method blocks
 * on the latch it returns before it connects on port 21, logs in, and switches to binary transfer
 * and passive mode. ftpUpload and ftpUpload1 choose a remote folder below ftpUrl and record it in
 * the shared static folder field, then return that folder plus the file name. ftpUploadMore stores
 * several streams in the login directory under one connection. ftpUpload returns null on any
 * failure, while the other two rethrow I/O or interrupt errors as RuntimeException.
 */
package com.talletra.economic.api;

import com.talletra.economic.data.Ftpuser;
import com.talletra.economic.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FTPUpload {
    /**
     * Filled by load on each upload call; a failed reply leaves the values from the last success,
     * or null before any.
     */
    public static String link;
    public static String username;
    public static String password;
    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public static String ftpUrl = "/home/www/html/yii/apps/cms";//远程路径

    public static String errorRemote = "/upload/sjftp/rainbowfm/GBAppErrorLog";
    public static String LiuYanRemote = "/upload/sjftp/rainbowfm/LiuYan";
    /**
     * Starts as the load-time date but is reassigned by each single-file upload, so concurrent
     * uploads share and overwrite it.
     */
    public static String folder = formatter.format(new Date());//文件夹的变量

    /** Asks for the FTP login; the latch opens once the reply (or failure) has been handled. */
    public static CountDownLatch load() {
        // A count of one lets the first countDown, from either callback, release the waiting
        // upload.
        final CountDownLatch loaded = new CountDownLatch(1);
        Api.get().getFtp(new Callback<Ftpuser>() {
            @Override
            public void success(Ftpuser ftpuser, Response response) {
                link = ftpuser.data.getLink();
                username = ftpuser.data.getUsername();
                password = ftpuser.data.getPassword();
                loaded.countDown();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("getFtp failed: " + error.getMessage());
                loaded.countDown();
            }
        });
        return loaded;
    }

    /**
     * Chooses the extension, and for single uploads the target folder: TXT goes under errorRemote,
     * the others under LiuYanRemote.
     */
    public enum Type {IMAGE, VOICE, TXT}

    /**
     * Returns the stored path relative to ftpUrl, or null when login, storing or I/O fails; it
     * blocks the calling thread while the login is fetched.
     */
    public static String ftpUpload(String uid, Type type, InputStream in) {
        CountDownLatch loaded = load();
        FTPClient ftpClient = new FTPClient();
        // E.g. uid 42 as IMAGE gives 42_ plus the current millis plus .png; TXT uses the bare uid,
        // so each new upload of it reuses the same remote name.
        String name = uid + "_" + System.currentTimeMillis();
        if (type == Type.IMAGE) {
            name += ".png";
        } else if (type == Type.VOICE) {
            name += ".mp3";
        } else if (type == Type.TXT) {
            name = uid;
        }
        String url = null;
        try {
            // The connection must wait for load's callback, or link and the login fields may not
            // be set yet.
            loaded.await();
            ftpClient.connect(link, 21);
            boolean login = ftpClient.login(username, password);
            int reply = ftpClient.getReplyCode();

            if (login && FTPReply.isPositiveCompletion(reply)) {
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("UTF-8");
                ftpClient.enterLocalPassiveMode();//防止连接不上
                if (type == Type.TXT) {
                    // When the base folder is missing, the file goes into the base itself, created
                    // here if possible, and not into a dated subfolder.
                    if (!ftpClient.changeWorkingDirectory(ftpUrl + errorRemote)) {
                        folder = errorRemote;
                        if (ftpClient.makeDirectory(ftpUrl + errorRemote)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + errorRemote);
                        }
                    } else {

                        // With the base present, files go into a subfolder named by today's date
                        // in yyyy-MM-dd form.
                        folder = errorRemote + "/" + formatter.format(new Date());
                        // makeDirectory fails when the day's folder already exists, so both
                        // branches change into it anyway.
                        if (ftpClient.makeDirectory(ftpUrl + folder)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        } else {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        }
                    }
                } else {
                    if (!ftpClient.changeWorkingDirectory(ftpUrl + LiuYanRemote)) {
                        folder = LiuYanRemote;
                        if (ftpClient.makeDirectory(ftpUrl + LiuYanRemote)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + LiuYanRemote);
                        }
                    } else {
                        folder = LiuYanRemote + "/" + formatter.format(new Date());
                        if (ftpClient.makeDirectory(ftpUrl + folder)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        } else {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        }
                    }
                }
                // The returned path is built only when the server accepted the file.
                boolean stored = ftpClient.storeFile(name, in);
                ftpClient.noop();
                ftpClient.logout();
                if (stored) {
                    url = folder + "/" + name;
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including failed logins, so no connection is left open.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    /**
     * Same flow as ftpUpload, but VOICE files get .amr and I/O or interrupt errors come back as
     * RuntimeException, not a null return.
     */
    public static String ftpUpload1(String uid, Type type, InputStream in) {
        CountDownLatch loaded = load();
        FTPClient ftpClient = new FTPClient();
        String name = uid + "_" + System.currentTimeMillis();
        if (type == Type.IMAGE) {
            name += ".png";
        } else if (type == Type.VOICE) {
            name += ".amr";
        } else if (type == Type.TXT) {
            name = uid;
        }
        String url = null;
        try {
            loaded.await();
            ftpClient.connect(link, 21);
            boolean login = ftpClient.login(username, password);
            int reply = ftpClient.getReplyCode();

            if (login && FTPReply.isPositiveCompletion(reply)) {
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("UTF-8");
                ftpClient.enterLocalPassiveMode();//防止连接不上
                if (type == Type.TXT) {
                    if (!ftpClient.changeWorkingDirectory(ftpUrl + errorRemote)) {
                        folder = errorRemote;
                        if (ftpClient.makeDirectory(ftpUrl + errorRemote)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + errorRemote);
                        }
                    } else {

                        folder = errorRemote + "/" + formatter.format(new Date());
                        if (ftpClient.makeDirectory(ftpUrl + folder)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        } else {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        }
                    }
                } else {
                    if (!ftpClient.changeWorkingDirectory(ftpUrl + LiuYanRemote)) {
                        folder = LiuYanRemote;
                        if (ftpClient.makeDirectory(ftpUrl + LiuYanRemote)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + LiuYanRemote);
                        }
                    } else {
                        folder = LiuYanRemote + "/" + formatter.format(new Date());
                        if (ftpClient.makeDirectory(ftpUrl + folder)) {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        } else {
                            ftpClient.changeWorkingDirectory(ftpUrl + folder);
                        }
                    }
                }
                boolean stored = ftpClient.storeFile(name, in);
                ftpClient.noop();
                ftpClient.logout();
                if (stored) {
                    url = folder + "/" + name;
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            throw new RuntimeException("FTP客户端出错！", e);
        } finally {
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    /**
     * Uploads in[i] with type[i] over one connection and returns a path per stream in the same
     * order; type must have at least as many entries as in.
     */
    public static String[] ftpUploadMore(String uid, Type[] type, InputStream[] in) {
        CountDownLatch loaded = load();
        FTPClient ftpClient = new FTPClient();
        //文件名
        String[] name = new String[in.length];
        for (int i = 0; i < in.length; i++) {
            // The index is appended straight after the millis, e.g. uid 7, millis 1000, index 2
            // gives 7_10002; TXT entries get no extension.
            name[i] = uid + "_" + System.currentTimeMillis() + i;
            if (type[i] == Type.IMAGE) {
                name[i] += ".png";
            } else if (type[i] == Type.VOICE) {
                name[i] += ".aac";
            }
        }
        // Entries stay null for any stream not stored, and the whole array stays null if the login
        // is refused.
        String[] url = new String[in.length];
        try {
            loaded.await();
            ftpClient.connect(link, 21);
            boolean login = ftpClient.login(username, password);
            int reply = ftpClient.getReplyCode();
            if (login && FTPReply.isPositiveCompletion(reply)) {
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("UTF-8");
                ftpClient.enterLocalPassiveMode();//防止连接不上
                // No folder is chosen here, so files land in the login directory.
                for (int i = 0; i < in.length; i++) {
                    boolean stored = ftpClient.storeFile(name[i], in[i]);
                    ftpClient.noop();
                    // Paths here are prefixed with /upload/sjftp/rainbowfm/, unlike the
                    // folder-based paths of the single-file methods.
                    url[i] = stored ? "/upload/sjftp/rainbowfm/" + name[i] : null;
                    Log.e("url>>>>>>>>>>"+url[i]);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            throw new RuntimeException("FTP客户端出错！", e);
        } finally {
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }
}
