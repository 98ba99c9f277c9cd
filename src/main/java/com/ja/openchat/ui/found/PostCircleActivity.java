/*
 * Lets the user compose and publish a circle post made of up to nine images or media led by a
 * video, shown in a draggable grid, plus text, a location and a visibility choice. Text typed into
 * the editor is watched so that '@' opens a contact picker and '#' starts a topic; both become
 * CircleMentionSpan ranges inside the Editable. Publishing copies the media list without the
 * trailing add-button placeholder, converts every span into a TextEntity, mention id or hashtag
 * name, and hands everything to TelegramManager.sendBlog. When the first item is a video, a
 * thumbnail is saved and the video is compressed on a background thread before the send. The
 * static choosePostCircleMedia and onActivityResultForPostCircleMedia pair can also be called from
 * any FragmentActivity to pick or capture media and get the result back through a
 * PostCircleMediaCallback.
 */
package com.ja.openchat.ui.found;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.data.NotShowPoiItem;
import com.ja.openchat.data.entity.UserInfoMultiEntity;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.MobileContactHomeActivity;
import com.ja.openchat.ui.chat.PreviewLocalMediaActivity;
import com.ja.openchat.views.SimpleTextWatcher;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.CircleTopicInfo;
import com.zy.openchat.core.model.circle.MediaInfo;
import com.zy.openchat.core.model.circle.UserTags;
import com.zy.openchat.core.model.circle.VisibleTypeInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.message.VideoParam;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.UploadMedioInfo;
import com.zy.openchat.util.CaptureStrategy;
import com.zy.openchat.util.CircleMentionSpan;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.DensityUtil;
import com.zy.openchat.util.FileUtils;
import com.zy.openchat.util.MediaFile;
import com.zy.openchat.util.MediaStoreCompat;
import com.zy.openchat.util.MediaUtils;
import com.zy.openchat.util.MyItemTouchCallback;
import com.zy.openchat.util.OnRecyclerItemClickListener;
import com.zy.openchat.util.compress.util.VideoProgressListener;
import com.zy.openchat.util.glide.GlideApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own PostCircleMediaCallback, so media picked through the static helpers below lands
 * in onSuccess or onCancle of this instance.
 */
public class PostCircleActivity extends JaBaseActivity implements PostCircleMediaCallback {

    @BindView(R.id.photos_view_group)
    RecyclerView photos_view_group;
    /**
     * Backing list of the media grid, shared by reference with chooseAdapter. Any change here
     * needs a notify call on the adapter before the grid shows it. When present, addMediaBtnInfo
     * is always kept as the last element.
     */
    private List<MediaInfo> totalMediaInfos = new ArrayList<>();

    @BindView(R.id.user_view_group)
    RecyclerView user_view_group;
    /**
     * Users chosen with the add-user button; sent back to the contact picker as the preselection.
     */
    private ArrayList<UserInfo> mChooseUsers = new ArrayList<>();
    /**
     * Same users as mChooseUsers wrapped for the grid adapter, with one extra entity of itemType 1
     * appended last as the add cell.
     */
    private ArrayList<UserInfoMultiEntity> mChooseUsersMulti = new ArrayList<>();

    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;

    @BindView(R.id.post_content)
    EditText post_content;

    @BindView(R.id.fouceBtn)
    TextView fouceBtn;

    @BindView(R.id.topicBtn)
    TextView topicBtn;

    private CircleUserGridAdapter circleUserAdapter;

    @BindView(R.id.add_user_btn)
    View add_user_btn;

    @BindView(R.id.who_look_tx)
    TextView who_look_tx;

    @BindView(R.id.title_look)
    TextView title_look;

    @BindView(R.id.location_tx)
    TextView location_tx;

    private ChooseMediaAdapter chooseAdapter;
    private MediaStoreCompat mediaStoreCompat;

    /**
     * Sentinel cell that draws the "add media" tile. The same instance is added to and removed
     * from totalMediaInfos, and contains() checks on it tell whether the grid still has room.
     */
    private MediaInfo addMediaBtnInfo = new MediaInfo();

    /**
     * Index in the editor of the '#' that began the topic currently being typed, or -1 when no
     * topic is being tracked; replaceTopicInfo and insertTopicInfo reset it to -1.
     */
    private int topicStartIndex = -1;

    /**
     * 位置 点击的时候 打开
     */
    private PoiItem choosePoiItem = new NotShowPoiItem();

    /**
     * 哪些人可以看
     */
    private int chooseWhoLookType = 0;
    private ArrayList<UserInfo> chooseUsers;
    private ArrayList<ChatInfo> groupInfos;
    private ArrayList<UserTags> chooseTags;

    private ProgressDialog progressDialog = null;

    public PostCircleActivity() {
        // The adapter is built here, before onCreate, over the same list instance the activity
        // mutates, so it never needs its data replaced.
        chooseAdapter = new ChooseMediaAdapter(this, totalMediaInfos);
    }

    /**
     * Passes the initial media as a Serializable extra under "medias", which initData reads back.
     */
    public static void startActivity(Context context, ArrayList<MediaInfo> mediaInfos) {
        Intent intent = new Intent(context, PostCircleActivity.class);
        intent.putExtra("medias", mediaInfos);
        context.startActivity(intent);
    }

