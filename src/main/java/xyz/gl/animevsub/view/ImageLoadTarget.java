/*
 * A Glide target that puts the loaded poster bitmap into the detail screen's ImageViewRatio and
 * then calls supportStartPostponedEnterTransition, so a postponed enter transition resumes only
 * once the image is set.
 */
package xyz.gl.animevsub.view;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.ImageViewTarget;

import xyz.gl.animevsub.view.widget.ImageViewRatio;

public final class ImageLoadTarget extends ImageViewTarget<Bitmap> {
    public DetailAnimeActivity activity;

    public ImageLoadTarget(DetailAnimeActivity activity, ImageViewRatio view) {
        super(view);
        this.activity = activity;
    }

    /**
     * Shows the poster, then lets a postponed shared-element transition run.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        activity.supportStartPostponedEnterTransition();
    }
}
