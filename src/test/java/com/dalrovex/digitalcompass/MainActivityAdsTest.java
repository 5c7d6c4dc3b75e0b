/*
 * Starts the real application and MainActivity under Robolectric. It checks the ad setup, the
 * consent flow, the interstitial shown when another screen returns, and when the rating prompt is
 * asked. The main looper is advanced in 16 ms steps so delayed work runs. Rating behaviour is
 * steered by seeding the PREF_FILE preferences (launch flag, action count, last ask time) before
 * the activity is built.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import activity.InterstitialAdListener;
import ads.InterstitialAd;
import app.ads.BannerView;
import l3.I0_2;

/**
 * App start, consent and ads, and the rating prompt, as the app starts them (the premium gate is
 * in SettingTest, after a purchase).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
    private Application app;

    @Before
    public void setUp() {
        // A paused choreographer with 16 ms frames keeps frame callbacks on the looper clock that
        // idle advances.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Rounds up to whole 16 ms steps, so idle(2500) runs 157 steps, 2512 ms.
     */
    private void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * The preferences file that holds the rating counters, separate from PREF_FILES, which holds
     * other settings.
     */
    private SharedPreferences ratingPrefs() {
        return app.getSharedPreferences("PREF_FILE", Context.MODE_PRIVATE);
    }

    @Test
    public void theAppStartsWithItsApplicationClassAndInertAds() {
        // The manifest's application class must be the one Robolectric created.
        assertTrue(app instanceof AppEngine);
        I0_2 ads = I0_2.d();
        assertTrue(ads.g);
        assertFalse(ads.f);
        assertTrue(ads.a != null && ads.b != null && ads.c != null);
        // The ads singleton's request configuration must list exactly seven test device ids.
        assertEquals(7, ads.j_2.testDeviceIds.size());
    }

    @Test
    public void withoutPremiumConsentIsAskedOnceThenTheBannerAndInterstitialLoadWithoutAnAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Long enough for consent to be requested and resolved and for ads to be initialised.
        idle(2500);
        assertTrue(activity.compassState.consentRequested);
        assertTrue(activity.compassState.consentResolved);
        assertTrue(activity.compassState.adsInitialized);
        assertEquals(1, activity.viewBinding.adContainer.getChildCount());
        assertTrue(activity.viewBinding.adContainer.getChildAt(0) instanceof BannerView);
        // One banner is attached but the container stays hidden, and no interstitial is kept,
        // since no ad is loaded.
        assertEquals(View.GONE, activity.viewBinding.adContainer.getVisibility());
        assertNull(activity.interstitialAd);

        // A second request must not attach another banner.
        activity.requestConsentAndAds();
        idle(100);
        assertEquals(1, activity.viewBinding.adContainer.getChildCount());
    }

    // The interstitial's load callback keeps an ad that the SDK loaded (the stand-in finds none);
    // the return from another screen shows it, drops it and loads the next.
    @Test
    public void aLoadedInterstitialIsShownOnTheReturnFromAnotherScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Activity> shownOn = new ArrayList<>();
        // Records the host instead of displaying anything, so the test can see whether show is
        // called and on which activity.
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void show(Activity host) {
                shownOn.add(host);
            }
        };
        // Feeds the ad through the real load callback, which must store it on the activity.
        new InterstitialAdListener(activity).onAdLoaded(ad);
        assertSame(ad, activity.interstitialAd);

        activity.viewBinding.settingButton.performClick();
        // The settings button starts its screen for a result; delivering RESULT_OK back simulates
        // the return from it.
        Intent setting = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(setting, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(activity), shownOn);
        assertNull(activity.interstitialAd);
    }

    /**
     * Registers both sensors, grants location, seeds the rating count and last ask time with first
     * launch off, and stores a true north declination of 3 in PREF_FILES.
     */
    private MainActivity startForRating(int rating, long lastAsk) {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ratingPrefs().edit().putBoolean("isFirstLaunch", false).putInt("rating", rating).putLong("lastAskRateTimestamp", lastAsk).commit();
        app.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit().putFloat("trueNorthDeclination", 3f).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        return activity;
    }

    @Test
    public void ratingIsAskedAfterEightActionsAndADayAndRemembersTheAsk() {
        // Stored count 7, last ask at 0. The first click raises the count to 8 without asking. The
        // second click, with 8 stored and more than a day since time 0, asks, records the current
        // time and leaves the count at 8.
        MainActivity activity = startForRating(7, 0L);
        activity.viewBinding.trueNorthButton.performClick();
        idle(100);
        assertEquals(8, ratingPrefs().getInt("rating", 0));
        assertFalse(activity.compassState.reviewRequested);

        activity.viewBinding.trueNorthButton.performClick();
        idle(100);
        assertTrue(activity.compassState.reviewRequested);
        long asked = ratingPrefs().getLong("lastAskRateTimestamp", 0L);
        assertTrue(System.currentTimeMillis() - asked < 60_000L);
        assertEquals(8, ratingPrefs().getInt("rating", 0));
    }

    @Test
    public void ratingWaitsADayAfterTheLastAskAndIsNeverAskedOnFirstLaunch() {
        // Last ask one hour (3,600,000 ms) ago, so the click only raises the count from 8 to 9.
        MainActivity activity = startForRating(8, System.currentTimeMillis() - 3_600_000L);
        activity.viewBinding.trueNorthButton.performClick();
        idle(100);
        assertFalse(activity.compassState.reviewRequested);
        assertEquals(9, ratingPrefs().getInt("rating", 0));

        // With the last ask moved back to 0, only the first launch flag is left to hold the prompt
        // back.
        ratingPrefs().edit().putLong("lastAskRateTimestamp", 0L).commit();
        activity.compassState.firstLaunch = true;
        activity.viewBinding.trueNorthButton.performClick();
        idle(100);
        assertFalse(activity.compassState.reviewRequested);
    }
}
