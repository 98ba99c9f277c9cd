package com.ja.openchat.ui.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ja.openchat.databinding.FragmentFoundBinding;
import com.ja.openchat.ui.news.NewsDetailActivity;
import com.ja.openchat.viewmodels.FoundViewModel;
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

import me.goldze.mvvmhabit.base.BaseFragment;

public class FoundFragment extends BaseFragment<FragmentFoundBinding, FoundViewModel> {
    private final List<NewsItem> data = new ArrayList<>();
    private Adapter adapter;
    private int pageNum = 1;
    private final int pageSize = 100;
    private int total = Integer.MAX_VALUE;
    private boolean isLoading = false;
    private boolean hasMore = true;
    private boolean loadError = false;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_found;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter();
        binding.recyclerView.setAdapter(adapter);
        binding.btnLoadMore.setOnClickListener(v -> {
            if (!isLoading && hasMore) {
                pageNum += 1;
                loadData();
            }
        });
        binding.btnRetry.setOnClickListener(v -> {
            pageNum = 1;
            loadData();
        });

        loadData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //朋友圈未读数
        showCircleUnread(TelegramManager.getTelegramManager().mCircleUnreadCount);
        viewModel.mCircleUnreadCount.observe(this, this::showCircleUnread);
    }

    private void showCircleUnread(Integer count) {
        binding.tvCircleUnread.setText(String.valueOf(count));
        binding.tvCircleUnread.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateFooter() {
        binding.btnLoadMore.setVisibility(!isLoading && hasMore && !loadError ? View.VISIBLE : View.GONE);
        binding.btnRetry.setVisibility(loadError ? View.VISIBLE : View.GONE);
        boolean showEnd = !hasMore && data.isEmpty();
        binding.tvStatus.setVisibility(isLoading || showEnd ? View.VISIBLE : View.GONE);
        if (isLoading) {
            binding.tvStatus.setText(getString(R.string.loading));
        } else if (showEnd) {
            binding.tvStatus.setText("没有更多数据");
        } else {
            binding.tvStatus.setText("");
        }
    }

    private void loadData() {
        isLoading = true;
        loadError = false;
        updateFooter();

        TelegramManager.getTelegramManager().queryNewsList(getContext(), pageSize, pageNum, new TgResultBlock<NewsListResponse>() {
            @Override
            public void onResult(Map<String, Object> playLoad, JsonObject jsonObject, final NewsListResponse response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    isLoading = false;
                    if (response != null) {
                        total = response.total;
                        hasMore = (pageNum == 1 ? 0 : data.size()) + (response.list != null ? response.list.size() : 0) < total;
                        if (pageNum == 1) {
                            data.clear();
                        }
                        if (response.list != null) {
                            data.addAll(response.list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        loadError = true;
                    }
                    updateFooter();
                });
            }

            @Override
            public void onTimeout(Map<String, Object> playLoad) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    isLoading = false;
                    loadError = true;
                    updateFooter();
                });
            }
        });
    }

    private String formatDate(String publishTime) {
        if (TextUtils.isEmpty(publishTime)) {
            return "";
        }
        try {
            long ts = Long.parseLong(publishTime);
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(ts));
        } catch (Exception e) {
            String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};
            for (String p : patterns) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.getDefault());
                    Date d = sdf.parse(publishTime);
                    if (d != null) {
                        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(d);
                    }
                } catch (ParseException ignored) {
                }
            }
            return publishTime;
        }
    }

    private class Adapter extends RecyclerView.Adapter<VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            NewsItem item = data.get(position);
            holder.tvTitle.setText(item.title);
            holder.tvDesc.setText(item.description);
            holder.tvTime.setText(formatDate(item.publishTime));
            GlideApp.with(holder.iv.getContext())
                    .load(item.imageUrl)
                    .transforms(new CenterCrop(), new RoundedCorners(8))
                    .placeholder(R.mipmap.avatar_def)
                    .error(R.mipmap.avatar_def)
                    .into(holder.iv);
            holder.itemView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(item.id)) return;
                NewsDetailActivity.start(v.getContext(), item.id);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class VH extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvTime;
        VH(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
