/*
 * Builds a component whose fields hold providers created against the component itself. It also
 * offers a getter for the application Context and a guarded store for a typed byte array. The
 * two-argument constructor keeps the AppModule and AdSource and sets clickListener to the
 * component itself. It gives each of the other 24 fields a provider with a distinct index from 0
 * to 23. getContext reads through contextHolder, so it needs that constructor; the no-argument one
 * leaves every field null, and getContext would then throw NullPointerException.
 */
package app.ads.render;

import app.inject.ContextModule;
import app.inject.ProviderFactory;

import android.content.Context;

import java.util.Objects;

import app.billing.callback.IndexedProvider;
import app.modules.AppModule;

public final class AdComponent {

    public Object titleHolder;
    public Object clickListener;
    public Object dataBytes;
    public Object imageHolder;
    public Object secondCache;
    public Object footerHolder;
    public Object rendererLoader;
    public Object bodyHolder;
    public Object actionHolder;
    public Object contextHolder;
    public Object dataType;
    public Object labelHolder;
    public Object mediaHolder;
    public Object dividerHolder;
    public Object eventState;
    public Object badgeHolder;
    public Object iconHolder;
    public Object detailHolder;
    public Object priceHolder;
    public Object linkHolder;
    public Object captionHolder;
    public Object headlineHolder;
    public Object subtitleHolder;
    public Object bannerHolder;
    public Object adSource;
    public Object buttonHolder;
    public Object viewState;

    public AdComponent() {
    }

    /**
     * Indices 7 and 18 go into CachedProvider cells that start at UNSET and delegate to an
     * IndexedProvider. Index 4 stays an uncached IndexedProvider in bodyHolder, and all other
     * indices come from ProviderFactory.create. dataBytes and dataType start out holding these
     * providers until storeData replaces them.
     */
    public AdComponent(AppModule contextHolder, AdSource adSource) {
        this.clickListener = this;
        this.contextHolder = contextHolder;
        this.adSource = adSource;
        this.viewState = ProviderFactory.create(this, 1);
        this.eventState = ProviderFactory.create(this, 0);
        this.dataBytes = ProviderFactory.create(this, 5);
        IndexedProvider upstream = new IndexedProvider(7, 1, (AdComponent) this);
        Object unset = app.memo.CachedProvider.UNSET;
        // Cached provider that computes its value on first use.
        app.memo.CachedProvider firstCell = new app.memo.CachedProvider();
        firstCell.instance = unset;
        firstCell.delegate = upstream;
        this.dataType = firstCell;
        this.titleHolder = ProviderFactory.create(this, 8);
        this.imageHolder = ProviderFactory.create(this, 9);
        this.iconHolder = ProviderFactory.create(this, 10);
        this.secondCache = ProviderFactory.create(this, 6);
        this.footerHolder = ProviderFactory.create(this, 12);
        this.bannerHolder = ProviderFactory.create(this, 13);
        this.buttonHolder = ProviderFactory.create(this, 11);
        this.actionHolder = ProviderFactory.create(this, 17);
        this.linkHolder = ProviderFactory.create(this, 16);
        IndexedProvider upstream2 = new IndexedProvider(18, 1, (AdComponent) this);
        app.memo.CachedProvider secondCell = new app.memo.CachedProvider();
        secondCell.instance = unset;
        secondCell.delegate = upstream2;
        this.headlineHolder = secondCell;
        this.dividerHolder = ProviderFactory.create(this, 19);
        this.priceHolder = ProviderFactory.create(this, 15);
        this.subtitleHolder = ProviderFactory.create(this, 20);
        this.badgeHolder = ProviderFactory.create(this, 14);
        this.bodyHolder = new IndexedProvider(4, 1, (AdComponent) this);
        this.rendererLoader = ProviderFactory.create(this, 3);
        this.mediaHolder = ProviderFactory.create(this, 2);
        this.labelHolder = ProviderFactory.create(this, 21);
        this.detailHolder = ProviderFactory.create(this, 22);
        this.captionHolder = ProviderFactory.create(this, 23);
    }

    public Context getContext() {
        // The casts require contextHolder to be an AppModule whose contextModule field holds a
        // ContextModule.
        Context applicationContext = ((ContextModule) ((AppModule) this.contextHolder).contextModule).context;
        app.compat.CompatHelper.checkNotNull(applicationContext);
        return applicationContext;
    }

    /**
     * Once a byte array tagged 3 is stored, only another call with data 3 can replace it, and
     * calls with other tags return without effect. Example: after storeData(3, a), storeData(5, b)
     * returns early and storeData(3, c) overwrites. Before any call dataBytes holds the
     * constructor's provider, not a byte[], so the first call always stores.
     */
    public void storeData(int data, byte[] bytes) {
        Object current = this.dataBytes;
        if (current instanceof byte[] && data != 3 && Objects.equals(this.dataType, 3)) {
            return;
        }
        // The array is cloned, so later writes to the caller's array don't change the stored copy;
        // a null array throws NullPointerException here, before either field changes.
        this.dataBytes = bytes.clone();
        this.dataType = data;
    }

}
