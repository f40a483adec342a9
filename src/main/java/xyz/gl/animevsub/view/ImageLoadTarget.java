package xyz.gl.animevsub.view;

import android.graphics.Bitmap;

import unnamed.vo;

import xyz.gl.animevsub.view.widget.ImageViewRatio;

public final class ImageLoadTarget extends vo {
    public DetailAnimeActivity activity;

    /**
     * The ImageViewRatio is handed to the base constructor. The activity reference is kept for as
     * long as this target object lives.
     */
    public ImageLoadTarget(DetailAnimeActivity activity, ImageViewRatio view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public native void p(Object value);

    @Override
    public native void r(Bitmap bitmap);
}
