/*
 * Picks the decoders to use for a MIME type. Two ready-made selectors both delegate to
 * MediaCodecUtil: DEFAULT keeps only the first decoder it lists, and DEFAULT_WITH_FALLBACK returns
 * the whole list. Passthrough lookup is the same in both.
 */
package com.google.android.exoplayer2.mediacodec;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
        @Override
        public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder)
                throws MediaCodecUtil.DecoderQueryException {

            List<MediaCodecInfo> decoderInfos =
                    MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder);
            // An empty result is returned early as an empty list, since calling get(0) on an empty
            // list would throw.
            if (decoderInfos.isEmpty()) {
                return Collections.emptyList();
            }
            // Only the first decoder is kept, so a list of three yields a one-element immutable
            // list.
            return Collections.singletonList(decoderInfos.get(0));
        }

        @Override
        @Nullable
        public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
            return MediaCodecUtil.getPassthroughDecoderInfo();
        }
    };

    MediaCodecSelector DEFAULT_WITH_FALLBACK =
            new MediaCodecSelector() {
                @Override
                public List<MediaCodecInfo> getDecoderInfos(
                        String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {

                    // The list from MediaCodecUtil is returned as is, with every entry kept.
                    return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder);
                }

                @Override
                @Nullable
                public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
                    return MediaCodecUtil.getPassthroughDecoderInfo();
                }
            };

    List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder)
            throws MediaCodecUtil.DecoderQueryException;

    @Nullable
    MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException;

}
