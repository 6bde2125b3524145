/*
 * Loads remote images into SimpleDraweeView instances through Fresco controllers, with variants
 * for a blurred image, a tag-checked load, a circular crop, a width-led layout and an explicit
 * pixel size. The tag-checked loaders keep the last URL in the view's tag and skip building a new
 * controller when the same URL arrives again, so the tag must hold only a String or null. Each new
 * controller is given the view's old controller to reuse, and most loaders fit the view's aspect
 * ratio to the decoded image. Night mode comes from the "night_mode" shared preference, read on
 * each call, and is shown with a shared darkening filter or, for the blur loader, an overlay
 * drawable.
 */
package com.lorridor.utils;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorridor.R;
import com.lorridor.ui.photodraweeview.FastBlurPostprocessor;

public class FrescoUtils {

    /**
     * Scales red, green and blue to 0.34 of their value and keeps alpha, so a white channel of 255
     * drops to about 87. All views that checkNightMode darkens share this one filter.
     */
    private static ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{
            0.34f, 0, 0, 0, 0,
            0, 0.34f, 0, 0, 0,
            0, 0, 0.34f, 0, 0,
            0, 0, 0, 1, 0,});

    public static void loadBlurSimpleDraweeView(SimpleDraweeView simpleDraweeView, float blurRadius, String url) {
        // An empty URL returns without touching the view, so the previous image stays shown.
        if (!TextUtils.isEmpty(url)) {
            String oldUrl = (String) simpleDraweeView.getTag();
            // The same URL skips building a new controller, so the blur postprocessor does not run
            // again; the overlay below is still refreshed.
            if (!url.equals(oldUrl)) {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setPostprocessor(new FastBlurPostprocessor(blurRadius))
                        .build();

                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(simpleDraweeView.getController())
                        .build();

                simpleDraweeView.setController(controller);
                simpleDraweeView.setTag(url);
            }
            // The overlay is replaced on every call, so a change of night mode shows even when the
            // URL is unchanged.
            if (SharedPreferencesUtils.getBoolean("night_mode", false))
                simpleDraweeView.getHierarchy().setControllerOverlay(
                        simpleDraweeView.getContext().getResources()
                                .getDrawable(R.drawable.ic_night_cover));
            else
                simpleDraweeView.getHierarchy().setControllerOverlay(
                        simpleDraweeView.getContext().getResources()
                                .getDrawable(R.drawable.ic_image_half_tran_cover));

        }
    }

    /**
     * Defaults to applying night mode and fitting the aspect ratio to the decoded image.
     */
    public static void loadSimpleDraweeViewByTag(SimpleDraweeView simpleDraweeView, String url) {
        loadSimpleDraweeViewByTag(simpleDraweeView, url, true, true);
    }

    /**
     * Same as the four-argument form with needSetRatio set to true.
     */
    public static void loadSimpleDraweeViewByTag(SimpleDraweeView simpleDraweeView, String url, boolean checkNightMode) {
        loadSimpleDraweeViewByTag(simpleDraweeView, url, checkNightMode, true);
    }

    public static void loadSimpleDraweeViewByTag(SimpleDraweeView simpleDraweeView, String url, boolean checkNightMode, final boolean needSetRatio) {
        if (!TextUtils.isEmpty(url)) {
            String imageUrl = "";
            // A null tag counts as "", so any non-empty URL differs from it; a tag that is not a
            // String makes the cast throw.
            if (simpleDraweeView.getTag() != null) {
                imageUrl = (String) simpleDraweeView.getTag();
            }
            if (!url.equals(imageUrl)) {
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(Uri.parse(url));
                // Autoplay is chosen only by a case-insensitive suffix: "a.GIF" and "img?fmt=gif"
                // both match, but a GIF served under another name does not animate.
                if (url.toLowerCase().endsWith("gif"))
                    controller.setAutoPlayAnimations(true);
                controller.setOldController(simpleDraweeView.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        Logger.error("load image error:" + url);
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // The zero-height check avoids dividing by zero. An 800x400 image sets a
                        // ratio of 2.0.
                        if (imageInfo != null && imageInfo.getHeight() != 0 && needSetRatio)
                            simpleDraweeView.setAspectRatio(imageInfo.getWidth() * 1.0f / imageInfo.getHeight());
                    }
                });
                simpleDraweeView.setController(controller.build());
                simpleDraweeView.setTag(url);

            }
            // Runs even when the URL is unchanged, but checkNightMode can only add the darkening
            // filter, never remove it.
            if (checkNightMode)
                checkNightMode(simpleDraweeView);
        } else {
            // An empty URL clears both the image and the tag, so a later call with any URL loads
            // again.
            simpleDraweeView.setImageURI(null);
            simpleDraweeView.setTag(null);
        }
    }

    /**
     * Sets the shared filter on the actual image only while night mode is on. With night mode off,
     * the hierarchy keeps whatever filter it already had.
     */
    public static void checkNightMode(SimpleDraweeView simpleDraweeView) {
        boolean isNightMode = SharedPreferencesUtils.getBoolean("night_mode", false);
        if (isNightMode)
            simpleDraweeView.getHierarchy().setActualImageColorFilter(colorFilter);
    }

    /**
     * Returns the stored night-mode flag, or false when it is unset.
     */
    public static boolean checkNightMode() {
        return SharedPreferencesUtils.getBoolean("night_mode", false);
    }

    public static void loadSimpleDraweeView(final String url, final SimpleDraweeView simpleDraweeView) {
        if (TextUtils.isEmpty(url)){
            Logger.debug("loadSimpleDraweeView url is null.");
            simpleDraweeView.setImageURI(null);
            simpleDraweeView.setTag(null);
            return;
        }
        String imageUrl="";
        if(simpleDraweeView.getTag() != null){
            imageUrl = (String)simpleDraweeView.getTag();
        }
        if(!url.equals(imageUrl)){
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(url));
            if (url.toLowerCase().endsWith("gif"))
                controller.setAutoPlayAnimations(true);
            controller.setOldController(simpleDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    Logger.error("load image error:" + url);
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null && imageInfo.getHeight() != 0)
                        simpleDraweeView.setAspectRatio(imageInfo.getWidth() * 1.0f / imageInfo.getHeight());
                }
            });
            simpleDraweeView.setController(controller.build());
            simpleDraweeView.setTag(url);
            // Night mode is checked only when a new controller is built here, unlike
            // loadSimpleDraweeViewByTag, which checks it on every call.
            checkNightMode(simpleDraweeView);
        }
    }


    /**
     * 加载圆形图片
     *
     * @param url
     * @param simpleDraweeView
     */
    public static void loadCircleDraweeView(final String url, final SimpleDraweeView simpleDraweeView) {
        // An empty URL returns early and leaves the view as it was.
        if (TextUtils.isEmpty(url)) {
            Logger.debug("loadCircleDraweeView url is null.");
            return;
        }
        // Forces a square view. An existing RoundingParams object is reused when present, so its
        // other settings, such as a border, carry over.
        simpleDraweeView.setAspectRatio(1);
        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        // There is no tag check here, so every call builds and sets a new controller, even for the
        // URL already shown.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        if (url.toLowerCase().endsWith("gif"))
            controller.setAutoPlayAnimations(true);
        controller.setUri(Uri.parse(url));
        controller.setOldController(simpleDraweeView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                Logger.error("load image error:" + url);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }
        });
        simpleDraweeView.setController(controller.build());
        checkNightMode(simpleDraweeView);
    }

    /**
     * 加载最大宽度图片
     *
     * @param url
     * @param simpleDraweeView
     */
    public static void loadMaxWidthDraweeView(final String url, final SimpleDraweeView simpleDraweeView) {
        // The builder is created before the empty-URL check, so an empty URL only discards it and
        // leaves the view unchanged.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        if (TextUtils.isEmpty(url)) {
            Logger.debug("loadMaxWidthDraweeView url is null.");
            return;
        }
        controller.setUri(Uri.parse(url));
        if (url.toLowerCase().endsWith("gif"))
            controller.setAutoPlayAnimations(true);
        controller.setOldController(simpleDraweeView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null && imageInfo.getHeight() != 0) {
                    // Portrait images become a square view cropped from the center: 600x900 gets
                    // ratio 1 with CENTER_CROP. A 900x600 image gets 1.5 and keeps the hierarchy's
                    // current scale type.
                    if (imageInfo.getWidth() < imageInfo.getHeight()) {
                        simpleDraweeView.setAspectRatio(1);
                        ((GenericDraweeHierarchy) simpleDraweeView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    } else {
                        simpleDraweeView.setAspectRatio(imageInfo.getWidth() * 1.0f / imageInfo.getHeight());
                    }
                }
            }
        });
        simpleDraweeView.setController(controller.build());
        checkNightMode(simpleDraweeView);
    }


    public static void loadSimpleDraweeViewByWH(SimpleDraweeView simpleDraweeView, String url, int imgWidth, int imgHeight, double ratio, boolean checkNightMode, boolean needSetRatio) {
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        // Math.rint rounds to the nearest integer, with ties to even: 300x200 at ratio 1.5 gives
        // 450x300, and 5 at 0.5 gives 2, not 3. getLayoutParams must return non-null params here.
        params.width = (int) Math.rint(imgWidth * ratio);
        params.height = (int) Math.rint(imgHeight * ratio);
        simpleDraweeView.setLayoutParams(params);
        ((GenericDraweeHierarchy) simpleDraweeView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Goes through the tag-checked path, so the same URL keeps its current controller while
        // the size and scale type set above still change.
        FrescoUtils.loadSimpleDraweeViewByTag(simpleDraweeView, url, checkNightMode, needSetRatio);
    }

}
