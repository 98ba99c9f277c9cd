/*
 * Shows one news article: it reads a news id from the launching intent, asks TelegramManager for
 * the detail, then fills the title and date and loads the Base64-decoded body into a WebView. Each
 * time a page finishes loading, a script is injected that makes images and videos tappable and
 * calls back through the AndroidBridge object, which hops to the UI thread to open the image
 * gallery or the full-screen video preview. The chrome client shows HTML5 full-screen video as an
 * overlay on the window; customView, customViewCallback and originalOrientation are shared by that
 * client, hideCustomView, onBackPressed and onDestroy. requestDetail touches views that initView
 * looks up, so those lookups must already have run when it is called.
 */
package com.ja.openchat.ui.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.data.news.NewsDetailResponse;
import com.ja.openchat.databinding.ActivityNewsDetailBinding;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.PreviewLocalImageActivity;
import com.ja.openchat.ui.chat.PreviewLocalMediaActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.MediaInfo;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsDetailActivity extends JaBaseActivity<ActivityNewsDetailBinding, BaseViewModel> {
    /**
     * Log tag used only by the Base64 decoding step.
     */
    private static final String TAG = "Base64Decoder";

    private String newsId;

    private TextView tvTitle;
    private TextView tvTime;
    private WebView webView;
    private View loadingLayer;
    private View errorLayer;
    private Button btnRetry;
    private TextView tvError;

    /**
     * Non-null only while a full-screen video overlay is attached to the decor view. It is the
     * flag that back press and onDestroy check.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Saved when full screen starts and reapplied by hideCustomView.
     */
    private int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Puts the id under "newsId", which is the first of the three keys initData tries.
     */
    public static void start(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The id is taken from the first non-empty extra among "newsId", "id" and "news_id", in
        // that order.
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("newsId");
            if (TextUtils.isEmpty(newsId)) {
                newsId = getIntent().getStringExtra("id");
            }
            if (TextUtils.isEmpty(newsId)) {
                newsId = getIntent().getStringExtra("news_id");
            }
        }
        // Called even when no id was found; requestDetail then shows a toast and returns without
        // loading.
        requestDetail();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.news_detail_title));

        tvTitle = findViewById(R.id.tvTitle);
        tvTime = findViewById(R.id.tvTime);
        webView = findViewById(R.id.webView);
        loadingLayer = findViewById(R.id.loadingLayer);
        errorLayer = findViewById(R.id.errorLayer);
        btnRetry = findViewById(R.id.btnRetry);
        tvError = findViewById(R.id.tvError);

        WebSettings settings = webView.getSettings();
        // JavaScript must stay on, because the injected media script and its calls into
        // AndroidBridge depend on it.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The name "AndroidBridge" must match window.AndroidBridge in the injected script, or
        // image and video taps do nothing.
        webView.addJavascriptInterface(new NewsJsBridge(this), "AndroidBridge");
        webView.setWebChromeClient(new NewsWebChromeClient());
        webView.setWebViewClient(new NewsWebViewClient());

        webView.setBackgroundColor(Color.TRANSPARENT);

        // Retry runs the same request again, and the request resets the loading and error overlays
        // itself.
        btnRetry.setOnClickListener(v -> requestDetail());
    }

    private void requestDetail() {
        if (TextUtils.isEmpty(newsId)) {
            ToastUtils.showShort("新闻ID为空");
            return;
        }
        // The overlays are reset on every call, so a retry hides an earlier error and shows the
        // spinner again.
        loadingLayer.setVisibility(View.VISIBLE);
        errorLayer.setVisibility(View.GONE);

        TelegramManager.getTelegramManager().queryNewsDetail(this, newsId, new TgResultBlock<NewsDetailResponse>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject content, NewsDetailResponse detail) {
                   // The result is not assumed to arrive on the main thread, so every view update
                   // is posted with runOnUiThread.
                   runOnUiThread(() -> {
                       loadingLayer.setVisibility(View.GONE);
                       // A null detail counts as a failure, the same as a timeout.
                       if (detail == null) {
                           showError();
                           return;
                       }
                       tvTitle.setText(detail.title);
                       tvTime.setText(formatDate(detail.publishTime));
                       // The article body arrives Base64-encoded. It is decoded first and then
                       // rendered.
                       String contentHtml = decodeBase64ToHtml(detail.content);
                       renderHtml(contentHtml);
                  });
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                   runOnUiThread(() -> {
                       loadingLayer.setVisibility(View.GONE);
                       showError();
                  });
            }
        });
    }

    private void showError() {
        errorLayer.setVisibility(View.VISIBLE);
    }

    /**
     * An empty body loads an empty document, which replaces any earlier content. A fragment
     * without an <html tag (checked case-insensitively) is wrapped in a page with a device-width
     * viewport and a style that caps images and videos at full width. For example, "<p>Hi</p>"
     * becomes a full html/head/body document around it, while a body that already contains
     * "<HTML>" is loaded as is.
     */
    private void renderHtml(String html) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            return;
        }
        String safeHtml = sanitizeHtmlForWebView(html);
        String content = safeHtml;
        String lower = safeHtml.toLowerCase(Locale.ROOT);
        if (!lower.contains("<html")) {
            content = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                    + "<style>body{word-break:break-word;margin:0;padding:0;}img,video{max-width:100%;height:auto;}</style>"
                    + "</head><body>" + safeHtml + "</body></html>";
        }
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Does nothing unless an overlay is showing. Otherwise it detaches the overlay, shows the
     * WebView again, drops the keep-screen-on flag, notifies the WebView through the saved
     * callback once, and restores the saved orientation.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) getWindow().getDecorView()).removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            // Cleared after use, so a later call from back press or onDestroy does not notify the
            // WebView a second time.
            customViewCallback = null;
        }
        setRequestedOrientation(originalOrientation);
    }

    private void injectMediaClickJs() {
        if (webView == null) {
            return;
        }
        // Each image with a src, data-src or resolved src gets a data-oc-img-index in document
        // order, and a tap passes that index together with a JSON array of all the URLs.
        // Re-running bindImages rebuilds the indexes and replaces onclick, so handlers do not pile
        // up. Each video is bound once through data-oc-video-bind. Play, click and touchend all
        // lead to openVideo, and the data-oc-opening mark blocks repeat opens for 800 ms, so the
        // several events from one tap open the player only once. A MutationObserver rebinds both
        // kinds whenever nodes are added, and the outer try/catch swallows script errors.
        String js = "(function(){"
                + "try{"
                + "var bindImages=function(){"
                + "var imgs=document.getElementsByTagName('img');"
                + "var imgUrls=[];"
                + "for(var i=0;i<imgs.length;i++){"
                + "var img=imgs[i];"
                + "var src=img.getAttribute('src')||img.getAttribute('data-src')||img.src;"
                + "if(!src) continue;"
                + "img.setAttribute('data-oc-img-index', imgUrls.length);"
                + "imgUrls.push(src);"
                + "img.style.cursor='pointer';"
                + "img.onclick=function(e){"
                + "e&&e.preventDefault&&e.preventDefault();"
                + "e&&e.stopPropagation&&e.stopPropagation();"
                + "var idx=parseInt(this.getAttribute('data-oc-img-index')||'0');"
                + "if(window.AndroidBridge&&AndroidBridge.openImage){"
                + "AndroidBridge.openImage(idx, JSON.stringify(imgUrls));"
                + "}"
                + "return false;"
                + "};"
                + "}"
                + "};"
                + "var openVideo=function(v){"
                + "if(!v) return;"
                + "if(v.getAttribute('data-oc-opening')==='1') return;"
                + "v.setAttribute('data-oc-opening','1');"
                + "var url=v.currentSrc||v.src||'';"
                + "if(!url){var s=v.querySelector('source'); if(s&&s.src) url=s.src;}"
                + "var poster=v.getAttribute('poster')||v.poster||'';"
                + "try{v.pause&&v.pause();}catch(e){}"
                + "if(window.AndroidBridge&&AndroidBridge.openVideo){"
                + "AndroidBridge.openVideo(url, poster);"
                + "}"
                + "setTimeout(function(){try{v.setAttribute('data-oc-opening','0');}catch(e){}},800);"
                + "};"
                + "var bindVideos=function(){"
                + "var videos=document.getElementsByTagName('video');"
                + "for(var j=0;j<videos.length;j++){"
                + "var v=videos[j];"
                + "if(v.getAttribute('data-oc-video-bind')==='1') continue;"
                + "v.setAttribute('data-oc-video-bind','1');"
                + "v.style.cursor='pointer';"
                + "v.addEventListener('play', function(e){openVideo(this);}, true);"
                + "v.addEventListener('click', function(e){e&&e.preventDefault&&e.preventDefault();e&&e.stopPropagation&&e.stopPropagation();openVideo(this);return false;}, true);"
                + "v.addEventListener('touchend', function(e){e&&e.preventDefault&&e.preventDefault();e&&e.stopPropagation&&e.stopPropagation();openVideo(this);return false;}, true);"
                + "}"
                + "};"
                + "bindImages();"
                + "bindVideos();"
                + "if(window.MutationObserver){"
                + "var mo=new MutationObserver(function(muts){"
                + "for(var k=0;k<muts.length;k++){"
                + "var m=muts[k];"
                + "if(m.addedNodes&&m.addedNodes.length){"
                + "bindImages();"
                + "bindVideos();"
                + "break;"
                + "}"
                + "}"
                + "});"
                + "mo.observe(document.body||document.documentElement,{childList:true,subtree:true});"
                + "}"
                + "}catch(e){}"
                + "})();";
        // evaluateJavascript exists from KitKat on; older versions run the same script through a
        // javascript: URL.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Out-of-range indexes from the page are clamped. With 3 URLs, index 7 becomes 2 and -1
     * becomes 0. An empty or unparsable list opens nothing.
     */
    private void openImagePreview(int index, String urlsJson) {
        List<String> urls = parseUrlList(urlsJson);
        if (urls.isEmpty()) {
            return;
        }
        int safeIndex = Math.max(0, Math.min(index, urls.size() - 1));
        PreviewLocalImageActivity.previewMedia(this, urls, safeIndex);
    }

    /**
     * A video with no resolvable URL is ignored. The poster is optional and is set as the
     * thumbnail only when present.
     */
    private void openVideoFullScreen(String videoUrl, String posterUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideo(true);
        mediaInfo.setMediaPath(videoUrl);
        if (!TextUtils.isEmpty(posterUrl)) {
            mediaInfo.setThumbnail(posterUrl);
        }
        PreviewLocalMediaActivity.previewVideo(this, mediaInfo);
    }

    /**
     * Malformed JSON is swallowed and gives an empty list, and empty entries are skipped. The
     * result is never null.
     */
    private List<String> parseUrlList(String urlsJson) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(urlsJson)) {
            return urls;
        }
        try {
            JSONArray array = new JSONArray(urlsJson);
            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        } catch (JSONException ignored) {
        }
        return urls;
    }

    /**
     * Removes every backtick and trims spaces inside double-quoted src and poster values. For
     * example, src=" a.png " becomes src="a.png". A value with inner whitespace, or one in single
     * quotes, is left unchanged.
     */
    private String sanitizeHtmlForWebView(String html) {
        String cleaned = html;
        cleaned = cleaned.replace("`", "");
        cleaned = cleaned.replaceAll("src\\s*=\\s*\"\\s*([^\"\\s]+)\\s*\"", "src=\"$1\"");
        cleaned = cleaned.replaceAll("poster\\s*=\\s*\"\\s*([^\"\\s]+)\\s*\"", "poster=\"$1\"");
        return cleaned;
    }

    /**
     * An all-digit string is read as epoch milliseconds and formatted in the default time zone.
     * Any other value is tried against the four patterns in order, and the first that parses wins.
     * All of these produce the same year-month-day output pattern. If nothing parses, the raw
     * string is shown.
     */
    private String formatDate(String publishTime) {
        if (TextUtils.isEmpty(publishTime)) return "";
        try {
            long timestamp = Long.parseLong(publishTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            Date date = new Date(timestamp);
            return sdf.format(date);
        } catch (Exception e1) {
            String[] formats = {
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy/MM/dd HH:mm:ss",
                    "yyyy-MM-dd",
                    "yyyy/MM/dd"
            };
            for (String format : formats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                    Date date = sdf.parse(publishTime);
                    if (date != null) {
                        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
                    }
                } catch (ParseException ignored) {
                }
            }
            return publishTime;
        }
    }

    /**
     * Every character outside the standard Base64 alphabet is removed first, so line breaks,
     * spaces and URL-safe '-' and '_' disappear before decoding. If nothing is left, or
     * Base64.decode rejects the input, the trimmed original string is returned instead of an
     * error. Decoded bytes are read as UTF-8.
     */
    private String decodeBase64ToHtml(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        String cleanBase64 = base64.replaceAll("[^A-Za-z0-9+/=]", "");
        if (cleanBase64.isEmpty()) {
            Log.w(TAG, "清理后无合法 Base64 字符");
            return base64.trim();
        }
        try {
            byte[] decodeBytes = Base64.decode(cleanBase64, Base64.NO_WRAP);
            String html = new String(decodeBytes, StandardCharsets.UTF_8);
            Log.d(TAG, "解码成功：" + html);
            return html;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Base64 格式错误，清理后字符串：" + cleanBase64, e);
            return base64.trim();
        } catch (Exception e) {
            Log.e(TAG, "解码未知异常", e);
            return base64.trim();
        }
    }

    private static class NewsJsBridge {
        private final NewsDetailActivity activity;

        private NewsJsBridge(NewsDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openImage(int index, String urlsJson) {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> activity.openImagePreview(index, urlsJson));
        }

        @JavascriptInterface
        public void openVideo(String videoUrl, String posterUrl) {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> activity.openVideoFullScreen(videoUrl, posterUrl));
        }
    }

    /**
     * onPageFinished fires after every load, including each renderHtml, so the media script is
     * injected again for every new document.
     */
    private class NewsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectMediaClickJs();
        }
    }

    /**
     * A second show request while an overlay is up is refused at once by calling its callback.
     * Otherwise the view covers the whole decor view, the WebView is hidden and the screen is kept
     * on until hideCustomView.
     */
    private class NewsWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            originalOrientation = getRequestedOrientation();
            customView = view;
            customViewCallback = callback;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ((ViewGroup) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            webView.setVisibility(View.GONE);
            setRequestedOrientation(originalOrientation);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    }

    /**
     * Full screen is closed first so the WebView is told before it is destroyed. Setting webView
     * to null makes renderHtml and injectMediaClickJs return early if a request callback arrives
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        hideCustomView();
        if (webView != null) {
            // Loading about:blank before destroy replaces the page, so the article's media stops.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a video is full screen, back only closes the overlay and the activity stays open.
        if (customView != null) {
            hideCustomView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_news_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

}
