/*
 * Runs file transfers over one shared OkHttpClient. download streams a URL into a content Uri and
 * reports progress, and uploadFile posts local files plus a pileCode field as a multipart form to
 * the upload-log endpoint. get() builds the client once, using the platform's default trust
 * managers and hostname verifier. Both transfers are asynchronous, and their outcomes reach
 * OnDownloadListener or OnUpListener on OkHttp's callback thread.
 */
package com.lanmevia.chargedevops.util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.data.netbean.JsonNetBean;
import com.lanmevia.chargedevops.network.ChargeUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 下载工具类
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;


    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    private static final MediaType MEDIA_TYPE_ZIP = MediaType.parse("application/zip");
    private static final MediaType MEDIA_TYPE_TXT = MediaType.parse("text/plain");

    //其他文件类型
    private static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        // The client allows 60 s to connect and 120 s for each write or read. If
        // createSSLSocketFactory fails, its RuntimeException surfaces from get().
        okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(createSSLSocketFactory())
                .hostnameVerifier(getHostnameVerifier())
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();
    }

    public void download(final Context context, final String url, Uri uri, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        ParcelFileDescriptor pfd = null;
        try {
            // The target is opened for writing before the request is queued, so a bad Uri fails at
            // once through onDownloadFailed and no network call is made.
            pfd = context.getContentResolver().
                    openFileDescriptor(uri, "w");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onDownloadFailed(e.toString());
            return;
        }
        // Anonymous callbacks need an effectively final reference, hence this copy; whichever
        // callback runs owns the descriptor.
        final ParcelFileDescriptor finalPfd = pfd;
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // The descriptor never reached an output stream, so it is closed here; close
                    // errors are ignored so the failure is still reported.
                    finalPfd.close();
                } catch (IOException ignored) {
                }
                listener.onDownloadFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //开始下载
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    is = response.body().byteStream();

                    //获取到文件的大小
                    long total = response.body().contentLength();
                    fos = new ParcelFileDescriptor.AutoCloseOutputStream(finalPfd); // closing it closes the descriptor
                    long sum = 0;
                    // Progress is a percentage of the announced length: 1024 of 4096 bytes gives
                    // (int)(0.25 * 100) = 25. When the length is unknown, contentLength is -1 and
                    // the value comes out negative.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        //当前进度
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        listener.onDownloading(progress);
                    }
                    // onDownloadSuccess fires after the flush but before the finally block closes
                    // the streams.
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    listener.onDownloadFailed(e.toString());
                } finally {
                    // Closing fos also closes the descriptor. Each close swallows its own error so
                    // one failure does not skip the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断文件夹是否存在,如果不存在则创建文件夹
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        if (downloadFile.exists()) {
            return saveDir;
        } else {
            downloadFile.mkdirs();
            return downloadFile.getAbsolutePath();
        }
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    public static String getNameFromUrl(String url) {
        // Returns everything after the last slash, so a/b/fw.bin gives fw.bin. With no slash,
        // lastIndexOf is -1 and the whole string comes back.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件后缀
     */
    public static String getNameSuffix(String url) {
        // Keeps the dot, so fw.bin gives .bin; with no dot, substring(-1) throws
        // StringIndexOutOfBoundsException.
        return url.substring(url.lastIndexOf("."));
    }


    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // The context uses the default trust managers and a fresh SecureRandom, and any
            // failure is rethrown unchecked.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, getTrustManager(), new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return ssfFactory;
    }

    public static TrustManager[] getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 创建域名校验器
     */
    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public void uploadFile(List<String> path, final OnUpListener upListener, String pileCode) {

        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        // Paths whose file does not exist are skipped silently, so an empty or all-missing list
        // still posts a form holding only pileCode.
        for (String p : path) {
            File file = new File(p);
            if (file.exists()) {
                String lowerName = file.getName().toLowerCase();
                // The media type follows the lowercased extension: log.TAR.GZ ends with .gz and
                // goes as application/zip, notes.txt as text/plain, and anything else as
                // application/octet-stream. Every part uses the field name files.
                if (lowerName.endsWith(".zip") || lowerName.endsWith(".gz") || lowerName.endsWith(".tar")) {
                    body.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_ZIP, file));
                } else if (lowerName.endsWith(".txt")) {
                    body.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_TXT, file));
                } else {
                    body.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_OCTET_STREAM, file));
                }
            }
        }
        body.addFormDataPart("pileCode", pileCode);
        MultipartBody requestBody = body.build();
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "multipart/form-data");
        // The token is read from AppContext at call time and sent in the token header, the same
        // header ChargeAPI uses.
        builder.addHeader("token",AppContext.getInstance().getNetToken());
        builder.url(ChargeUrl.getFormatUrl("/app/mobile/uploadLog"));
        builder.post(requestBody);
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                upListener.onUploadFailed(e.toString());
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once, so it is kept in msg
                // for the fallback below.
                String msg = response.body().string();

                try {
                    JsonNetBean reply = GsonUtils.toNetBean(JsonNetBean.class, msg);

                    // Status 0 counts as success. Any other status is reported as message:status,
                    // e.g. busy:3, and any exception from parsing or the listener lands in the
                    // catch, which reports the raw body instead.
                    if (reply!=null&&reply.status==0) {
                        upListener.onUploadSuccess(reply.message);
                    } else {

                        upListener.onUploadFailed(reply.message + ":" + reply.status);
                    }
                    call.cancel();
                }catch (Exception e){
                    upListener.onUploadFailed(msg);
                }

            }
        });

    }

    /**
     * onDownloading is called once for each chunk of up to 2048 bytes, on OkHttp's callback
     * thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String reason);
    }

    public interface OnUpListener {

        /**
         * 上传成功
         */
        void onUploadSuccess(String s);


        /**
         * 上传失败
         */
        void onUploadFailed(String reason);
    }
}
