/*
 * Base for media message rows. It keeps shared Glide options and loads local photo files into
 * image views at a target size, falling back to a placeholder. It also clears requests and plays
 * animations as a looping video or as a GIF. previewMM collects every photo, video, animation and
 * image or video document from the adapter's messages, including each one's mediaItems, and opens
 * PreviewMediaActivity at the tapped item. Subclasses call loadMedia when binding and clearImage
 * on recycle.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.PreviewMediaActivity;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.views.FullVideoView;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaMessageContentViewHolder extends NormalMessageContentViewHolder {


    /**
     * Per-holder options: automatic disk cache, center crop, ARGB_8888, no animation and the chat
     * placeholder. loadMedia clones them before adding a size.
     */
    protected RequestOptions placeholderOptions;

    public MediaMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        placeholderOptions = new RequestOptions();
        placeholderOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        placeholderOptions.centerCrop();
        placeholderOptions.format(DecodeFormat.PREFER_ARGB_8888);
        placeholderOptions.dontAnimate();
        placeholderOptions.placeholder(R.drawable.image_chat_placeholder);
    }


    /**
     * True for photos and for documents whose file name DocumentInfo treats as an image; false for
     * null.
     */
    private boolean isImageType(MessageInfo message) {
        if (message == null) {
            return false;
        }

        if (message.messageType == TelegramManager.MessageType.MessageType_Photo) {
            return true;
        }

        if (message.messageType == TelegramManager.MessageType.MessageType_Document &&
                message.content != null &&
                message.content.document != null) {
            return DocumentInfo.isImageFile(message.content.document.file_name);
        }

        return false;
    }

    /**
     * Wider than isImageType: it also accepts video and animation messages, and documents named as
     * video files.
     */
    private boolean isMediaType(MessageInfo message) {
        if (message == null) return false;

        if (message.messageType == TelegramManager.MessageType.MessageType_Photo) {
            return true;
        }

        if (message.messageType == TelegramManager.MessageType.MessageType_Video) {
            return true;
        }

        if(message.messageType == TelegramManager.MessageType.MessageType_Animation){
            return true;
        }

        if (message.messageType == TelegramManager.MessageType.MessageType_Document &&
                message.content != null &&
                message.content.document != null) {
            DocumentInfo documentInfo = message.content.document;
            return DocumentInfo.isImageFile(documentInfo.file_name) ||
                    DocumentInfo.isVideoFile(documentInfo.file_name);
        }

        return false;
    }

    protected void previewMM() {
        previewMM(message != null ? message.message : null);
    }

    protected void previewMM(MessageInfo message) {
        // The holder's adapter must be a ConversationMessageAdapter, or this cast throws.
        List<UiMessage> messageList = ((ConversationMessageAdapter) adapter).getMessages();
        List<MessageInfo> imageMessageList = new ArrayList<>();
        int selectedIndex = 0;
        // imageIndex counts only kept items, so selectedIndex points into imageMessageList. E.g.
        // [text, photo A, album B C] with C tapped gives [A, B, C] and index 2. With no id match
        // it stays 0; with duplicate ids the last match wins.
        for (int i = 0, imageIndex = 0; i < messageList.size(); i++) {
            UiMessage uiMessage = messageList.get(i);
            if (uiMessage == null || uiMessage.message == null) {
                continue;
            }

            for (MessageInfo mediaItem : uiMessage.mediaItems()) {
                if (mediaItem == null || !isMediaType(mediaItem)) {
                    continue;
                }
                imageMessageList.add(mediaItem);
                if (message != null && message.id == mediaItem.id) {
                    selectedIndex = imageIndex;
                }
                imageIndex++;
            }
        }
        // Nothing opens when the conversation has no media.
        if (imageMessageList.isEmpty()) {
            return;
        }
        PreviewMediaActivity.previewMedia(fragment.getContext(), imageMessageList, selectedIndex);
    }

    protected void loadMedia(String thumbnailPath, String path, ImageView imageView) {
        // Layout params' MATCH_PARENT and WRAP_CONTENT are negative, so they reach the next
        // overload as sizes that fall back to MEDIA_MAX_WIDTH.
        int width = 0;
        int height = 0;
        if (imageView != null &&
                imageView.getLayoutParams() != null) {
            width = imageView.getLayoutParams().width;
            height = imageView.getLayoutParams().height;
        }
        loadMedia(thumbnailPath, path, imageView, width, height);
    }

    // Load Photo
    protected void loadMedia(String thumbnailPath, String path, ImageView imageView, int targetWidth, int targetHeight) {
        // Does nothing when the fragment is not added, so Glide is never started against a
        // detached fragment.
        if (imageView == null || fragment == null || !fragment.isAdded())
            return;

        if (targetWidth <= 0) {
            targetWidth = Constants.MEDIA_MAX_WIDTH;
        }

        if (targetHeight <= 0) {
            targetHeight = Constants.MEDIA_MAX_WIDTH;
        }

        // Cloned so the override does not change the holder's shared options.
        RequestOptions photoOptions = placeholderOptions.clone()
                .override(targetWidth, targetHeight);
        // An empty path loads the placeholder drawable at the same target size.
        if (TextUtils.isEmpty(path)) {
            Glide.with(fragment)
                    .load(R.drawable.image_chat_placeholder)
                    .apply(photoOptions)
                    .into(imageView);
            return;
        }

        File photo = new File(path);
        // A missing or empty file also gets the placeholder rather than an error load.
        if (!photo.exists() || photo.length() <= 0) {
            Glide.with(fragment)
                    .load(R.drawable.image_chat_placeholder)
                    .apply(photoOptions)
                    .into(imageView);
            return;
        }

        // The cache key joins path and length, e.g. "/x/a.jpg_20480", so a file rewritten with a
        // new size at the same path is not served from cache.
        RequestOptions options = photoOptions.signature(new ObjectKey(path + "_" + photo.length()));
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(fragment)
                .load(photo)
                .apply(options)
                .error(R.drawable.image_chat_placeholder);
        // A thumbnail is added only when it differs from the main path; it shows while the full
        // file loads.
        if (!TextUtils.isEmpty(thumbnailPath) && !thumbnailPath.equals(path)) {
            RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(fragment)
                    .load(thumbnailPath);
            drawableRequestBuilder = drawableRequestBuilder.thumbnail(thumbnailRequestBuilder);
        }
        drawableRequestBuilder.into(imageView);
    }

    protected void clearImage(ImageView imageView){
        // Same attach guard as loadMedia, so recycling a row after the fragment is detached does
        // nothing.
        if (imageView == null || fragment == null || !fragment.isAdded())
            return;
        Glide.with(fragment).clear(imageView);
    }


    protected void loadMediaAsGif(boolean autoPlay, String url, FullVideoView mVideoView, ImageView gifView, View playImageView){
        // Returns early when the video view's tag is the Integer 110; this method itself only ever
        // sets 111.
        if (mVideoView.getTag() != null && ((int) mVideoView.getTag() == 110)) {
            return;
        }

        // The GIF view is always loaded, even when a video will play over it, so it is ready if
        // playback fails.
        Glide.with(fragment)
                .load(url)
                .placeholder(R.mipmap.gif_default_img)
                .into(gifView);

        // Once prepared the video loops, the play icon hides, and the background turns transparent
        // when the first frame renders.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) { //视频流prepare完毕的回调
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 视频流已经开始渲染
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                mediaPlayer.setLooping(true);
                playImageView.setVisibility(View.GONE);
                mediaPlayer.start();
            }
        });
        // On error the GIF and play icon come back; returning true marks the error handled, so
        // VideoView shows no dialog.
        mVideoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            gifView.setVisibility(View.VISIBLE);
            playImageView.setVisibility(View.VISIBLE);
            return true;
        });

        if (autoPlay) {
            // With autoplay, a non-GIF url plays as video with the GIF view invisible but still
            // laid out; a GIF url is left to Glide with the video hidden.
            if (!DocumentInfo.isGifFile(url)) {
                gifView.setVisibility(View.INVISIBLE);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoPath(url);
                mVideoView.start();
            } else {
                gifView.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.INVISIBLE);
            }
            playImageView.setVisibility(View.GONE);
        } else {
            // Without autoplay, the play icon shows, tag 111 is set and the GIF view stays
            // visible.
            playImageView.setVisibility(View.VISIBLE);
            mVideoView.setTag(111);
            mVideoView.setVisibility(View.INVISIBLE);
            gifView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBind(UiMessage message) {
    }
}
