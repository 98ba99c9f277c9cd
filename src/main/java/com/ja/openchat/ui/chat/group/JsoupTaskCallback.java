/*
 * Fetches web pages with Jsoup and extracts a title, a description and an icon for link previews,
 * caching one task per normalized URL in the static htmlCache. check() is the entry point: it
 * returns the parsed result once it exists, and otherwise starts analyze() the first time a URL is
 * seen and returns null. analyze() downloads on the IO scheduler and parses on the main thread,
 * then posts a JsoupTaskEvent on the default EventBus. Callers therefore find out about results
 * through that event, and not from the return value of the first check().
 */
package com.ja.openchat.ui.chat.group;

import android.text.TextUtils;

import com.zy.openchat.core.model.group.JsoupTaskEvent;
import com.zy.openchat.core.model.message.HtmlDocumentInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class JsoupTaskCallback {

    public static HashMap<String, JsoupTaskCallback> htmlCache = new HashMap<>();
    public HtmlDocumentInfo htmlDocumentInfo;
    public String url;
    public String orgiUrl;
    /**
     * Returns null while a fetch is pending or after it failed, because the entry already exists
     * and no new fetch is started for that URL.
     */
    public static HtmlDocumentInfo check(String url) {
        String newUrl = checkUrl(url);
        JsoupTaskCallback taskCallback = htmlCache.get(newUrl);
        if (taskCallback != null) {
            if (taskCallback.htmlDocumentInfo != null) {
                return taskCallback.htmlDocumentInfo;
            }
        } else {
            taskCallback = new JsoupTaskCallback(url);
            taskCallback.analyze();
            htmlCache.put(newUrl, taskCallback);
        }
        return null;
    }

    public static String checkUrl(String url) {
        if (url.startsWith("www")) {
            return "http://" + url;
        }
        return url;
    }

    public List<JsoupCallback> callbacks;

    public void analyze() {
        Observable.create(new ObservableOnSubscribe<Document>() {
            @Override
            public void subscribe(ObservableEmitter<Document> emitter) throws Exception {
                try {
                    // Network access runs here on the IO scheduler; any failure goes to the error
                    // consumer, which leaves htmlDocumentInfo null.
                    Document doc = Jsoup.connect(url).get();
                    emitter.onNext(doc);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Document>() {
            @Override
            public void accept(Document document) throws Exception {
                // The info object is created before parsing, so a failure partway through still
                // posts whatever fields were filled.
                JsoupTaskCallback.this.htmlDocumentInfo = new HtmlDocumentInfo();
                try {
                    JsoupTaskCallback.this.htmlDocumentInfo.title = document.title();
                    Element head = document.head();
                    JsoupTaskCallback.this.htmlDocumentInfo.content = head.getElementsByAttributeValueContaining("name", "description").attr("content");
                    // An exact rel="icon" match is preferred; when it is empty, any rel attribute
                    // containing "icon" is used.
                    String href = head.getElementsByAttributeValue("rel","icon").attr("href");
                    if (TextUtils.isEmpty(href)) {
                        href = head.getElementsByAttributeValueContaining("rel","icon").attr("href");
                    }
                    if (href.startsWith("//")){
                        href = href.replaceFirst("//", "");
                    }
                    JsoupTaskCallback.this.htmlDocumentInfo.icon = checkUrl(href);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event carries the normalized URL, not orgiUrl.
                EventBus.getDefault().post(new JsoupTaskEvent(JsoupTaskCallback.this.url, JsoupTaskCallback.this.htmlDocumentInfo));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }


    public JsoupTaskCallback(String url) {
        this.orgiUrl = url;
        this.url = checkUrl(url);
        callbacks = new ArrayList<>();
    }

    public void append(JsoupCallback callback) {
        callbacks.add(callback);
    }

}
