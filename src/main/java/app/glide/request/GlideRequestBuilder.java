/*
 * Narrows the return type of Glide's fluent RequestBuilder methods so that a chain of option calls
 * keeps returning GlideRequestBuilder instead of the base type. Every override but
 * getDownloadOnlyRequest calls the matching superclass method and casts its result. No state is
 * added, so all options, the model and the transcode class live in the inherited builder. Copies
 * made by clone() and the download-only builder keep this subclass, so the typed chain also
 * survives them.
 */
package app.glide.request;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Every cast below is unchecked and holds only while the superclass hands back this builder or a
 * clone of it. A superclass method that returned a freshly built plain RequestBuilder would make
 * the cast throw ClassCastException at the call site.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {

  /**
   * Copies the state of another builder while switching the transcode class;
   * getDownloadOnlyRequest uses it to turn this builder into one that yields File.
   */
  public GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts an empty builder bound to the given Glide instance, request manager and context,
   * producing resources of transcodeClass.
   */
  public GlideRequestBuilder(
      Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Chooses the executor that fetches source data; passing true lifts the usual thread cap for
   * this request.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * The thumbnail request runs alongside the main one, and its result is shown until the full
   * result arrives.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
    return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  /**
   * Returns a copy typed as this subclass, so a shared base builder can be reused for several
   * loads without later option calls leaking into it.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * Replaces any listeners added so far with this one, while addListener appends; calling listener
   * after addListener drops the earlier ones.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> circleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
  }

  /**
   * The optional variant applies the crop only where a transformation for the decoded resource
   * type exists and skips the rest, whereas circleCrop fails on such types.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
    return (GlideRequestBuilder<TranscodeType>) super.load(file);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  /**
   * Drops transformations set earlier in the chain; ones set after this call still apply, so order
   * matters.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  /**
   * Sets the resource class to decode into before transcoding, which limits the decoders that may
   * be picked.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(clazz);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> optionalTransform(
      Class<Y> clazz,
      Transformation<Y> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(clazz, transformation);
  }

  /**
   * The string named uuid goes to the superclass unchanged as the model, so how it resolves
   * depends on the registered model loaders.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable String uuid) {
    return (GlideRequestBuilder<TranscodeType>) super.load(uuid);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
  }

  /**
   * Fixes the target size in pixels instead of measuring the view; override(300, 200) decodes for
   * a 300 by 200 target whatever the view's laid-out size.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * Mixes the key into the cache keys, so changing it makes a load miss entries cached under the
   * previous signature.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
  }

  /**
   * Starts a second load of the same model at a fraction of the target size; with 0.25 and a 400
   * by 400 target the thumbnail is decoded for 100 by 100.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> frame(long frameTimeMicros) {
    return (GlideRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
  }

  /**
   * Shown when the model is null, as opposed to error, which covers a load that fails.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> fallback(int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.fallback(resourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
  }

  /**
   * Merges the given options into this builder; values set in requestOptions overwrite the same
   * options already set here.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Object object) {
    return (GlideRequestBuilder<TranscodeType>) super.load(object);
  }

  /**
   * Takes the same arguments as the varargs transform overload and returns the same subclass type.
   */
  @Override
  @Deprecated
  public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.transforms(transformations);
  }

  /**
   * With true the load never fetches from the source, so a cache miss ends in failure and shows
   * the error drawable.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> encodeQuality(int quality) {
    return (GlideRequestBuilder<TranscodeType>) super.encodeQuality(quality);
  }

  /**
   * Starts the given request only after the primary one fails; its result takes the place of the
   * error drawable.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
    return (GlideRequestBuilder<TranscodeType>) super.error(errorBuilder);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> timeout(int timeout) {
    return (GlideRequestBuilder<TranscodeType>) super.timeout(timeout);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> error(int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> transform(
      @NonNull Class<Y> clazz,
      @NonNull Transformation<Y> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(clazz, transformation);
  }

  @Override
  @Deprecated
  public GlideRequestBuilder<TranscodeType> load(URL url) {
    return (GlideRequestBuilder<TranscodeType>) super.load(url);
  }

  /**
   * The transformations run in the order given, each working on the output of the one before.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  /**
   * With true the in-memory cache is neither read nor written for this load; the disk cache is
   * still governed by diskCacheStrategy.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @SafeVarargs
  @Override
  public final GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnails) {
    return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
  }

  /**
   * Same as override(size, size): override(128) asks for a 128 by 128 target.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> override(int size) {
    return (GlideRequestBuilder<TranscodeType>) super.override(size);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> ts) {
    return (GlideRequestBuilder<TranscodeType>) super.transition(ts);
  }

  /**
   * Stores an arbitrary decoder or loader option; a later set for the same option overwrites the
   * earlier value.
   */
  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
    return (GlideRequestBuilder<TranscodeType>) super.format(format);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.fallback(drawable);
  }

  /**
   * Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, which is needed when code reads or draws
   * the pixels in software.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
    return (GlideRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> centerInside() {
    return (GlideRequestBuilder<TranscodeType>) super.centerInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
    return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * Scales the requested size; 0.5 on a 200 by 100 target decodes for 100 by 50.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Builds a File-typed copy of this builder through the copying constructor, then applies the
   * download-only options, so the apply override keeps the result in this subclass.
   */
  @Override
  public GlideRequestBuilder<File> getDownloadOnlyRequest() {
    return new GlideRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }
}
