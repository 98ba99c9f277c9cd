/*
 * Copies a media file's audio and video tracks into a new MP4, set up in builder style. The
 * setters only record parameters; process does all the work in one blocking call. It reads samples
 * in file order from MediaExtractor and writes each one to the matching MediaMuxer track. The
 * muxer must get its tracks and orientation before start and must be stopped before release, which
 * fixes the order of steps. On success the optional listener gets rising fractions ending at 1.
 */
package com.zy.openchat.util.compress;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.zy.openchat.util.compress.util.VideoProgressListener;

import java.nio.ByteBuffer;

/**
 * 视频处理：processor(context).input(源).output(目标)...process()。
 * 现在的做法是把源文件的音视频轨原样重新封装（MediaExtractor -> MediaMuxer）成 MP4，保留旋转角度，
 * 并按已写入的时间报告进度；outWidth / outHeight / bitrate 只被记下，不做重新编码缩放。
 */
public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context context;
        private String input;
        private String output;
        private int outWidth;
        private int outHeight;
        private int bitrate;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            this.outWidth = outWidth;
            return this;
        }

        public Processor outHeight(int outHeight) {
            this.outHeight = outHeight;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Blocks until the whole file has been read. Exceptions from the media classes reach the
         * caller only after the extractor and muxer are released.
         */
        public void process() throws Exception {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(input);
                muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Maps each extractor track index to its muxer track index. Tracks that are
                // skipped get -1 and are never selected or read.
                int[] trackMap = new int[extractor.getTrackCount()];
                // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among the copied
                // tracks, so the buffer fits any sample size those formats declare.
                int bufferSize = 1024 * 1024;
                long durationUs = 0;
                for (int i = 0; i < trackMap.length; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        trackMap[i] = -1;
                        continue;
                    }
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The longest track duration becomes the progress denominator. If no track
                        // declares a duration, durationUs stays 0 and only the final 1 is
                        // reported.
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
                // Must come before start(). rotation() reads the angle from the file's metadata.
                muxer.setOrientationHint(rotation());
                muxer.start();

                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int lastPercent = -1;
                while (true) {
                    info.offset = 0;
                    info.size = extractor.readSampleData(buffer, 0);
                    // readSampleData returns -1 once every selected track is exhausted.
                    if (info.size < 0) {
                        break;
                    }
                    info.presentationTimeUs = extractor.getSampleTime();
                    // Only the sync flag is carried over, mapped to the codec key-frame flag that
                    // the muxer expects.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    // The extractor returns samples only from selected tracks, so this lookup
                    // never lands on a -1 entry.
                    muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                    extractor.advance();
                    if (listener != null && durationUs > 0) {
                        // For example, a sample at 2,500,000 us in a 10,000,000 us file gives 25,
                        // reported as 0.25. Audio and video samples interleave and can step back
                        // in time, so lastPercent keeps the reported value from falling or
                        // repeating.
                        int percent = (int) Math.min(100, info.presentationTimeUs * 100 / durationUs);
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent / 100f);
                        }
                    }
                }
                // stop() finalises the MP4 and must come before release. The last onProgress(1f)
                // fires only after stop succeeds.
                muxer.stop();
                if (listener != null) {
                    listener.onProgress(1f);
                }
            } finally {
                extractor.release();
                if (muxer != null) {
                    muxer.release();
                }
            }
        }

        /**
         * Falls back to 0 when the rotation tag is missing, is not a number, or the file can't be
         * read. Errors from release are swallowed so they can't replace the result.
         */
        private int rotation() {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(input);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                return rotation == null ? 0 : Integer.parseInt(rotation);
            } catch (Exception e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
