/*
 * Shows a paged list of news items fetched through TelegramManager and opens a detail screen when
 * a row is tapped. initView wires the list and the footer buttons, then starts the first loadData
 * call. Each response either replaces the shared data list (page 1) or appends to it (later
 * pages). The isLoading, hasMore and loadError flags decide what updateFooter shows. updateFooter
 * must run after every flag change, because the footer views are never refreshed anywhere else.
 */
package com.ja.openchat.ui.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.data.news.NewsItem;
import com.ja.openchat.data.news.NewsListResponse;
import com.ja.openchat.databinding.ActivityNewsListBinding;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.util.glide.GlideApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class NewsListActivity extends JaBaseActivity<ActivityNewsListBinding, BaseViewModel> {
    /**
     * Backing list shared by the adapter and the load callback; it is changed only inside
     * runOnUiThread blocks, and notifyDataSetChanged follows each change.
     */
    private final List<NewsItem> data = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private RecyclerView recyclerView;
    private Button btnLoadMore;
    private Button btnRetry;
    private android.widget.TextView tvStatus;
    private int pageNum = 1;
    private final int pageSize = 100;
    /**
     * Starts at the largest int so nothing counts as exhausted until the first response supplies
     * the real total.
     */
    private int total = Integer.MAX_VALUE;
    private boolean isLoading = false;
    private boolean hasMore = true;
    private boolean loadError = false;

    private static class VH extends RecyclerView.ViewHolder {
        ImageView iv;
        android.widget.TextView tvTitle;
        android.widget.TextView tvDesc;
        android.widget.TextView tvTime;
        VH(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    private class Adapter extends RecyclerView.Adapter<VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new VH(v);
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // Binds by position straight from data, so the adapter holds no copy of its own and
            // getItemCount stays in step with the list.
            NewsItem item = data.get(position);
            holder.tvTitle.setText(item.title);
            holder.tvDesc.setText(item.description);
            holder.tvTime.setText(formatDate(item.publishTime));
            // Center-crops the image and then rounds it by 8 pixels; the same default image is
            // shown while loading and when loading fails.
            GlideApp.with(holder.iv.getContext()).load(item.imageUrl)
                    .transforms(new CenterCrop(), new RoundedCorners(8))
                    .placeholder(R.mipmap.avatar_def)
                    .error(R.mipmap.avatar_def)
                    .into(holder.iv);
            holder.itemView.setOnClickListener(v -> {
                // Rows without an id show a toast and do not open the detail screen.
                if (TextUtils.isEmpty(item.id)) {
                    ToastUtils.showShort("新闻ID为空");
                    return;
                }
                NewsDetailActivity.start(v.getContext(), item.id);
            });
        }
        @Override
        public int getItemCount() { return data.size(); }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.discover_title));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        btnLoadMore = findViewById(R.id.btnLoadMore);
        btnRetry = findViewById(R.id.btnRetry);
        tvStatus = findViewById(R.id.tvStatus);
        btnLoadMore.setOnClickListener(v -> {
            // Ignores taps while a request is in flight or after the last page, so the page number
            // is not raised twice for one load.
            if (isLoading || !hasMore) return;
            pageNum++;
            loadData();
        });
        btnRetry.setOnClickListener(v -> {
            // Retry always restarts from the first page, so the response replaces the whole list.
            pageNum = 1;
            loadData();
        });
        loadData();
    }

    private void updateFooter() {
        // The load-more button shows only when idle, with more pages and no error. Retry shows
        // only after an error.
        btnLoadMore.setVisibility((isLoading || !hasMore || loadError) ? View.GONE : View.VISIBLE);
        btnRetry.setVisibility((loadError) ? View.VISIBLE : View.GONE);
        // The end message appears only when nothing more can load and the list is empty, so a full
        // list that reached its end shows no text.
        boolean isEnd = (!hasMore && data.isEmpty());
        tvStatus.setVisibility(isLoading || isEnd ? View.VISIBLE : View.GONE);
        if (isLoading) tvStatus.setText(getString(R.string.loading));
        else if (isEnd) tvStatus.setText("没有更多数据");
        else tvStatus.setText("");
    }

    private void loadData() {
        // Flags are set and the footer is refreshed before the request, which hides load-more at
        // once and shows the loading text.
        isLoading = true;
        loadError = false;
        updateFooter();
        TelegramManager.getTelegramManager().queryNewsList(this, pageSize, pageNum, new TgResultBlock<NewsListResponse>() {
            @Override
            public void onResult(Map<String, Object> requestParams, JsonObject jsonObject, NewsListResponse rawObject) {
                // The callback may not arrive on the main thread, so the flags, list and views are
                // updated inside runOnUiThread.
                runOnUiThread(() -> {
                    isLoading = false;
                    NewsListResponse resp = rawObject;
                    if (resp != null) {
                        total = resp.total;
                        // the first page replaces the current list, so old items don't count
                        hasMore = ((pageNum == 1 ? 0 : data.size()) + (resp.list != null ? resp.list.size() : 0)) < total;
                        if (pageNum == 1) data.clear();
                        if (resp.list != null) data.addAll(resp.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null parsed response is treated like a failure: the list is left
                        // unchanged and retry is offered.
                        loadError = true;
                    }
                    updateFooter();
                });
            }

            @Override
            public void onTimeout(Map<String, Object> requestParams) {
                // A timeout clears the loading state and flags an error, so the footer switches to
                // the retry button.
                runOnUiThread(() -> {
                    isLoading = false;
                    loadError = true;
                    updateFooter();
                });
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_news_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Returns an empty string for null or empty input. It first tries the value as epoch
     * milliseconds, then each text pattern in turn, and always outputs a year-month-day format
     * without the time.
     */
    private String formatDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return "";

        try {
            // A non-numeric value makes parseLong throw NumberFormatException, which the broad
            // catch below turns into the text-pattern fallback.
            long timestamp = Long.parseLong(dateStr);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        } catch (Exception e) {
            // not a millisecond timestamp, try the known text formats
            String[] patterns = {
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy/MM/dd HH:mm:ss",
                    "yyyy-MM-dd",
                    "yyyy/MM/dd"
            };

            // Patterns are tried in order and the first one that parses wins; the full date-time
            // patterns come first, so a string with a time part is matched by them before the
            // date-only ones.
            for (String pattern : patterns) {
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                    Date date = inputFormat.parse(dateStr);
                    if (date != null) {
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                        return outputFormat.format(date);
                    }
                } catch (ParseException ignored) {
                }
            }

            // When no pattern matches, the raw string is shown unchanged instead of an empty
            // field.
            return dateStr;
        }
    }
}