    /**
     * Request codes for this screen's own pickers; anything else in onActivityResult is treated as
     * a media result (101, 102 or 23).
     */
    private final int REQUEST_USERS = 111;
    private final int REQUEST_LOCATION = 112;
    private final int REQUEST_WHO_LOOK = 113;
    private final int REQUEST_AT_LOOK = 114;
    private final int REQUEST_AT_LOOK_WITH_SIGN = 115;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_post_circle;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onSuccess(ArrayList<MediaInfo> data) {
        totalMediaInfos.remove(addMediaBtnInfo);
        if (data != null && data.size() > 0) {
            // Width, height and duration are filled in before the items join the list; image sizes
            // arrive later through Glide.
            notifyMediaInfo(data);
            totalMediaInfos.addAll(data);
            if (totalMediaInfos.size() < 9 && !data.get(0).isVideo()) {
                totalMediaInfos.add(addMediaBtnInfo);
            }
            chooseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancle() {

    }

    /**
     * Grid adapter for the chosen media. It also reorders items for drag and drop through
     * MyItemTouchCallback and reaches back into the activity's list and placeholder when an item
     * is deleted.
     */
    public static class ChooseMediaAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

        private PostCircleActivity activity;

        public ChooseMediaAdapter(PostCircleActivity activity, List<MediaInfo> data) {
            super(R.layout.item_circle_media_info, data);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaInfo item) {
            // Only the final cell may render as the add tile, so a placeholder anywhere else would
            // be drawn as an ordinary image.
            boolean isLast = getItemCount() == helper.getAdapterPosition() + 1;
            ImageView bt = helper.getView(R.id.photo_image_view);
            if (isLast && item.isAddBtnType()) {
                // setGone(id, true) hides the view, so the add tile shows only the add icon and no
                // preview image.
                helper.setGone(R.id.video_tag, true);
                helper.setGone(R.id.delete_button, true);
                helper.setGone(R.id.add_user_btn, false);
                bt.setImageDrawable(null);
            } else {
                helper.setGone(R.id.delete_button, false);
                helper.setGone(R.id.video_tag, !item.isVideo());
                helper.setGone(R.id.add_user_btn, true);

                GlideApp.with(getContext()).load(item.getMediaPath())
                        .transforms(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(5)))
                        .into(bt);

                // The listener is reattached on every bind and reads helper.getAdapterPosition()
                // at click time, so it removes the item at its current position even after drags
                // have moved it.
                helper.getView(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read before removal because the item is gone from the list once removeAt
                        // runs.
                        boolean isDeleteVideo = item.isVideo();
                        removeAt(helper.getAdapterPosition());
                        // Deleting a video always re-adds the placeholder, since a grid led by a
                        // video is built without one. Deleting a photo re-adds it only when it was
                        // missing, which happens when the grid held nine photos.
                        if (isDeleteVideo) {
                            activity.totalMediaInfos.add(activity.addMediaBtnInfo);
                            notifyDataSetChanged();
                        } else if (!activity.totalMediaInfos.contains(activity.addMediaBtnInfo)) {
                            activity.totalMediaInfos.add(activity.addMediaBtnInfo);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public void onMove(int srcPosition, int targetPosition) {
            if (activity.totalMediaInfos.contains(activity.addMediaBtnInfo)) {
                if (srcPosition == getData().size() - 1 || targetPosition == getData().size() - 1) {
                    return;
                }
            }
            // Moves the item one step at a time instead of swapping the two ends, so the items in
            // between keep their order. Example: src 0, target 2 runs swap(0,1) then swap(1,2);
            // the first item ends at index 2 and the old items 1 and 2 shift left by one.
            if (srcPosition < targetPosition) {
                for (int i = srcPosition; i < targetPosition; i++) {
                    Collections.swap(getData(), i, i + 1);
                }
            } else {
                for (int i = srcPosition; i > targetPosition; i--) {
                    Collections.swap(getData(), i, i - 1);
                }
            }
            notifyItemMoved(srcPosition, targetPosition);
        }

        @Override
        public void onSwiped(int i) {

        }
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.circle_text));
        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setText(getString(R.string.post_text));
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBlog();
            }
        });
        // Marks the shared placeholder so convert and the click handler can recognise it.
        addMediaBtnInfo.setAddBtnType(true);

