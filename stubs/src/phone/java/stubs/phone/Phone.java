// Phone stand-in: hosts the app in Robolectric as a phone would, for the README's start command and the tests.
package stubs.phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.Server;

/**
 * Starts the launcher activity from the manifest, then runs commands: screen, tap, type, back, quit.
 * Activities the app starts are created here, results go back to their callers, finished ones are
 * destroyed. After each command the main looper runs on (simulated time) until the app's requests have
 * come back.
 */
public class Phone {

    /** Main: starts the server stand-in, then the phone session reading commands from standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("phone.server", server.url());
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session, run by Robolectric's runner so that the app lives in its sandbox: with the phone's geocoder and web views, and text measured and drawn by real fonts. */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = {Geocoding.class, Browser.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Phone phone = Phone.start(System.getProperty("phone.server"));
            PrintStream out = System.out;
            out.println(phone.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                out.println("> " + line);
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "quit": return;
                        case "screen": phone.settle(); break;
                        case "tap": phone.tap(line.substring(4).trim()); break;
                        case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                        case "back": phone.back(); break;
                        case "swipe": phone.swipe(w[1], w.length > 2 ? w[2] : "left"); break;
                        default: out.println("commands: screen, tap <id, text or class>[#n], type <id>[#n] <text>, swipe <id> left|right|up|down, back, quit");
                    }
                } catch (RuntimeException e) {
                    out.println("! " + e);
                }
                out.println(phone.screen());
            }
        }
    }

    private static final AtomicInteger TASKS = new AtomicInteger();
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "phone-tasks");
        t.setDaemon(true);
        return t;
    });
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toastsSeen;
    private final List<Intent> left = new ArrayList<>(); // what the last command sent to other apps

    /** Points the app at the server through its own base-URL setting, then starts the launcher. */
    public static Phone start(String serverUrl) {
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions(app);
        phoneScreen(app);
        putPictures();
        putLocation(app);
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", android.content.Context.MODE_PRIVATE).getPath(); // a phone's app has a native-library folder
        ConfigSharedPref.getInstance().setServerHost(serverUrl); // the app's saved-host setting (honoured in debug builds)
        ApiConfig.setBaseUrl(serverUrl);
        // AsyncTasks run one at a time, as by default, and are counted from the moment they are handed over (a pool
        // thread that has not started yet counts as idle)
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            TASKS.incrementAndGet();
            BACKGROUND.execute(() -> {
                try {
                    task.run();
                } finally {
                    TASKS.decrementAndGet();
                }
            });
        });
        Phone phone = new Phone();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setClassName(app, found.get(0).activityInfo.name);
        phone.launch(main, -1);
        phone.settle();
        return phone;
    }

    /**
     * A phone has photos: a few plain ones in DCIM/Camera, and in Pictures an ID card (front, back), a business licence
     * and a bank card, each a QR code holding the card's fields as JSON (what the server stand-in's recognition reads).
     */
    private static void putPictures() {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        long day = Duration.ofDays(1).toMillis(), now = System.currentTimeMillis();
        plain(new File(camera, "IMG_sky.png"), 0x4a90d9, now - day);
        plain(new File(camera, "IMG_leaf.png"), 0x3c9a3c, now - 2 * day);
        plain(new File(camera, "IMG_brick.png"), 0xb5452f, now - 3 * day);
        qr(new File(pictures, "idcard_front.png"), "{\"name\":\"赵七\",\"num\":\"440106199003071231\",\"sex\":\"男\","
                + "\"nationality\":\"汉\",\"birth\":\"19900307\",\"address\":\"广东省广州市天河区印刷路9号\"}", now - 4 * day);
        qr(new File(pictures, "idcard_back.png"), "{\"issue\":\"广州市公安局天河分局\",\"start_date\":\"20200101\",\"end_date\":\"20400101\"}", now - 4 * day);
        qr(new File(pictures, "business_licence.png"), "{\"name\":\"新印刷厂\",\"reg_num\":\"91440101MA5ABCDE1X\",\"person\":\"孙九\","
                + "\"type\":\"有限责任公司\",\"address\":\"广州市天河区印刷路9号\",\"capital\":\"100万元\",\"establish_date\":\"20180101\","
                + "\"valid_period\":\"29991231\",\"business\":\"包装装潢印刷品印刷\"}", now - 5 * day);
        qr(new File(pictures, "bank_card.png"), "{\"number\":\"6222020200112233446\"}", now - 6 * day);
    }

    /** Where the phone is (its last known location, from the network) and the address its geocoder gives for it. */
    public static final double LATITUDE = 23.1066, LONGITUDE = 113.3245;
    public static final String ADDRESS = "广东省广州市海珠区阅江西路222号";

    private static void putLocation(Application app) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The phone's geocoder: the phone's place (within about a kilometre) has its address, other points none. */
    @Implements(Geocoder.class)
    public static class Geocoding {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (Math.abs(latitude - LATITUDE) > 0.01 || Math.abs(longitude - LONGITUDE) > 0.01) return Collections.emptyList();
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, ADDRESS);
            return Collections.singletonList(address);
        }
    }

    /**
     * The phone's web view (Robolectric's has no engine, which would size the view and show the page): it measures
     * and takes its frame as a plain view, at the size its layout gives, and keeps the address loaded and the page's
     * text (an asset, the HTML given, or the page the server answers) for the listing.
     */
    @Implements(WebView.class)
    public static class Browser extends ShadowWebView {
        @RealObject private WebView web;
        private String address, page;

        @Implementation
        protected void onMeasure(int width, int height) {
            reflector(PlainView.class, web).onMeasure(width, height);
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(PlainView.class, web).setFrame(left, top, right, bottom);
        }

        @Override
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            address = url;
            try {
                if (url.startsWith("file:///android_asset/")) {
                    page = read(web.getContext().getAssets().open(url.substring("file:///android_asset/".length())));
                } else {
                    HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                    page = String.valueOf(http.getContentType()).startsWith("image/")
                            ? "[picture " + http.getContentType() + ", " + http.getContentLength() + " bytes]"
                            : read(http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream());
                }
            } catch (IOException e) {
                page = "网页无法打开: " + e;
            }
            titled();
        }

        @Override
        @Implementation
        protected void loadData(String data, String mimeType, String encoding) {
            super.loadData(data, mimeType, encoding);
            address = "data:" + mimeType;
            page = data;
            titled();
        }

        @Override
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            address = baseUrl == null ? "about:blank" : baseUrl;
            page = data;
            titled();
        }

        /** As a browser does once a page is read, hands its title to the page's chrome client. */
        private void titled() {
            java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title>(.*?)</title>").matcher(page == null ? "" : page);
            if (title.find() && getWebChromeClient() != null) {
                web.post(() -> getWebChromeClient().onReceivedTitle(web, title.group(1).trim()));
            }
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream body = in) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        /** The address and the text a reader sees: the body's words without the markup. */
        String shown() {
            if (address == null) return null;
            String text = page == null ? "" : page.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>|<[^>]*>", " ")
                    .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            return address + " \"" + text.replaceAll("\\s+", " ").trim() + "\"";
        }
    }

    @ForType(View.class)
    interface PlainView {
        @Direct
        void onMeasure(int width, int height);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** Lays out at a phone's screen size: Robolectric's default screen (320x470dp) is smaller than a phone's (360x640dp). */
    private static void phoneScreen(Application app) {
        Configuration screen = app.getResources().getConfiguration();
        int width = Math.max(360, screen.screenWidthDp), height = Math.max(640, screen.screenHeightDp);
        if (width != screen.screenWidthDp || height != screen.screenHeightDp) {
            RuntimeEnvironment.setQualifiers("+sw" + Math.min(width, height) + "dp-w" + width + "dp-h" + height + "dp");
        }
    }

    private static void plain(File file, int rgb, long time) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        write(file, image, time);
    }

    private static void qr(File file, String text, long time) {
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < code.getHeight(); y++) for (int x = 0; x < code.getWidth(); x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            write(file, image, time);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(File file, BufferedImage image, long time) {
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
            file.setLastModified(time);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void grantPermissions(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) { // an outside app (browser, dialer, share, installer): shown in the listing
                left.add(intent);
                if (android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) allowInstalls(intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) pop(false);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
                    while (stack.size() > i) pop(false);
                    break;
                }
            }
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
        stack.add(controller);
        requestCodes.add(requestCode);
    }

    /** The owner, on the settings screen for installing unknown apps, allows this app and goes back to it. */
    private void allowInstalls(Intent settings) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
        caller.pause().stop();
        shadowOf(caller.get()).receiveResult(settings, Activity.RESULT_OK, null);
        caller.restart().resume();
    }

    private void pop(boolean deliverResult) {
        int last = stack.size() - 1;
        ActivityController<? extends Activity> controller = stack.remove(last);
        int requestCode = requestCodes.remove(last);
        Activity done = controller.get();
        controller.pause().stop().destroy();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (deliverResult && requestCode >= 0) {
                ShadowActivity shadow = shadowOf(done);
                shadowOf(below.get()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** Creates the activities the app started and drops the ones it finished. */
    private void pump() {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            // every start is logged twice (plain and for-result, request code -1 when plain), newest last: take the
            // for-result log in the order started (an activity may start two at once), and drop the plain one
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult next : started) {
                launch(next.intent, next.requestCode);
                changed = true;
            }
            // a started service is created and given its start command, as Android does
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                startService(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    if (i == stack.size() - 1) {
                        pop(true);
                    } else {
                        ActivityController<? extends Activity> gone = stack.remove(i);
                        requestCodes.remove(i);
                        gone.destroy();
                    }
                    changed = true;
                }
            }
            if (!changed) return;
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean busy() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() + TASKS.get() > 0; // requests and AsyncTasks (ServerRequestTask parses answers)
    }

    /** Runs the app on for a few simulated seconds, waiting for each request it sends to come back. */
    public void settle() {
        left.clear();
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw();
            pump();
            long until = System.currentTimeMillis() + 15000;
            while (busy() && System.currentTimeMillis() < until) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            pump();
        }
    }

    /** The window in front: a dialog or popup if one shows, else the top activity's. */
    @SuppressWarnings("unchecked")
    private View front() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            for (int i = roots.size() - 1; i >= 0; i--) {
                if (roots.get(i).isShown() && !orphan(roots.get(i))) return roots.get(i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Activity top = top();
        return top == null ? null : top.getWindow().getDecorView();
    }

    private android.graphics.Bitmap canvasBitmap;

    /** Draws the window in front, as a screen would: sliding drawers and scrollers move on as they are drawn. */
    private void draw() {
        View front = front();
        if (front == null || front.getWidth() <= 0 || front.getHeight() <= 0) return;
        if (canvasBitmap == null || canvasBitmap.getWidth() != front.getWidth() || canvasBitmap.getHeight() != front.getHeight()) {
            canvasBitmap = android.graphics.Bitmap.createBitmap(front.getWidth(), front.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        front.draw(new android.graphics.Canvas(canvasBitmap));
    }

    /** A window left open by an activity that is gone (Android closes those with their activity). */
    private static boolean orphan(View root) {
        android.content.Context c = root.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity && ((Activity) c).isDestroyed();
    }

    /** The screen: activity, then each shown view with an id or text, then a new toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append("[").append(top == null ? "no activity" : top.getClass().getName()).append("]\n");
        View front = front();
        if (front != null) {
            if (top == null || front != top.getWindow().getDecorView()) sb.append("(window in front)\n");
            list(front, sb, "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        for (Intent out : left) {
            sb.append("left the app: ").append(out.getAction()).append(out.getData() == null ? "" : " " + out.getData())
                    .append(out.getType() == null ? "" : " " + out.getType()).append("\n");
        }
        return sb.toString();
    }

    private void list(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof EditText ? ((EditText) v).getHint() : null;
        boolean tappable = v.isClickable() || touchListener(v);
        boolean shown = id != null || (text != null && text.length() > 0) || tappable
                || (!(v instanceof ViewGroup) && v.getWidth() > 0 && v.getHeight() > 0);
        if (shown) {
            sb.append(indent).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            String page = v instanceof WebView ? ((Browser) Shadow.extract(v)).shown() : null;
            if (page != null) sb.append(' ').append(page);
            if (hint != null && hint.length() > 0 && (text == null || text.length() == 0)) sb.append(" (hint \"").append(hint).append("\")");
            if (tappable) sb.append(" *");
            if (v.getWidth() == 0 || v.getHeight() == 0) sb.append(" [zero size ").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            sb.append('\n');
        }
        for (View child : children(v)) list(child, sb, indent + (shown ? "  " : ""));
    }

    /** A view's children; of a ViewPager only the page in view. */
    private static List<View> children(View v) {
        List<View> out = new ArrayList<>();
        if (!(v instanceof ViewGroup)) return out;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (v instanceof ViewPager && (c.getLeft() - v.getScrollX() >= v.getWidth() || c.getRight() - v.getScrollX() <= 0)) continue;
            out.add(c);
        }
        return out;
    }

    private static boolean touchListener(View v) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(v);
            if (listeners == null) return false;
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static final Pattern NTH = Pattern.compile("(.+)#(\\d+)");

    /**
     * Finds a shown view in the front window by id name, else by its text, else by its class name; {@code name#n} is
     * the n-th of that name (from 1, in the screen listing's order).
     */
    public View find(String target) {
        Matcher nth = NTH.matcher(target);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String name = nth.matches() ? nth.group(1) : target;
        View front = front();
        for (int how = 0; how < 3; how++) {
            List<View> found = new ArrayList<>();
            search(front, name, how, found);
            if (found.size() >= n && n > 0) return found.get(n - 1);
            if (!found.isEmpty()) throw new IllegalArgumentException(found.size() + " shown views are called " + name);
        }
        throw new IllegalArgumentException("nothing shown is called " + target);
    }

    private static void search(View v, String target, int how, List<View> found) {
        if (v == null || !v.isShown()) return;
        if (how == 0 ? target.equals(idName(v))
                : how == 1 ? v instanceof TextView && target.contentEquals(((TextView) v).getText())
                : target.equals(v.getClass().getSimpleName())) found.add(v);
        for (View child : children(v)) search(child, target, how, found);
    }

    /** Taps a view: a touch on it or its nearest tappable parent; a list row that isn't tappable itself is an item click. */
    public void tap(String target) {
        View v = find(target);
        pause();
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() || touchListener(c)) {
                touch(c);
                settle();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        touch(v);
        settle();
    }

    private long lastTap;

    /** A hand takes a moment between taps (the app ignores a second tap within half a second of real time). */
    private void pause() {
        long wait = lastTap + 550 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
    }

    private static void touch(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * A swipe: up or down, a hand's quick drag over the view (a list or scroll view), which scrolls and flings it on
     * (up shows later rows); left or right on a pager, the next page (left) or the one before (right).
     */
    public void swipe(String target, String direction) {
        View v = find(target);
        if ("up".equals(direction) || "down".equals(direction)) {
            drag(v, "up".equals(direction));
            settle();
            return;
        }
        while (v != null && !(v instanceof ViewPager)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new IllegalArgumentException(target + " is no pager");
        ViewPager pager = (ViewPager) v;
        pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(direction) ? -1 : 1), false); // no drawing here to run a smooth scroll
        settle();
    }

    /** Drags a finger over the middle 6/10 of the view's shown part, up or down, in a tenth of a second (one move a frame). */
    private static void drag(View v, boolean up) {
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown) || shown.height() == 0) throw new IllegalArgumentException(v + " is not on the screen");
        View root = v.getRootView();
        float x = shown.exactCenterX(), reach = shown.height() * 0.3f, from = shown.exactCenterY() + (up ? reach : -reach);
        long start = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 6; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            float y = from + (up ? -2 : 2) * reach * step / 6;
            root.dispatchTouchEvent(MotionEvent.obtain(start, android.os.SystemClock.uptimeMillis(), step < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof TextView)) throw new IllegalArgumentException(target + " takes no text");
        v.requestFocus();
        if (v.isFocused() && top() != null) shadowOf(top()).setCurrentFocus(v); // Robolectric's getCurrentFocus() reads only this
        ((TextView) v).setText(text);
        settle();
    }

    /** The back key, sent to the window in front (a dialog closes, an activity goes back). */
    public void back() {
        View front = front();
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }
}
