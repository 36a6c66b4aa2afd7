/*
 * Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache), served only as a
 * JitPack build. Instead of a local proxy it caches each video in cacheDir/video-cache: the first
 * call hands back the remote URL and fetches the file in the background; once the whole file is
 * there, later calls hand back its file:// URI.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Set<String> LOADING = Collections.synchronizedSet(new HashSet<>());

    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        File cached = new File(cacheDir, name(url));
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        if (LOADING.add(url)) {
            LOADER.execute(() -> fetch(url, cached));
        }
        return url;
    }

    /** The library's stop of its proxy; the stand-in holds no socket or thread of its own to close. */
    public void shutdown() {
    }

    private void fetch(String url, File target) {
        File part = new File(target.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 == 2) {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(target);
            }
            connection.disconnect();
        } catch (Exception e) {
            part.delete();
        } finally {
            LOADING.remove(url);
        }
    }

    private static String name(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            String ext = url.replaceAll("[?#].*$", "");
            int dot = ext.lastIndexOf('.');
            ext = dot > ext.lastIndexOf('/') && ext.length() - dot <= 5 ? ext.substring(dot) : "";
            return String.format("%032x", new BigInteger(1, digest)) + ext;
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
