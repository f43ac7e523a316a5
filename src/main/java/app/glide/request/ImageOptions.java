/*
 * Narrows the return type of every fluent option setter of Glide's RequestOptions to ImageOptions,
 * so a chain of calls keeps the subclass type without a cast at each call site. Each override only
 * calls the superclass method and casts its result, and no state of its own is added. The casts
 * rely on the superclass returning this object or a clone of it. Object.clone keeps the runtime
 * class, so a clone of an ImageOptions is still an ImageOptions. Locking, auto-cloning and the
 * order in which settings combine are therefore exactly those of RequestOptions.
 */
package app.glide.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The unchecked suppression covers the generic casts, such as those over the varargs
 * transformation lists; UnusedReturnValue silences warnings for setters whose returned chain
 * object callers ignore.
 */
@SuppressWarnings({"unchecked", "UnusedReturnValue"})
public final class ImageOptions extends RequestOptions implements Cloneable {

    @Override
    public ImageOptions clone() {
        // Returns an independent copy, so later setter calls on it leave this instance unchanged;
        // the cast is valid because Object.clone keeps the runtime class.
        return (ImageOptions) super.clone();
    }

    @Override
    public ImageOptions optionalCenterCrop() {
        // The optional form skips the crop for resource types it can't be applied to, where
        // centerCrop would fail instead.
        return (ImageOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    @Override
    public ImageOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    // @SafeVarargs on an instance method requires the method to be final or private, which is why
    // it is declared final even though the class itself is final.
    @SafeVarargs
    @Override
    @Deprecated
    public final ImageOptions transforms(Transformation<Bitmap>... transformations) {
        return (ImageOptions) super.transforms(transformations);
    }

    @Override
    public ImageOptions optionalTransform(Transformation<Bitmap> transformation) {
        // Unlike transform, the optional form leaves resource types the transformation can't
        // handle untouched instead of failing.
        return (ImageOptions) super.optionalTransform(transformation);
    }

    @Override
    public ImageOptions dontAnimate() {
        return (ImageOptions) super.dontAnimate();
    }

    @Override
    public ImageOptions dontTransform() {
        return (ImageOptions) super.dontTransform();
    }

    @Override
    public ImageOptions decode(Class<?> decode) {
        return (ImageOptions) super.decode(decode);
    }

    @Override
    public ImageOptions timeout(int val) {
        return (ImageOptions) super.timeout(val);
    }

    @Override
    public ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    @Override
    public ImageOptions optionalCenterInside() {
        return (ImageOptions) super.optionalCenterInside();
    }

    @Override
    public ImageOptions encodeFormat(Bitmap.CompressFormat encodeFormat) {
        return (ImageOptions) super.encodeFormat(encodeFormat);
    }

    @Override
    public <Y> ImageOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @Override
    public <Y> ImageOptions set(Option<Y> option, Y value) {
        return (ImageOptions) super.set(option, value);
    }

    @SafeVarargs
    @Override
    public final ImageOptions transform(Transformation<Bitmap>... transformations) {
        // Several transformations are applied in the order given, combined into one
        // transformation.
        return (ImageOptions) super.transform(transformations);
    }

    @Override
    public ImageOptions lock() {
        // Once locked, later setter calls on this instance fail unless autoClone has been enabled,
        // in which case they act on a copy; the returned object is this same instance.
        return (ImageOptions) super.lock();
    }

    @Override
    public ImageOptions fallback(Drawable drawable) {
        return (ImageOptions) super.fallback(drawable);
    }

    @Override
    public ImageOptions error(Drawable drawable) {
        return (ImageOptions) super.error(drawable);
    }

    @Override
    public ImageOptions autoClone() {
        // Also locks the options, and from then on each setter works on a fresh clone; callers
        // must keep the object each setter returns, because this instance no longer changes.
        return (ImageOptions) super.autoClone();
    }

    @Override
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    @Override
    public ImageOptions override(int size) {
        // Uses one value for both width and height, so override(200) asks for a 200 by 200 target.
        return (ImageOptions) super.override(size);
    }

    @Override
    public ImageOptions priority(Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    @Override
    public ImageOptions encodeQuality(int quality) {
        return (ImageOptions) super.encodeQuality(quality);
    }

    @Override
    public ImageOptions fallback(int id) {
        return (ImageOptions) super.fallback(id);
    }

    @Override
    public ImageOptions format(DecodeFormat format) {
        return (ImageOptions) super.format(format);
    }

    @Override
    public ImageOptions error(int id) {
        return (ImageOptions) super.error(id);
    }

    @Override
    public ImageOptions placeholder(Drawable drawable) {
        return (ImageOptions) super.placeholder(drawable);
    }

    @Override
    public ImageOptions downsample(DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    @Override
    public ImageOptions placeholder(int id) {
        return (ImageOptions) super.placeholder(id);
    }

    @Override
    public ImageOptions transform(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    @Override
    public ImageOptions signature(Key signature) {
        return (ImageOptions) super.signature(signature);
    }

    @Override
    public ImageOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    // The value is a time in microseconds that selects which frame of a video source is decoded.
    @Override
    public ImageOptions frame(long value) {
        return (ImageOptions) super.frame(value);
    }

    @Override
    public ImageOptions skipMemoryCache(boolean skip) {
        return (ImageOptions) super.skipMemoryCache(skip);
    }

    @Override
    public ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
    }

    @Override
    public ImageOptions disallowHardwareConfig() {
        return (ImageOptions) super.disallowHardwareConfig();
    }

    @Override
    public <Y> ImageOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public ImageOptions centerInside() {
        return (ImageOptions) super.centerInside();
    }

    @Override
    public ImageOptions apply(BaseRequestOptions<?> o) {
        // Copies in only the settings that were explicitly set on the other options, so a value
        // set on both ends up as the other's; ImageRequestManager uses this to turn plain
        // RequestOptions into ImageOptions.
        return (ImageOptions) super.apply(o);
    }

    @Override
    public ImageOptions theme(Resources.Theme theme) {
        return (ImageOptions) super.theme(theme);
    }

    @Override
    public ImageOptions useAnimationPool(boolean flag) {
        return (ImageOptions) super.useAnimationPool(flag);
    }

    @Override
    public ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageOptions onlyRetrieveFromCache(boolean only) {
        return (ImageOptions) super.onlyRetrieveFromCache(only);
    }
}
