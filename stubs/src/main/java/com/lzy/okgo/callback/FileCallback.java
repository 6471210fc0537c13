// Stand-in for OkGo 3's FileCallback (com.lzy.okgo, served by no registry): saves the body to a file, reporting progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    /**
     * Unlike OkGo, which falls back to a default download folder and a name taken from the reply
     * when these are empty, this stub passes them to File as given, so a null folder or name
     * throws.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (total > 0 && (now - lastReport >= 300 || done == total)) {
                    lastReport = now;
                    final Progress progress = new Progress();
                    progress.fraction = done * 1f / total;
                    OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
                }
            }
        } finally {
            response.close();
        }
        return file;
    }
}
