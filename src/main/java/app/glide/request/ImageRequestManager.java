/*
 * Replaces Glide's RequestManager so that the request builders it returns are typed as
 * GlideRequestBuilder and its stored default options are ImageOptions. The as method is the only
 * place that creates builders. The other as and load overrides call the superclass and cast the
 * result, which holds as long as the superclass builds its requests through as. setRequestOptions
 * converts plain RequestOptions before storing them, so options read back from the manager can be
 * chained as ImageOptions.
 */
package app.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Stored options are always wrapped as ImageOptions.
    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // An ImageOptions is stored as given; any other options are applied onto a new
        // ImageOptions, so in that case the stored object is a separate instance from the
        // argument.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageOptions().apply(requestOptions));
        }
    }

    @Override
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        // A model of any type is accepted here; the builder's load step decides later how it is
        // fetched.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<Drawable> load(URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<File> download(Object model) {
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the builder directly from the inherited glide and context fields together with
        // this manager. Builders that the superclass creates through as therefore come back as
        // GlideRequestBuilder, which is what the casts in the other overrides depend on.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }


    @Override
    public GlideRequestBuilder<Drawable> load(byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Replaces the defaults rather than merging them, unlike applyDefaultRequestOptions; the
        // cast holds because the superclass returns this manager.
        return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
    }


    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // A listener added here applies to requests started from this manager afterwards; the cast
        // holds because the superclass returns this manager.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Merges the given options into the current defaults, so settings the argument doesn't set
        // keep their earlier values.
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }
}
