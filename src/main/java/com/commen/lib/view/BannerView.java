/*
 * Builds a banner view at once and fills it later. loadBanner returns the view straight away so a
 * list can add it as a header, while the request for the scene runs in the background. On success
 * the view receives its height, image loader, cover pictures, delay and tap handler, then starts
 * cycling. onFail does nothing.
 */
package com.commen.lib.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.commen.lib.bean.BannerListInfo;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityJumpUtil;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.DensityUtils;
import unnamed.GlideImageLoader;
import unnamed.JsonListParser;
import unnamed.OnBannerClickListener;
import unnamed.ParamMap;

/** Builds the banner a list shows as its header, filled from /v1/banner/getBannerList for a scene. */
public class BannerView {
    /**
     * The context is used to build views, convert dp and start intents. startActivity without a
     * new-task flag needs an activity context.
     */
    private final Context context;

    public BannerView(Context context) {
        this.context = context;
    }

    /**
     * The banner is 0 tall until the scene's banners arrive, so a failed or empty answer shows
     * nothing. A tap opens the banner's url: openType 0 in the app, any other value outside.
     */
    public View loadBanner(String scene) {
        final Banner banner = new Banner(context);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        Map<String, String> map = new ParamMap<>();
        map.put("scene", scene);
        ApiRequest.request(context, map, "/v1/banner/getBannerList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                final List<BannerListInfo> bannerList = JsonListParser.parseList(data, BannerListInfo.class);
                if (bannerList == null || bannerList.size() == 0) {
                    return;
                }
                List<String> imageUrlList = new ArrayList<>();
                for (BannerListInfo bannerInfo : bannerList) {
                    imageUrlList.add(bannerInfo.getCoverPic());
                }
                // The height must be changed before requestLayout, or 120 dp is never measured.
                // Editing getLayoutParams() in place works because those are the params set above.
                banner.getLayoutParams().height = DensityUtils.dp2px(context, 120);
                banner.requestLayout();
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(imageUrlList);
                // 5000 is passed as the time between slides.
                banner.setDelayTime(5000);
                banner.setOnBannerListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // position indexes bannerList, which matches imageUrlList one to one, so
                        // tapping the third image opens bannerList.get(2).
                        BannerListInfo bannerInfo = bannerList.get(position);
                        if (TextUtils.isEmpty(bannerInfo.getUrl())) {
                            return;
                        }
                        if (bannerInfo.getOpenType() == 0) {
                            ActivityJumpUtil.openWebPage(bannerInfo.getTitle(), bannerInfo.getUrl());
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerInfo.getUrl()));
                            // When no installed app can open the url, the tap does nothing instead
                            // of throwing ActivityNotFoundException.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                // start() comes last, after the images and the listener are in place.
                banner.start();
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
        return banner;
    }
}
