package com.soldevel.cdotapp;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** What the wallet, card, order and invoice tests share on top of host.Host. */
public final class WalletScreens {

    private WalletScreens() {
    }

    /** A tap, then the main thread runs (butterknife's listeners take one tap per frame). */
    public static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's last toast (Toasty puts it in its own view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** The RecyclerView inside a list view of the app (PullToLoadRecyclerView wraps one). */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows a PullToLoadRecyclerView shows, less its load-more footer. */
    public static int rows(View list) {
        return recycler(list).getAdapter().getItemCount() - 1;
    }

    /** Hands the result of a screen opened for one back to the screen that opened it, as the system does. */
    public static void returnResult(Activity caller, Activity opened) {
        Shadows.shadowOf(caller).receiveResult(opened.getIntent(), Shadows.shadowOf(opened).getResultCode(),
                Shadows.shadowOf(opened).getResultIntent());
    }
}
