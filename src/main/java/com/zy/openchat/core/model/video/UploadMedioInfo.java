/*
 * Describes one image or video queued for upload and, for videos, can shrink the file so it fits a
 * 720 by 1280 frame first. The factory methods fill the fields directly. compressVideo reads the
 * source's size and bitrate, scales the size keeping the aspect ratio, and runs VideoProcessor
 * only when the size changed. It then returns a video entry that points at the new file or at the
 * original. index and the compression flag and progress let callers track an entry's position and
 * state.
 */
package com.zy.openchat.core.model.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.zy.openchat.Constants;
import com.zy.openchat.core.model.message.VideoParam;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.MediaUtils;
import com.zy.openchat.util.compress.VideoProcessor;
import com.zy.openchat.util.compress.util.VideoProgressListener;

import java.io.File;

public class UploadMedioInfo {
    public String mediaPath;
    public boolean isImage;
    public long duration;
    public int height;
    public int width;
    public boolean isCompressFinish;
    public float videoCompressProgress;
    public int index;
    static final int COMPRESS_QUALITY_HIGH = 1;
    static final int COMPRESS_QUALITY_MEDIUM = 2;
    static final int COMPRESS_QUALITY_LOW = 3;
    public static final int DEFALT_WIDTH = 720 ;
    public static final int DEFALT_HEIGHT = 1280;
    /**
     * Width over height as a double, 720 / 1280 = 0.5625; parsing the height into a double avoids
     * integer division, which would give 0.
     */
    public static final double DEFALT_RATE = DEFALT_WIDTH/Double.parseDouble(String.valueOf(DEFALT_HEIGHT));

    /**
     * Sets the position in place and returns the same instance so it can be chained after a
     * factory call.
     */
    public UploadMedioInfo withIndex(int index){
        this.index = index;
        return this;
    }

    /**
     * An entry with no path yet, compression not finished and progress at zero.
     */
    public static UploadMedioInfo newVideoProgress(){
        UploadMedioInfo picInfo = new UploadMedioInfo();
        picInfo.isImage = false;
        picInfo.videoCompressProgress = 0;
        picInfo.isCompressFinish = false;
        return picInfo;
    }


    public static UploadMedioInfo newImage(String path) {
        UploadMedioInfo picInfo = new UploadMedioInfo();
        picInfo.isImage = true;
        picInfo.mediaPath = path;
        return picInfo;
    }

    public static UploadMedioInfo newVideo(String path, int width, int height, long duration) {
        UploadMedioInfo picInfo = new UploadMedioInfo();
        picInfo.isImage = false;
        picInfo.mediaPath = path;
        picInfo.duration = duration;
        picInfo.height = height;
        picInfo.width = width;
        // Marked finished because the given path is used as it is, with no compression pending.
        picInfo.isCompressFinish = true;
        return picInfo;
    }

    public static UploadMedioInfo newVideo(Context context,String path) {
        VideoParam videoParam = MediaUtils.getVideoParam(path);
        // If getVideoParam returns null, the size falls back to 720 by 1280 and the duration to
        // 1000.
        return newVideo(path,videoParam==null?DEFALT_WIDTH:videoParam.getWidth(),videoParam==null?DEFALT_HEIGHT:videoParam.getHeight(),videoParam==null?1000:videoParam.getDuration());
    }

    public static UploadMedioInfo compressVideo(Context context,String path){
        return compressVideo(context,path,null);
    }

    public static UploadMedioInfo compressVideo(Context context,String path, VideoProgressListener listener){
        VideoParam videoParam = MediaUtils.getVideoParam(path);
        String dir = Constants.userVideoPath();
        File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        // Takes the text after the last dot; a path ending in a dot gives an empty suffix, so
        // "mp4" is used instead.
        String suffix = path.substring(path.lastIndexOf(".")+1,path.length());
        if(TextUtils.isEmpty(suffix)){
            suffix = "mp4";
        }
        String fileName = "video_compress_"+ Common.getCurrentFormatTime()+"."+suffix;
        String output = dir + fileName;
        int width = videoParam==null?DEFALT_WIDTH:videoParam.getWidth();
        int height = videoParam==null?DEFALT_HEIGHT:videoParam.getHeight();
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            // parseInt throws if a metadata value is missing or not numeric, and the catch below
            // then keeps the getVideoParam values.
            int videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int bitrate  = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            width = videoWidth;
            height = videoHeight;
            // 高大于宽 且高大于1280 做高宽比 且高补齐
            // 宽高等比缩放
            double rate = width / Double.parseDouble(String.valueOf(height));

            // Portrait or square sources are capped by height, wider ones by width. For 1080x1920
            // the rate is 0.5625, so height becomes 1280 and width floor(1280 * 0.5625) = 720; for
            // 1920x1080 the rate is about 1.78, so width becomes 720 and height floor(720 / 1.78)
            // = 405.
            if (rate <= DEFALT_RATE && height > DEFALT_HEIGHT) {
                height = DEFALT_HEIGHT;
                // 向下取整
                width = (int) Math.floor(height * rate);
            } else if (rate > DEFALT_RATE && width > DEFALT_WIDTH) {
                width = DEFALT_WIDTH;
                height = (int) Math.floor(width / rate);
            }
            // 尺寸有变化时才压缩
            if(width!=videoWidth || height!=videoHeight){
                VideoProcessor.Processor procesor =  VideoProcessor.processor(context).input(path)
                        .output(output)
                        .outWidth(width)
                        .outHeight(height).bitrate(bitrate);
                if(listener!=null){
                    procesor.progressListener(listener);
                }
                procesor.process();
                // The returned entry points at the compressed file only once process() has
                // returned without throwing.
                path = output;
            }
            return newVideo(path,width,height,videoParam==null?1000:videoParam.getDuration());
        }catch (Exception e){
            // On any failure, including one from the processor, the path stays the original and
            // the size reverts to getVideoParam's values when they exist; otherwise the width and
            // height keep whatever they held when the exception was thrown.
            if(videoParam!=null){
               width = videoParam.getWidth();
               height = videoParam.getHeight();
            }
        }

        return newVideo(path,width,height,videoParam==null?1000:videoParam.getDuration());
    }
}
