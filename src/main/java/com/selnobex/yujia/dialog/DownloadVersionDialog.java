/*
 * Downloads an APK from a URL into the app's save folder while showing percent progress, then
 * starts the system installer. The constructor starts an AsyncTask at once. Its background loop
 * reads 4 KB blocks and checks the shared isStop flag, which the cancel button sets. onPostExecute
 * installs on success, toasts and closes on failure, and does nothing after a cancel. Each close
 * passes through dismiss, which notifies the listener.
 */
package com.selnobex.yujia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnobex.yujia.R;
import com.selnobex.yujia.utils.DialogUtils;
import com.selnobex.yujia.utils.FileUtils;
import com.selnobex.yujia.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVersionDialog extends Dialog implements View.OnClickListener {
    TextView tv_progress;
    ProgressBar progressbar;
    //是否取消下载
    private boolean isStop = false;
    private DialogUtils.MessageListener messageListener;
    private Context context;


    public DownloadVersionDialog(Context context, String apkUrl, DialogUtils.MessageListener messageListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.messageListener = messageListener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_version, null);
        // Touching outside does not close the dialog while the download runs.
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        progressbar= (ProgressBar) view.findViewById(R.id.progressbar);
        tv_progress= (TextView) view.findViewById(R.id.tv_progress);
        setContentView(view);
        // The download starts during construction, before show(); showDownloadVersion builds the
        // dialog and shows it in one call.
        new downloadAsyncTask().execute(apkUrl);
    }

    public static void showDownloadVersion(Context context, String apkUrl, DialogUtils.MessageListener messageListener) {
        DownloadVersionDialog dialog = new DownloadVersionDialog(context, apkUrl, messageListener);
        dialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        messageListener.onMessage(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                // Ends the download loop; onPostExecute then neither installs nor dismisses again.
                isStop = true;
                cancel();
                break;
        }

    }


    class downloadAsyncTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            URL url = null;
            try {
                url = new URL((String) params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Allows 30 s to connect and 30 s between reads. A timeout throws IOException, and
                // the task then returns false.
                conn.setConnectTimeout(30*1000);
                conn.setReadTimeout(30*1000);

                // Asks for an unencoded body so that getContentLength matches the bytes actually
                // read and the percent stays meaningful.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File ApkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[4 * 1024];
                int pro = 0;
                // Each pass reads up to 4096 bytes. The loop ends either at end of stream,
                // returning true, or when isStop is set, falling through to false.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Gives the percent of the declared length; for example, 8192 of 40960 bytes
                    // gives 20. It is published only when it rises, so each percent is sent at
                    // most once.
                    int progress = (int) (((float) count / length) * 100);
                    if (pro < progress) {
                        pro = progress;
                        publishProgress(progress);
                    }
                    // read returns -1 at end of stream, which ends the download as a success after
                    // the last block has been written.
                    if (numread <= 0) {
                        fos.close();
                        is.close();
                        return true;
                    }
                    fos.write(buf, 0, numread);
                } while (!isStop);

                fos.close();
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            tv_progress.setText(values[0]+"%");
            progressbar.setProgress((Integer) values[0]);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A cancel has already set isStop and closed the dialog, so nothing more happens.
            if (isStop) {
                return;
            }
            if((Boolean)o){
                isStop=true;
                installApk();
            }else{
                ToastUtils.shortToast("下载失败，请检查网络！");
                dismiss();
            }
        }
    }


    /**
     * Both paths are taken from FileUtils once, when the class loads. The APK always goes to the
     * same file name, and FileOutputStream overwrites any earlier download.
     */
    private static final String savePath = FileUtils.getSaveFilePath() + "/";

    private static final String saveFileName = FileUtils.getSaveFilePath() + "/YuJia.apk";

    /**
     * 安装APK文件
     */
    public void installApk() {
        // Closes first, which also notifies the listener, then returns quietly if the file is
        // missing.
        dismiss();
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from the stored context even when it is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }
}
