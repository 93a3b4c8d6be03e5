/*
 * Full-screen update dialog that the user cannot dismiss with the back key or an outside touch. It
 * plays a chain of entry animations, then downloads an APK and passes it to the system installer.
 * Each animation's end listener starts the next step: moveTop, then moveLogo, then the typed
 * message with the close button unless forced, then the download button after a delay. A tap on
 * the button shrinks it and starts download(). The progress interceptor turns bytes read into
 * whole percentages, which reach the pie view through mHandler on the UI thread. A non-empty
 * downloaded file goes to installApk.
 */
package news.dvlp.hostapp.platform.dialogDownLoad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.text.NumberFormat;

import news.dvlp.dlib_ui.utils.ScreenUtil;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.dialogDownLoad.Progress.PieProgressView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.Callback2;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.Converter.FileConverterFactory;
import news.dvlp.http.RetrofitManager;
import news.dvlp.http.progress.ProgressInterceptor;
import news.dvlp.http.progress.ProgressListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

public class DialogNewVersionUpdate extends Dialog {

    private RelativeLayout move_top;
    private ImageView move_logo, move_close;
    private TypeTextView txt;
    private Button download;
    private PieProgressView pie_progress;
    private String msg;
    private Context mContext;
    private String downUrl;
    private boolean isForce;
    private String versionName;
    /**
     * Tag given to enqueue for the APK request.
     */
    static final String TAG_LOAD_APK = "loadApk";
    /**
     * Created with no Looper argument, so it binds to the thread that builds the dialog, and
     * handleMessage may touch views there. Only what == 0 is handled, and obj must be an Integer
     * percentage. At exactly 100 the dialog closes, which can happen before the download callback
     * reports success.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int progress = (int) msg.obj;
                Log.e("progress", progress + "");
                pie_progress.setInputData(progress);
                pie_progress.postInvalidate();
                if (100 == progress) {
                    dismiss();
                }
            }
        }
    };

    /**
     * isForce decides whether the close button is animated in. msg is the text typed out, and
     * downUrl is handed to loadApk. Both cancel settings leave only the close button or dismiss()
     * to close the dialog.
     */
    public DialogNewVersionUpdate(Context context, boolean isForce, String versionName, String msg, String downUrl) {
        super(context, R.style.im_task_FullscreenDialogStyle);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        this.isForce = isForce;
        this.versionName = versionName;
        this.msg = msg;
        this.downUrl = downUrl;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        // Clears the window background and stretches the window to full screen each time the
        // dialog is shown, so only the layout's own drawing is visible.
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags have to be set before setContentView; requesting a feature
        // after content has been added throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_new_version_update);
        move_top = (RelativeLayout) findViewById(R.id.move_top);
        move_logo = (ImageView) findViewById(R.id.move_logo);
        move_close = (ImageView) findViewById(R.id.move_close);
        txt = (TypeTextView) findViewById(R.id.txt);
        pie_progress = (PieProgressView) findViewById(R.id.pie_progress);
        // The animation chain starts before the download button is looked up. That is in time,
        // because the button is first touched 500 + 400 + 1500 = 2400 ms later, in btnEnlarge.
        setView();
        download = (Button) findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnNarrow();
            }
        });
        move_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void setView() {
        moveTop();
    }

    /**
     * Grows the logo from half size about its centre over 400 ms. When it ends, it starts the
     * message and, unless forced, the close button. It also schedules the download button for 1500
     * ms later.
     */
    private void moveLogo() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        move_logo.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                move_logo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveContent();
                if (!isForce) {
                    moveClose();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnEnlarge();
                    }
                }, 1500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Scales the button only horizontally, from 10 % to full width, over 300 ms. The button is
     * made visible as the animation starts.
     */
    private void btnEnlarge() {
        ScaleAnimation anim = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        download.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                download.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reverses btnEnlarge. The button is hidden only at the end of the shrink, and the download
     * starts from there, so the request begins about 300 ms after the tap.
     */
    private void btnNarrow() {
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        download.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                download.setVisibility(View.GONE);
                download();
                pie_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the top block up from a third of the screen height below its place, over 500 ms at
     * constant speed. On a 1920 px tall screen it starts 640 px lower. With fill-after off the
     * view snaps back to its layout position, which is also where the slide ends.
     */
    private void moveTop() {
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        TranslateAnimation translate = new TranslateAnimation(0, 0, screenHeight / 3, 0f);
        translate.setDuration(500);
        translate.setInterpolator(new LinearInterpolator());
        translate.setFillAfter(false);
        move_top.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                move_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveLogo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The typing listener's callbacks do nothing; start(msg) begins typing the update text.
     */
    private void moveContent() {
        txt.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {
            }

            @Override
            public void onTypeOver() {
            }
        });
        txt.start(msg);
    }

    private void moveClose() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        move_close.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                move_close.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void download() {
        // The APK is written to external storage under Android/data/<package name>/appupdate.apk.
        // A later download reuses that same path.
        String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName() + "/" + "appupdate" + ".apk";

        // A separate client carries the progress interceptor as a network interceptor, so the
        // shared client is left unchanged.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addNetworkInterceptor(getProgressInterceptor()).build();

        // The derived Retrofit keeps RetrofitManager's settings but swaps in this client and adds
        // the file converter bound to filePath. That pairing is what makes loadApk produce a File.
        Retrofit retrofit = RetrofitManager.retrofit().newBuilder()
                .callFactory(okHttpClient)
                .addConverterFactory(new FileConverterFactory(filePath))
                .build();
        OpenApiService openApiService = retrofit.create(OpenApiService.class);
        openApiService.loadApk(downUrl)
                .enqueue(TAG_LOAD_APK, new Callback2<File>() {
                    @Override
                    public void onStart(Call2<File> mCall2) {
                        super.onStart(mCall2);
                        // Repeats what btnNarrow already set, so the views are right even if the
                        // call starts some other way.
                        download.setVisibility(View.GONE);
                        pie_progress.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onError(Call2<File> call2, HttpError error) {
                        // Brings the button back, so tapping it again retries the whole download.
                        ToastUtils.showShortToast("下载失败请重试");
                        download.setVisibility(View.VISIBLE);
                        pie_progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(final Call2<File> call2, final File response) {
                        // A null or zero-length file counts as a failure and restores the button
                        // the same way as onError.
                        if (response != null && response.length() > 0) {
                            //跳转到安装
                            installApk(response, getContext());
                        } else {
                            ToastUtils.showShortToast("下载请求失败请重试");
                            download.setVisibility(View.VISIBLE);
                            pie_progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancel(Call2<File> mCall2) {
                        super.onCancel(mCall2);
                    }

                    @Override
                    public void onCompleted(Call2<File> call2) {
                        super.onCompleted(call2);
                    }
                });
    }


    private ProgressInterceptor getProgressInterceptor() {
        return new ProgressInterceptor(new ProgressListener() {
            @Override
            public void onUpload(Request request, long bytesWritten, long totalSize, boolean done) {

            }

            @Override
            public void onDownload(Request request, long bytesRead, long totalSize, boolean done) {
                // The percentage is bytesRead * 100 / totalSize, formatted with no fraction
                // digits. For 512 of 2048 bytes that is 25.0, giving "25". The default rounding is
                // half-even, so 99.5 already yields "100".
                final NumberFormat instance = NumberFormat.getInstance();
                //设置保留多少位小数
                instance.setMaximumFractionDigits(0);
                final String result = instance.format(bytesRead * 100.0f / totalSize);
                if (!TextUtils.isEmpty(result)) {
                    // Parsing and posting run on a new thread for each callback. A result that
                    // does not parse as an integer throws inside that thread and is only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = Integer.valueOf(result);
                                mHandler.sendMessage(message);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Opens the system package installer for the given file. On API 24 and later the file is
     * shared as a content URI from FileProvider. The authority must match the provider declared in
     * the manifest, and read permission is granted. Older versions use a plain file URI.
     */
    public static void installApk(File result, Context mContext) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces every flag, so it must come before addFlags; in the other order
            // NEW_TASK would be lost.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "news.dvlp.hostapp.fileprovider", result);
            // 通过Intent安装APK文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only NEW_TASK is needed here, because a file URI needs no permission grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }


}
