package app.ads.render;

import app.dispatch.TaggedHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.Ae;

public final class AdLayoutBinding {

    public final Object headlineHolder;
    public final Object secondCache;
    public final Object dividerHolder;
    public final Object bodyHolder;
    public final Object footerHolder;
    public final Object captionHolder;
    public final Object detailHolder;
    public final Object titleHolder;
    public final Object summaryHolder;
    public final Object iconHolder;
    public final Object actionHolder;
    public final Object bannerHolder;
    public final Object badgeHolder;
    public final Object labelHolder;
    public final Object subtitleHolder;
    public final Object priceHolder;
    public final Object linkHolder;
    public final Object contentHolder;
    public final Object rootLayout;

    /**
     * Provider codes 0 to 17 with group 1 each pick which view part a provider builds; the same
     * code under another group builds something else.
     */
    public AdLayoutBinding(AdComponent adComponent, Ae source) {
        this.rootLayout = source;
        this.headlineHolder = app.memo.Providers.cached(new ComponentProvider(2, 1, adComponent, this));
        this.secondCache = app.memo.Providers.cached(new ComponentProvider(1, 1, adComponent, this));
        this.dividerHolder = app.memo.Providers.cached(new ComponentProvider(4, 1, adComponent, this));
        // These three holders are created before their callbacks are attached, so the providers
        // built in between can refer to them before they are filled.
        this.actionHolder = new TaggedHolder(0x16, false);
        this.linkHolder = new TaggedHolder(0x16, false);
        this.bannerHolder = new TaggedHolder(0x16, false);
        this.bodyHolder = app.memo.Providers.cached(new ComponentProvider(9, 1, adComponent, this));
        // Each holder accepts its callback only once, so these lines must run exactly once per
        // binding.
        TaggedHolder.setCallbackOnce((TaggedHolder) bannerHolder, app.memo.Providers.cached(new ComponentProvider(8, 1, adComponent, this)));
        TaggedHolder.setCallbackOnce((TaggedHolder) linkHolder, app.memo.Providers.cached(new ComponentProvider(7, 1, adComponent, this)));
        this.footerHolder = app.memo.Providers.cached(new ComponentProvider(10, 1, adComponent, this));
        this.captionHolder = app.memo.Providers.cached(new ComponentProvider(11, 1, adComponent, this));
        this.badgeHolder = app.memo.Providers.cached(new ComponentProvider(6, 1, adComponent, this));
        this.iconHolder = app.memo.Providers.cached(new ComponentProvider(5, 1, adComponent, this));
        TaggedHolder.setCallbackOnce((TaggedHolder) actionHolder, app.memo.Providers.cached(new ComponentProvider(3, 1, adComponent, this)));
        this.detailHolder = app.memo.Providers.cached(new ComponentProvider(13, 1, adComponent, this));
        this.subtitleHolder = app.memo.Providers.cached(new ComponentProvider(14, 1, adComponent, this));
        this.contentHolder = app.memo.Providers.cached(new ComponentProvider(12, 1, adComponent, this));
        this.summaryHolder = app.memo.Providers.cached(new ComponentProvider(15, 1, adComponent, this));
        this.titleHolder = app.memo.Providers.cached(new ComponentProvider(17, 1, adComponent, this));
        this.priceHolder = app.memo.Providers.cached(new ComponentProvider(16, 1, adComponent, this));
        this.labelHolder = app.memo.Providers.cached(new ComponentProvider(0, 1, adComponent, this));
    }

    /**
     * The view fields are stored in the order of the parameters, not by matching field names; read
     * the parameter name to know which view a field holds.
     */
    public AdLayoutBinding(ConstraintLayout root, TextView headline, FrameLayout footer, TextView body, ConstraintLayout footer_banner, TextView detail, ConstraintLayout content, TextView summary, ImageView icon, TextView badge, ConstraintLayout priceLayout, ConstraintLayout bannerContainer, ImageView banner, ConstraintLayout actionLayout, ConstraintLayout linkLayout, TextView link, TextView action, View content_divider, ConstraintLayout mediaLayout) {
        this.rootLayout = root;
        this.headlineHolder = headline;
        this.secondCache = footer;
        this.dividerHolder = body;
        this.bodyHolder = footer_banner;
        this.footerHolder = detail;
        this.captionHolder = content;
        this.badgeHolder = summary;
        this.iconHolder = icon;
        this.detailHolder = badge;
        this.subtitleHolder = priceLayout;
        this.contentHolder = bannerContainer;
        this.summaryHolder = banner;
        this.titleHolder = actionLayout;
        this.priceHolder = linkLayout;
        this.labelHolder = link;
        this.actionHolder = action;
        this.linkHolder = content_divider;
        this.bannerHolder = mediaLayout;
    }

}
