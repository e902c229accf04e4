/*
 * Chooses a layout for each feed entry and registers the providers that render them, each given
 * the channel id. getViewType reads the entry's type: 1 is news whose material content type
 * selects an article, gallery or video layout, 3 is a recommended-author card, and 4 is an ad
 * whose mt value picks one of five ad layouts. Anything unmatched, or missing the fields it needs,
 * falls back to view type 0.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.BaseMultipleTypeAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.ArticleContent;
import com.baidu.xunta.entity.ImageContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.entity.NewsContent;
import com.baidu.xunta.ui.provider.AdLeftPicProvider;
import com.baidu.xunta.ui.provider.AdSinglePicComProvider;
import com.baidu.xunta.ui.provider.AdSinglePicProvider;
import com.baidu.xunta.ui.provider.AdThreePicComProvider;
import com.baidu.xunta.ui.provider.AdThreePicProvider;
import com.baidu.xunta.ui.provider.RecommendAuthorItemProvider;
import com.baidu.xunta.ui.provider.SinglePicItemProvider;
import com.baidu.xunta.ui.provider.SingleVideoItemProvider;
import com.baidu.xunta.ui.provider.TextNewsItemProvider;
import com.baidu.xunta.ui.provider.ThreePicItemProvider;

import java.util.List;

/**
 * 新闻列表adapter
 *
 */

public class FeedsListAdapter extends BaseMultipleTypeAdapter<News, BaseViewHolder> {
    /**
     * Passed to every provider in registerItemProvider. The constructor assigns it before calling
     * finishInitialize().
     */
    private int channelId;

    public int mTouchMoveNum = 0;
    public int mTouchMoveTotaltime = 0;

    public FeedsListAdapter(int channelId, @Nullable List<News> data) {
        super(data);
        this.channelId = channelId;
        finishInitialize();
    }

    @Override
    protected int getViewType(News item) {
        int type = item.getType();
        // Stays 0 when a news item lacks material or content, has a content type other than 0, 1
        // or 2, or is a type 4 item with a null ad. It also stays 0 for item types other than 1, 3
        // and 4.
        int viewType = 0;
        if (type == 1) {
            if (item.getMeterial() != null) {
                int contentType = item.getMeterial().getContentType();
                NewsContent newsContent = item.getMeterial().getContent();
                if (newsContent != null) {
                    if (contentType == 0) {
                        // 文章视图
                        viewType = getArticleViewType(newsContent.getContents());
                    } else if (contentType == 1) {
                        // 图集视图
                        viewType = getImageViewType(newsContent.getImage());
                    } else if (contentType == 2) {
                        // 视频视图
                        viewType = 3;
                    }
                }
            }
        } else {
            if (type == 3) {
                // 推荐作者视图
                return 101;
            } else if (type == 4) {
                if (item.getAd() != null) {
                    viewType = getAdViewType(item.getAd());
                }
            }
        }
        return viewType;
    }

    /**
     * Picks the article layout by title image count: a null content, null list or no images gives
     * 0, one or two give 2, and three or more give 1. For example, 2 images give 2 and 4 images
     * give 1.
     */
    public int getArticleViewType(ArticleContent articleContent) {
        if (articleContent == null || articleContent.getTitleImages() == null) {
            return 0;
        }
        int picNum = articleContent.getTitleImages().size();
        if (picNum == 0) {
            return 0;
        }
        return picNum < 3 ? 2 : 1;
    }

    /**
     * Unlike articles, a gallery with an empty title image list gets 2 rather than 0, since only a
     * null content or null list yields 0. Five images give 1.
     */
    public int getImageViewType(ImageContent imageContent) {
        if (imageContent == null || imageContent.getTitleImages() == null) {
            return 0;
        }
        int picNum = imageContent.getTitleImages().size();
        return picNum < 3 ? 2 : 1;
    }


    /**
     * 根据广告的mt参数获取视图类型
     */
    public int getAdViewType(AdContent ad) {
        // mt values 27 to 31 map in order to 301 to 305. Any other mt, and a null ad, also give
        // 305, so 305 is the ad fallback. For example, mt 29 gives 303.
        if (ad != null) {
            int typeNo = ad.getMt();
            switch (typeNo) {
                case 27:
                    return 301;
                case 28:
                    return 302;
                case 29:
                    return 303;
                case 30:
                    return 304;
                case 31:
                    return 305;
                default:
                    return 305;
            }
        } else {
            return 305;
        }
    }

    @Override
    public void registerItemProvider() {
        // Ten providers are registered, five for news and author entries and five for ads, each
        // built with the same channel id.
        mProviderDelegate.registerProvider(new TextNewsItemProvider(channelId));
        mProviderDelegate.registerProvider(new ThreePicItemProvider(channelId));
        mProviderDelegate.registerProvider(new SinglePicItemProvider(channelId));
        mProviderDelegate.registerProvider(new SingleVideoItemProvider(channelId));
        mProviderDelegate.registerProvider(new RecommendAuthorItemProvider(channelId));

        // 广告视图
        mProviderDelegate.registerProvider(new AdThreePicComProvider(channelId));
        mProviderDelegate.registerProvider(new AdThreePicProvider(channelId));
        mProviderDelegate.registerProvider(new AdSinglePicComProvider(channelId));
        mProviderDelegate.registerProvider(new AdSinglePicProvider(channelId));
        mProviderDelegate.registerProvider(new AdLeftPicProvider(channelId));
    }
}
