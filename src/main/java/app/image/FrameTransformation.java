/*
 * Applies a wrapped bitmap Transformation to the frame bitmap held by a WrappedDrawable's
 * FrameAnimator and returns the same drawable resource. transform wraps the animator's bitmap in a
 * pooled BitmapResource, runs the wrapped transformation on it, and stores the transformation and
 * resulting bitmap on the animator through setFrame. The cache key, equality and hash code all
 * come from the wrapped transformation, so two wrappers around equal transformations compare as
 * equal.
 */
package app.image;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import load.Transformation;

import engine.Resource;

import util.Preconditions;

import com.bumptech.glide.b_2;
import com.bumptech.glide.f_2;

import pool.BitmapPool;

import bitmap.BitmapResource;

public final class FrameTransformation implements Transformation {
    public final Transformation wrapped;

    public FrameTransformation(Transformation transformation) {
        // Null is rejected here, so the delegating methods below can call wrapped without checks.
        Preconditions.checkNotNull(transformation, "Argument must not be null");
        this.wrapped = transformation;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final Resource transform(f_2 glideContext, Resource resource, int width, int height) {
        WrappedDrawable wrappedDrawable = (WrappedDrawable) resource.get();
        BitmapPool bitmapPool = b_2.a(glideContext).i;
        FrameAnimator frameAnimator = (FrameAnimator) wrappedDrawable.state.state;
        BitmapResource bitmapResource = new BitmapResource(frameAnimator.bitmap, bitmapPool);
        Transformation transformation = this.wrapped;
        Resource transform = transformation.transform(glideContext, bitmapResource, width, height);
        // If the wrapped transformation produced a different resource, the temporary one around
        // the original frame is recycled. If it returned the same one, it is kept, because its
        // bitmap is the result.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = (Bitmap) transform.get();
        FrameAnimator frameAnimator2 = (FrameAnimator) wrappedDrawable.state.state;
        frameAnimator2.setFrame(transformation, bitmap);
        // The input resource is returned unchanged; only the animator's frame state was updated.
        return resource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FrameTransformation) {
            return this.wrapped.equals(((FrameTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