        if (getIntent().getSerializableExtra("medias") != null) {
            ArrayList<MediaInfo> chooseMedias = (ArrayList<MediaInfo>) getIntent().getSerializableExtra("medias");
            if (chooseMedias != null && chooseMedias.size() > 0) {
                notifyMediaInfo(chooseMedias);
                totalMediaInfos.addAll(chooseMedias);

                // The placeholder is added only for photo-led selections with room left, matching
                // the rule in onSuccess.
                if (!chooseMedias.get(0).isVideo() && chooseMedias.size() < 9) {
                    totalMediaInfos.add(addMediaBtnInfo);
                }
            }
        }
        photos_view_group.setLayoutManager(new GridLayoutManager(this, 3));
        photos_view_group.setAdapter(chooseAdapter);
        chooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MediaInfo item = chooseAdapter.getItem(position);
                int itemCount = chooseAdapter.getItemCount();
                // Taps on the final add tile open the media chooser. isOnlyType is true whenever
                // the grid already holds media, which limits the menu to shooting a photo or
                // picking from the album. The count passed is 10 minus the cell count. Example:
                // three photos plus the button gives 4 cells, so 6 more may be picked, reaching
                // nine.
                if ((position + 1 == itemCount) && item.isAddBtnType()) {
                    if (mediaStoreCompat == null) {
                        mediaStoreCompat = new MediaStoreCompat(PostCircleActivity.this);
                    }
                    boolean isOnlyType = !(1 == chooseAdapter.getItemCount() && chooseAdapter.getItem(0).isAddBtnType());
                    choosePostCircleMedia(mediaStoreCompat, PostCircleActivity.this, isOnlyType, 9 - chooseAdapter.getItemCount() + 1);
                } else {
                    // Any other tap previews the media. The placeholder is last, so dropping the
                    // final element removes it without shifting the tapped position.
                    List<MediaInfo> data = chooseAdapter.getData();
                    if (data.contains(addMediaBtnInfo)) {
                        data = data.subList(0, data.size() - 1);
                    }
                    PreviewLocalMediaActivity.previewMedia(PostCircleActivity.this, data, position);
                }
            }
        });
        ItemTouchHelper.Callback callback = new MyItemTouchCallback(chooseAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(photos_view_group);
        // A long press starts a drag for every cell except the trailing add tile.
        photos_view_group.addOnItemTouchListener(new OnRecyclerItemClickListener(photos_view_group) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                if (totalMediaInfos.contains(addMediaBtnInfo)) {
                    if (vh.getLayoutPosition() != totalMediaInfos.size() - 1) {
                        itemTouchHelper.startDrag(vh);
                    }
                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        user_view_group.setLayoutManager(new GridLayoutManager(this, 5));

        // The user grid always ends with an itemType 1 entity, which renders the iv_add child that
        // reopens the contact picker.
        mChooseUsersMulti.clear();
        UserInfoMultiEntity addEntity = new UserInfoMultiEntity();
        addEntity.itemType = 1;
        mChooseUsersMulti.add(addEntity);
        circleUserAdapter = new CircleUserGridAdapter(mChooseUsersMulti);
        user_view_group.setAdapter(circleUserAdapter);
        circleUserAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_add) {
                    startActivityForResult(MobileContactHomeActivity.getActivityForResult(PostCircleActivity.this, 3, mChooseUsers), REQUEST_USERS);
                }
            }
        });

        fouceBtn.setText(getString(R.string.mention_at_text));

        post_content.setMovementMethod(LinkArrowKeyMovementMethod.getInstance());
        post_content.addTextChangedListener(new SimpleTextWatcher() {

            // End index, exclusive, of a topic that reached the ten-character limit and is waiting
            // to be turned into a span in afterTextChanged; -1 when nothing is pending.
            int input_end = -1;

            @Override
            public void afterTextChanged(Editable s) {

                if (input_end >= 0 && topicStartIndex >= 0) {
                    if (s.length() >= input_end && input_end > topicStartIndex) {
                        if (s.charAt(topicStartIndex) == '#') {
                            replaceTopicInfo(new CircleTopicInfo(0, s.subSequence(topicStartIndex + 1, input_end).toString()), topicStartIndex, input_end);
                            input_end = -1;
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only to edits made while the editor has focus.
                if (getCurrentFocus() == post_content) {
                    // A single typed character is checked for a trigger: '@' opens a single-user
                    // picker whose result replaces that '@', and '#' records its index and shows
                    // the topic popup anchored under the editor.
                    if (before == 0 && count == 1) {
                        if (s.charAt(start) == '@') {
                            startActivityForResult(MobileContactHomeActivity.getActivityForResult(PostCircleActivity.this, 1, null), REQUEST_AT_LOOK_WITH_SIGN);
                        } else if (s.charAt(start) == '#') {
                            topicStartIndex = start;
                            showTopicDialog(true, post_content);
                        } else if (topicStartIndex >= 0 && (s.charAt(start) == ' ' || s.charAt(start) == '\n')) {
                            if (topicStartIndex < s.length() && topicStartIndex < start - 1) {
                                if (s.charAt(topicStartIndex) == '#') {
                                    replaceTopicInfo(new CircleTopicInfo(0, s.subSequence(topicStartIndex + 1, start).toString()), topicStartIndex, start);
                                }
                            }
                        } else if (topicStartIndex >= 0 && start - topicStartIndex >= 10) {
                            int end = start + count;
                            if (end - topicStartIndex - 1 > 10) {
                                input_end = topicStartIndex + 10 + 1;
                            } else {
                                input_end = end;
                            }
                        }
                    } else if (topicStartIndex >= 0) {
                        int end = start + count;
                        if (end - 1 - topicStartIndex >= 10) {
                            if (end - topicStartIndex - 1 > 10) {
                                input_end = topicStartIndex + 10 + 1;
                            } else {
                                input_end = end;
                            }
                        }
                    } else if (before != count) {
                        int end = start + count;
                        String str = s.subSequence(start, end).toString();
                        if (!TextUtils.isEmpty(str) && str.contains("#")) {
                            topicStartIndex = str.indexOf("#") + start;
                            if (end - 1 - topicStartIndex >= 10) {
                                if (end - topicStartIndex - 1 > 10) {
                                    input_end = topicStartIndex + 10 + 1;
                                } else {
                                    input_end = end;
                                }
                            }
                        }
                    }
                    // Handles one deleted character. If it was the last character of a mention,
                    // the span now ends exactly at start, and the rest of that mention is deleted
                    // too, so one backspace removes the whole "@name" or "#topic". A deletion
                    // inside a span only drops the span, leaving its text as plain text.
                    if (before == 1 && count == 0) {
                        Editable text = post_content.getText();
                        CircleMentionSpan[] spans = text.getSpans(0, text.length(), CircleMentionSpan.class);
                        if (spans != null) {
                            for (CircleMentionSpan span : spans) {
                                // The flag check matches spans made by mentionSpannable, which
                                // always use SPAN_INCLUSIVE_EXCLUSIVE.
                                if (text.getSpanEnd(span) == start && text.getSpanFlags(span) == Spanned.SPAN_INCLUSIVE_EXCLUSIVE) {
                                    text.delete(text.getSpanStart(span), text.getSpanEnd(span));
                                    text.removeSpan(span);
                                    break;
                                }

                                if (start >= text.getSpanStart(span) && start < text.getSpanEnd(span)) {
                                    text.removeSpan(span);
                                    break;
                                }
                            }
                        }
                    }
                    // Typing at or inside a span's range drops the span. INCLUSIVE_EXCLUSIVE makes
                    // text typed at the span's start join the span, and the start >= spanStart
                    // test catches that case too.
                    if (before == 0 && count > 0) {
                        Editable text = post_content.getText();
                        CircleMentionSpan[] spans = text.getSpans(0, text.length(), CircleMentionSpan.class);
                        if (spans != null) {
                            for (CircleMentionSpan span : spans) {
                                if (start >= text.getSpanStart(span) && start < text.getSpanEnd(span)) {
                                    text.removeSpan(span);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        // Preloads topics so the first '#' can show the popup; showTopicDialog shows nothing while
        // this list is still empty.
        loadTopicInfos(false);
    }

    /**
     * Entry point for the post button. It returns silently when the grid list is empty and shows
     * an error when only the placeholder is in it. The send is decided by the first item: a
     * leading video goes through thumbnail extraction and compression first, and anything else is
     * sent right away behind the progress indicator.
     */
    public void sendBlog() {
        if (Common.isEmpty(totalMediaInfos)) {
            return;
        }
        final List<MediaInfo> mediaInfos = new ArrayList<>();
        // Works on a copy, so removing the placeholder and later replacing the video path never
        // changes what the grid shows.
        mediaInfos.addAll(totalMediaInfos);
        mediaInfos.remove(addMediaBtnInfo);

        if (Common.isEmpty(mediaInfos)) {
            showErrorTip(getString(R.string.select_photo_or_video));
            return;
        }
        if (mediaInfos.get(0).isVideo()) {
            showProgress();
            // Glide decodes a frame of the video into a Bitmap; the rest of the pipeline starts
            // only once that bitmap is ready.
            GlideApp.with(this).asBitmap().load(mediaInfos.get(0).getMediaPath())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            hideProgress();
                            progressDialog = null;
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(PostCircleActivity.this);
                                progressDialog.setTitle(null);
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setMessage(getString(R.string.compressed_video_text));
                                progressDialog.setIndeterminate(false);
                                // The maximum of 10000 matches the scaling applied to compression
                                // progress below.
                                progressDialog.setMax(10000);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setProgress(0);
                                progressDialog.show();
                            }
                            Observable.create(new ObservableOnSubscribe<UploadMedioInfo>() {
                                @Override
                                public void subscribe(final ObservableEmitter<UploadMedioInfo> emitter) throws Exception {
                                    // Runs on the new thread. It saves the frame as the post's
                                    // thumbnail, then compresses the video, blocking until
                                    // compressVideo returns its final result.
                                    mediaInfos.get(0).setThumbnail(saveBitmap(PostCircleActivity.this, resource));
                                    UploadMedioInfo compress = UploadMedioInfo.compressVideo(PostCircleActivity.this, mediaInfos.get(0).getMediaPath(), new VideoProgressListener() {

                                        // One progress object is reused for every progress
                                        // emission; only its videoCompressProgress changes.
                                        // Example: a progress of 0.42 becomes 4200 of the dialog's
                                        // 10000.
                                        UploadMedioInfo compress = UploadMedioInfo.newVideoProgress();

                                        @Override
                                        public void onProgress(float vProgress) {
                                            compress.videoCompressProgress = vProgress * 10000;
                                            emitter.onNext(compress);
                                        }
                                    });

                                    emitter.onNext(compress);
                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<UploadMedioInfo>() {
                                        @Override
                                        public void accept(UploadMedioInfo uploadMedioInfo) throws Exception {
                                            // The final result is told apart from progress updates
                                            // by isCompressFinish. It swaps in the compressed file
                                            // path and starts the real send behind the progress
                                            // indicator.
                                            if (uploadMedioInfo.isCompressFinish) {
                                                mediaInfos.get(0).setMediaPath(uploadMedioInfo.mediaPath);
                                                showProgress();
                                                sendBlog(mediaInfos);
                                            } else {
                                                if (progressDialog != null) {
                                                    progressDialog.setProgress((int) uploadMedioInfo.videoCompressProgress);
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // When compression fails, the post is still sent with
                                            // the uncompressed path and the saved thumbnail.
                                            sendBlog(mediaInfos);
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                    }, new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Completion only closes the compression dialog; the
                                            // send already started from the final onNext.
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                    });
                        }
                    });
        } else {
            showProgress();
            sendBlog(mediaInfos);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the user image folder, creating the folder if
     * needed. The name is "image_" plus the current formatted time. The absolute path is returned
     * even when writing threw, so a caller may get a path to a file that was never written.
     */
    public static String saveBitmap(Context context, Bitmap b) {
        String path = Common.getCurrentFormatTime();
        String fileName = "image_" + path + ".jpg";
        File dirFile = new File(Constants.userImagePath());
        if(!dirFile.exists()){              //如果不存在，那就建立这个文件夹
            dirFile.mkdirs();
        }
        File file = new File(Constants.userImagePath(), fileName);                  //文件
        OutputStream fos;
        try {
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // 高版本需要动态生成文件的Uri
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            } else {
                Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    private void sendBlog(final List<MediaInfo> mediaInfos) {
        // Builds the request from the editor. Every CircleMentionSpan becomes a TextEntity of its
        // start and length, and is also added either to mentions (user spans) or to hashtags
        // (topic spans). Example: in "hi @Ann" the span starts at 3 with length 4, giving
        // TextEntity(4, 3, uid).
        Editable noteContent = post_content.getText();
        String textContent = "";
        List<Long> mentions = new ArrayList<>();
        List<String> hashtags = new ArrayList<>();
        List<TextEntity> entities = new ArrayList<>();
        if (!TextUtils.isEmpty(noteContent)) {
            textContent = noteContent.toString();
            CircleMentionSpan[] spans = noteContent.getSpans(0, noteContent.length(), CircleMentionSpan.class);
            if (spans != null && spans.length > 0) {
                for (CircleMentionSpan span : spans) {
                    int start = noteContent.getSpanStart(span);
                    int len = noteContent.getSpanEnd(span) - start;
                    if (span.isUserType()) {
                        entities.add(new TextEntity(len, start, span.getUid()));
                        mentions.add(span.getUid());
                    } else {
                        entities.add(new TextEntity(len, start, "textEntityTypeHashtag"));
                        hashtags.add(span.getTopic());
                    }
                }
            }
        }

        // The visibility lists are sent exactly as the last who-can-see result left them.
        TelegramManager.getTelegramManager().sendBlog(this, textContent, entities, mediaInfos, mentions, hashtags,
                choosePoiItem, new VisibleTypeInfo(chooseWhoLookType, chooseUsers, groupInfos, chooseTags), new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> transData, JsonObject rawData, TgResponse tgResponse) {
                        hideProgress();
                        // A successful publish closes the screen; a failed one shows the server's
                        // error text and keeps the draft.
                        if (tgResponse.ok) {
                            ToastUtils.showShort(getString(R.string.publish_success));
                            finish();
                        } else {
                            showErrorTip(tgResponse.errString);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> transData) {
                        // On timeout the thumbnail file made for a video post is deleted; the
                        // compressed video file is left as is.
                        if (!Common.isEmpty(mediaInfos) && mediaInfos.get(0).isVideo()) {
                            if (!TextUtils.isEmpty(mediaInfos.get(0).getThumbnail())) {
                                FileUtils.delete(mediaInfos.get(0).getThumbnail());
                            }
                        }
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
    }

    @OnClick({R.id.add_user_btn, R.id.fouceBtn, R.id.topicBtn, R.id.location_btn, R.id.who_look_btn})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_user_btn) {
            startActivityForResult(MobileContactHomeActivity.getActivityForResult(PostCircleActivity.this, 3, mChooseUsers), REQUEST_USERS);
        } else if (id == R.id.fouceBtn) {
            startActivityForResult(MobileContactHomeActivity.getActivityForResult(PostCircleActivity.this, 3, null), REQUEST_AT_LOOK);
        } else if (id == R.id.location_btn) {
            ChooseLocationActivity.chooseLocation(this, REQUEST_LOCATION, choosePoiItem);
        } else if (id == R.id.who_look_btn) {
            WhoLookActivity.chooseWhoLook(PostCircleActivity.this, REQUEST_WHO_LOOK, chooseWhoLookType, chooseUsers, groupInfos, chooseTags);
        } else if (id == R.id.topicBtn) {
            showTopicDialog(false, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replaces the whole chosen-user set with the picker's list and rebuilds the adapter list,
        // keeping the add cell last.
        if (requestCode == REQUEST_USERS) {
            if (data != null && data.getSerializableExtra("users") != null) {
                ArrayList<UserInfo> users = (ArrayList<UserInfo>) data.getSerializableExtra("users");
                mChooseUsers.clear();
                mChooseUsersMulti.clear();
                mChooseUsers.addAll(users);
                for (int i = 0; i < mChooseUsers.size(); i++) {
                    UserInfoMultiEntity multiEntity = new UserInfoMultiEntity();
                    multiEntity.userInfo = mChooseUsers.get(i);
                    mChooseUsersMulti.add(multiEntity);
                }
                UserInfoMultiEntity addEntity = new UserInfoMultiEntity();
                addEntity.itemType = 1;
                mChooseUsersMulti.add(addEntity);
                circleUserAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_AT_LOOK) {
            if (data != null && data.getSerializableExtra("users") != null) {
                ArrayList<UserInfo> users = (ArrayList<UserInfo>) data.getSerializableExtra("users");
                final Editable editableText = post_content.getEditableText();
                // Inserts every returned user as an "@name" span, separated by single spaces. A
                // space is inserted first and each mention then replaces the space just before
                // selectionEnd. Example: empty text, users A and B: " " becomes "@A", then "@A "
                // and "@A  "; B replaces the second space, giving "@A @B".
                int selectionEnd = Math.max(post_content.getSelectionEnd(), 0);
                editableText.insert(selectionEnd, " ");
                selectionEnd += 1;
                for (int i = 0; i < users.size(); i++) {
                    if (selectionEnd > 0) {
                        selectionEnd -= 1;
                    } else {
                        selectionEnd = 0;
                    }
                    SpannableString mention = mentionSpannable(users.get(i));
                    editableText.replace(selectionEnd, selectionEnd + 1, mention);
                    selectionEnd += mention.length();
                    editableText.insert(selectionEnd, " ");
                    selectionEnd += 1;
                    if (i != users.size() - 1) {
                        editableText.insert(selectionEnd, " ");
                        selectionEnd += 1;
                    }
                }
                post_content.setSelection(post_content.getEditableText().length());
            }
        } else if (requestCode == REQUEST_AT_LOOK_WITH_SIGN) {
            // The single-user picker opened by typing '@' replaces the character before the
            // cursor, which is that '@', with the mention span. If the cursor is at 0, the first
            // character is replaced. The separating space is appended at the end of the whole
            // text, not at the cursor.
            if (data != null && data.getParcelableExtra("user") != null) {
                UserInfo user = data.getParcelableExtra("user");
                int selectionEnd = post_content.getSelectionEnd();
                SpannableString str = mentionSpannable(user);
                int ind = 0;
                if (selectionEnd > 0) {
                    ind = selectionEnd - 1;
                }
                post_content.getEditableText().replace(ind, ind + 1, str);
                post_content.getEditableText().append(" ");
                post_content.setSelection(post_content.getEditableText().length());
            }
        } else if (requestCode == REQUEST_LOCATION) {
            // A result that holds no location sets choosePoiItem to null and leaves the label as
            // it was. A NotShowPoiItem or an untitled place shows the hint text in the hint
            // colour, and any titled place shows its title in the accent colour.
            if (data != null) {
                PoiItem location = data.getParcelableExtra("location");
                choosePoiItem = location;
                if (choosePoiItem != null) {
                    if (choosePoiItem instanceof NotShowPoiItem) {
                        location_tx.setText(getString(R.string.click_to_choose));
                        location_tx.setTextColor(getResources().getColor(R.color.color_text_hint));
                    } else if (TextUtils.isEmpty(location.getTitle())) {
                        location_tx.setText(getString(R.string.click_to_choose));
                        location_tx.setTextColor(getResources().getColor(R.color.color_text_hint));
                    } else {
                        location_tx.setText(choosePoiItem.getTitle());
                        location_tx.setTextColor(getResources().getColor(R.color.login_btn_bg_color));
                    }
                }
            }
        } else if (requestCode == REQUEST_WHO_LOOK) {
            if (data != null) {
                // Modes 0 to 2 only change the label text and leave chooseUsers, groupInfos and
                // chooseTags as they were.
                chooseWhoLookType = data.getIntExtra("type", 0);
                switch (chooseWhoLookType) {
                    case 0:
                        title_look.setText(getString(R.string.who_look_text));
                        who_look_tx.setText(getString(R.string.public_text));
                        break;
                    case 1:
                        title_look.setText(getString(R.string.who_look_text));
                        who_look_tx.setText(getString(R.string.only_visible_to_friends));
                        break;
                    case 2:
                        title_look.setText(getString(R.string.who_look_text));
                        who_look_tx.setText(getString(R.string.private_text));
                        break;
                    // Modes 3 and 4 both carry users, groups and tags, and any missing extra
                    // clears its list to null. Mode 4 only swaps the title to the "who can not
                    // see" wording.
                    case 3:
                    case 4:
                        if (data.getSerializableExtra("users") != null) {
                            chooseUsers = (ArrayList<UserInfo>) data.getSerializableExtra("users");
                        } else {
                            chooseUsers = null;
                        }
                        if (data.getSerializableExtra("groups") != null) {
                            groupInfos = (ArrayList<ChatInfo>) data.getSerializableExtra("groups");
                        } else {
                            groupInfos = null;
                        }
                        if (data.getSerializableExtra("tags") != null) {
                            chooseTags = (ArrayList<UserTags>) data.getSerializableExtra("tags");
                        } else {
                            chooseTags = null;
                        }
                        showTextByList(chooseUsers, groupInfos, chooseTags, who_look_tx);
                        if (chooseWhoLookType == 4) {
                            title_look.setText(getString(R.string.who_can_not_see));
                        } else {
                            title_look.setText(getString(R.string.who_look_text));
                        }
                        break;
                }
            }
        } else {
            // Any other request code is treated as a media pick or capture; the result comes back
            // through onSuccess or onCancle.
            onActivityResultForPostCircleMedia(mediaStoreCompat, this, requestCode, resultCode, data, this);
        }
    }

    private SpannableString mentionSpannable(UserInfo userInfo) {
        String str = String.format("@%s", userInfo.displayName());
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new CircleMentionSpan(userInfo.id, null), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds "#name" for a topic; the span carries the topic id and the CircleTopicInfo itself,
     * which sendBlog reads back through getTopic.
     */
    private SpannableString mentionSpannable(CircleTopicInfo topicInfo) {
        String str = String.format("#%s", topicInfo.name);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new CircleMentionSpan(topicInfo.id, topicInfo), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Fills in media sizes in place. Videos get width, height and duration from MediaUtils right
     * away. Images get width and height only when Glide delivers the decoded bitmap, so a post
     * sent before that load finishes carries the values the items already had.
     */
    private void notifyMediaInfo(ArrayList<MediaInfo> mediaInfos) {
        if (Common.isEmpty(mediaInfos)) {
            return;
        }
        for (final MediaInfo mediaInfo : mediaInfos) {
            if (mediaInfo.isVideo()) {
                VideoParam videoParam = MediaUtils.getVideoParam(mediaInfo.getMediaPath());
                if (videoParam != null) {
                    mediaInfo.setWidth(videoParam.getWidth());
                    mediaInfo.setHeight(videoParam.getHeight());
                    mediaInfo.setDuration(videoParam.getDuration());
                }
            } else {
                GlideApp.with(this).asBitmap().load(mediaInfo.getMediaPath()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mediaInfo.setWidth(resource.getWidth());
                        mediaInfo.setHeight(resource.getHeight());
                    }
                });
            }
        }
    }

    /**
     * Short form that always shows the full three-option menu (photo, video, album).
     */
    public static void choosePostCircleMedia(MediaStoreCompat mediaStoreCompat, final FragmentActivity activity) {
        choosePostCircleMedia(mediaStoreCompat, activity, false, 0);
    }

    /**
     * Shows a bottom menu and launches the chosen source. Image capture uses request code 101 and
     * video capture 102, both saving through the app's file provider. In insert mode there is no
     * video capture and the album allows maxImageCount items; otherwise the album allows nine
     * items, and the call differs only in its fourth argument. Results must be fed to
     * onActivityResultForPostCircleMedia with the same mediaStoreCompat.
     */
    public static void choosePostCircleMedia(final MediaStoreCompat mediaStoreCompat, final FragmentActivity activity, boolean isInsertMedia, final int maxImageCount) {
        String[] typeStr;
        if (isInsertMedia) {
            typeStr = new String[]{
                    activity.getString(R.string.shoot_text),
                    activity.getString(R.string.select_from_album)
            };
        } else {
            typeStr = new String[]{
                    String.format("%s-%s", activity.getString(R.string.shoot_text), activity.getString(R.string.photo_text)),
                    String.format("%s-%s", activity.getString(R.string.shoot_text), activity.getString(R.string.video_text)),
                    activity.getString(R.string.select_from_album)
            };
        }
        final boolean finalIsInsertMedia = isInsertMedia;
        new XPopup.Builder(activity)
                .asBottomList(null, typeStr, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (finalIsInsertMedia) {
                            if (position == 0) {
                                mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, App.getInstanse().getPackageName() + ".utilcode.fileprovider", Constants.userImagePath()));
                                activity.startActivityForResult(mediaStoreCompat.dispatchCaptureImageIntent(activity), 101);
                            } else {
                                MediaUtils.chooseAlbum(activity, false, maxImageCount, 0, 180000);
                            }
                        } else {
                            if (position < 2) {
                                if (position == 0) {
                                    mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, App.getInstanse().getPackageName() + ".utilcode.fileprovider", Constants.userImagePath()));
                                    activity.startActivityForResult(mediaStoreCompat.dispatchCaptureImageIntent(activity), 101);
                                } else {
                                    mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, App.getInstanse().getPackageName() + ".utilcode.fileprovider", Constants.userVideoPath()));
                                    activity.startActivityForResult(mediaStoreCompat.dispatchCaptureVideoIntent(activity), 102);
                                }
                            } else {
                                MediaUtils.chooseAlbum(activity, false, 9, 1, 180000);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Turns a pick or capture result into MediaInfo items. Code 23 is album data, each path
     * classed as video or image by file type. Code 101 reads the captured image path and 102 the
     * captured video path. Code 101 goes on even without Intent data, since its path comes from
     * mediaStoreCompat.
     */
    public static void onActivityResultForPostCircleMedia(MediaStoreCompat mediaStoreCompat, Activity activity, int requestCode, int resultCode, Intent data, PostCircleMediaCallback callback) {
        // A null result for any code other than 101 returns without calling onCancle.
        if (data == null && requestCode != 101) {
            return;
        }

        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        if (requestCode == 23) {
            List<String> mpaths = MediaUtils.getResultAlbumData(activity, requestCode, resultCode, data);
            // An empty album result does not return here; it falls through to the capture checks
            // and ends in onCancle.
            if (mpaths != null && mpaths.size() > 0) {
                for (String path : mpaths) {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setMediaPath(path);
                    if (MediaFile.isVideoFileType(MediaFile.getFileType(path).fileType)) {
                        mediaInfo.setVideo(true);
                        VideoParam videoParam = MediaUtils.getVideoParam(path);
                        if (videoParam != null) {
                            mediaInfo.setWidth(videoParam.getWidth());
                            mediaInfo.setHeight(videoParam.getHeight());
                            mediaInfo.setDuration(videoParam.getDuration());
                        }
                    } else {
                        mediaInfo.setVideo(false);
                    }
                    mediaInfos.add(mediaInfo);
                }
                callback.onSuccess(mediaInfos);
                return;
            }
        }
        if (mediaStoreCompat != null) {
            if (requestCode == 101 && !TextUtils.isEmpty(mediaStoreCompat.onActivityResultForImage(data))) {
                String path = mediaStoreCompat.onActivityResultForImage(data);
                // A captured image whose file is missing returns without calling either callback
                // method.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setMediaPath(path);
                    mediaInfo.setVideo(false);
                    mediaInfos.add(mediaInfo);
                    callback.onSuccess(mediaInfos);
                }
                return;
            }
            if (requestCode == 102 && !TextUtils.isEmpty(mediaStoreCompat.onActivityResultForVideo(data))) {
                String path = mediaStoreCompat.onActivityResultForVideo(data);
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaPath(path);
                mediaInfo.setVideo(true);
                VideoParam videoParam = MediaUtils.getVideoParam(path);
                if (videoParam != null) {
                    mediaInfo.setWidth(videoParam.getWidth());
                    mediaInfo.setHeight(videoParam.getHeight());
                    mediaInfo.setDuration(videoParam.getDuration());
                }
                mediaInfos.add(mediaInfo);
                callback.onSuccess(mediaInfos);
                return;
            }
        }
        callback.onCancle();
    }

    /*****以下都是#话题代码*****/
    private void loadTopicInfos(final boolean isToDialog) {
        if (isToDialog) {
            showProgress();
        }
        TelegramManager.getTelegramManager().getHotTopic(this, 200, new TgResultBlock<List<CircleTopicInfo>>() {
            @Override
            public void onResult(Map<String, Object> transData, JsonObject rawData, List<CircleTopicInfo> list) {
                if (!Common.isEmpty(list)) {
                    mTopicInfos.addAll(list);
                } else {
                    if (isToDialog) {
                        hideProgress();
                        ToastUtils.showShort(getString(R.string.request_error));
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> transData) {
                if (isToDialog) {
                    hideProgress();
                    ToastUtils.showShort(getString(R.string.request_error));
                }
            }
        });
    }

    /**
     * Topic list for the popup; it stays empty until loadTopicInfos succeeds.
     */
    private List<CircleTopicInfo> mTopicInfos = new ArrayList<>();
    private CircleTopicAttachDialog mTopicSelectDialog = null;

    /**
     * Puts a picked topic into the editor as a span and stops topic tracking. When the '#' was
     * typed (isFromAt), the character before the cursor, which is that '#', is replaced. Otherwise
     * a space is inserted at the cursor and then replaced. Example: "hi" with the cursor at 2
     * becomes "hi " and then "hi#tag", and one space is appended at the end.
     */
    private void insertTopicInfo(boolean isFromAt, CircleTopicInfo topicInfo) {
        topicStartIndex = -1;
        int selectionEnd = post_content.getSelectionEnd();
        if (!isFromAt) {
            selectionEnd = Math.max(selectionEnd, 0);
            post_content.getEditableText().insert(selectionEnd, " ");
            selectionEnd += 1;
        }
        SpannableString str = mentionSpannable(topicInfo);
        int ind = 0;
        if (selectionEnd > 0) {
            ind = selectionEnd - 1;
        }
        post_content.getEditableText().replace(ind, ind + 1, str);
        post_content.getEditableText().append(" ");
        post_content.setSelection(post_content.getEditableText().length());
    }

    /**
     * Converts the typed range from start to end, which begins with '#', into a topic span. The
     * new span's text is "#" plus the name, so it covers the same characters. Tracking stops and
     * the cursor moves to the end of the text.
     */
    private void replaceTopicInfo(CircleTopicInfo topicInfo, int start, int end) {
        topicStartIndex = -1;
        SpannableString str = mentionSpannable(topicInfo);
        post_content.getEditableText().replace(start, end, str);
        post_content.setSelection(post_content.getEditableText().length());
    }

    /**
     * If no topics have loaded yet, this starts a load and shows nothing this time. Otherwise the
     * single dialog instance gets the current topics and a listener for this call, and is shown
     * below atView unless it is already showing. The negative X offset of atView's window position
     * moves the popup to the window's left edge.
     */
    private void showTopicDialog(boolean isFromAt, View atView) {
        if (Common.isEmpty(mTopicInfos)) {
            loadTopicInfos(false);
        } else {
            if (mTopicSelectDialog == null) {
                mTopicSelectDialog = new CircleTopicAttachDialog(this);
            }
            mTopicSelectDialog.setTopicInfos(mTopicInfos);
            mTopicSelectDialog.setListener(new OnItemSelectListener<CircleTopicInfo>() {
                @Override
                public void onItemSelect(CircleTopicInfo value, int pos) {
                    insertTopicInfo(isFromAt, value);
                }
            });
            if (mTopicSelectDialog.isShow()) {
                return;
            } else {
                int[] location = new int[2];
                atView.getLocationInWindow(location);
                new XPopup.Builder(this)
                        .atView(atView)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .offsetX(-location[0])
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(mTopicSelectDialog)
                        .show();
            }
        }
    }

    /**
     * Builds the label for modes 3 and 4. Names inside one list are joined with a full-width
     * comma, and the lists are separated by ';'. Example: users A and B plus tag T gives "A，B;T".
     */
    private void showTextByList(List<UserInfo> users, List<ChatInfo> groups, List<UserTags> tags, TextView textView) {
        StringBuilder text = new StringBuilder();
        boolean isNextSign = false;
        if (users != null && users.size() > 0) {
            isNextSign = true;
            int len = users.size();
            for (int i = 0; i < len; i++) {
                text.append(users.get(i).displayName());
                if (i != len - 1) {
                    text.append("，");
                }
            }
        }
        if (groups != null && groups.size() > 0) {
            // The flag tracks whether any earlier list wrote text, so no separator leads the label
            // when users are absent.
            if (isNextSign) {
                text.append(";");
            } else {
                isNextSign = true;
            }
            int len = groups.size();
            for (int i = 0; i < len; i++) {
                text.append(groups.get(i).title);
                if (i != len - 1) {
                    text.append("，");
                }
            }
        }
        if (tags != null && tags.size() > 0) {
            if (isNextSign) {
                text.append(";");
            }
            int len = tags.size();
            for (int i = 0; i < len; i++) {
                text.append(tags.get(i).name);
                if (i != len - 1) {
                    text.append("，");
                }
            }
        }

        textView.setText(text.toString());
    }
}
